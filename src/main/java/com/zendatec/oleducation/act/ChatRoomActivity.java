package com.zendatec.oleducation.act;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.common.popup.CircleMembersPopupWindow;

/**
 * 聊天室: the group chat of a circle the user belongs to ("circleid" long, "circlename",
 * "imageUrl"); the title button opens the circle's own page, and the title the circle's members,
 * one of whom a 1:1 chat can start with.
 */
public class ChatRoomActivity extends ChatActivity {

	private long mCircleId;
	private String mCircleName;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_chatroom);
	}

	@Override
	boolean initChat() {
		mCircleId = getIntent().getLongExtra("circleid", 0);
		mCircleName = getIntent().getStringExtra("circlename");
		if (mCircleId == 0) {
			return false;
		}
		mChatId = String.valueOf(mCircleId);
		mChatType = EMMessage.ChatType.GroupChat;
		mTitle.setText(mCircleName);
		return true;
	}

	@OnClick(R.id.btn_circle_detail)
	public void onCircleDetailClick(View view) {
		Intent intent = new Intent(this, MyCircleDetailACT.class);
		intent.putExtra("circlename", mCircleName);
		intent.putExtra("circleid", mCircleId);
		startActivity(intent);
	}

	@OnClick(R.id.tv_top_title)
	public void onTitleClick(View view) {
		new CircleMembersPopupWindow(this, (int) mCircleId, 0).showAsDropDown(view);
	}
}
