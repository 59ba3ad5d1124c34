/*
 * Combined search result view that inflates the search layout into itself and binds its widgets
 * through xUtils field injection. loadData starts a search that MyHandleSearch completes by
 * writing into the package-private fields here. The four "more" buttons send the last stored
 * response to an outside Handler, with a category index from 0 to 3 in msg.what. Each button also
 * records that index as the current one.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.SearchNewACT;
import com.zendatec.oleducation.adapter.CourseSearchAdapter;
import com.zendatec.oleducation.adapter.DMMSearchAdapter;
import com.zendatec.oleducation.adapter.OnLineSearchAdapter;
import com.zendatec.oleducation.adapter.TeacherSearchAdapter;
import com.zendatec.oleducation.business.entity.ResponseSearch;
import com.zendatec.oleducation.business.task.SearchTask2;
import com.zendatec.oleducation.view.MyListView;

/**
 * @category:  综合搜索视图
 */
public class SynthesizeView extends LinearLayout implements SearchNewACT.BtnOnClickListener {
	/** context */
	Context mContext;
	/**ListView*/
	@ViewInject(R.id.lv_s_course)
	MyListView mLvcourse;
	@ViewInject(R.id.lv_s_dmmbook)
	MyListView mLvdmmbook;
	@ViewInject(R.id.lv_s_onlinecourse)
	MyListView mLvonline;
	@ViewInject(R.id.lv_s_teacher)
	MyListView mLvteacher;
	/**类别搜索布局*/
	@ViewInject(R.id.ll_search_course)
	LinearLayout mLLSearchCourse;
	@ViewInject(R.id.ll_search_dmmbook)
	LinearLayout mLLSearchDMM;
	@ViewInject(R.id.ll_search_onlinecourse)
	LinearLayout mLLSearchOnLine;
	@ViewInject(R.id.ll_search_teacher)
	LinearLayout mLLSearchTeacher;
	/**更多*/
	@ViewInject(R.id.btn_morecourse)
	Button mBtnMorecourse;
	@ViewInject(R.id.btn_moredmmbook)
	Button mBtnMoredmmbook;
	@ViewInject(R.id.btn_moreonlinecourse)
	Button mBtnMoreonline;
	@ViewInject(R.id.btn_moreteacher)
	Button mBtnMoreteacher;
	/**搜索内容*/
	private String keyword;
	/**搜索结果类型*/
	private int type;
	/**每页显示数量*/
	private int shownum;
	/**页码*/
	private int pageno;
	/**综合适配器*/
	CourseSearchAdapter mCourseSearchAdapter;
	TeacherSearchAdapter mTeacherSearchAdapter;
	DMMSearchAdapter mDMMSearchAdapter;
	OnLineSearchAdapter mOnLineSearchAdapter;
	/**ResponseSearch*/
	ResponseSearch mResponseSearch;
	/**Hanlder*/
	private MyHandleSearch mMyHandleSearch;
	private Handler mSearchHandler;
	/**当前页，根据点击事件进行重新获取*/
	private int currentIndex;

	@ViewInject(R.id.sv_search_list)
	ScrollView sv_search_list;
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;
	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;
	/**
	 * 布局文件。
	 */
	public View rootView;

	public SynthesizeView(Context context) {
		super(context);
		// This constructor and the one taking attributes leave mSearchHandler null;
		// setmSearchHandler must be called before any "more" button is pressed.
		rootView = initView(context);
	}

	public SynthesizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = initView(context);
	}

	private View initView(Context context) {
		mContext = context;
		// Passing this as the root attaches the layout to this LinearLayout, and the returned view
		// is this view itself, not the layout's top element.
		View view = View.inflate(context, R.layout.search, this);
		// Injection must follow inflation, because the annotated fields and the @OnClick method
		// are resolved against the inflated hierarchy.
		ViewUtils.inject(this, view);
		return view;
	}
	/**
	 * 加载数据
	 * @param key
	 */
	public void loadData(String key) {
		// One handler is created and reused, so every search delivers its result to the same
		// handler and view.
		if (mMyHandleSearch == null) {
			mMyHandleSearch = new MyHandleSearch(this, mContext);
		}
		// Each call starts a new task with the key and the fixed values 0, 5 and 1; overlapping
		// searches all report to the one handler.
		SearchTask2 mSearchTask2 = new SearchTask2(mContext, key, 0, 5, 1);
		mSearchTask2.execute(mMyHandleSearch);
	}
	/**
	 * 设置当前索引
	 * @param currentIndex
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	/**
	 * 获取当前索引值
	 * @return
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	public Handler getmSearchHandler() {
		return mSearchHandler;
	}

	public void setmSearchHandler(Handler mSearchHandler) {
		this.mSearchHandler = mSearchHandler;
	}

	public ResponseSearch getmResponseSearch() {
		return mResponseSearch;
	}

	public void setmResponseSearch(ResponseSearch mResponseSearch) {
		this.mResponseSearch = mResponseSearch;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * The only constructor that sets the outgoing Handler when the view is created.
	 */
	public SynthesizeView(Context context, Handler mSearchHandler) {
		super(context);
		this.mSearchHandler = mSearchHandler;
		rootView = initView(context);
	}

	@Override
	public View getRootView() {
		return super.getRootView();
	}

	@OnClick({ R.id.btn_moreteacher, R.id.btn_morecourse, R.id.btn_moredmmbook,
			R.id.btn_moreonlinecourse })
	public void onClick(View v) {
		// msg.obj carries the last response stored by the handler, or null if no search has
		// returned yet.
		Message msg = new Message();
		msg.obj = getmResponseSearch();
		switch (v.getId()) {
		// Button-to-index mapping: teacher 3, course 0, dmm book 1, online course 2; the same
		// number is stored as the current index and sent as msg.what.
		case R.id.btn_moreteacher:
			setCurrentIndex(3);
			msg.what = 3;
			mSearchHandler.sendMessage(msg);
			break;
		case R.id.btn_morecourse:
			setCurrentIndex(0);
			msg.what = 0;
			mSearchHandler.sendMessage(msg);
			break;
		case R.id.btn_moredmmbook:
			setCurrentIndex(1);
			msg.what = 1;
			mSearchHandler.sendMessage(msg);
			break;
		case R.id.btn_moreonlinecourse:
			setCurrentIndex(2);
			msg.what = 2;
			mSearchHandler.sendMessage(msg);
			break;

		default:
			break;
		}
	}

	@Override
	public void getcurrentIndex(int i) {
		this.getCurrentIndex();
	}
}
