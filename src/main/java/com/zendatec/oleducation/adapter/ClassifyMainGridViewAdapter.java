/*
 * Backs a two-column grid of categories, each cell showing an icon loaded through Universal Image
 * Loader and a name styled by TextViewStyler. Tapping a cell starts ClassifyListACT with that
 * CategoryInfo passed as the Parcelable extra "classify". Cells are recycled through a ViewHolder
 * kept in the view's tag, and the cell width is computed only when a cell is first inflated. The
 * list can be swapped with setmClassifyCourses, after which the caller must notify the adapter.
 */
package com.zendatec.oleducation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.ClassifyListACT;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.TextViewStyler;

import java.util.ArrayList;
import java.util.List;

public class ClassifyMainGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CategoryInfo> mCategoryList;
	Context mContext;
	private DisplayImageOptions options;
	
	public ClassifyMainGridViewAdapter(Context mContext,
			List<CategoryInfo> mCategoryList) {
		super();
		this.mContext = mContext;
		this.mCategoryList = mCategoryList;
		// A null list becomes an empty one so the grid starts with zero cells.
		if (this.mCategoryList == null) {
			this.mCategoryList = new ArrayList<CategoryInfo>();
		}
		 this.inflater=LayoutInflater.from(mContext);
			// default_image is shown while loading, for an empty URL and on failure; images are
			// cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel) and scaled to
			// the target size.
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Only replaces the reference; the grid redraws from the new list after notifyDataSetChanged
	 * is called.
	 */
	public void setmClassifyCourses(List<CategoryInfo> mCategoryList) {
		this.mCategoryList = mCategoryList;
	}

	@Override
	public int getCount() {
		return mCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_classify_grid_view, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			ViewGroup.LayoutParams params = holder.mrlClassifyMain.getLayoutParams();
			// 获取屏幕宽度
			int width = (int)(ScreenUtil.getInstance().getScreenWidth()-ScreenUtil.getInstance().getDensity() *20);
			params.width=width/2;
			holder.mrlClassifyMain.setLayoutParams(params);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
			
		// Final so the click listener captures the category for this position, even when the cell
		// view is later recycled for another one.
		final CategoryInfo info = mCategoryList.get(position);
	
		// A null or empty icon URL shows default_image instead of a loaded picture.
		ImageLoader.getInstance().displayImage(info.getIconurl(), holder.mivClassifyIcon,options);
		holder.mtvClassifyName.setText(info.getName());
		// Styling is reapplied on every bind, since a recycled cell keeps whatever style it had
		// before.
		TextViewStyler.getInstance(mContext).applyStyle(holder.mtvClassifyName);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,ClassifyListACT.class);
				Bundle bundle = new Bundle();
				// bundle.putParcelable only accepts a Parcelable, so CategoryInfo has to implement
				// it.
				bundle.putParcelable("classify", info);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		return view;
	}

	public class ViewHolder {

		/**
		 * Root container of the cell; its width is the one set to half the usable screen width.
		 */
		@ViewInject(R.id.mrlClassifyMain)
		RelativeLayout mrlClassifyMain;
		@ViewInject(R.id.mivClassifyIcon)
		ImageView mivClassifyIcon;
		@ViewInject(R.id.mtvClassifyName)
		TextView mtvClassifyName;

	}

}
