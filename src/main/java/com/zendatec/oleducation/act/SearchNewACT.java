/*
 * Runs the search screen as four pages stacked in one FrameLayout, of which show makes one
 * visible: history with hot items, combined results, the "more" list, and live courses. onCreate
 * loads the history from SearchHistoryDao and starts SearchTask for the hot items. search saves
 * the keyword and hands it to SynthesizeView. Section numbers 0 to 3 reach the shared
 * SearchHandler as msg.what, which passes them to showMore; showMore starts SearchTask2, and its
 * answer fills mMoreList. Back steps from a "more" page to the results, then to the history, then
 * leaves.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.CourseSearchAdapter;
import com.zendatec.oleducation.adapter.DMMSearchAdapter;
import com.zendatec.oleducation.adapter.TeacherSearchAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseSearch;
import com.zendatec.oleducation.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.business.task.SearchTask;
import com.zendatec.oleducation.business.task.SearchTask2;
import com.zendatec.oleducation.common.view.OnLineSearchView;
import com.zendatec.oleducation.common.view.SynthesizeView;
import com.zendatec.oleducation.db.SearchHistoryDao;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.SearchHistoryInfo;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: recent keywords and hot items before a search; then the combined results
 * (SynthesizeView, five of each kind), whose "more" buttons open every course, book or teacher
 * found, or the paged live courses (OnLineSearchView).
 */
public class SearchNewACT extends BaseACT implements AdapterView.OnItemClickListener {

	/** Told which result section ("more" button) was chosen: 0 course, 1 book, 2 live, 3 teacher. */
	public interface BtnOnClickListener {
		/**
		 * i uses the same section numbering as showMore and SearchHandler's cases 0 to 3.
		 */
		void getcurrentIndex(int i);
	}

	/** searchex.json types of the "more" lists for sections 0 course, 1 book, 3 teacher. */
	private static final int[] MORE_TYPES = { 1, 3, 2, 6 };
	/**
	 * Page size asked of SearchTask2; only page 1 is requested here.
	 */
	private static final int MORE_COUNT = 20;

	@ViewInject(R.id.et_search)
	EditText mKeywordView;

	@ViewInject(R.id.fl_search_content)
	FrameLayout mContent;

	@ViewInject(R.id.ll_search_history)
	View mHistoryLayout;

	@ViewInject(R.id.lv_search_history)
	ListView mHistoryList;

	@ViewInject(R.id.gv_search_hot)
	GridView mHotGrid;

	@ViewInject(R.id.lv_search_more)
	ListView mMoreList;

