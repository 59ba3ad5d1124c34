/*
 * Receives the result of the teacher recommendation request and writes it straight into the
 * package-private fields of the TeacherRecommendView it was built with. On the data message it
 * replaces the view's teacher list. A non-empty list is cached and bound to the grid through an
 * adapter that is created the first time it is needed. An empty list hides the whole block. The
 * two other codes only show a toast.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.adapter.TeacherRecommendAdapter;
import com.zendatec.oleducation.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
class HandlerTeacherRecommend extends BaseHandler {
	/**
	 * The view whose fields this handler reads and replaces; the handler keeps no state of its
	 * own.
	 */
	final TeacherRecommendView teacherRecommendView;
    /**
     *  构造
     * @param context
     * @param teacherRecommendView2 
     */
	public HandlerTeacherRecommend(TeacherRecommendView teacherRecommendView2,
			Context context) {
		super(context);
		this.teacherRecommendView = teacherRecommendView2;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100050:// 得到数据
			// The block is made visible before the null check, so a null response leaves it shown
			// with a toast, while the empty-list branch below hides it again.
			teacherRecommendView.teacher_recommendview.setVisibility(View.VISIBLE);
			ResponseRecommendInfo mResponseRecommendInfo = (ResponseRecommendInfo) msg.obj;
			if (mResponseRecommendInfo == null) {
				ToastUtil.show(teacherRecommendView.mContext, "数据获取失败，请重试。");
				// The view's list becomes an empty one instead of keeping whatever was loaded
				// before.
				teacherRecommendView.teacherinfolist = new ArrayList<TeacherInfo>();
				return;
			}
			teacherRecommendView.teacherinfolist = mResponseRecommendInfo.getTecherinfolist();
			// Only a non-empty list is cached and shown; a null or empty list hides the block and
			// leaves the cache as it was.
			if (teacherRecommendView.teacherinfolist != null&& !teacherRecommendView.teacherinfolist.isEmpty()) {
				if (teacherRecommendView.mTeacherRecommendAdapter == null) {
					teacherRecommendView.mTeacherRecommendAdapter = new TeacherRecommendAdapter(teacherRecommendView.mContext);
				}
				// 设置缓存
				teacherRecommendView.mCacheOperation
						.saveHomePageTeachers(teacherRecommendView.teacherinfolist);

				// The list goes to the adapter, then the adapter is attached and notified, so the
				// grid draws the new list even when the adapter was reused from a cached load.
				teacherRecommendView.mTeacherRecommendAdapter
						.setTeacherinfolist(teacherRecommendView.teacherinfolist);
				teacherRecommendView.mTeacherrecommendgv
						.setAdapter(teacherRecommendView.mTeacherRecommendAdapter);
				teacherRecommendView.mTeacherRecommendAdapter
						.notifyDataSetChanged();
				// Item点击事件
				teacherRecommendView.mTeacherrecommendgv.setOnItemClickListener(teacherRecommendView);
			} else {
				teacherRecommendView.teacher_recommendview.setVisibility(View.GONE);
			}
			break;
		// Both codes only show a toast; the view's list and visibility stay as they were.
		case 100005:
			ToastUtil.show(teacherRecommendView.mContext, "其他错误");
			break;
		case 100006:
			ToastUtil.show(teacherRecommendView.mContext, "其他错误");
			break;
		default:
			break;
		}

	}
}
