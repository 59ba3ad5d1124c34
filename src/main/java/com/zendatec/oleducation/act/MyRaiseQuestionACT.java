package com.zendatec.oleducation.act;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.MyRaiseQuestion;
import com.zendatec.oleducation.business.entity.MyRaiseQuestionDetail;
import com.zendatec.oleducation.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestion;
import com.zendatec.oleducation.business.entity.ResponseMyRaiseQuestionDetail;
import com.zendatec.oleducation.business.task.ChangeTeacherTask;
import com.zendatec.oleducation.business.task.LoadMyRaiseQuestionTask;
import com.zendatec.oleducation.business.task.LoadRaiseQuestionDetailTask;
import com.zendatec.oleducation.business.task.RaiseQuestionTask;
import com.zendatec.oleducation.common.popup.ChangeTeacherPopupwindow;
import com.zendatec.oleducation.common.popup.RaiseClassifyPopupwindow;
import com.zendatec.oleducation.common.popup.RaiseTeacherPopupwindow;
import com.zendatec.oleducation.common.popup.RecordingPopuWindow;
import com.zendatec.oleducation.common.popup.TeacherInfoCallback;
import com.zendatec.oleducation.common.view.MyRaiseQuestionFooterView;
import com.zendatec.oleducation.common.view.MyRaiseQuestionHeaderView;
import com.zendatec.oleducation.entity.FirstClassifyList;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.Arrays;

/**
 * 答疑: the questions the user raised to teachers, ten a page. A question opens its thread
 * (question, answers, follow-ups) with the user's evaluation, the button to evaluate the
 * teacher once it is answered, or the one to change the teacher while it is not. A new question
 * is typed below the list (with a recording if one is made) and goes to a teacher of a chosen
 * classify. Callers only open it when logged in.
 */
public class MyRaiseQuestionACT extends PagedListACT<MyRaiseQuestion> implements AdapterView.OnItemClickListener {

	private static final int REQUEST_EVALUATE = 1;
	/** EvaluateTeacherACT's result after an evaluation was sent. */
	private static final int RESULT_EVALUATED = 15;
	/** Thread item types: 1 question, 2 teacher's answer, 3 follow-up. */
	private static final String TYPE_ANSWER = "2";

	/** The question whose thread was asked for last. */
	MyRaiseQuestion mOpened;

	@ViewInject(R.id.et_raise_question)
	EditText mQuestion;

	/** The new question's classify (message 1), teacher (message 2) and recording (message 3). */
	int mClassifyId;
	RaiseTeacherDetail mTeacher;
	String mVoice;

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
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("问题详情（" + mOpened.getTeachname() + "）").setMessage(text.toString().trim())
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
		} else if (mOpened.getIshaveanswer() == 0) {
			final int questionId = mOpened.getFaqid();
			final int classifyId = detail.getClassifyid();
			builder.setPositiveButton("更换老师", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					changeTeacher(questionId, classifyId);
				}
			});
		}
		builder.show();
	}

	/**
	 * The confirmed teacher of the question's classify takes it; type 8 comes with no teacher
	 * chosen, when the popup has asked for one.
	 */
	final void changeTeacher(final int questionId, int classifyId) {
		final ChangeTeacherPopupwindow popup = new ChangeTeacherPopupwindow(this, mHandler);
		popup.setSelectedPosition(classifyId);
		popup.setListener(new TeacherInfoCallback() {
			@Override
			public void getTeacherInfo(RaiseTeacherDetail teacher, int type) {
				if (type != 8) {
					popup.dismiss();
					new ChangeTeacherTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
							questionId, teacher.getTeachid(), type).execute(mHandler);
				}
			}
		});
		popup.showAsDropDown(mTitle);
	}

	@OnClick(R.id.btn_raise_record)
	public void onRecordClick(View view) {
		if (ToastUtil.requestPermissions(this, Arrays.asList(Manifest.permission.RECORD_AUDIO),
				"录音功能需要，请容许操作！", 10004)) {
			new RecordingPopuWindow(this, mHandler).showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}

	/** A typed question goes on to the classify popup (message 1), then to the teacher popup (message 2). */
	@OnClick(R.id.btn_raise_question)
	public void onRaiseClick(View view) {
		if (TextUtils.isEmpty(mQuestion.getText().toString().trim())) {
			ToastUtil.show(this, getString(R.string.nullquestion));
		} else {
			new RaiseClassifyPopupwindow(this, mHandler, mClassifyId).showAsDropDown(mTitle);
		}
	}

	/** The teacher popup's 确定 (message 4) sends the question to the teacher tapped last (message 2). */
	final void chooseTeacher() {
		mTeacher = null;
		new RaiseTeacherPopupwindow(this, mHandler, mClassifyId).showAsDropDown(mTitle);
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
		case 1:
			mClassifyId = ((FirstClassifyList) msg.obj).getClassifyid();
			chooseTeacher();
			break;
		case 2:
			mTeacher = (RaiseTeacherDetail) msg.obj;
			break;
		case 3:
			mVoice = (String) msg.obj;
			break;
		case 4:
			new RaiseQuestionTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
					mClassifyId, mTeacher.getTeachid(), mQuestion.getText().toString().trim(), mVoice,
					getSharedPreferences("recording", MODE_PRIVATE).getString("speechtime", "")).execute(mHandler);
			break;
		case 100073:
			mQuestion.setText("");
			mVoice = null;
			ToastUtil.show(this, "提问成功");
			mListView.setRefreshing();
			break;
		case 100071:
			ToastUtil.show(this, "更换成功");
			mListView.setRefreshing();
			break;
		default:
			break;
		}
	}
}
