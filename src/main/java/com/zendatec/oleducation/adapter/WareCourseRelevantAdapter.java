/*
 * Shows coursewares related to a video as rows with a cover image, name, author and remark text.
 * The constructor sets the list and the image options once. getView inflates a row, sizes its
 * cover and reuses it through a ViewHolder injected by xUtils, then fills it from mCourses at the
 * given position.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:视频详情关联资源电子书Adapter
 */
public class WareCourseRelevantAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Courseware> mCourses;
	private DisplayImageOptions options;

	public WareCourseRelevantAdapter(Context context, List<Courseware> courses) {
		mCourses = courses;
		// A null list becomes an empty one, so getCount and getItem never deal with null.
		if (mCourses == null) {
			mCourses = new ArrayList<Courseware>();
		}
		inflater = LayoutInflater.from(context);
		inflater = LayoutInflater.from(context);
		// The same placeholder drawable is shown while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead
		// of 4 for ARGB_8888), and scaled exactly to the view size.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ware_course_loading)
				.showImageForEmptyUri(R.drawable.ware_course_loading)
				.showImageOnFail(R.drawable.ware_course_loading)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	@Override
	public int getCount() {
		return mCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return mCourses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.course_gallery_listitem_layout, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			ViewGroup.LayoutParams lp = holder.mivCourseIcon
					.getLayoutParams();
			// The width uses integer division after the cast: at 1080px and density 3, (int)(1080
			// - 60) = 1020, 1020/25 = 40, 40*9 = 360, 360*2/3 = 240 px.
			lp.width = (int) (ScreenUtil.getInstance().getScreenWidth() - 20 * ScreenUtil.getInstance().getDensity()) / 25 * 9 * 2 / 3;
			// The height divides by 25f in floating point before the cast: 1020/25f = 40.8, *9 =
			// 367.2, *1.3157895 ≈ 483.16, cast to 483, then 483*2/3 = 322 px.
			lp.height = (int) ((ScreenUtil.getInstance().getScreenWidth() - 20 * ScreenUtil.getInstance().getDensity()) / 25f * 9 * 1.3157895f ) * 2 / 3;
			holder.mivCourseIcon.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Courseware course = mCourses.get(position);
		holder.mtvCourseName.setText(course.getName());
		// A null or empty username shows the administrator label as the author instead.
		if ("".equals(course.getUsername()) || course.getUsername() == null) {
			holder.tv_course_teacher.setText(
					"作者：" + "管理员");
		}else{
			holder.tv_course_teacher.setText(
					"作者：" + course.getUsername());
		}
		
		holder.tv_book_jianjie.setText(course.getRemark());
		ImageLoader.getInstance().displayImage(course.getIconurl(),
				holder.mivCourseIcon, options);

		return convertView;
	}

	public class ViewHolder {

		@ViewInject(R.id.tv_course_name)
		TextView mtvCourseName;


		@ViewInject(R.id.iv_course_icon)
		ImageView mivCourseIcon;
		
		@ViewInject(R.id.tv_course_teacher)
		TextView tv_course_teacher;

		@ViewInject(R.id.tv_book_jianjie)
		TextView tv_book_jianjie;
	}
	
	
	/**
	 * Returns the adapter's own list object, so changes made to it appear after
	 * notifyDataSetChanged.
	 */
	public List<Courseware> getmCourses() {
		return mCourses;
	}

}
