/*
 * Backs a grid of teachers in which each cell shows one teacher's username and opens
 * DetailTeacherACT for that teacher when tapped. getView inflates a cell only when no recycled
 * view is passed in, keeps its views in a ViewHolder stored as the view's tag, and sets the name's
 * width only at that first inflation. Click listener and text are rebound on every call so a
 * recycled cell always reflects the current position.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DetailTeacherACT;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassifyListTeacherGridViewAdapter extends BaseAdapter {

	Context mContext;
	List<TeacherInfo> userInfos;
	private LayoutInflater inflater;
	public ClassifyListTeacherGridViewAdapter(Context mContext,
			List<TeacherInfo> userInfos) {
		super();
		this.mContext = mContext;
		this.userInfos = userInfos;
		// A null list is replaced by an empty one so getCount returns 0 instead of throwing.
		if (this.userInfos == null) {
			this.userInfos = new ArrayList<TeacherInfo>();
		}
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return userInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return userInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	/**
	 * Returns the same list object the adapter reads from, so changes made through it affect what
	 * the grid shows.
	 */
	public List<TeacherInfo> getUserInfos() {
		return userInfos;
	}
	@Override
	public View getView(final int i, View view, ViewGroup group) {

		ViewHolder holder;
		if(view==null){
			view = inflater.inflate(R.layout.item_classify_teacher_grid_view, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			ViewGroup.LayoutParams params = holder.mtvClassifyName.getLayoutParams();
			// 获取屏幕宽度
			int width = (int)(ScreenUtil.getInstance().getScreenWidth()-ScreenUtil.getInstance().getDensity() *50);
			params.width=width/3;
			holder.mtvClassifyName.setLayoutParams(params);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// Set on every bind so a recycled cell opens the teacher at the current position i, not
		// the one it was first built for.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(mContext, DetailTeacherACT.class);
				// The cast throws ClassCastException at run time if the TeacherInfo object is not
				// Serializable.
				bundle.putSerializable("teacherInfo", (Serializable) userInfos.get(i));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				
			}
		});
		holder.mtvClassifyName.setText(userInfos.get(i).getUsername());
		return view;
	}

	public class ViewHolder {

		/**
		 * Filled by ViewUtils.inject from the R.id.mtvTeacherName view of the item layout.
		 */
		@ViewInject(R.id.mtvTeacherName)
		TextView mtvClassifyName;

	}

}
