/*
 * Lists the circles the user has joined on top of PagedListACT. Each page comes from
 * LoadSocialityRecommendTask and is drawn by SocialityMainACT's CircleAdapter. It closes at once
 * when logged out. A tapped circle registers this screen with the application before its page
 * opens.
 */
package com.zendatec.oleducation.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.task.LoadSocialityRecommendTask;
import com.zendatec.oleducation.entity.CircleInfo;

/**
 * 我的社交: the circles the user has joined; a circle opens its page (members, notifications,
 * quit). Quitting there closes this list too, as it closes FriendListACT.
 */
public class MySocialityACT extends PagedListACT<CircleInfo> implements AdapterView.OnItemClickListener {

	public MySocialityACT() {
		super(R.layout.activity_mysocialityact, R.id.lv_mysociality);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("我的社交");
		if (!loggedIn()) {
			finish();
			return;
		}
		mListView.setOnItemClickListener(this);
		// The adapter is given mItems itself, so it draws whatever the base class keeps in that
		// list.
		startList(new SocialityMainACT.CircleAdapter(this, mItems));
	}

	@Override
	void load(int page) {
		new LoadSocialityRecommendTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
				PAGE_SIZE, page).execute(mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CircleInfo) {
			// This registration is how the circle page can later close this list, so it must
			// happen before startActivity.
			OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
			Intent intent = new Intent(this, MyCircleDetailACT.class);
			intent.putExtra("circlename", ((CircleInfo) item).getName());
			intent.putExtra("circleid", ((CircleInfo) item).getCircleid());
			startActivity(intent);
		}
	}

	@Override
	void onResult(Message msg) {
		// Only the circle list reply is handled here, and every other message code is ignored. A
		// null reply shows no items and a total of 0.
		if (msg.what == 20011) {
			ResponseSocialityRecommend response = (ResponseSocialityRecommend) msg.obj;
			showPage(response == null ? null : response.getCircleinfolist(), response == null ? 0 : response.getTotal());
		}
	}

	@Override
	String failure(Message msg) {
		// The same connection-error text is used for every failure.
		return getString(R.string.urlconnect_error);
	}
}
