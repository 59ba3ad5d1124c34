/*
 * Shows poster images in a Gallery at full screen width in a 16:9 box. It makes the strip seem
 * endless by reporting Integer.MAX_VALUE items and mapping each position onto the poster list with
 * a modulo. The constructor builds the ImageLoader display options and one shared layout params
 * object. getView then creates or reuses a plain ImageView and asks ImageLoader to load the
 * matching poster's icon URL into it.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 无限循环
 * 
 */
public class ADrawAdapter extends BaseAdapter {

	private Context mContext;
	private List<PostersInfo> mLists;
	private Gallery.LayoutParams layoutParams;
	// ImageLoader
	private DisplayImageOptions options;

	public ADrawAdapter(Context context, List<PostersInfo> lists) {
		this.mContext = context;
		this.mLists = lists;
		// One drawable serves as stub, empty-URI and failure image. Images are cached in memory
		// and on disc, decoded as RGB_565 to halve memory per pixel, and stretched to the exact
		// view size.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.album1_ico)
				.showImageForEmptyUri(R.drawable.album1_ico)
				.showImageOnFail(R.drawable.album1_ico).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		// Height is width divided by 16/9; for example, a 1080-pixel-wide screen gives a height of
		// 607.
		int height = (int) (ScreenUtil.getInstance().getScreenWidth() / 1.7777778f);// 16:9
		layoutParams = new Gallery.LayoutParams(ScreenUtil.getInstance().getScreenWidth(), height);
	}

	@Override
	public int getCount() {
		// An effectively unbounded count lets the Gallery scroll in either direction without
		// reaching an end.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			ImageView imageView = new ImageView(mContext);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(layoutParams);
			holder.imageView = imageView;
			convertView = imageView;
			convertView.setTag(holder);
		} else {
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView;
		}
		// 设置数据
		if (mLists.size() > 0) {
			// Wraps the position onto the list; with 3 posters, position 7 shows poster 1.
			PostersInfo image = mLists.get(position % mLists.size());
			ImageLoader.getInstance().displayImage(
					image.getIconurl(), holder.imageView, options);
		}
		// The ImageView is the convertView itself, so this replaces the holder tag set above with
		// the position.
		holder.imageView.setTag(position);
		return convertView;
	}

	public static class ViewHolder
	{
		ImageView imageView;
	}
}
