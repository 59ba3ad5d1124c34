/*
 * Lists courseware items as a cover image with a title beneath it, sized three covers per screen
 * width. The list stays null until setDmmCourselsit is called, and getCount treats null as empty.
 * getView inflates item_survey for each new row, sizes the cover and stores a
 * BookRecommendViewHolder in the row's tag for reuse.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

public class BookRecommendAdapter extends BaseAdapter
{
	private Context mContext;
	private List<Courseware> dmmCourselsit;

	public BookRecommendAdapter(Context context)
	{
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		// A null list yields zero rows, so getView is not asked for any position before data is
		// set.
		return dmmCourselsit == null ? 0 : getDmmCourselsit().size();
	}

	public List<Courseware> getDmmCourselsit()
	{
		return dmmCourselsit;
	}

	@Override
	public Object getItem(int position)
	{
		return getDmmCourselsit().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BookRecommendViewHolder recommendHolder = null;
		if (convertView == null)
		{
			recommendHolder = new BookRecommendViewHolder(this);
			// 加载布局
			convertView = View.inflate(mContext, R.layout.item_survey, null);
			// 拿到控件初始化
			recommendHolder.iconurl2 = (ImageView) convertView.findViewById(R.id.iconurl2);
			recommendHolder.tv_bookname = (TextView) convertView.findViewById(R.id.tv_bookname);
			
			// 动态设置控件的大小
			int imgWidth = (int) ((ScreenUtil.getInstance().getScreenWidth()-24* ScreenUtil.getInstance().getScreenDensity())/3.0f);
			// Cover aspect is 19:25 width to height; 336 gives 442.
			int imgHeight = imgWidth * 25 / 19;
			final ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgHeight);
			// Recomputes the height with the float form of 25/19; for a width of 336 both forms
			// give 442.
			lp.height = (int) (imgWidth * 1.3157895f);
			recommendHolder.iconurl2.setLayoutParams(lp);

			convertView.setTag(recommendHolder);
		} else
		{
			recommendHolder = (BookRecommendViewHolder) convertView.getTag();
		}
		// 设置控件的数据
		ImageLoader.getInstance().displayImage(dmmCourselsit.get(position).getIconurl(), recommendHolder.iconurl2,ScreenUtil.getInstance().getBookImageOptions());

		recommendHolder.tv_bookname.setText(dmmCourselsit.get(position).getName());
		return convertView;
	}

	public void setDmmCourselsit(List<Courseware> dmmCourselsit)
	{
		this.dmmCourselsit = dmmCourselsit;
	}

}
