/*
 * Shows the friend requests sent to the user and lets them answer the pending ones. onCreate sets
 * up the adapter and handler, then load asks for the requests. The handler's reply replaces
 * mRequests wholesale, refreshes the adapter and toggles the empty prompt. The accept and refuse
 * buttons call operate. A successful answer triggers load again, so a row's new state comes from
 * the server and is never edited locally. mRequests is the one list read by the adapter, the item
 * click and the handler.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.CircleFriendshipRequestInfo;
import com.zendatec.oleducation.business.entity.CircleFriendshipRequestList;
import com.zendatec.oleducation.business.task.CircleFriendshipRequestListTask;
import com.zendatec.oleducation.business.task.CircleSettingTask;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新好友: the friend requests sent to the user; a pending one can be accepted or refused, and a
 * row opens the sender's profile.
 */
public class NewFriendListACT extends BaseACT implements AdapterView.OnItemClickListener {

	/** operatefriendship.json: acting as the receiver of a request. */
	private static final int ROLE_RECEIVER = 1;
	/**
	 * These are sent as the optype. When a row is drawn, a state of 1 is compared with ACCEPT.
	 */
	private static final int ACCEPT = 1;
	private static final int REFUSE = 2;

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.lv_newfriend)
	ListView mListView;

	@ViewInject(R.id.tv_empty_prompt)
	TextView mEmpty;

	/**
	 * Only the list reply in the handler changes it, by clearing and refilling it, and each change
	 * is followed by notifyDataSetChanged.
	 */
	final List<CircleFriendshipRequestInfo> mRequests = new ArrayList<CircleFriendshipRequestInfo>();
	RequestAdapter mAdapter;
	private NewFriendHandler mHandler;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_newfriendlist);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("新好友");
		mAdapter = new RequestAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// The handler must exist before load(), which passes it to the task.
		mHandler = new NewFriendHandler(this, instance);
		load();
	}

	final void load() {
		new CircleFriendshipRequestListTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
				99, 1).execute(mHandler);
	}

	final void operate(CircleFriendshipRequestInfo request, int optype) {
		// The request is identified by its sender's user id, with this user acting as the
		// receiver.
		new CircleSettingTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
				request.getUserid(), ROLE_RECEIVER, optype).execute(mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mRequests directly, because no header views are added to this list
		// here.
		CircleFriendshipRequestInfo request = mRequests.get(position);
		// Only the id, name and icon are copied into the UserInfo handed to the profile page.
		UserInfo user = new UserInfo();
		user.setUserid(request.getUserid());
		user.setUsername(request.getUsername());
		user.setIconurl(request.getIconurl());
		IntentUtil.start(this, UserInformationACT.class, "userinfo", user);
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	class RequestAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mRequests.size();
		}

		@Override
		public Object getItem(int position) {
			return mRequests.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(NewFriendListACT.this).inflate(R.layout.layout_newfriend_adapter,
						parent, false);
			}
			// This is final so the two listeners below capture this row's request. The listeners
			// are replaced on every bind, so a recycled row never acts on an earlier request.
			final CircleFriendshipRequestInfo request = mRequests.get(position);
			ImageLoader.getInstance().displayImage(request.getIconurl(),
					(ImageView) convertView.findViewById(R.id.iv_newfriend_icon), ScreenUtil.getImageOptions());
			((TextView) convertView.findViewById(R.id.tv_newfriend_name)).setText(request.getUsername());
			((TextView) convertView.findViewById(R.id.tv_newfriend_msg)).setText(request.getMsg());
			// State 0 is pending, 1 accepted, 2 refused.
			boolean pending = request.getState() == 0;
			TextView state = (TextView) convertView.findViewById(R.id.tv_newfriend_state);
			// Any state other than accepted reads 已拒绝. The label is hidden anyway while the
			// request is pending.
			state.setText(request.getState() == ACCEPT ? "已添加" : "已拒绝");
			state.setVisibility(pending ? View.GONE : View.VISIBLE);
			View accept = convertView.findViewById(R.id.btn_newfriend_accept);
			View refuse = convertView.findViewById(R.id.btn_newfriend_refuse);
			accept.setVisibility(pending ? View.VISIBLE : View.GONE);
			refuse.setVisibility(pending ? View.VISIBLE : View.GONE);
			accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing changes on screen yet. The row updates when the reload that follows
					// a successful answer arrives.
					operate(request, ACCEPT);
				}
			});
			refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					operate(request, REFUSE);
				}
			});
			return convertView;
		}
	}

	@SuppressLint("HandlerLeak")
	static class NewFriendHandler extends BaseHandler {
		final NewFriendListACT act;

		NewFriendHandler(NewFriendListACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20009:
				CircleFriendshipRequestList list = (CircleFriendshipRequestList) msg.obj;
				// The list is cleared even when the reply holds no list, which leaves it empty and
				// shows the prompt.
				act.mRequests.clear();
				if (list != null && list.getFriendshiprequestlist() != null) {
					act.mRequests.addAll(list.getFriendshiprequestlist());
				}
				act.mAdapter.notifyDataSetChanged();
				act.mEmpty.setVisibility(act.mRequests.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			case 20008:
				ToastUtil.show(act, "操作成功");
				// The whole list is reloaded to pick up the answered request's new state.
				act.load();
				break;
			case 100003:
				ToastUtil.show(act, act.getString(R.string.net_error));
				break;
			case 100005:
			case 100006:
				// The reply's own text is shown when it carries one, otherwise the
				// connection-error string.
				ToastUtil.show(act, msg.obj == null ? act.getString(R.string.urlconnect_error) : msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
