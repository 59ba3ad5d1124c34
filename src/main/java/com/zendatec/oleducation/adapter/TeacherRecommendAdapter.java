/*
 * Binds a list of TeacherInfo records to list rows, each showing a teacher picture and the
 * teacher's name; the picture is loaded asynchronously through the shared ImageLoader. The list is
 * passed in through setTeacherinfolist and read by getCount and getView. getView inflates and
 * sizes a row once, then reuses it through a ViewHolder stored in the view's tag.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

//教师相关适配器
public class TeacherRecommendAdapter extends BaseAdapter {

	private Context mContext;
	private List<TeacherInfo> teacherinfolist;

	public TeacherRecommendAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows before setTeacherinfolist
		// is called.
		return teacherinfolist == null ? 0 : getTeacherinfolist().size();
	}

	@Override
	public Object getItem(int position) {

		// Only called for positions below getCount, so the list is set whenever this runs.
		return getTeacherinfolist().get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public List<TeacherInfo> getTeacherinfolist() {
		return teacherinfolist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.listitem_teacherrecommend, null);
			viewholder.iconurl = (ImageView) convertView
					.findViewById(R.id.iv_teacherpic);
			viewholder.tv_teachername = (TextView) convertView
					.findViewById(R.id.tv_teachername);
			// 16:9 picture, half of the screen width minus 16dp margins
			ViewGroup.LayoutParams layoutparams=viewholder.iconurl.getLayoutParams();
			// Only the height is set here; the width comes from the layout. With a 1080px screen
			// at density 3: (int)(1080 - 48) = 1032, 1032/2 = 516, 516*9 = 4644, 4644/16 = 290 px,
			// all in integer division.
			layoutparams.height = (int) (ScreenUtil.getInstance().getScreenWidth()-16*ScreenUtil.getInstance().getDensity())/2*9/16;
			viewholder.iconurl.setLayoutParams(layoutparams);
			convertView.setTag(viewholder);
		} else {
			// A recycled row keeps the height set when it was inflated, so it is not recomputed
			// here.
			viewholder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				teacherinfolist.get(position).getIconurl(),
				viewholder.iconurl, ScreenUtil.getInstance().getDisplayImageOptions());
		viewholder.tv_teachername.setText(teacherinfolist.get(position)
				.getUsername());

		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must do so for the list view to redraw
	 * with the new data.
	 */
	public void setTeacherinfolist(List<TeacherInfo> teacherinfolist) {
		this.teacherinfolist = teacherinfolist;
	}

	class ViewHolder {
		ImageView iconurl;
		TextView tv_teachername;
	}

}
