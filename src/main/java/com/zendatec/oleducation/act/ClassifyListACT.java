/*
 * Loads three lists for one category passed in the intent: its hot teachers, its teachers and its
 * courses, with the courses paged under pull-to-refresh. A pull down reloads all three through
 * three tasks that share one handler; a pull up asks only for the next page of courses. The
 * handler fills each list by result code, and mPullDown, set before each course request, tells the
 * course case whether to replace or append. Pull-up stays enabled only while the server's total is
 * larger than the number of courses held.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.ClassifyCourseListViewAdapter;
import com.zendatec.oleducation.adapter.ClassifyListHotGridViewAdapter;
import com.zendatec.oleducation.adapter.ClassifyListTeacherGridViewAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.business.entity.ResponseTeachers;
import com.zendatec.oleducation.business.task.LoadTeachersTask;
import com.zendatec.oleducation.business.task.RelatedCoursesTask;
import com.zendatec.oleducation.business.task.TeachersTask;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.SGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类->热门课程、老师: the hot teachers, all teachers and the courses (ten a page) of the
 * category chosen on the classify tab ("classify", a Parcelable CategoryInfo).
 */
public class ClassifyListACT extends BaseACT implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	/** RelatedCoursesTask type for the courses of a category (1 is a teacher's courses). */
	private static final int TYPE_CATEGORY = 2;
	/**
	 * Used only to derive the next page number from the number of courses held; the course request
	 * itself passes no page size.
	 */
	private static final int PAGE_SIZE = 10;

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.sv_classify_list)
	PullToRefreshScrollView mScrollView;

	@ViewInject(R.id.gv_hot_teacher)
	SGridView mHotTeacherGrid;

	@ViewInject(R.id.gv_classify_teacher)
	SGridView mTeacherGrid;

	@ViewInject(R.id.gv_classify_course)
	SGridView mCourseGrid;

	@ViewInject(R.id.tv_empty_prompt)
	TextView mEmpty;

	CategoryInfo mCategory;
	final List<TeacherInfo> mHotTeachers = new ArrayList<TeacherInfo>();
	final List<TeacherInfo> mTeachers = new ArrayList<TeacherInfo>();
	final List<CourseInfo> mCourses = new ArrayList<CourseInfo>();
	ClassifyListHotGridViewAdapter mHotTeacherAdapter;
	ClassifyListTeacherGridViewAdapter mTeacherAdapter;
	ClassifyCourseListViewAdapter mCourseAdapter;
	private ClassifyHandler mHandler;
	/**
	 * True when the latest course request was page 1 and its result replaces the list; false for a
	 * pull-up page that is appended.
	 */
	boolean mPullDown = true;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_classify_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Without a category there is nothing to load, so the screen closes before any adapter is
		// made.
		mCategory = bundle == null ? null : (CategoryInfo) bundle.getParcelable("classify");
		if (mCategory == null) {
			finish();
			return;
		}
		mTitle.setText(mCategory.getName());
		mHotTeacherAdapter = new ClassifyListHotGridViewAdapter(this, mHotTeachers);
		mTeacherAdapter = new ClassifyListTeacherGridViewAdapter(this, mTeachers);
		mCourseAdapter = new ClassifyCourseListViewAdapter(this, mCourses);
		mHotTeacherGrid.setAdapter(mHotTeacherAdapter);
		mTeacherGrid.setAdapter(mTeacherAdapter);
		mCourseGrid.setAdapter(mCourseAdapter);
		mHandler = new ClassifyHandler(this, instance);
		mScrollView.setOnRefreshListener(this);
		// setRefreshing calls onPullDownToRefresh, which loads everything.
		mScrollView.setRefreshing();
	}

	/**
	 * Starts three separate requests; only the course result or an error ends the refresh
	 * indicator, since the two teacher cases never call onRefreshComplete.
	 */
	final void loadAll() {
		mPullDown = true;
		Context context = getApplicationContext();
		new LoadTeachersTask(context, mCategory.getCategoryid()).execute(mHandler);
		new TeachersTask(context, mCategory.getCategoryid(), 99, 1).execute(mHandler);
		new RelatedCoursesTask(context, TYPE_CATEGORY, mCategory.getCategoryid(), 1).execute(mHandler);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		loadAll();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mPullDown = false;
		// The next page comes from the courses held: with 20 held, 20 / 10 + 1 = 3.
		new RelatedCoursesTask(getApplicationContext(), TYPE_CATEGORY, mCategory.getCategoryid(),
				mCourses.size() / PAGE_SIZE + 1).execute(mHandler);
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	@SuppressLint("HandlerLeak")
	static class ClassifyHandler extends BaseHandler {
		final ClassifyListACT act;

		ClassifyHandler(ClassifyListACT act, Context context) {
			super(context);
			this.act = act;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Hot teachers arrive as a plain list; a null result leaves the grid empty.
			case 100015:
				act.mHotTeachers.clear();
				if (msg.obj != null) {
					act.mHotTeachers.addAll((List<TeacherInfo>) msg.obj);
				}
				act.mHotTeacherAdapter.notifyDataSetChanged();
				break;
			// Teachers arrive wrapped; a null wrapper or a null list leaves the grid empty.
			case 100016:
				ResponseTeachers teachers = (ResponseTeachers) msg.obj;
				act.mTeachers.clear();
				if (teachers != null && teachers.getUserlist() != null) {
					act.mTeachers.addAll(teachers.getUserlist());
				}
				act.mTeacherAdapter.notifyDataSetChanged();
				break;
			case 100022:
				act.mScrollView.onRefreshComplete();
				ResponseCoursesInfo courses = (ResponseCoursesInfo) msg.obj;
				// The flag is read when the result arrives, so it reflects the latest request that
				// was sent.
				if (act.mPullDown) {
					act.mCourses.clear();
				}
				if (courses != null && courses.getCourselist() != null) {
					act.mCourses.addAll(courses.getCourselist());
				}
				act.mCourseAdapter.notifyDataSetChanged();
				act.mEmpty.setVisibility(act.mCourses.isEmpty() ? View.VISIBLE : View.GONE);
				// Pull-up stays available only while the total is larger than the count held: a
				// total of 25 with 20 held gives BOTH, and with 25 held gives PULL_FROM_START.
				act.mScrollView.setMode(courses != null && courses.getTotal() > act.mCourses.size()
						? Mode.BOTH : Mode.PULL_FROM_START);
				break;
			// Each error case ends the refresh indicator so the user can pull again.
			case 100003:
				act.mScrollView.onRefreshComplete();
				ToastUtil.show(act, "网络连接失败，请检测网络！");
				break;
			case 100005:
			case 100006:
				act.mScrollView.onRefreshComplete();
				ToastUtil.show(act, msg.obj == null ? "其他错误" : msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
