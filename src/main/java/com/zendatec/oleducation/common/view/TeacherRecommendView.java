/*
 * Home-page block that shows recommended teachers in a grid and opens the teacher detail screen
 * when one is tapped. Unless an update is requested, getData shows the cached list without a
 * network request. Otherwise, or when nothing is cached, it starts RecommendInfoTask, and
 * HandlerTeacherRecommend writes the result back into this view's fields, caches it and binds it.
 * The list, adapter, grid and cache store are package-private so that handler, in the same
 * package, can reach them.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DetailTeacherACT;
import com.zendatec.oleducation.adapter.TeacherRecommendAdapter;
import com.zendatec.oleducation.business.task.RecommendInfoTask;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.view.SGridView;

import java.util.List;

/**
 * @category:  教育专家推荐视图
 */
public class TeacherRecommendView extends LinearLayout implements android.widget.AdapterView.OnItemClickListener {
	/**主页教育专家推荐*/

	/**表格控件*/
	@ViewInject(R.id.gv_teacherrecommend)
	SGridView mTeacherrecommendgv;
	@ViewInject(R.id.teacher_recommendview)
	LinearLayout teacher_recommendview;
	/**适配器*/
	TeacherRecommendAdapter mTeacherRecommendAdapter;
    /**推荐专家列表*/
	List<TeacherInfo> teacherinfolist;
	/**缓存操作*/
    CacheListStore mCacheOperation;
	/** context */
	Context mContext;
	/**HandlerTeacherRecommend*/
	private HandlerTeacherRecommend mHandlerTeacherRecommend;
	
	public TeacherRecommendView(Context context) {
		super(context);
		initView(context);
	}

	public TeacherRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * 初始化布局
	 * @param context
	 */
	private void initView(Context context) {
		mContext = context;
		// The cache store is created before getData can run, because both the cached path and the
		// handler use it.
		mCacheOperation = new CacheListStore(mContext);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, this LinearLayout becomes the parent, so the layout's
		// children appear inside this view.
		View view = inflater.inflate(R.layout.teacher_recommend, this, true);
		ViewUtils.inject(this, view);
	}
	/**
	 * 获取数据
	 * @param isUpdate
	 */
	public void getData(boolean isUpdate) {
		// 获取缓存数据，有缓存时不再请求
		if (!isUpdate) {
			// On the cached path, a non-empty cached list is shown, the listener is set, and the
			// method returns without a request.
			teacherinfolist = mCacheOperation.getHomePageTeachers();
			if (teacherinfolist != null && !teacherinfolist.isEmpty()) {
				if (mTeacherRecommendAdapter == null) {
					mTeacherRecommendAdapter = new TeacherRecommendAdapter(
							mContext);
				}
				mTeacherRecommendAdapter.setTeacherinfolist(teacherinfolist);
				mTeacherrecommendgv.setAdapter(mTeacherRecommendAdapter);
				mTeacherRecommendAdapter.notifyDataSetChanged();
				mTeacherrecommendgv.setOnItemClickListener(this);
				return;
			} else {
				// With nothing cached, the block stays hidden until the handler's data message
				// makes it visible again; the request below then runs.
				teacher_recommendview.setVisibility(View.GONE);
			}
		}
		// The handler is created on first use and reused for every later request.
		if(mHandlerTeacherRecommend==null)
		{
			mHandlerTeacherRecommend=new HandlerTeacherRecommend(TeacherRecommendView.this, mContext);
		}
		// 任务
		RecommendInfoTask mRecommendInfoTask = new RecommendInfoTask(mContext, 4);
		mRecommendInfoTask.execute(mHandlerTeacherRecommend);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mIntent.setClass(mContext, DetailTeacherACT.class);
		// Position indexes the list last assigned by getData or the handler, which is the same
		// list the adapter was given.
		mBundle.putSerializable("teacherInfo",
				teacherinfolist.get(position));
		mIntent.putExtras(mBundle);
		mContext.startActivity(mIntent);
	}
}
