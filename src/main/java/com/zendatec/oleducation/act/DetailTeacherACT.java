/*
 * Shows one teacher's profile and a paged, pull-to-refresh list of that teacher's courses. The
 * teacher comes from the launching intent's extras, either as a full TeacherInfo or as a bare user
 * id; in some cases TeacherTask also fetches the profile and HandleTeacher overwrites the header
 * views. Course pages are loaded by RelatedCoursesTask, and mHandle either replaces or appends to
 * the adapter's list. Which one it does depends on the pullDown flag that TeacherRefreshListener
 * sets just before each request. mCurrentPageNo, pullDown and totalPage live on the activity and
 * are shared by the listener and both handlers.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.TeacherDetailCourseAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.business.entity.ResponseTeacher;
import com.zendatec.oleducation.business.task.RelatedCoursesTask;
import com.zendatec.oleducation.business.task.TeacherTask;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class DetailTeacherACT extends BaseACT{
	@ViewInject(R.id.mtv_title) TextView mtvTitle;
	@ViewInject(R.id.mivdetail_teacher_icon) ImageView mivDetailTeacherIcon;
	@ViewInject(R.id.mtv_teacher_name) TextView mtvTeacherName;
	@ViewInject(R.id.tv_teacher_expertin) TextView mtvTeacherExpertIn;
	@ViewInject(R.id.mtv_detail_content) ExpandableTextView metvDetailContent;
	@ViewInject(R.id.mtv_detail_content_state) ImageView mtvDetailContentState;
	@ViewInject(R.id.mrl_image) RelativeLayout mrlImage;
	@ViewInject(R.id.mll_detail_desc_content) LinearLayout mllDetailDescContent;
	@ViewInject(R.id.mlv_course) PullToRefreshListView mlvCourse;
	@ViewInject(R.id.mll_net_error) View mllNetError;
	@ViewInject(R.id.mive_back) ImageView mBack;
	
	private List<CourseInfo> mCourses;
	private ListView listView;
	private TeacherInfo mCurrentTeacher;
	/**
	 * Set only from the "isPoster" extra on the teacherInfo path; together with a null mTeacher it
	 * makes getTeacherInfo fetch the profile.
	 */
	private boolean isPoster = false;
	ResponseTeacher mTeacher;
	TeacherDetailCourseAdapter mAdapter;
	private int mScreenWidth = 0;
	private float mDensity = 0;
	/**
	 * Page number of the last page merged into the list: reset to 1 on pull-down and advanced in
	 * mHandle only after a pull-up response arrives, so a failed pull-up leaves it unchanged.
	 */
	int mCurrentPageNo = 1;
	/**
	 * Written by TeacherRefreshListener before each request and read by mHandle to choose between
	 * replacing the list and appending to it.
	 */
	boolean pullDown = true ;
	List<CourseInfo> courseLists;
    int totalPage ;
    /**
     * Non-zero only on the question path of getBundleData, where it also forces getTeacherInfo to
     * run.
     */
    private int userID;
    
	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.act_detail_teacher_info);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		mtvTitle.setText(getString(R.string.teacher_detail));
		listView = mlvCourse.getRefreshableView();
		registerForContextMenu(listView);
		mAdapter = new TeacherDetailCourseAdapter(this,mCourses);
		mlvCourse.setAdapter(mAdapter);
		// The bundle must be read before initShowData, which fills the header from mCurrentTeacher
		// and registers the refresh listener.
		getBundleData();
		initShowData();
		mScreenWidth = ScreenUtil.getInstance().getScreenWidth();
		mDensity = ScreenUtil.getInstance().getDensity();
		// The cast covers only the difference, then integer division halves it: a 1080 px screen
		// at density 3 gives (1080 - 60) / 2 = 510 px wide and 510 * 0.5625 = 286 px high, a 16:9
		// box.
		int imageViewWidth = (int) (mScreenWidth - 20 * mDensity)/2 ;
		LinearLayout.LayoutParams mrlParams = new LinearLayout.LayoutParams(imageViewWidth, (int) (imageViewWidth *0.5625f));
		mrlImage.setLayoutParams(mrlParams);
		metvDetailContent.setExpandBtnBtnShowListener(new mShowListener(this));
		// With a network type of -1 only the error view is shown; otherwise setRefreshing fires
		// the listener registered in initShowData, and that loads page 1 through
		// onPullDownToRefresh.
		if(NetworkUtils.getNetworkType(this) == -1){
			showNetErrorView(true);
		}else{
			showProgressDialog();
		}
	}
	
	@OnClick({R.id.mll_detail_desc_content,R.id.mive_retry,R.id.mive_back,R.id.mtv_title})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.mll_detail_desc_content:
			metvDetailContent.toggle();
			// Checked after toggle(), so the icon reflects the new expanded state.
			Drawable stateDrawable = metvDetailContent.isExpanded()? this.getResources().getDrawable(R.drawable.teacher_detail_info_bg_res): this.getResources().getDrawable(R.drawable.teacher_detai_info_bg_add_res);
			mtvDetailContentState.setImageDrawable(stateDrawable);
			break;
		case R.id.mive_retry:
			// Retry re-requests the current page with the pullDown flag left from the last
			// refresh; the error view is hidden only when mHandle receives a course response.
			if(NetworkUtils.getNetworkType(this) != -1){
				showProgressDialog();
				getRelatedCourse(mCurrentPageNo);
			}
			break;
		case R.id.mive_back:
			finish();
			break;
		case R.id.mtv_title:
			finish();
			break;
		default:
			break;
		}
	}
	private void getBundleData() {
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			if(extras.getSerializable("teacherInfo") != null){
				mCurrentTeacher = (TeacherInfo) extras.getSerializable("teacherInfo");
				isPoster = extras.getBoolean("isPoster",false);
			}
			// The question path replaces any TeacherInfo from the first branch with one that holds
			// only the user id, then asks the server for the full profile.
			if(extras.getSerializable("questiongototeacher") != null && "questiongototeacher".equals(extras.getSerializable("questiongototeacher"))){
				mCurrentTeacher = new TeacherInfo();
				userID= (Integer) extras.getSerializable("questionuserid");
				if(extras.getSerializable("questiongototeacher") !=null &&userID !=0 ){
					mCurrentTeacher.setUserid(userID);
				}
				getTeacherInfo();
			}
		}
	}
	
	final void getRelatedCourse(int pageNo) {
		RelatedCoursesTask relatedCoursesTask = new RelatedCoursesTask(OnlineEducationApplication.mApplication.getApplicationContext(),1, mCurrentTeacher.getUserid(),pageNo);
		relatedCoursesTask.execute(new mHandle(this,this));
	}
	final void getTeacherInfo() {
		// Fetches when no profile is loaded yet and the screen was opened with isPoster, or
		// whenever a question user id was given; otherwise the header keeps the data from the
		// intent.
		if((mTeacher == null && isPoster )|| userID!=0){
			TeacherTask teacherTask = new TeacherTask(this, mCurrentTeacher.getUserid());
			teacherTask.execute(new HandleTeacher(this, this));
		}
	}
	
	private void initShowData(){
		if(mCurrentTeacher != null){
			mtvTeacherName.setText(mCurrentTeacher.getUsername());
			mtvTeacherExpertIn.setText(mCurrentTeacher.getKeyword());
			// A null description gets a fixed string; otherwise the description is shown after a
			// fixed prefix.
			if(mCurrentTeacher.getUserdesc() == null){
				metvDetailContent.setText("\u6682\u65e0\u7b80\u4ecb");
			}else{
				metvDetailContent.setText("\u7b80\u4ecb\uff1a" + mCurrentTeacher.getUserdesc());
			}
			ImageLoader.getInstance().displayImage(mCurrentTeacher.getIconurl(),mivDetailTeacherIcon,ScreenUtil.getDisplayOptions());
		}
		// Must be registered before showProgressDialog's setRefreshing, or the first load would
		// not start.
		PullToRefreshBase.OnRefreshListener2 refreshListener = new TeacherRefreshListener(this);
		mlvCourse.setOnRefreshListener(refreshListener);
	}
	
	final void dismissProgressDiaog(){
    	mlvCourse.onRefreshComplete();
	}
	
	final void showNetErrorView(boolean isShow){
		if(isShow){
			mllNetError.setVisibility(View.VISIBLE);
		}else{
			mllNetError.setVisibility(View.GONE);
		}
	}
	private void showProgressDialog(){
		mlvCourse.setRefreshing();
	}

	static class TeacherRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	    final DetailTeacherACT activity;

	     TeacherRefreshListener(DetailTeacherACT detailTeacherACT) {
	        activity =  detailTeacherACT;
	    }

	    @Override
	    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	        // Pull-down restarts from page 1 and also refreshes the teacher header when
	        // getTeacherInfo's condition holds.
	        activity.pullDown = true;
	        String label = DateUtils.formatDateTime( activity.instance.getApplicationContext(),
	                System.currentTimeMillis(),
	                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

	        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	        activity. mCurrentPageNo = 1;
	        activity.getRelatedCourse(activity.mCurrentPageNo );
	        activity.getTeacherInfo();
	    }

	    @Override
	    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	        // Requests the next page without advancing mCurrentPageNo; mHandle increments it once
	        // the page has been appended.
	        activity.pullDown = false;
	        activity.getRelatedCourse(activity.mCurrentPageNo + 1);
	    }
	}

	@SuppressLint("HandlerLeak")
	static class HandleTeacher extends BaseHandler {
		final DetailTeacherACT activity;
		
	     public HandleTeacher(DetailTeacherACT detailTeacherACT, Context context) {
			super(context);
			activity =  detailTeacherACT;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Overwrites the header with the fetched profile; the description is set as is,
			// without the prefix or fallback text that initShowData uses.
			case 100027:
				activity. mTeacher = (ResponseTeacher) msg.obj;
				activity. mtvTeacherName.setText(activity. mTeacher.getUsername());
				activity. mtvTeacherExpertIn.setText(activity. mTeacher.getKeyword());
				activity. metvDetailContent.setText(activity. mTeacher.getUserdesc());
				ImageLoader.getInstance().displayImage(activity. mTeacher.getIconurl(), activity.mivDetailTeacherIcon,ScreenUtil.getDisplayOptions());
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	static class mHandle extends BaseHandler {
		final DetailTeacherACT activity;

	     public mHandle(DetailTeacherACT detailTeacherACT, Context context) {
			super(context);
			 activity = detailTeacherACT;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 // Every response, including errors, ends the refresh animation first.
			 activity. dismissProgressDiaog();
			switch (msg.what) {
			case 100022:
				 activity. showNetErrorView(false);
				 activity. mlvCourse.onRefreshComplete();
				// A null course list becomes an empty list, so the merge below still runs and a
				// pull-down with no results clears the adapter.
				ResponseCoursesInfo coursesInfo = (ResponseCoursesInfo) msg.obj;
				if(coursesInfo.getCourselist() == null){
					 activity. courseLists  =  new ArrayList<CourseInfo>();
				 }else{
					 activity. courseLists = coursesInfo.getCourselist();
				}
				// 10 courses per page, rounded up
				 activity. totalPage =(coursesInfo.getTotal() + 10 -1 )/10;
				// For a total of 23, totalPage is (23 + 9) / 10 = 3. Pull-down replaces the
				// adapter contents; pull-up appends and only then moves mCurrentPageNo forward.
				if( activity.pullDown){
					 activity. mAdapter.getmCourses().clear();
					 activity. mAdapter.getmCourses().addAll(activity.courseLists);
					 activity. mAdapter.notifyDataSetChanged();
				}else{
					 activity. mAdapter.getmCourses().addAll(activity.courseLists);
					 activity. mAdapter.notifyDataSetChanged();
					activity. mCurrentPageNo++;
				}
				// On the last page only pull-down stays enabled; in every other case, including a
				// total of 0 where totalPage is 0 and the page number is 1, both directions stay
				// enabled.
				if( activity.totalPage == activity. mCurrentPageNo){
					 activity. mlvCourse.setMode(Mode.PULL_FROM_START);
				}else{
					 activity. mlvCourse.setMode(Mode.BOTH);
				}
				break;
			// On page 1 there is no list to keep, so the full error view is shown; on later pages
			// the list stays visible and only the toast reports the failure.
			case 100005:
			case 100006:
				if( activity. mCurrentPageNo==1){
					 activity. showNetErrorView(true);
				}else{
					 activity. showNetErrorView(false);
					 activity. mlvCourse.onRefreshComplete();
				}
				ToastUtil.show( activity. instance, activity.getString(R.string.net_work_reminder));
				break;
			// Same handling as the network case, but with the server error message.
			case 100003:
				if( activity. mCurrentPageNo==1){
					 activity. showNetErrorView(true);
				}else{
					 activity. showNetErrorView(false);
					 activity. mlvCourse.onRefreshComplete();
				}
				ToastUtil.show( activity. instance, activity.getString(R.string.server_error_reminder));
				break;
			}
		}
	}

	static class mShowListener implements ExpandableTextView.ExpandBtnShowListener {
	    final DetailTeacherACT activity;

	     mShowListener(DetailTeacherACT detailTeacherACT) {
	        activity =  detailTeacherACT;
	    }

	    @Override
	    public void showExpandBtn(boolean show) {
	        // The tap target and its state icon are enabled only when the ExpandableTextView
	        // reports that its text needs an expand control.
	        if(show){
	            activity.mtvDetailContentState.setVisibility(View.VISIBLE);
	            activity.mllDetailDescContent.setClickable(true);
	        }else{
	            activity.mtvDetailContentState.setVisibility(View.GONE);
	            activity.mllDetailDescContent.setClickable(false);
	        }
	    }
	}
	
}
