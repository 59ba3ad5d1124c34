/*
 * Shows a conversation from the chat SDK as plain text lines in a list and sends typed text into
 * it. onCreate asks initChat, which a subclass may override, for the chat id and type, then opens
 * the conversation of that id and type. refresh rebuilds every line from all of the conversation's
 * messages and runs after each send. A sent message is added to the conversation and shown before
 * the SDK send reports back; only a failure is reported, as a toast posted to the UI thread.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with the user in "userinfo": the conversation's messages and a text box to send
 * more. The conversation is keyed by the other user's id, as MyFriendListACT keys it.
 */
public class ChatActivity extends BaseACT {

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.lv_chat)
	ListView mListView;

	@ViewInject(R.id.et_chat_message)
	EditText mMessage;

	/** User id or group id of the other side. */
	String mChatId;
	/**
	 * Starts as one-to-one; a subclass's initChat may switch it to group chat, which must happen
	 * before the conversation is opened in onCreate.
	 */
	EMMessage.ChatType mChatType = EMMessage.ChatType.Chat;
	EMConversation mConversation;
	private ArrayAdapter<String> mAdapter;
	private final List<String> mLines = new ArrayList<String>();

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without someone to chat with there is no conversation to open, so the screen closes
		// before the list is set up.
		if (!initChat()) {
			finish();
			return;
		}
		// The conversation type is picked from mChatType, so initChat has to set it before this
		// call.
		mConversation = EMChatManager.getInstance().getConversationByType(mChatId,
				mChatType == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
						: EMConversation.EMConversationType.Chat);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mLines);
		mListView.setAdapter(mAdapter);
		refresh();
	}

	/** Reads the other side from the extras; false when there is none. */
	boolean initChat() {
		UserInfo user = (UserInfo) getIntent().getSerializableExtra("userinfo");
		if (user == null) {
			return false;
		}
		mChatId = String.valueOf(user.getUserid());
		mTitle.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
		return true;
	}

	/**
	 * Clears and rebuilds the whole list on each call rather than appending, then scrolls to the
	 * last line; with no messages the selection index is -1.
	 */
	final void refresh() {
		mLines.clear();
		String me = EMChatManager.getInstance().getCurrentUser();
		for (EMMessage message : mConversation.getAllMessages()) {
			// A message without a sender was sent here before the chat log-in.
			String from = message.getFrom() == null || message.getFrom().equals(me) ? "我" : message.getFrom();
			// Only text bodies are shown as text; a body of any other type is shown as the fixed
			// image label.
			String text = message.getBody() instanceof TextMessageBody
					? ((TextMessageBody) message.getBody()).getMessage() : "[图片]";
			mLines.add(from + ": " + text);
		}
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mLines.size() - 1);
	}

	@OnClick(R.id.btn_chat_send)
	public void onSendClick(View view) {
		String text = mMessage.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(mChatType);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(mChatId);
		// The message joins the conversation before it is sent, so refresh shows it at once
		// whatever the send result turns out to be.
		mConversation.addMessage(message);
		mMessage.setText("");
		refresh();
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
				// The callback is not tied to the UI thread, so the toast is posted to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.show(ChatActivity.this, "发送失败");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}
}
