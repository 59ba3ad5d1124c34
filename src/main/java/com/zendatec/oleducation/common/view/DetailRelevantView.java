package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.task.LoadCourses;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * "相关" page of the course detail: the courses related to the current one. Not drawn itself:
 * getView() inflates the page. A tapped course is handed to UpdateCourseInfo.
 */
public class DetailRelevantView extends View {
	private Context mContext;
	private int mCourseId;
	/** True until the related courses of the current course have loaded. */
	private boolean isInit = true;
	private final List<CourseInfo> mCourses = new ArrayList<CourseInfo>();
	private RelevantAdapter mAdapter;
	private UpdateCourseInfo mUpdateCourseInfo;
	private MyProgressBarDialog mProgressDialog;

	@ViewInject(R.id.lv_relevant)
	ListView mListView;
	@ViewInject(R.id.tv_relevant_empty)
	View mEmptyView;
	@ViewInject(R.id.ll_relevant_net_error)
	View mNetErrorView;

	private final Handler mHandler;

	public DetailRelevantView(Context context, int courseId) {
		super(context);
		mContext = context;
		mCourseId = courseId;
		mHandler = new RelevantHandler(this, context);
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_relevant, null);
		ViewUtils.inject(this, view);
		mAdapter = new RelevantAdapter();
		mListView.setAdapter(mAdapter);
		return view;
	}

	public void setOnUpdateCourseInfo(UpdateCourseInfo updateCourseInfo) {
		mUpdateCourseInfo = updateCourseInfo;
	}

	public boolean isInit() {
		return isInit;
	}

	public void clearData() {
		isInit = true;
		mCourses.clear();
		mAdapter.notifyDataSetChanged();
	}

	public void getRelatedCourses(int courseId) {
		mCourseId = courseId;
		if (mProgressDialog == null) {
			mProgressDialog = new MyProgressBarDialog(mContext);
		}
		mProgressDialog.show();
		new LoadCourses(OnlineEducationApplication.mApplication.getApplicationContext(), courseId)
				.execute(new Handler[] { mHandler });
	}

	@OnClick(R.id.btn_relevant_retry)
	public void onRetryClick(View v) {
		getRelatedCourses(mCourseId);
	}

	@OnItemClick(R.id.lv_relevant)
	public void onCourseClick(AdapterView<?> parent, View view, int position, long id) {
		if (mUpdateCourseInfo != null) {
			mUpdateCourseInfo.updateCourse(mCourses.get(position));
		}
	}

	final void showCourses(List<CourseInfo> courses) {
		mCourses.clear();
		if (courses != null) {
			mCourses.addAll(courses);
		}
		isInit = false;
		mAdapter.notifyDataSetChanged();
		mNetErrorView.setVisibility(View.GONE);
		mListView.setVisibility(mCourses.isEmpty() ? View.GONE : View.VISIBLE);
		mEmptyView.setVisibility(mCourses.isEmpty() ? View.VISIBLE : View.GONE);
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
	 * 课程详情中点击相关课程后的回调
	 */
	public interface UpdateCourseInfo {
		void updateCourse(CourseInfo courseInfo);
	}

	@SuppressLint("HandlerLeak")
	static class RelevantHandler extends BaseHandler {
		final DetailRelevantView view;

		RelevantHandler(DetailRelevantView view, Context context) {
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
				view.showCourses((List<CourseInfo>) msg.obj);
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

	class RelevantAdapter extends BaseAdapter {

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
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.course_gallery_listitem_layout, parent, false);
			}
			CourseInfo course = mCourses.get(position);
			((TextView) convertView.findViewById(R.id.tv_course_name)).setText(course.getName());
			((TextView) convertView.findViewById(R.id.tv_course_teacher)).setText(course.getUsername());
			ImageLoader.getInstance().displayImage(course.getIconurl(),
					(ImageView) convertView.findViewById(R.id.iv_course_icon), ScreenUtil.getImageOptions());
			return convertView;
		}
	}
}
