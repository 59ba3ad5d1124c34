package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.WareCourseRelevantAdapter;
import com.zendatec.oleducation.business.task.LoadCoursewares;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.view.MyProgressBarDialog;

import java.util.List;

/**
 * "相关" page of the book detail: the books related to the current one. Not drawn itself:
 * getView() inflates the page. A tapped book becomes the current one and is handed to
 * UpdateCourseware.
 */
public class WareDetailRelevantView extends View {
	private Context mContext;
	private int mCourseId;
	/** True until the related books of the current book have loaded. */
	private boolean isInit = true;
	private WareCourseRelevantAdapter mAdapter;
	private UpdateCourseware mUpdateCourseware;
	private MyProgressBarDialog mProgressDialog;

	@ViewInject(R.id.lv_relevant)
	ListView mListView;
	@ViewInject(R.id.tv_relevant_empty)
	View mEmptyView;
	@ViewInject(R.id.ll_relevant_net_error)
	View mNetErrorView;

	private final Handler mHandler;

	public WareDetailRelevantView(Context context, int courseId) {
		super(context);
		mContext = context;
		mCourseId = courseId;
		mHandler = new WareRelevantHandler(this, context);
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_ware_relevant, null);
		ViewUtils.inject(this, view);
		mAdapter = new WareCourseRelevantAdapter(mContext, null);
		mListView.setAdapter(mAdapter);
		return view;
	}

	public void setOnUpdateCourseInfo(UpdateCourseware updateCourseware) {
		mUpdateCourseware = updateCourseware;
	}

	public void clearData() {
		isInit = true;
		mAdapter.getmCourses().clear();
		mAdapter.notifyDataSetChanged();
	}

	/** Loads the page the first time its tab is chosen. */
	public void showDialog() {
		if (isInit) {
			getRelatedCourses();
		}
	}

	public void getRelatedCourses() {
		if (mProgressDialog == null) {
			mProgressDialog = new MyProgressBarDialog(mContext);
		}
		mProgressDialog.show();
		new LoadCoursewares(OnlineEducationApplication.mApplication.getApplicationContext(), mCourseId)
				.execute(new Handler[] { mHandler });
	}

	@OnClick(R.id.btn_relevant_retry)
	public void onRetryClick(View v) {
		getRelatedCourses();
	}

	@OnItemClick(R.id.lv_relevant)
	public void onWareClick(AdapterView<?> parent, View view, int position, long id) {
		Courseware courseware = mAdapter.getmCourses().get(position);
		// The next getRelatedCourses() asks for the books related to the one tapped.
		mCourseId = Integer.parseInt(courseware.getCourseid());
		if (mUpdateCourseware != null) {
			mUpdateCourseware.updateCourseware(courseware);
		}
	}

	final void showCoursewares(List<Courseware> coursewares) {
		mAdapter.getmCourses().clear();
		if (coursewares != null) {
			mAdapter.getmCourses().addAll(coursewares);
		}
		isInit = false;
		mAdapter.notifyDataSetChanged();
		boolean empty = mAdapter.getCount() == 0;
		mNetErrorView.setVisibility(View.GONE);
		mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
		mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	final void showNetError() {
		mListView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mNetErrorView.setVisibility(View.VISIBLE);
	}

	final void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 课件详情中点击相关课件后的回调
	 */
	public interface UpdateCourseware {
		void updateCourseware(Courseware courseware);
	}

	@SuppressLint("HandlerLeak")
	static class WareRelevantHandler extends BaseHandler {
		final WareDetailRelevantView view;

		WareRelevantHandler(WareDetailRelevantView view, Context context) {
			super(context);
			this.view = view;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			view.dismissProgressDialog();
			switch (msg.what) {
			case 100017:
				view.showCoursewares((List<Courseware>) msg.obj);
				break;
			case 100003:
			case 100005:
			case 100006:
				view.showNetError();
				break;
			default:
				break;
			}
		}
	}
}
