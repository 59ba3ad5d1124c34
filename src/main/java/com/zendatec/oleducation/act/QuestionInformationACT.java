/*
 * Shows one question and its answers in a pull-to-refresh list and reloads them from the server on
 * each pull-down. getBundle reads the Question and a scroll flag from the extras. initView wraps
 * the QuesAndAnswerAdapter with header and footer views, installs the refresh listener and enters
 * the refreshing state. A pull-down runs LoadQuestionInfo with MyHandleQuestionInformation as its
 * handler, which ends the refresh indicator for every message. It then fills the adapter, header
 * and footer on success, or shows the network-error panel for failure codes. The retry button
 * hides that panel and enters the refreshing state again.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.QuesAndAnswerAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.ResponseQuestionInformationInfo;
import com.zendatec.oleducation.business.task.LoadQuestionInfo;
import com.zendatec.oleducation.common.view.QuestionInformationLvFooterView;
import com.zendatec.oleducation.common.view.QuestionInformationLvHeadView;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.entity.QuestionInteractionInfo;
import com.zendatec.oleducation.util.BaseHandler;

public class QuestionInformationACT extends BaseACT {

	@ViewInject(R.id.top_backBtn)
	ImageView mtop_backBtn;

	@ViewInject(R.id.tv_title)
	TextView mTop_title;

	@ViewInject(R.id.ll_myquestion_information)
	LinearLayout ll_myquestion_information;

	@ViewInject(R.id.neterror_question_information)
	LinearLayout mneterrorQuestionInformation;
	@ViewInject(R.id.btn_click_retry)
	Button mbtn_click_retry;

	@ViewInject(R.id.lv_answer)
	PullToRefreshListView mlv_answer;

	QuestionInformationLvHeadView mquestionInformationLvHeadView;
	QuestionInformationLvFooterView mQuestionInformationLvFooterView;

	QuesAndAnswerAdapter questAndAnswerAdapter;
	/**
	 * Set when the extras carry down == 1. After a successful load, the list then jumps to its
	 * last row.
	 */
	boolean isdown;

	/**
	 * Ends the pull-to-refresh indicator. The handler calls this for every message before checking
	 * its code.
	 */
	final void dismissProgressDiaog() {
		mlv_answer.onRefreshComplete();
	}

	private QuestionInteractionInfo questionInteractionInfo;
	Question question;

	@Override
	public void addCurrentLayout() {

		setContentView(R.layout.activity_question_information);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getBundle();
		initView();
		initData();

	}

	/**
	 * bundle.getInt returns 0 when the down key is absent, which leaves isdown false.
	 */
	private void getBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			question = (Question) bundle.getSerializable("question");
		}
		int i = bundle.getInt("down");
		if (i == 1) {
			isdown = true;
		}
	}

	private void getInitCommentView() {
		mlv_answer.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

				// The label shows the current date and time in abbreviated form as the
				// last-updated text.
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getQuestionInformation();
			}

			// Pull-up has an empty body, so only pull-down reloads the data.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			}

		});
	}

	/**
	 * Created once in initData and reused for every load. It must exist before
	 * getQuestionInformation passes it to the task.
	 */
	private MyHandleQuestionInformation myHandleQuestionInformation;

	private void initData() {
		if (myHandleQuestionInformation == null) {
			myHandleQuestionInformation = new MyHandleQuestionInformation(this,
					this);
		}
	}

	private void initView() {

		ll_myquestion_information.setVisibility(View.VISIBLE);
		mquestionInformationLvHeadView = new QuestionInformationLvHeadView(
				instance);
		mQuestionInformationLvFooterView = new QuestionInformationLvFooterView(
				instance);

		 // Header and footer are added to the inner ListView before setAdapter; on older Android
		 // versions, adding a header after the adapter has been set is not allowed.
		 ListView lv = mlv_answer.getRefreshableView();
         lv.addHeaderView(mquestionInformationLvHeadView);
         lv.addFooterView(mQuestionInformationLvFooterView);
         
		questAndAnswerAdapter = new QuesAndAnswerAdapter(instance);
		mlv_answer.setAdapter(questAndAnswerAdapter);
		if (questionInteractionInfo == null) {
			questionInteractionInfo = new QuestionInteractionInfo();
		}
		mTop_title.setText(getString(R.string.question_information));
		getInitCommentView();
		showProgressDialog();
	}

	private void showProgressDialog() {
		mlv_answer.setRefreshing();
	}

	@OnClick({ R.id.top_backBtn, R.id.tv_title })
	public void top_backBtnOnClick(View v) {

		finish();
	}

	@OnClick(R.id.btn_click_retry)
	public void retryClick(View v) {
		mneterrorQuestionInformation.setVisibility(View.GONE);
		showProgressDialog();
	}

	ResponseQuestionInformationInfo responseQuestionInformationInfo;

	/**
	 * Receives the result codes of LoadQuestionInfo on the main thread and updates this activity's
	 * list and error panel.
	 */
	@SuppressLint("HandlerLeak")
	class MyHandleQuestionInformation extends BaseHandler {
		final QuestionInformationACT activity;

		public MyHandleQuestionInformation(QuestionInformationACT act,
				Context context) {
			super(context);
			this.activity = act;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDiaog();
			switch (msg.what) {
			// msg.obj holds the loaded response. The adapter gets the reloaded question and its
			// answer list, while the header and footer are bound to the question from the intent.
			case 100029:
				responseQuestionInformationInfo = (ResponseQuestionInformationInfo) msg.obj;
				questAndAnswerAdapter.setQuestionInformation(
						responseQuestionInformationInfo.getQuestion(),
						responseQuestionInformationInfo.getQuestion()
								.getAnswerlist());
				mquestionInformationLvHeadView.setData(question);
				mQuestionInformationLvFooterView.setData(question);
				questAndAnswerAdapter.notifyDataSetChanged();

				// getCount includes the header and footer rows, so count - 1 selects the footer
				// position.
				if(isdown){
					mlv_answer.getRefreshableView().setSelection(mlv_answer.getRefreshableView().getCount()-1);
				}
				
				break;

			// Codes 100005 and 100006 show the request_fail toast and the error panel, while
			// 100003 shows only the panel. The duration argument 1 is Toast.LENGTH_LONG.
			case 100005:
				Toast.makeText(activity.instance,
						activity.getString(R.string.request_fail), 1).show();
				mneterrorQuestionInformation.setVisibility(View.VISIBLE);
				break;
			case 100006:
				Toast.makeText(activity.instance,
						activity.getString(R.string.request_fail), 1).show();
				mneterrorQuestionInformation.setVisibility(View.VISIBLE);
				break;
			case 100003:
				mneterrorQuestionInformation.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Loads by the id of the intent's question, so question must be set, meaning the intent
	 * carried a question extra. The task gets the application context and posts its result to the
	 * shared handler.
	 */
	public void getQuestionInformation() {
		LoadQuestionInfo loadQuestionInfo = new LoadQuestionInfo(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), question.getQuestionid());
		loadQuestionInfo
				.execute(new Handler[] { myHandleQuestionInformation });
	}
}
