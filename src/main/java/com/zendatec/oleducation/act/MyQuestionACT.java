/*
 * Lists the user's questions page by page on top of PagedListACT. load(page) asks LoadQuestions
 * for one page of PAGE_SIZE items and passes it the shared mHandler. onResult turns the reply into
 * a list and a total for showPage. The screen closes at once when no one is logged in, before any
 * list is started. A tapped row hands its Question to QuestionInformationACT.
 */
package com.zendatec.oleducation.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseQuestions;
import com.zendatec.oleducation.business.task.LoadQuestions;
import com.zendatec.oleducation.entity.Question;

/**
 * 我的问题: the questions the user asked about courses, ten a page; a question opens its answers.
 */
public class MyQuestionACT extends PagedListACT<Question> implements AdapterView.OnItemClickListener {

	public MyQuestionACT() {
		super(R.layout.activity_myquestion, R.id.lv_myquestion);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("我的问题");
		// This runs after super.onCreate and the title, so the adapter and click listener are
		// never set up for a logged-out user.
		if (!loggedIn()) {
			finish();
			return;
		}
		mListView.setOnItemClickListener(this);
		startList(new QuestionAdapter());
	}

	@Override
	void load(int page) {
		// LoadQuestions sends its arguments on as userid, shownum, pageno.
		new LoadQuestions(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
				PAGE_SIZE, page).execute(mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// The item is looked up through the parent, which accounts for any header rows, and
		// anything that is not a Question is ignored.
		if (item instanceof Question) {
			Intent intent = new Intent(this, QuestionInformationACT.class);
			intent.putExtra("question", (Question) item);
			intent.putExtra("down", 0);
			startActivity(intent);
		}
	}

	class QuestionAdapter extends ItemAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and all four fields are set again below, so a reused row shows no
			// stale text.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyQuestionACT.this).inflate(R.layout.view_myquestion, parent, false);
			}
			Question question = mItems.get(position);
			((TextView) convertView.findViewById(R.id.tv_question_course)).setText(question.getCoursename());
			((TextView) convertView.findViewById(R.id.tv_question_content)).setText(question.getQuestioncontent());
			((TextView) convertView.findViewById(R.id.tv_question_time)).setText(question.getCreatetime());
			((TextView) convertView.findViewById(R.id.tv_question_state)).setText(question.isIsanswer() ? "已回答" : "未回答");
			return convertView;
		}
	}

	@Override
	void onResult(Message msg) {
		if (msg.what == 100028) {
			ResponseQuestions response = (ResponseQuestions) msg.obj;
			// A null reply is passed on as no items and a total of 0.
			showPage(response == null ? null : response.getQuestionlist(), response == null ? 0 : response.getTotal());
		}
	}

	@Override
	String failure(Message msg) {
		// The same text is returned whatever the failed message holds.
		return getString(R.string.request_fail);
	}
}