	SynthesizeView mSynthesizeView;
	OnLineSearchView mOnLineSearchView;
	private SearchHistoryDao mHistoryDao;
	/**
	 * These are the backing lists of the two ArrayAdapters. They are changed in place and followed
	 * by notifyDataSetChanged, so the adapters keep pointing at them.
	 */
	final List<String> mHistory = new ArrayList<String>();
	final List<String> mHot = new ArrayList<String>();
	ArrayAdapter<String> mHistoryAdapter;
	ArrayAdapter<String> mHotAdapter;
	private SearchHandler mHandler;
	String mKeyword;
	/** Items of the "more" list: CourseInfo, Courseware or TeacherInfo. */
	List<?> mMoreItems;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_search);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because SynthesizeView and both tasks below are given this handler.
		mHandler = new SearchHandler(this, instance);
		mHistoryDao = new SearchHistoryDao(this);
		mHistoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mHistory);
		mHistoryList.setAdapter(mHistoryAdapter);
		mHistoryList.setOnItemClickListener(this);
		mHotAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mHot);
		mHotGrid.setAdapter(mHotAdapter);
		mHotGrid.setOnItemClickListener(this);
		mMoreList.setOnItemClickListener(this);
		mSynthesizeView = new SynthesizeView(this, mHandler);
		mOnLineSearchView = new OnLineSearchView(this);
		// Both views sit in the FrameLayout, and only their visibility decides which one shows.
		mContent.addView(mSynthesizeView);
		mContent.addView(mOnLineSearchView);
		// showHistory also calls show, so the screen opens on the history page.
		showHistory();
		new SearchTask(getApplicationContext()).execute(mHandler);
	}

	final void showHistory() {
		mHistory.clear();
		try {
			// A database error only logs: the history list stays empty and the page is still
			// shown.
			List<SearchHistoryInfo> recent = mHistoryDao.findRecent();
			if (recent != null) {
				for (SearchHistoryInfo info : recent) {
					mHistory.add(info.getResKeyWord());
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		mHistoryAdapter.notifyDataSetChanged();
		show(mHistoryLayout);
	}

	/** Shows one of the four pages of the content area. */
	final void show(View page) {
		// Any view other than the four hides all of them.
		mHistoryLayout.setVisibility(page == mHistoryLayout ? View.VISIBLE : View.GONE);
		mMoreList.setVisibility(page == mMoreList ? View.VISIBLE : View.GONE);
		mSynthesizeView.setVisibility(page == mSynthesizeView ? View.VISIBLE : View.GONE);
		mOnLineSearchView.setVisibility(page == mOnLineSearchView ? View.VISIBLE : View.GONE);
	}

	final void search(String keyword) {
		// Blank input, such as spaces trimmed by onSearchClick, stops here without saving history
		// or changing page.
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.show(this, "请输入搜索内容");
			return;
		}
		mKeyword = keyword;
		// Writing the keyword back to the box matters when it came from a history or hot-item
		// click.
		mKeywordView.setText(keyword);
		SearchHistoryInfo info = new SearchHistoryInfo();
		info.setResKeyWord(keyword);
		try {
			// A failed save only logs, and the search still goes on.
			mHistoryDao.save(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
		show(mSynthesizeView);
		mSynthesizeView.setKeyword(keyword);
		mSynthesizeView.loadData(keyword);
	}

	/** A "more" button of SynthesizeView: 0 course, 1 book, 2 live, 3 teacher. */
	final void showMore(int section) {
		// Live results are paged by OnLineSearchView itself, starting at page 1 with the last
		// keyword.
		if (section == 2) {
			show(mOnLineSearchView);
			mOnLineSearchView.loadData(mKeyword, 1);
			return;
		}
		// Clearing both first keeps the previous section's rows from being shown or clicked while
		// the new request runs.
		mMoreItems = null;
		mMoreList.setAdapter(null);
		// section indexes MORE_TYPES directly; for example, section 3 (teacher) asks for type 6.
		show(mMoreList);
		// SearchTask2 sends its fourth argument as shownum and the fifth as pageno.
		new SearchTask2(getApplicationContext(), mKeyword, MORE_TYPES[section], MORE_COUNT, 1).execute(mHandler);
	}

	final void showMoreResult(List<?> items, BaseAdapter adapter) {
		// onItemClick reads the clicked row from this list, so the adapter must hold the same list
		// in the same order.
		mMoreItems = items;
		mMoreList.setAdapter(adapter);
		// An empty or null result still replaces the adapter, which leaves the page blank and
		// shows a toast.
		if (items == null || items.isEmpty()) {
			ToastUtil.show(this, "很抱歉，您搜索的内容未找到");
		}
	}

	@OnClick(R.id.btn_search)
	public void onSearchClick(View view) {
		// trim makes whitespace-only input count as empty in search.
		search(mKeywordView.getText().toString().trim());
	}

	@OnClick(R.id.btn_clear_history)
	public void onClearHistoryClick(View view) {
		try {
			mHistoryDao.deleteAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The history is reloaded from the database, so the list shows what is left after
		// deleteAll.
		showHistory();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The "more" list holds result objects, while the history and hot lists hold keywords that
		// are searched directly.
		if (parent == mMoreList) {
			Object item = mMoreItems.get(position);
			Intent intent = new Intent();
			// The row's type picks the detail screen; any item that is not a course or a book is
			// sent as a TeacherInfo.
			if (item instanceof CourseInfo) {
				intent.setClass(this, DetailCourseACT.class);
				intent.putExtra("courseInfo", (CourseInfo) item);
				// The course id also goes separately as "courseid".
				intent.putExtra("courseid", ((CourseInfo) item).getCourseid());
			} else if (item instanceof Courseware) {
				intent.setClass(this, DetailBookACT.class);
				intent.putExtra("courseware", (Courseware) item);
			} else {
				intent.setClass(this, DetailTeacherACT.class);
				intent.putExtra("teacherInfo", (TeacherInfo) item);
			}
			startActivity(intent);
		} else {
			// Both ArrayAdapters hold Strings, so the keyword comes straight from the row.
			search((String) parent.getItemAtPosition(position));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the screen only when goBack has no page to step back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && goBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** From a "more" page back to the results, from the results back to the history. */
	private boolean goBack() {
		// Both "more" pages return to the combined results, which were only hidden, not reloaded.
		if (mMoreList.getVisibility() == View.VISIBLE || mOnLineSearchView.getVisibility() == View.VISIBLE) {
			show(mSynthesizeView);
			return true;
		}
		if (mSynthesizeView.getVisibility() == View.VISIBLE) {
			// showHistory reloads from the database, so the keyword just searched appears in the
			// list.
			showHistory();
			return true;
		}
		return false;
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		if (!goBack()) {
			finish();
		}
	}

	@SuppressLint("HandlerLeak")
	static class SearchHandler extends BaseHandler {
		final SearchNewACT act;

		SearchHandler(SearchNewACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only search results carry a ResponseSearch; for other messages result is null and
			// unused.
			ResponseSearch result = msg.obj instanceof ResponseSearch ? (ResponseSearch) msg.obj : null;
			switch (msg.what) {
			case 0:
			case 1:
			case 2:
			case 3:
				// These are section numbers, not task results, and they go straight to showMore.
				act.showMore(msg.what);
				break;
			case 100021:
				// Hot items are course names followed by teacher user names, all plain keywords;
				// clicking one runs a search with that text.
				ResponseSearchInfo hot = (ResponseSearchInfo) msg.obj;
				act.mHot.clear();
				if (hot != null && hot.getCourselist() != null) {
					for (CourseInfo course : hot.getCourselist()) {
						act.mHot.add(course.getName());
					}
				}
				if (hot != null && hot.getUserlist() != null) {
					for (TeacherInfo teacher : hot.getUserlist()) {
						act.mHot.add(teacher.getUsername());
					}
				}
				act.mHotAdapter.notifyDataSetChanged();
				break;
			case 100059:
				// Each result code gets its own adapter. The same list goes to the adapter and to
				// showMoreResult, so rows and clicks line up.
				CourseSearchAdapter courses = new CourseSearchAdapter(act);
				courses.setCoursesearchlist(result == null ? null : result.getCourselist());
				act.showMoreResult(result == null ? null : result.getCourselist(), courses);
				break;
			case 100058:
				DMMSearchAdapter books = new DMMSearchAdapter(act);
				books.setDmmsearchlist(result == null ? null : result.getDmmCourseInfolist());
				act.showMoreResult(result == null ? null : result.getDmmCourseInfolist(), books);
				break;
			case 100060:
				TeacherSearchAdapter teachers = new TeacherSearchAdapter(act);
				teachers.setTeachersearchlist(result == null ? null : result.getUserlist());
				act.showMoreResult(result == null ? null : result.getUserlist(), teachers);
				break;
			case 100003:
				ToastUtil.show(act, "网络连接失败，请检测网络！");
				break;
			default:
				break;
			}
		}
	}
}
