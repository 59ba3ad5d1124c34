/*
 * Full-screen popup that shows the members of one circle in a grid and starts a chat with the
 * chosen member. The constructor builds the views and an empty member list bound to the adapter.
 * The first showAsDropDown, while that list is empty, runs CircleUserInfoListTask with a
 * CircleMembersHandler built around this popup. The progress dialog, empty view and content view
 * are switched through public methods. The send button opens ChatActivity for the member at
 * selectedIndex only when that member is marked selected.
 */
package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.ChatActivity;
import com.zendatec.oleducation.adapter.MyCircleMembersAdapter;
import com.zendatec.oleducation.business.task.CircleUserInfoListTask;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.Logger;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	弹出窗口显示当前圈子所有成员
 * 
 */
public class CircleMembersPopupWindow extends PopupWindow implements
		android.view.View.OnClickListener {
	private Logger logger = Logger.getLogger(getClass().getSimpleName());
	private int circleId;
	private MyProgressBarDialog progressDialog;
	private long lastUpdateTime;
	private Context context;

	private GridView memberGrid;

	private ImageButton closeButton;
	private Button sendButton;

	List<UserInfo> members;
	MyCircleMembersAdapter membersAdapter;

	/**
	 * Defaults to 0. onClick checks it against the list size and the member's selected flag before
	 * using it.
	 */
	int selectedIndex;

	TextView titleText, countText;

	private View contentLayout, emptyLayout;

	private Button retryButton;

	private TextView emptyText;

	BaseHandler handler;

	/**
	 * lastUpdateTime is kept but not sent: the member list is asked for by user and circle. Members
	 * are not loaded here but on the first show.
	 */
	public CircleMembersPopupWindow(Context context, int circleId,
			long lastUpdateTime) {
		super(context);
		this.context = context;
		handler = new CircleMembersHandler(this, this.context);
		this.circleId = circleId;
		this.lastUpdateTime = lastUpdateTime;
		initViews();
		setupList();
	}

	// 弹出progress
	private void showProgress() {
		// The dialog is created once and reused, and the isShowing check stops repeated loads,
		// such as retries, from calling show on a dialog that is already open.
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(context);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	// 初始化视图组件
	public void initViews() {
		View v = LayoutInflater.from(context).inflate(R.layout.popup_circle_members, null);
		// 标题
		titleText = (TextView) v.findViewById(R.id.txt_circle_members_title);
		// 成员数量
		countText = (TextView) v.findViewById(R.id.txt_circlemembers);
		memberGrid = (GridView) v.findViewById(R.id.grd_circle_members);
		closeButton = (ImageButton) v.findViewById(R.id.img_circle_members_close);
		// 开始聊天按钮
		sendButton = (Button) v.findViewById(R.id.btn_newchat_ok);
		contentLayout = v.findViewById(R.id.circle_text_content);
		emptyLayout = v.findViewById(R.id.layout_empty);
		retryButton = (Button) v.findViewById(R.id.btn_common_retry);
		emptyText = (TextView) v.findViewById(R.id.common_txt_empty_hint);
		setContentView(v);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.popwin_anim_style);
		setFocusable(true);
		// The ARGB value 0x90000000 is black at alpha 0x90 (144 of 255), giving a translucent dim
		// behind the content.
		setBackgroundDrawable(new ColorDrawable(0x90000000));
	}

	// 显示列表View或者空View
	public void showContent(boolean showContent) {
		if (showContent) {
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	// 初始化List
	public void setupList() {
		// members is created once here, and showAsDropDown checks its size to decide whether to
		// load.
		members = new ArrayList<UserInfo>();
		membersAdapter = new MyCircleMembersAdapter(context, members, true, -1,
				false);
		memberGrid.setAdapter(membersAdapter);
		closeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		memberGrid.setOnItemClickListener(new CircleMemberClickListener(this));
	}

	// 加载圈子所有成员
	public void loadMembers() {
		// Each call, retries included, starts a new task after showing the progress dialog. The
		// dialog is left open for dismissProgress to close.
		showProgress();
		new CircleUserInfoListTask(context, OnlineEducationApplication.mApplication.getUseId(), circleId)
				.execute(new Handler[] { handler });
	}

	// 显示为空的view
	public void showEmptyView() {
		// Shows the empty layout with its hint text and a load-failure toast.
		showContent(false);
		emptyText.setVisibility(View.VISIBLE);
		ToastUtil.showToast(context, R.string.info_circlemember_load_failed);
	}

	// 隐藏空的view
	public void hideEmptyView() {
		showContent(false);
		emptyText.setVisibility(View.GONE);
		ToastUtil.showToast(context, R.string.info_circlemember_load_success);
	}

	// 关闭progress
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_common_retry:
			loadMembers();
			break;
		case R.id.img_circle_members_close:
			dismiss();
			break;
		case R.id.btn_newchat_ok:
			// The size check runs first so get is never called past the end. With 3 members and
			// selectedIndex 3, the toast is shown without touching the list.
			if (selectedIndex >= members.size() || !members.get(selectedIndex).isSelected()) {
				ToastUtil.showToast(context, "您还没有选中圈内成员，不能发送消息");
			} else {
				dismiss();
				UserInfo member = members.get(selectedIndex);
				// The member is passed to ChatActivity under the key "userinfo" through
				// ToastUtil.startActivity, and the popup is dismissed before that.
				Map map = new HashMap();
				map.put("userinfo", member);
				ToastUtil.startActivity(context, ChatActivity.class, map);
			}
			break;
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// Members load only while the list is empty, so later shows reuse them. A list that is
		// still empty triggers another load on the next show.
		if (members.size() == 0) {
			loadMembers();
		}
	}
}
