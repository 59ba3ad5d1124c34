/*
 * Handles the messages produced by the combined search and fills the SynthesizeView it was built
 * with, reaching directly into that view's fields. On the data message it stores the response and
 * shows or hides each of four result sections (teachers, courses, online courses, DMM courseware)
 * by whether its list has entries. It then binds each list to its own adapter, creating the
 * adapter the first time, and installs item click listeners. If all four lists are null or empty,
 * or on one failure code, it replaces the result scroll view with the not-found prompt. On the
 * network-failure code it shows the error layout instead.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.act.DetailBookACT;
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.act.DetailTeacherACT;
import com.zendatec.oleducation.adapter.CourseSearchAdapter;
import com.zendatec.oleducation.adapter.DMMSearchAdapter;
import com.zendatec.oleducation.adapter.OnLineSearchAdapter;
import com.zendatec.oleducation.adapter.TeacherSearchAdapter;
import com.zendatec.oleducation.business.entity.ResponseSearch;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * @category:  综合Handler
 */
@SuppressLint("HandlerLeak")
class MyHandleSearch extends BaseHandler {
	/**
	 * 综合搜索视图
	 */
	final SynthesizeView synthesizeView;
    /**
     *  构造
     * @param context
     * @param synthesizeView2 
     */
	public MyHandleSearch(SynthesizeView synthesizeView2, Context context) {
		super(context);
		this.synthesizeView = synthesizeView2;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100057:// 得到数据
			// The error layout is hidden on every data message, so a successful search after a
			// network failure clears it.
			synthesizeView.ll_net_error.setVisibility(View.GONE);
			// The field is written directly and then again through the setter; both store the same
			// response, which SynthesizeView later attaches to the messages sent by its "more"
			// buttons.
			synthesizeView.mResponseSearch = (ResponseSearch) msg.obj;
			synthesizeView.setmResponseSearch(synthesizeView.mResponseSearch);
			// The four lists are kept in final locals, so the click listeners below index the same
			// lists the adapters were given.
			final List<Courseware> dmmCourseInfolist = synthesizeView.mResponseSearch
					.getDmmCourseInfolist();
			final List<OnlineCourseInfo> onlineCourseInfolist = synthesizeView.mResponseSearch
					.getOnlineCourseInfolist();
			final List<CourseInfo> courselist = synthesizeView.mResponseSearch
					.getCourselist();
			final List<TeacherInfo> userlist = synthesizeView.mResponseSearch
					.getUserlist();
			// Results are shown when at least one list has an entry; for example, one teacher with
			// three null lists still takes this branch and shows only the teacher section.
			if ((userlist != null && !userlist.isEmpty()) || (courselist != null && !courselist.isEmpty()) || (onlineCourseInfolist != null && !onlineCourseInfolist.isEmpty()) || (dmmCourseInfolist != null && !dmmCourseInfolist.isEmpty())) {
				
				synthesizeView.sv_search_list.setVisibility(View.VISIBLE);
				synthesizeView.ll_net_empty.setVisibility(View.GONE);
				if (userlist != null && !userlist.isEmpty()) {
					synthesizeView.mLLSearchTeacher.setVisibility(View.VISIBLE);
				} else {
					synthesizeView.mLLSearchTeacher.setVisibility(View.GONE);
				}
				if (courselist != null && !courselist.isEmpty()) {
					synthesizeView.mLLSearchCourse.setVisibility(View.VISIBLE);
				} else {
					synthesizeView.mLLSearchCourse.setVisibility(View.GONE);
				}
				if (onlineCourseInfolist != null && !onlineCourseInfolist.isEmpty()) {
					synthesizeView.mLLSearchOnLine.setVisibility(View.VISIBLE);
				} else {
					synthesizeView.mLLSearchOnLine.setVisibility(View.GONE);
				}
				if (dmmCourseInfolist != null && !dmmCourseInfolist.isEmpty()) {
					synthesizeView.mLLSearchDMM.setVisibility(View.VISIBLE);
				} else {
					synthesizeView.mLLSearchDMM.setVisibility(View.GONE);
				}
				// Adapters are created once per view and reused by later searches; the first
				// search creates all four, even for sections that are empty.
				if (synthesizeView.mCourseSearchAdapter == null) {
					synthesizeView.mCourseSearchAdapter = new CourseSearchAdapter(synthesizeView.mContext);
				}
				if (synthesizeView.mDMMSearchAdapter == null) {
					synthesizeView.mDMMSearchAdapter = new DMMSearchAdapter(synthesizeView.mContext);
				}
				if (synthesizeView.mOnLineSearchAdapter == null) {
					synthesizeView.mOnLineSearchAdapter = new OnLineSearchAdapter(synthesizeView.mContext);
				}
				if (synthesizeView.mTeacherSearchAdapter == null) {
					synthesizeView.mTeacherSearchAdapter = new TeacherSearchAdapter(synthesizeView.mContext);
				}
				// Each adapter receives its list even when that list is null or empty; the
				// matching section has already been hidden above in that case.
				synthesizeView.mCourseSearchAdapter.setCoursesearchlist(courselist);
				synthesizeView.mDMMSearchAdapter.setDmmsearchlist(dmmCourseInfolist);
				synthesizeView.mOnLineSearchAdapter.setOnlinesearchlist(onlineCourseInfolist);
				synthesizeView.mTeacherSearchAdapter.setTeachersearchlist(userlist);

				// Adapters are attached and notified again on every search, because the same
				// adapter objects are reused with new lists.
				synthesizeView.mLvcourse.setAdapter(synthesizeView.mCourseSearchAdapter);
				synthesizeView.mLvdmmbook.setAdapter(synthesizeView.mDMMSearchAdapter);
				synthesizeView.mLvonline.setAdapter(synthesizeView.mOnLineSearchAdapter);
				synthesizeView.mLvteacher.setAdapter(synthesizeView.mTeacherSearchAdapter);

				synthesizeView.mCourseSearchAdapter.notifyDataSetChanged();
				synthesizeView.mDMMSearchAdapter.notifyDataSetChanged();
				synthesizeView.mOnLineSearchAdapter.notifyDataSetChanged();
				synthesizeView.mTeacherSearchAdapter.notifyDataSetChanged();

				// Item点击事件
				synthesizeView.mLvcourse.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					// Listeners are replaced on every data message, so a clicked position indexes
					// into the lists from the latest response.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent mIntent = new Intent();
						Bundle mBundle = new Bundle();
						mIntent.setClass(synthesizeView.mContext, DetailCourseACT.class);
						// Position is used directly as an index into courselist; the detail screen
						// gets the whole CourseInfo under "courseInfo" and its id under
						// "courseid".
						mBundle.putSerializable("courseInfo", (Serializable) courselist.get(position));
						mBundle.putInt("courseid", courselist.get(position).getCourseid());
						mIntent.putExtras(mBundle);
						synthesizeView.mContext.startActivity(mIntent);
					}
				});

				synthesizeView.mLvdmmbook
						.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent mIntent = new Intent();
								Bundle mBundle = new Bundle();
								mIntent.setClass(synthesizeView.mContext,
										DetailBookACT.class);
								// The courseware entry at the clicked position is passed under
								// "courseware" to the book detail screen.
								mBundle.putSerializable("courseware",
										(Serializable) dmmCourseInfolist
												.get(position));
								mIntent.putExtras(mBundle);
								synthesizeView.mContext.startActivity(mIntent);
							}
						});

				synthesizeView.mLvonline
						.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Online course rows open no screen; the toast shows only the
								// position, e.g. "2" for the third row.
								ToastUtil.show(synthesizeView.mContext, position + "");
							}
						});

				synthesizeView.mLvteacher
						.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent mIntent = new Intent();
								Bundle mBundle = new Bundle();
								mIntent.setClass(synthesizeView.mContext,
										DetailTeacherACT.class);
								// Uses the same "teacherInfo" key as TeacherRecommendView when it
								// opens the teacher detail screen.
								mBundle.putSerializable("teacherInfo",
										(Serializable) userlist.get(position));
								mIntent.putExtras(mBundle);
								synthesizeView.mContext.startActivity(mIntent);
							}
						});

			} else {
				// With all four lists null or empty, the scroll view is hidden and the empty
				// layout shows the not-found prompt.
				synthesizeView.sv_search_list.setVisibility(View.GONE);
				synthesizeView.ll_net_empty.setVisibility(View.VISIBLE);
				synthesizeView.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
			}

			break;
			
		// Gives the same not-found display as when all four lists come back empty.
		case 100005:
			synthesizeView.sv_search_list.setVisibility(View.GONE);
			synthesizeView.ll_net_empty.setVisibility(View.VISIBLE);
			synthesizeView.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
			break;
		case 100003:
			// Network failure shows the error layout instead of the empty prompt; the empty
			// layout's visibility is left unchanged here.
			ToastUtil.show(synthesizeView.mContext, "网络连接失败，请检测网络！");
			synthesizeView.sv_search_list.setVisibility(View.GONE);
			synthesizeView.ll_net_error.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}
}
