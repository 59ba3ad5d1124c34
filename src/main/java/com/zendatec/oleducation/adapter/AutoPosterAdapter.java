/*
 * Feeds poster images to a Gallery in one of two modes chosen by setInfiniteLoop. Endless mode
 * reports Integer.MAX_VALUE positions and wraps them with a modulo. Bounded mode adds one extra
 * slot at each end that mirrors the opposite end of the list. getView turns the position into a
 * data index and hands it to an AutoPosterViewHolder, which loads the image and binds a click
 * listener with that same index. The holder and the listener read mContext, posters, layoutParams
 * and mOptions directly.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.widget.adapter.RecyclingAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环
 * 
 */
public class AutoPosterAdapter extends RecyclingAdapter
{

	Context mContext;
	List<PostersInfo> posters;
	Gallery.LayoutParams layoutParams;
	/**
	 * Both constructors start in bounded mode.
	 */
	private boolean isInfiniteLoop;
	/**
	 * Cached list size used as the modulus in endless mode; setData refreshes it.
	 */
	private int size;

	DisplayImageOptions mOptions;
	private int mPosterHeight;

	public AutoPosterAdapter(Context context, int posterHeight)
	{
		mContext = context;
		isInfiniteLoop = false;
		// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so posters fill the width at the given
		// height.
		int width = -1;
		mOptions = ScreenUtil.getImageOptions();

		mPosterHeight = posterHeight;
		layoutParams = new Gallery.LayoutParams(width, mPosterHeight);
	}

	public AutoPosterAdapter(Context context, List<PostersInfo> posterList)
	{
		if (posterList == null)
		{
			posterList = new ArrayList<PostersInfo>();
		}

		mContext = context;
		posters = posterList;
		size = posters.size();
		isInfiniteLoop = false;
	}

	private int getPosition(int position)
	{
		// Only reached with a non-empty list, because getCount returns 0 when the list is empty.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public int getCount()
	{
		if (posters.isEmpty())
		{
			return 0;
		}
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : posters.size() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final int dataIndex;
		if (isInfiniteLoop)
		{
			dataIndex = getPosition(position);
		} else if (position == 0)
		{
			// With 3 posters, bounded positions 0 to 4 map to indices 2, 0, 1, 2, 0.
			dataIndex = posters.size() - 1;
		} else if (position == (posters.size() + 1))
		{
			dataIndex = 0;
		} else
		{
			dataIndex = position - 1;
		}

		AutoPosterViewHolder holder;
		if (convertView == null)
		{
			holder = new AutoPosterViewHolder(this);
			convertView = holder.imageView;
			convertView.setTag(holder);
		} else
		{
			holder = (AutoPosterViewHolder) convertView.getTag();
		}

		// Image and click target use the same index, so a tap opens the poster being shown.
		holder.displayImage(dataIndex);
		holder.setOnClickListener(dataIndex);

		return convertView;
	}

	public boolean isInfiniteLoop()
	{
		return isInfiniteLoop;
	}

	public void setData(List<PostersInfo> posterList)
	{
		if (posterList == null)
		{
			posterList = new ArrayList<PostersInfo>();
		}

		posters = posterList;
		size = posters.size();
	}

	public AutoPosterAdapter setInfiniteLoop(boolean isInfiniteLoop)
	{
		this.isInfiniteLoop = isInfiniteLoop;
		// Returns this so the call can be chained onto construction.
		return this;
	}
}
