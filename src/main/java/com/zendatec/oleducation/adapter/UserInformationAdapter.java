/*
 * Shows a user's collected items from three sources, plain courses, online courses and
 * coursewares, as one merged list of picture-and-name rows. On its first call, getCount builds
 * alllist by concatenating the non-empty source lists in that order. getView maps each position
 * back to its source by comparing it with the running list sizes. Each row gets a click listener
 * that opens the detail screen for its kind of item, passing the item as a Serializable extra. The
 * merged list is cached, so edits to the source lists after the first getCount do not change the
 * rows.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DetailBookACT;
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.act.OnlineDetailACT;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//用户中心收藏适配器
public class UserInformationAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private boolean courseinfoflag = true;
	private boolean coursewareflag = true;
	private boolean onlinecourseflag = true;
	Context mContext;// 上下文

	List<CourseInfo> courselist;

	private List<OnlineCourseInfo> onlinecourselist;
	private List<Courseware> dmmcourselist;

	private int type;// 0：课程 1在线课程 2网上电子书

	private CourseInfo courseInfo;
	private OnlineCourseInfo onlineCourseInfo;// 在线课程
	/**
	 * Scratch value rewritten by getView on each bind: the online course count, or zero when that
	 * list is null.
	 */
	private int online;
	private Courseware courseware;
	/**
	 * Scratch value rewritten by getView on each bind: the course count, or zero when that list is
	 * null.
	 */
	private int courseSize;
	
	/**
	 * Holds courses, then online courses, then coursewares, so its index ranges line up with the
	 * size checks in getView.
	 */
	List<Object> alllist;//存放全部数据

	/**
	 * 
	 * @param context
	 * @param type
	 *            0:课程，1：在线课程，2：精品工坊（电子书）
	 */
	public UserInformationAdapter(Context context,List<CourseInfo> CourseList,List<OnlineCourseInfo> onlineCourselist,List<Courseware> dmmCourselist, int type) {
		this.mContext = context;
		this.courselist = CourseList;
		this.onlinecourselist = onlineCourselist;
		this.dmmcourselist = dmmCourselist;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Once built, the merged list is reused and the source lists are not read again here.
		if(alllist != null){
			return alllist.size();
		}
		alllist = new ArrayList<Object>();
		//往页面添加数据
		if(courselist == null || courselist.size()==0){
			//课程不需要加载显示
			courseinfoflag = false;
		}else{
			alllist.addAll(courselist);
			courseinfoflag = true;
		}
		if(onlinecourselist == null || onlinecourselist.size() == 0){
			//在线课程不需要加载显示
			onlinecourseflag = false;
		}else{
			alllist.addAll(onlinecourselist);
			onlinecourseflag = true;
		}
		if(dmmcourselist == null || dmmcourselist.size() == 0){
			//精品不需要加载显示标志
			coursewareflag = false;
		}else{
			alllist.addAll(dmmcourselist);
			coursewareflag = true;
		}
		if(alllist.size()!=0){
			System.out.println("---------------:"+alllist.size());
			return alllist.size();
		}
		// Reached when all three sources are null or empty, giving zero rows.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return alllist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_personcollect,
					null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);

			convertView.setTag(holder);
		} else {
			holder = (UserInformationAdapter.ViewHolder) convertView.getTag();
		}
		// Recomputed on every bind, including recycled rows. Example at 1080px and density 3:
		// (1080 - 75)/2 = 502.5, cast to 502 px wide, and 502*0.5625 = 282.375, cast to 282 px
		// high.
		int width = (int) ((ScreenUtil.getInstance().getScreenWidth() - 25 * ScreenUtil.getInstance().getDensity()) / 2);
		RelativeLayout.LayoutParams listview_layoutparams = (RelativeLayout.LayoutParams) holder.miv_objicon
				.getLayoutParams();
		listview_layoutparams.width = width;
		listview_layoutparams.height = (int) (width * 0.5625f);
		holder.miv_objicon.setLayoutParams(listview_layoutparams);

		// Positions below the course count are courses. They are read straight from courselist,
		// which matches alllist because courses come first.
		if (courselist!= null && courselist.size() > position) {// 课程信息
			courseInfo = courselist.get(position);
			ImageLoader.getInstance().displayImage(courseInfo.getIconurl(),
					holder.miv_objicon, ScreenUtil.getInstance().getDisplayImageOptions());
			holder.mtv_objname.setText(courseInfo.getName());
			// A new listener replaces the old one on each bind, and the anonymous class captures
			// the final position, so a recycled row opens the item it now shows.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(mContext, DetailCourseACT.class);
					bundle.putSerializable("courseInfo", (Serializable) courselist.get(position));
					intent.putExtras(bundle);
					mContext.startActivity(intent);

				}
			});
		}else {
			if(courselist==null){
				courseSize = 0;
			}else{
				courseSize = courselist.size();
			}
			// Example with 2 courses, 3 online courses and 1 courseware: position 4 fails the
			// course check (4 >= 2), but 3 + 2 = 5 > 4, so it is the third online course,
			// alllist.get(4).
			if (onlinecourselist != null && onlinecourselist.size()+courseSize > position) {// 在线课程
				// The cast relies on alllist placing online courses directly after courses.
				onlineCourseInfo = (OnlineCourseInfo) alllist.get(position);
				ImageLoader.getInstance().displayImage(
						onlineCourseInfo.getIconurl(), holder.miv_objicon,
						ScreenUtil.getInstance().getDisplayImageOptions());
				holder.mtv_objname.setText(onlineCourseInfo.getName());
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						intent.setClass(mContext, OnlineDetailACT.class);
						bundle.putSerializable("liveTelecastInfo", (OnlineCourseInfo) alllist.get(position));
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});

				// 精品工坊
			}else{
				if(onlinecourselist==null){
					online = 0;
				}else{
					online = onlinecourselist.size();
				}
				// Continuing the example, position 5 fails the online check (5 >= 5), and 1 + 2 +
				// 3 = 6 > 5, so alllist.get(5) is the courseware.
				if (dmmcourselist != null && dmmcourselist.size()+courseSize+online > position) {
					courseware = (Courseware) alllist.get(position);
					ImageLoader.getInstance().displayImage(
							courseware.getIconurl(), holder.miv_objicon,
							ScreenUtil.getInstance().getDisplayImageOptions());
					holder.mtv_objname.setText(courseware.getName());
					convertView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							intent.setClass(mContext, DetailBookACT.class);
							bundle.putSerializable("courseware", (Courseware)alllist.get(position));
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					});
				}
			}

		}

		return convertView;
	}

	/**
	 * Its fields are filled by xUtils ViewUtils.inject from the ViewInject ids rather than by
	 * findViewById.
	 */
	public class ViewHolder {
		@ViewInject(R.id.iv_personobj)
		ImageView miv_objicon;

		@ViewInject(R.id.tv_personobjname)
		TextView mtv_objname;

	}

}
