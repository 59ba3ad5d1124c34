/*
 * Shows a grid of recommended online courses, taken from a local cache when allowed and otherwise
 * fetched through RecommendInfoTask. getData chooses the source: when not called after login and
 * the cache holds courses, the grid is bound from the cache and no request is sent. Otherwise a
 * request is sent, and HandlerOnLineRecommend binds the reply and writes it back to the cache.
 * mOnlineCourseInfolist is the same list given to the adapter, so onItemClick can find the tapped
 * course by its position and open its detail screen.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.OnlineDetailACT;
import com.zendatec.oleducation.adapter.OnLineRecommendAdapter;
import com.zendatec.oleducation.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.business.task.RecommendInfoTask;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.SGridView;

import java.util.List;

/**
 * 直播首页--热门推荐
 * 
 */
public class OnlineRecommendView extends LinearLayout implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.online_recommendview)
	LinearLayout online_recommendview;

	Context mContext;

	@ViewInject(R.id.onlinerecommendgv)
	SGridView mOnlinerecommendgv;

	List<OnlineCourseInfo> mOnlineCourseInfolist;

	/**
	 * Reads and writes the cached recommendation list used by both getData and the handler.
	 */
	CacheListStore mCacheOperation;

	OnLineRecommendAdapter mOnLineRecommendAdapter;

	/**
	 * Created on the first network request and reused for later ones.
	 */
	private HandlerOnLineRecommend mHandlerOnLineRecommend;

	public OnlineRecommendView(Context context) {
		super(context);
		initView(context);
	}

	public OnlineRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context mContext) {
		this.mContext = mContext;
		mCacheOperation = new CacheListStore(this.mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.online_recommendview, this);
		ViewUtils.inject(this, view);
	}

	/**
	 * With isFormLogin true the cache is skipped and a request is always sent.
	 */
	public void getData(boolean isFormLogin) {
		if (!isFormLogin) {
			mOnlineCourseInfolist = mCacheOperation.getRecommendOnLines();

			if (mOnlineCourseInfolist != null
					&& !mOnlineCourseInfolist.isEmpty()) {

				// The adapter is created once and reused, and it gets each new list before
				// notifyDataSetChanged.
				if (mOnLineRecommendAdapter == null)
					mOnLineRecommendAdapter = new OnLineRecommendAdapter(
							mContext);
				mOnLineRecommendAdapter
						.setmOnlineCourseInfolist(mOnlineCourseInfolist);
				mOnlinerecommendgv.setAdapter(mOnLineRecommendAdapter);
				mOnLineRecommendAdapter.notifyDataSetChanged();
				mOnlinerecommendgv.setOnItemClickListener(this);
				// 有缓存数据时不再请求服务端
				return;
			} else {
				// With no cached courses the container stays hidden until a successful reply makes
				// it visible.
				online_recommendview.setVisibility(View.GONE);
			}
		}
		if (mHandlerOnLineRecommend == null)
			mHandlerOnLineRecommend = new HandlerOnLineRecommend(mContext);

		new RecommendInfoTask(mContext, 3)
				.execute(new Handler[] { mHandlerOnLineRecommend });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent();
		Bundle b = new Bundle();
		i.setClass(mContext, OnlineDetailACT.class);
		// Passes the course at the tapped position as a serializable extra; this relies on the
		// field still holding the list bound to the grid.
		b.putSerializable("liveTelecastInfo",
				mOnlineCourseInfolist.get(position));
		i.putExtras(b);
		mContext.startActivity(i);
	}

	class HandlerOnLineRecommend extends BaseHandler {
		public HandlerOnLineRecommend(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			// Base handling runs first, before the message codes are checked.
			super.handleMessage(msg);
			switch (msg.what) {
			case 100050:
				// Made visible on any success reply, and the empty branch below hides it again.
				online_recommendview.setVisibility(View.VISIBLE);
				ResponseRecommendInfo responseRecommendInfo = (ResponseRecommendInfo) msg.obj;
				if (responseRecommendInfo == null) {
					ToastUtil.show(mContext, "数据获取失败，请重试。");
				} else {
					mOnlineCourseInfolist = responseRecommendInfo
							.getOnlineCourselist();

					if (mOnlineCourseInfolist != null
							&& !mOnlineCourseInfolist.isEmpty()) {
						if (mOnLineRecommendAdapter == null)
							mOnLineRecommendAdapter = new OnLineRecommendAdapter(
									mContext);
						// Only non-empty replies are cached, so an empty reply leaves the previous
						// cache in place.
						mCacheOperation
								.saveRecommendOnLines(mOnlineCourseInfolist);
						mOnLineRecommendAdapter
								.setmOnlineCourseInfolist(mOnlineCourseInfolist);
						mOnlinerecommendgv.setAdapter(mOnLineRecommendAdapter);
						mOnLineRecommendAdapter.notifyDataSetChanged();
						mOnlinerecommendgv.setOnItemClickListener(OnlineRecommendView.this);
					}else{
						online_recommendview.setVisibility(View.GONE);
					}

				}
				break;
			// Failure codes only show a toast, and the grid keeps what it showed before.
			case 100005:
				ToastUtil.show(mContext, "其他错误");
				break;
			case 100006:
				ToastUtil.show(mContext, "其他错误");
				break;
			}
		}
	}
}
