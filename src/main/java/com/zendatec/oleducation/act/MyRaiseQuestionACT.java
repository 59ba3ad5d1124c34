package com.zendatec.oleducation.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.MyRaiseQuestion;
import com.zendatec.oleducation.business.entity.MyRaiseQuestionDetail;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestion;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestionDetail;
import com.zendatec.oleducation.business.task.LoadMyRaiseQuestionTask;
import com.zendatec.oleducation.business.task.LoadRaiseQuestionDetailTask;
import com.zendatec.oleducation.common.view.MyRaiseQuestionFooterView;
import com.zendatec.oleducation.common.view.MyRaiseQuestionHeaderView;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 答疑: the questions the user raised to teachers, ten a page. A question opens its thread
 * (question, answers, follow-ups) with the user's evaluation, or the button to evaluate the
 * teacher once it is answered. Callers only open it when logged in.
 */
public class MyRaiseQuestionACT extends PagedListACT<MyRaiseQuestion> implements AdapterView.OnItemClickListener {

	private static final int REQUEST_EVALUATE = 1;
	/** EvaluateTeacherACT's result after an evaluation was sent. */
	private static final int RESULT_EVALUATED = 15;
	/** Thread item types: 1 question, 2 teacher's answer, 3 follow-up. */
	private static final String TYPE_ANSWER = "2";

	/** The question whose thread was asked for last. */
	MyRaiseQuestion mOpened;

	public MyRaiseQuestionACT() {
		super(R.layout.activity_myraisequestionlist, R.id.lv_raise_question);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("我的提问");
		mListView.setOnItemClickListener(this);
		startList(new QuestionAdapter());
	}

	@Override
	void load(int page) {
		// The task sends its arguments on as userid, shownum, pageno.
		new LoadMyRaiseQuestionTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
				PAGE_SIZE, page).execute(mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MyRaiseQuestion) {
			mOpened = (MyRaiseQuestion) item;
			// gettype 0, and isread 1 marks the question as read.
			new LoadRaiseQuestionDetailTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
					mOpened.getFaqid(), 0, 1).execute(mHandler);
		}
	}

	final void showThread(ResponseMyRaiseQuestionDetail detail) {
		StringBuilder text = new StringBuilder();
		if (detail.getFaqlist() != null) {
			for (MyRaiseQuestionDetail item : detail.getFaqlist()) {
				text.append(TYPE_ANSWER.equals(item.getType()) ? mOpened.getTeachname() + "：" : "我：")
						.append(item.getContent()).append('\n');
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("问题详情").setMessage(text.toString().trim())
				.setNegativeButton("关闭", null);
		if (detail.getComment() != null) {
			MyRaiseQuestionFooterView footer = new MyRaiseQuestionFooterView(this);
			footer.sendData(detail.getComment());
			builder.setView(footer);
		} else if (detail.getCommentbtn() == 1) {
			final MyRaiseQuestion question = mOpened;
			builder.setPositiveButton("评价老师", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MyRaiseQuestionACT.this, EvaluateTeacherACT.class);
					intent.putExtra("teachid", question.getTeachid());
					intent.putExtra("questionid", question.getFaqid());
					startActivityForResult(intent, REQUEST_EVALUATE);
				}
			});
		}
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EVALUATE && resultCode == RESULT_EVALUATED) {
			ToastUtil.show(this, "评价成功");
		}
	}

	class QuestionAdapter extends ItemAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyRaiseQuestionHeaderView row = convertView instanceof MyRaiseQuestionHeaderView
					? (MyRaiseQuestionHeaderView) convertView : new MyRaiseQuestionHeaderView(MyRaiseQuestionACT.this);
			row.sendData(mItems.get(position));
			return row;
		}
	}

	@Override
	void onResult(Message msg) {
		switch (msg.what) {
		case 100062:
			ResponseMyRaiseQuestion response = (ResponseMyRaiseQuestion) msg.obj;
			showPage(response == null ? null : response.getFaqlist(), response == null ? 0 : response.getTotal());
			break;
		case 100063:
			if (msg.obj != null) {
				showThread((ResponseMyRaiseQuestionDetail) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
