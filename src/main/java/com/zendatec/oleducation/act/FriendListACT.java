/*
 * Shows the logged-in user's friends sorted by pinyin, with a sidebar index over the list.
 * onResume starts CircleFriendsListTask each time the screen comes to the front. MHandlefriends
 * then either binds the sorted list to a FriendListNewAdapter or shows an empty or network-error
 * view, depending on the reply code. The retry button reissues the same request when a network is
 * present. Other buttons open the new-friend and sociality screens.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.FriendListNewAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.CircleFriendsList;
import com.zendatec.oleducation.business.task.CircleFriendsListTask;
import com.zendatec.oleducation.entity.CharacterParser;
import com.zendatec.oleducation.entity.PinyinComparator;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.view.SocialitySidebar;

import java.util.Collections;
import java.util.List;

/**
 * 我的好友列表
 */
@SuppressWarnings("unused")
public class FriendListACT extends BaseACT {

	@ViewInject(R.id.listView)ListView listView;
	@ViewInject(R.id.tv_friendlist_none)TextView tv_friendlist_none;
	@ViewInject(R.id.top_title)TextView mTop_title;
	@ViewInject(R.id.sidebar)SocialitySidebar sidebar;
	@ViewInject(R.id.friendlist_net_error_layout)View friendlist_net_error_layout;
	@ViewInject(R.id.btn_click_retry)Button btn_click_retry;
	@ViewInject(R.id.mll_loading)LinearLayout mll_loading;
	FriendListNewAdapter friendlistada;
	/**
	 * Shared between the handler, which fills and sorts it, and the item click listener, which
	 * reads it by position.
	 */
	List<UserInfo> friends;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	PinyinComparator pinyinComparator;
	private MHandlefriends mHandlefriends;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView(){
		mTop_title.setText(R.string.my_friendlist);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// The loading view stays visible until the first handler message. If no user is logged in,
		// no request is sent and it is never hidden.
		mll_loading.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Without a logged-in user, only a toast is shown. No request is made and no click
		// listener is set.
		if(OnlineEducationApplication.mApplication.getUserInfo()==null){
			Toast.makeText(instance, "请先登录在获取好友列表", Toast.LENGTH_LONG).show();
		}else{
			if(mHandlefriends==null){
				mHandlefriends=new MHandlefriends(this,instance);
			}
			// The request repeats on every resume, so the list is reloaded after returning from
			// screens such as the friend detail page. The arguments 99 and 1 are passed as given.
			CircleFriendsListTask ft=new CircleFriendsListTask(OnlineEducationApplication.mApplication.getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),99,1);
			ft.execute(new Handler[]{mHandlefriends});
			// The listener looks up friends at click time, so it always uses the latest list the
			// handler stored.
			listView.setOnItemClickListener(new OnItemClickListener() {//listview监听   点击打开个人公开信息
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions line up with the adapter, because the list was sorted in place
					// before the adapter was built from that same list.
					UserInfo ft=friends.get(position);
					IntentUtil.start(instance, UserInformationACT.class, "userinfo", ft);
				}
			});
		}
	}
	class MHandlefriends extends BaseHandler{
		FriendListACT act;
		@SuppressLint("HandlerLeak")
		public MHandlefriends(FriendListACT act,Context context) {
			super(context);
			this.act=act;
		}
		@Override
		public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Runs for every reply code, so the loading indicator disappears whether the fetch
				// succeeded or failed.
				act.mll_loading.setVisibility(View.GONE);
				switch (msg.what) {
				case 20010://获取好友列表
					CircleFriendsList cfl=(CircleFriendsList) msg.obj;
					act.friends=cfl.getFriendlist();
					// A null list stops right here, before sorting. An empty list falls through
					// and gets an empty adapter, which clears any rows left from an earlier load.
					if(act.friends==null||act.friends.size()==0){
						act.listView.setVisibility(View.GONE);
						act.tv_friendlist_none.setVisibility(View.VISIBLE);
						if(act.friends==null){
							break;
						}
					}else{
						act.listView.setVisibility(View.VISIBLE);
						act.tv_friendlist_none.setVisibility(View.GONE);
					}
					// Sorts the shared list in place with the pinyin comparator. The adapter then
					// shows the same object in that order.
					Collections.sort(act.friends, act.pinyinComparator);
					// friends here is the outer activity's field, the same list as act.friends.
					act.friendlistada=new FriendListNewAdapter(act, R.layout.friend_list_new_item, friends);
					act.listView.setAdapter(act.friendlistada);
					// The sidebar is re-linked to the list on each successful load.
					act.sidebar.setListView(act.listView);
					break;
				case 100003:
					Toast.makeText(act.instance, act.getString(R.string.net_error), Toast.LENGTH_LONG).show();
					//显示网络错误界面
					act.friendlist_net_error_layout.setVisibility(View.VISIBLE);
					act.listView.setVisibility(View.GONE);
					break;
				case 100005:
				case 100006:
					Toast.makeText(act.instance, act.getString(R.string.urlconnect_error), Toast.LENGTH_LONG).show();
					break;
				}
		}
	}
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.friendlist);
	}
	@OnClick(R.id.btn_newfriend)
	private void btn_newfriendOnClick(View view){
		IntentUtil.start(this, NewFriendListACT.class);
	}
	@OnClick(R.id.btn_mysociality)
	private void btn_mysocilityOnClick(View view){
		// Registers this screen with the application's quit-circle activity list before opening
		// the sociality screen.
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
		IntentUtil.start(instance, MySocialityACT.class);
	}
	//返回键
	@OnClick({R.id.top_title,R.id.top_backBtn})
	public void btn_back(View view){
		finish();
	}
	@OnClick(R.id.btn_click_retry)
	public void btn_retrynet(View view){
		//重新判断网络
		int type=NetworkUtils.getNetworkType(instance);
		// A type of -1 is ignored. Any other value shows the loading view and reissues the request
		// to the same handler.
		if(-1!=type){
			mll_loading.setVisibility(View.VISIBLE);
			CircleFriendsListTask ft=new CircleFriendsListTask(instance, OnlineEducationApplication.mApplication.getUseId(),99,1);
			ft.execute(new Handler[]{mHandlefriends});
			//隐藏网络错误界面
			friendlist_net_error_layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
}
