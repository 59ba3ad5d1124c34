/*
 * Lets the user pick friends from their circle and sends each one an image chat message that
 * recommends the user passed in as the "userinfo" extra. onResume starts CircleFriendsListTask,
 * and its result arrives in MHandlefriends, which sorts the friends with PinyinComparator and
 * binds them to FriendListNewAdapter. The adapter reports the current selection back through
 * getChooseFriendList. Tapping tv_queding sends one message per chosen friend, and each send
 * callback posts to mHandler, which counts completions against recTotalNum and shows one result
 * toast and finishes once every send has reported. initView copies the placeholder image to
 * storage, and the sends attach that copy.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.FriendListNewAdapter;
import com.zendatec.oleducation.adapter.FriendListNewAdapter.ChooseFriendListener;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.CircleFriendsList;
import com.zendatec.oleducation.business.task.CircleFriendsListTask;
import com.zendatec.oleducation.entity.CharacterParser;
import com.zendatec.oleducation.entity.PinyinComparator;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.Logger;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.util.ToastUtil;
import com.zendatec.oleducation.view.MyProgressBarDialog;
import com.zendatec.oleducation.view.SocialitySidebar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFriendListACT extends BaseACT implements ChooseFriendListener {
	private static final String TAG = "MyFriendListACT";
	/**
	 * Created lazily in onResume and reused for every later load, including retries from
	 * btn_retrynet.
	 */
	private com.zendatec.oleducation.act.MyFriendListACT.MHandlefriends mHandlefriends;
	@ViewInject(R.id.tv_queding)
	TextView tv_queding;
	@ViewInject(R.id.sidebar)
	SocialitySidebar sidebar;
	@ViewInject(R.id.lvlistfriend)
	ListView listView;
	@ViewInject(R.id.myfriendlist_net_error_layout)
	View myfriendlist_net_error_layout;
	@ViewInject(R.id.btn_click_retry)
	Button btn_click_retry;
	FriendListNewAdapter friendlistada;
	private EMConversation conversation;
	List<UserInfo> friends;
	private CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	@ViewInject(R.id.tv_myfriendlist_none)
	TextView tv_myfriendlist_none;

	@ViewInject(R.id.mll_loading)
	LinearLayout mll_loading;
	private MyProgressBarDialog progressDialog;
	UserInfo userinfo;
	/**
	 * Holds the list reference handed over by the adapter. It stays null until the first selection
	 * callback, which onClick treats the same as an empty selection.
	 */
	private List<UserInfo> chooseFriends;
	private int userId;
	private ArrayList<String> photoselects;

	@Override
	public void addCurrentLayout() {
		setContentView(2130903204);
	}

	@OnClick(R.id.tv_queding)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_queding:
			// Returns before anything is sent, so the counters are only set when at least one
			// message will go out.
			if (chooseFriends == null || chooseFriends.size() < 1) {
				ToastUtil.show(this, "最少选择一个朋友！");
				return;
			}
			// Blocks a second tap from starting another batch while callbacks are still
			// outstanding. mHandler re-enables the button when the last completion arrives.
			tv_queding.setEnabled(false);
			showProgressDialog();
			// Set before any send so mHandler knows how many completions to wait for. For example,
			// with three chosen friends the handler finishes on the third callback, whether it
			// succeeded or failed.
			recTotalNum = chooseFriends.size();
			for (int i = 0; i < chooseFriends.size(); i++) {
				final EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
				message.setChatType(ChatType.Chat);
				ImageMessageBody attatchVoice = null;
				try {
					// Uses the same directory that getImageFromAssetsFile writes to, so both paths
					// must change together. If getCanonicalPath throws, the body stays null.
					String path = Environment.getExternalStorageDirectory().getCanonicalPath().toString() + "/XIONGRECORDERS";
					attatchVoice = new ImageMessageBody(new File(path + "/" + "null_address.png"));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				message.addBody(attatchVoice);
				// The message carries the sender (nicname, iconUrl) and the recommended user
				// (userinfo). The recommended user's city, name and icon are added only when they
				// are non-empty.
				message.setAttribute("zidingyi", String.valueOf(1));
				message.setAttribute("nicname", nicname);
				if (userinfo.getCity() != null && !"".equals(userinfo.getCity())) {
					message.setAttribute("city", userinfo.getCity());
				}
				if (userinfo.getUsername() != null && !"".equals(userinfo.getUsername())) {
					message.setAttribute("nickname", userinfo.getUsername());
				}
				if (userinfo.getIconurl() != null && !"".equals(userinfo.getIconurl())) {
					message.setAttribute("recommendimage", userinfo.getIconurl());
				}
				message.setAttribute("userid", String.valueOf(userinfo.getUserid()));
				message.setAttribute("sex", userinfo.getSex() + "");
				message.setAttribute("ext", "IOS");
				message.setAttribute("iconurl", iconUrl);
				// Each conversation is keyed by the friend's user id as a string, so every
				// recipient gets its own one-to-one conversation.
				EMConversation conversation = EMChatManager.getInstance().getConversationByType(String.valueOf(chooseFriends.get(i).getUserid()),
						EMConversation.EMConversationType.Chat);
				message.setAttribute("otherName", chooseFriends.get(i).getUsername());
				message.setAttribute("otherURL", chooseFriends.get(i).getIconurl());
				message.setReceipt(chooseFriends.get(i).getUserid() + "");
				final String username = chooseFriends.get(i).getUsername();
				// The message is added to the local conversation before it is sent.
				conversation.addMessage(message);
				// The callbacks only post to mHandler, so the counters and views are changed on
				// the thread that owns that handler.
				EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
					@Override
					public void onSuccess() {
						mHandler.sendEmptyMessage(1);
					}

					@Override
					public void onError(int arg0, String arg1) {
						Message msg = new Message();
						// The failed message goes along as obj so the handler can read its
						// otherName attribute for the toast.
						msg.obj = message;
						msg.what = 0;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onProgress(int arg0, String arg1) {

					}
				});
			}
			break;

		default:
			break;
		}

	}

	Logger logger = Logger.getLogger(TAG);
	/**
	 * These batch counters are shared by both branches of mHandler. recNum counts completions of
	 * either kind. recFailed and recFailedName record any failure until the batch ends.
	 */
	int recTotalNum = 0;
	int recNum = 0;
	boolean recFailed = false;
	String recFailedName = "";

	/**
	 * 
	 * 拷贝图片到文件
	 * 
	 * @param context
	 * @param fileName
	 */
	public static void getImageFromAssetsFile(Context context, String fileName) {
		// Reads fileName from the app's assets and writes it as a PNG under the external-storage
		// directory used by onClick, creating that directory first if it does not exist.
		String pakName = context.getPackageName();

		Bitmap image = null;
		String name = null;
		try {
			name = Environment.getExternalStorageDirectory().getCanonicalPath().toString() + "/XIONGRECORDERS";
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		File file = new File(name);
		if (!file.exists()) {
			file.mkdirs();
		}
		AssetManager am = context.getAssets();
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = am.open(fileName);
			// The asset is decoded and then re-encoded instead of copied byte for byte, so the
			// file written is always PNG data.
			image = BitmapFactory.decodeStream(is);
			fos = new FileOutputStream(name + "/" + fileName);
			image.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so an error while closing one still lets the
			// other close.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * what 0 is a failed send carrying the EMMessage, and what 1 is a successful send. Both
	 * branches add one to recNum, and only the completion that brings recNum up to recTotalNum
	 * ends the batch.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				EMMessage eMessage = (EMMessage) msg.obj;
				recNum++;
				logger.info("onError + recNum:" + recNum);
				String otherName = "";
				try {
					otherName = eMessage.getStringAttribute("otherName");
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				logger.info("onError + otherName:" + otherName);
				recFailed = true;
				// The name of the latest failure is kept, so a batch that ends on a success can
				// still report it.
				recFailedName = otherName;
				// Only the completion that arrives last shows a toast and closes the screen. That
				// toast reports a failure if any callback of the batch failed.
				if (recNum == recTotalNum) {
					dismissProgressDialog();
					// If the last completion is itself a failure, the toast uses that message's
					// own otherName, or a generic failure text when the attribute is missing or
					// empty.
					if (TextUtils.isEmpty(otherName)) {
						ToastUtil.show(instance, "推荐失败");
					} else {
						ToastUtil.show(instance, otherName + "..." + "推荐失败");
					}
					// All counters are reset so that a new batch starts from zero.
					recNum = 0;
					recTotalNum = 0;
					recFailed = false;
					recFailedName = "";
					tv_queding.setEnabled(true);
					finish();
				}
				break;
			case 1:
				recNum++;
				logger.info("onSuccess + recNum:" + recNum);
				if (recNum == recTotalNum) {
					dismissProgressDialog();
					// Example: three sends, the second fails for friend "A" and the third
					// succeeds. recNum reaches 3 on the success, and because recFailed is true the
					// toast shows "A...推荐失败" instead of the success text.
					if (!recFailed) {
						ToastUtil.show(instance, "推荐成功");
					} else if (TextUtils.isEmpty(recFailedName)) {
						ToastUtil.show(instance, "推荐失败");
					} else {
						ToastUtil.show(instance, recFailedName + "..." + "推荐失败");
					}
					recFailed = false;
					recFailedName = "";
					recNum = 0;
					recTotalNum = 0;
					tv_queding.setEnabled(true);
					finish();
				}
				break;
			default:
				break;
			}
		}
	};
	private String iconUrl = "";
	private String nicname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mll_loading.setVisibility(View.VISIBLE);
		photoselects = new ArrayList<String>();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userinfo = (UserInfo) extras.getSerializable("userinfo");
		}
		// The placeholder must exist on storage before onClick attaches it to any message.
		getImageFromAssetsFile(this, "null_address.png");
		// The signed-in user's name becomes nicname, and the phone number is used when the
		// username is empty. The icon URL stays "" when none is set.
		UserInfo userInfo = OnlineEducationApplication.mApplication.getUserInfo();
		userId = userInfo.getUserid();
		if (!TextUtils.isEmpty(userInfo.getIconurl())) {
			iconUrl = userInfo.getIconurl();
		}
		if (TextUtils.isEmpty(userInfo.getUsername())) {
			nicname = userInfo.getPhone();
		} else {
			nicname = userInfo.getUsername();
		}
	}

	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mHandlefriends == null) {
			mHandlefriends = new MHandlefriends(this, instance);
		}
		// The friend list is requested again on every resume, so coming back from a profile screen
		// reloads it.
		new CircleFriendsListTask(instance, userId, 99, 1).execute(mHandlefriends);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes friends directly. This works because the adapter is built from
				// the same list after it has been sorted in place.
				UserInfo userInfo = friends.get(position);
				IntentUtil.startActivity(instance, UserInformationACT.class, "userinfo", userInfo);
			}
		});
	}

	@OnClick(R.id.btn_click_retry)
	public void btn_retrynet(View view) {
		// Does nothing when getNetworkState reports -1, leaving the error layout showing.
		if (NetworkUtils.getNetworkState(instance) == -1) {
			return;
		}
		mll_loading.setVisibility(View.VISIBLE);
		// Shows the loading view and the list again and hides the error layout before the result
		// arrives. The result handler then hides the loading view.
		new CircleFriendsListTask(OnlineEducationApplication.mApplication.getApplicationContext(), userId, 99, 1).execute(mHandlefriends);
		myfriendlist_net_error_layout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * 网络请求我的好友
	 */
	class MHandlefriends extends BaseHandler {
		private final MyFriendListACT activity;

		@SuppressLint("HandlerLeak")
		public MHandlefriends(MyFriendListACT act, Context context) {
			super(context);
			this.activity = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading indicator is hidden for every result code, including the failure and
			// error cases.
			mll_loading.setVisibility(View.GONE);
			switch (msg.what) {
			case 100003:
				// request failed: offer the retry layout
				Toast.makeText(instance, getString(2131165615), Toast.LENGTH_LONG).show();
				myfriendlist_net_error_layout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
			case 100005:
				Toast.makeText(instance, getString(2131165620), Toast.LENGTH_LONG).show();
				break;
			case 100006:
				Toast.makeText(instance, getString(2131165620), Toast.LENGTH_LONG).show();
				break;
			case 20010:
				// friend list loaded
				CircleFriendsList fList = (CircleFriendsList) msg.obj;
				friends = fList.getFriendlist();
				// A null or empty list shows the "none" text instead of the list. A null list is
				// replaced by an empty one so that the sort and the adapter below still get a
				// list.
				if (friends == null || friends.size() == 0) {
					listView.setVisibility(View.GONE);
					tv_myfriendlist_none.setVisibility(View.VISIBLE);
					if (friends == null) {
						friends = new ArrayList<UserInfo>();
					}
				} else {
					listView.setVisibility(View.VISIBLE);
					tv_myfriendlist_none.setVisibility(View.GONE);
				}
				// The list is sorted in place before the adapter gets it, so adapter rows and the
				// click handler's friends.get(position) refer to the same order.
				Collections.sort(friends, pinyinComparator);
				friendlistada = new FriendListNewAdapter(activity, 2130903271, friends);
				friendlistada.setRecommendedUserinfo(userinfo);
				// The activity receives selection changes, which fill chooseFriends for onClick.
				friendlistada.setOnChooseFriendListener(MyFriendListACT.this);
				listView.setAdapter(friendlistada);
				sidebar.setListView(listView);

				break;
			}
		}

	}

	@Override
	public void getChooseFriendList(List<UserInfo> chooseFriend) {
		// Keeps the adapter's list reference, so later changes the adapter makes to that same list
		// are seen by onClick.
		chooseFriends = chooseFriend;
	}

}
