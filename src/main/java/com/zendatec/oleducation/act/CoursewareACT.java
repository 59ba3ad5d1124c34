/*
 * Shows books in two ways on one screen: a scroll list of recommended books grouped by category,
 * and a paged grid for one chosen category. On start it sends two requests, one for the
 * recommendations and one for the categories; the handler stores the categories in mCategories,
 * which the classify menu needs before it can open. Choosing a category in the menu hides the
 * recommendations, shows the grid and starts a page-1 load. Pull up adds the next page, and
 * mPullDown tells the handler whether to replace or append.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.CoursewareAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseCoursewareClassify;
import com.zendatec.oleducation.business.task.CategoryListTask;
import com.zendatec.oleducation.business.task.CategoryListTask2;
import com.zendatec.oleducation.business.task.CoursewareClassifyTask;
import com.zendatec.oleducation.common.popup.OnPopupActionListener;
import com.zendatec.oleducation.common.popup.PopupClassMenu;
import com.zendatec.oleducation.common.view.BookItemView;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.entity.CategoryList;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DMM书城: the recommended books of each category; the classify button picks a category from the
 * menu and lists all its books, newest first, ten a page.
 */
public class CoursewareACT extends BaseACT implements PullToRefreshBase.OnRefreshListener2<GridView>,
		OnPopupActionListener {

	/**
	 * Sent with each page request and also used to derive the next page number.
	 */
	private static final int PAGE_SIZE = 10;
	/** dmmcourses.json type: 0 newest first. */
	private static final int TYPE_NEWEST = 0;

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.sv_courseware)
	ScrollView mRecommendView;

	@ViewInject(R.id.ll_courseware_list)
	LinearLayout mRecommendList;

	@ViewInject(R.id.gv_courseware)
	PullToRefreshGridView mClassifyGrid;

	@ViewInject(R.id.tv_empty_prompt)
	TextView mEmpty;

	/**
	 * Made on the first menu open after the categories have arrived, then reused.
	 */
	PopupClassMenu mClassMenu;
	List<CategoryInfo> mCategories;
	final List<Courseware> mCoursewares = new ArrayList<Courseware>();
	CoursewareAdapter mAdapter;
	private CoursewareHandler mHandler;
	/**
	 * Set from the menu's selection in onClick before each page-1 load.
	 */
	private int mCategoryId;
	boolean mPullDown = true;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_courseware);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("DMM书城");
		mAdapter = new CoursewareAdapter(this, mCoursewares);
		mClassifyGrid.setAdapter(mAdapter);
		mClassifyGrid.setOnRefreshListener(this);
		mHandler = new CoursewareHandler(this, instance);
		new CategoryListTask(getApplicationContext()).execute(mHandler);
		// The same request is sent again from onClassifyClick while no categories are held.
		new CategoryListTask2(getApplicationContext(), null).execute(mHandler);
	}

	/**
	 * The list is rebuilt from scratch, and only categories with at least one course get a row.
	 */
	final void showRecommend(List<CategoryList> categories) {
		mRecommendList.removeAllViews();
		for (CategoryList category : categories) {
			if (category.getCourselist() != null && !category.getCourselist().isEmpty()) {
				BookItemView item = new BookItemView(this);
				item.setData(category);
				mRecommendList.addView(item);
			}
		}
	}

	@OnClick(R.id.btn_courseware_classify)
	public void onClassifyClick(View view) {
		// With no categories yet, the menu is not built; the category request is sent again and
		// the user is asked to wait.
		if (mCategories == null || mCategories.isEmpty()) {
			ToastUtil.show(this, "分类加载中，请稍候");
			new CategoryListTask2(getApplicationContext(), null).execute(mHandler);
			return;
		}
		// The menu is made and given the categories only on first use; later opens reuse it and
		// only refresh its adapters.
		if (mClassMenu == null) {
			mClassMenu = new PopupClassMenu(this, getLayoutInflater());
			mClassMenu.setCategories(mCategories);
			mClassMenu.setCallback(this);
		}
		mClassMenu.refreshAdapters();
		mClassMenu.showAtLocation(mRecommendView, Gravity.TOP, 0, 0);
	}

	/** A category was chosen in the menu. */
	@Override
	public void onClick() {
		// The chosen child id becomes the category for every following page request.
		mCategoryId = mClassMenu.getSelectedChild();
		mTitle.setText(mClassMenu.getSelectedTitle());
		mRecommendView.setVisibility(View.GONE);
		mClassifyGrid.setVisibility(View.VISIBLE);
		// The previous category's books are cleared before the new one loads, so two categories
		// never mix.
		mCoursewares.clear();
		mAdapter.notifyDataSetChanged();
		// setRefreshing calls onPullDownToRefresh, which loads page 1 of the category.
		mClassifyGrid.onRefreshComplete();
		mClassifyGrid.setRefreshing();
	}

	@Override
	public void onDissmis() {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		mPullDown = true;
		new CoursewareClassifyTask(getApplicationContext(), TYPE_NEWEST, mCategoryId, PAGE_SIZE, 1).execute(mHandler);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		mPullDown = false;
		// The next page comes from the books held: with 10 held, 10 / 10 + 1 = 2.
		new CoursewareClassifyTask(getApplicationContext(), TYPE_NEWEST, mCategoryId, PAGE_SIZE,
				mCoursewares.size() / PAGE_SIZE + 1).execute(mHandler);
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	@SuppressLint("HandlerLeak")
	static class CoursewareHandler extends BaseHandler {
		final CoursewareACT act;

		CoursewareHandler(CoursewareACT act, Context context) {
			super(context);
			this.act = act;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100024:
				// A null recommendation result leaves the list as it was.
				if (msg.obj != null) {
					act.showRecommend((List<CategoryList>) msg.obj);
				}
				break;
			case 100014:
				// The value may be null, which onClassifyClick treats like an empty list and
				// answers by sending the request again.
				act.mCategories = (List<CategoryInfo>) msg.obj;
				break;
			case 100036:
				act.mClassifyGrid.onRefreshComplete();
				ResponseCoursewareClassify response = (ResponseCoursewareClassify) msg.obj;
				if (act.mPullDown) {
					act.mCoursewares.clear();
				}
				if (response != null && response.getCourselist() != null) {
					act.mCoursewares.addAll(response.getCourselist());
				}
				act.mAdapter.notifyDataSetChanged();
				act.mEmpty.setVisibility(act.mCoursewares.isEmpty() ? View.VISIBLE : View.GONE);
				// Pull-up stays available only while the total is larger than the count held: a
				// total of 15 with 10 held gives BOTH, and with 15 held gives PULL_FROM_START.
				act.mClassifyGrid.setMode(response != null && response.getTotal() > act.mCoursewares.size()
						? Mode.BOTH : Mode.PULL_FROM_START);
				break;
			case 100003:
				act.mClassifyGrid.onRefreshComplete();
				ToastUtil.show(act, "网络连接失败，请检测网络！");
				break;
			// Both codes end the refresh and show the same generic text; msg.obj is not read.
			case 100005:
			case 100006:
				act.mClassifyGrid.onRefreshComplete();
				ToastUtil.show(act, "其他错误");
				break;
			default:
				break;
			}
		}
	}
}
