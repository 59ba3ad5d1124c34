/*
 * Shows a grid of recommended book courses. getData either reads the cached list or asks
 * RecommendInfoTask for a fresh one. The nested handler receives the task's messages. On success
 * it caches the list, binds it to the grid and shows or hides the section. Tapping a course opens
 * DetailBookACT with that course, taken from the list last bound.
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
import com.zendatec.oleducation.act.DetailBookACT;
import com.zendatec.oleducation.adapter.BookRecommendAdapter;
import com.zendatec.oleducation.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.business.task.RecommendInfoTask;
import com.zendatec.oleducation.db.CacheListStore;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.SGridView;

import java.util.List;

/**
 * 图书课程页面课程推荐控件
 * @TypeName: BookRecommendView
 */
public class BookRecommendView extends LinearLayout implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.book_recommend)
	LinearLayout book_recommendview;
	/*
	 * GridView布局
	 */
	@ViewInject(R.id.book_recommend_gridview)
	SGridView mBookrecommendgv;
	List<Courseware> dmmCourselsit;// 课程列表
	BookRecommendAdapter mBookRecommendAdapter;// BookRecommendAdapter课程适配器
	private HandlerBookRecommend mHandlerBookRecommend; // 图书课程handle
	/**
	 * Holds the recommended courses between sessions. getData reads from it, and the handler
	 * writes to it after a successful fetch.
	 */
	CacheListStore mCacheOperation;
	Context mContext;
	
	public BookRecommendView(Context context) {
		super(context);
		initView(context);
	}
	
	public BookRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		mCacheOperation = new CacheListStore(mContext);
		LayoutInflater mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.bookrecommendlayout, this);
		ViewUtils.inject(this, v);
	}

	public void getData(boolean isForceReresh) {
		// Unless a refresh is forced, a non-empty cached list is shown and returns early with no
		// network request.
		if (!isForceReresh) {
			dmmCourselsit = mCacheOperation.getRecommendDmms();
			if (dmmCourselsit != null && !dmmCourselsit.isEmpty()) {
	 			if(mBookRecommendAdapter == null){
	 				mBookRecommendAdapter = new BookRecommendAdapter(mContext);		 			 				
	 			}
	 			mBookRecommendAdapter.setDmmCourselsit(dmmCourselsit);
	 			mBookrecommendgv.setAdapter(mBookRecommendAdapter);		
				mBookRecommendAdapter.notifyDataSetChanged();
				mBookrecommendgv.setOnItemClickListener(this);
				return;
			}
			// If the cache is empty, the section is hidden and the code falls through to fetch.
			// The success handler makes it visible again.
			book_recommendview.setVisibility(View.GONE);
		}
		if(mHandlerBookRecommend == null){			
			mHandlerBookRecommend = new HandlerBookRecommend(this, mContext);
		}
		// The handler is reused across calls, so repeated refreshes all deliver to the same
		// instance bound to this view.
		new RecommendInfoTask(mContext, 1).execute(new Handler[]{mHandlerBookRecommend});
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(mContext, DetailBookACT.class);	
		// Position i indexes dmmCourselsit, which is the list last set by the cache path or the
		// success handler. The course goes to the detail screen under the key "courseware".
		bundle.putSerializable("courseware", dmmCourselsit.get(i));
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	static class HandlerBookRecommend extends BaseHandler {
		final BookRecommendView bookRecommendView;

		public HandlerBookRecommend(BookRecommendView brv, Context context) {
			super(context);
			bookRecommendView = brv;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100005:// 请求数据出现异常
				ToastUtil.showToast(bookRecommendView.mContext, "其他错误");
				break;

			case 100006:// 请求数据出现异常
				ToastUtil.showToast(bookRecommendView.mContext, "其他错误");
				break;

			case 100050:// 请求数据成功
			{
				// The section is shown before the data is checked, and hidden again below if the
				// list turns out empty.
				bookRecommendView.book_recommendview.setVisibility(View.VISIBLE);
				ResponseRecommendInfo rri = (ResponseRecommendInfo) msg.obj;
				// A null payload counts as a failure: it shows a retry message and leaves the grid
				// as it was.
				if (rri == null) {
					ToastUtil.showToast(bookRecommendView.mContext, "数据获取失败，请重试。");
					return;
				}
				bookRecommendView.dmmCourselsit = rri.getDmmCourselist();
				if (bookRecommendView.dmmCourselsit != null && !bookRecommendView.dmmCourselsit.isEmpty()) {
		 			if(bookRecommendView.mBookRecommendAdapter == null){
		 				bookRecommendView.mBookRecommendAdapter = new BookRecommendAdapter(bookRecommendView.mContext);		 			 				
		 			}
		 			// The cache is written only when the list is non-empty, so an empty response
		 			// never overwrites a good cached list.
		 			bookRecommendView.mCacheOperation.saveRecommendDmms(bookRecommendView.dmmCourselsit);
		 			bookRecommendView.mBookRecommendAdapter.setDmmCourselsit(bookRecommendView.dmmCourselsit);
		 			bookRecommendView.mBookrecommendgv.setAdapter(bookRecommendView.mBookRecommendAdapter);		
		 			bookRecommendView.mBookRecommendAdapter.notifyDataSetChanged();
		 			bookRecommendView.mBookrecommendgv.setOnItemClickListener(bookRecommendView);
				}else{
					bookRecommendView.book_recommendview.setVisibility(View.GONE);
				}
			}
				break;
			}
		}
	}
}
