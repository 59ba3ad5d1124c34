/*
 * Shows another user's profile, passed in the intent as "userinfo", and a grid of that user's
 * favourites, with buttons to send a friend request or recommend the user to friends. onCreate
 * draws the passed profile at once, asks UserInfoTask2 for a fresh copy and starts one
 * FavouriteListTask per favourite type. UserInformationHandler handles the profile, friend-request
 * and error replies. Each FavouriteHandler reports through favouriteReplied, which counts replies
 * in mFavouriteReplies and builds the grid adapter only when the last one is in.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.UserInformationAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.entity.FavouriteList;
import com.zendatec.oleducation.business.task.CircleUpdateTask;
import com.zendatec.oleducation.business.task.FavouriteListTask;
import com.zendatec.oleducation.business.task.UserInfoTask2;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 用户信息: another user's public profile ("userinfo") and favourites (courses, live courses,
 * books), with "add friend" and "recommend to my friends".
 */
public class UserInformationACT extends BaseACT {

	/** Favourite types: 1 course, 2 live course, 3 book. */
	private static final int[] FAVOURITE_TYPES = { 1, 2, 3 };

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.iv_user_icon)
	ImageView mIcon;

	@ViewInject(R.id.tv_user_name)
	TextView mName;

	@ViewInject(R.id.tv_user_info)
	TextView mInfo;

	@ViewInject(R.id.gv_userinformation)
	GridView mGrid;

	/**
	 * Starts as the intent's copy and is replaced by the server's copy when that arrives. The
	 * buttons use whichever copy is current.
	 */
	UserInfo mUser;
	/**
	 * Each list stays null until its own reply arrives, and stays null if that request fails.
	 */
	List<CourseInfo> mCourses;
	List<OnlineCourseInfo> mOnlineCourses;
	List<Courseware> mBooks;
	/**
	 * Counts favourite replies, failures included. The grid is built when the count reaches
	 * FAVOURITE_TYPES.length, which is 3.
	 */
	int mFavouriteReplies;
	private UserInformationHandler mHandler;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_userinformation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = (UserInfo) getIntent().getSerializableExtra("userinfo");
		// Without a user there is nothing to show, so the screen closes, and the return keeps the
		// rest of onCreate from using null.
		if (mUser == null) {
			finish();
			return;
		}
		mTitle.setText("用户信息");
		showUser(mUser);
		// Kept in a field because the add-friend request later replies to this same handler.
		mHandler = new UserInformationHandler(this, instance);
		// The viewer's id is passed first, then the profile owner's.
		new UserInfoTask2(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
				mUser.getUserid()).execute(mHandler);
		for (int type : FAVOURITE_TYPES) {
			// A handler per type, as the reply does not tell its type.
			new FavouriteListTask(getApplicationContext(), mUser.getUserid(), type, 99, 1)
					.execute(new FavouriteHandler(this, instance, type));
		}
	}

	final void showUser(UserInfo user) {
		// The nickname is shown when set. The username is the fallback when the nickname is null
		// or empty.
		mName.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
		// Sex 1 shows 男, 2 shows 女, anything else nothing. For example, sex 2 with city Beijing
		// gives "女  Beijing", and sex 2 with no city gives just "女".
		String sex = user.getSex() == 1 ? "男" : user.getSex() == 2 ? "女" : "";
		mInfo.setText(sex + (TextUtils.isEmpty(user.getCity()) ? "" : "  " + user.getCity()));
		ImageLoader.getInstance().displayImage(user.getIconurl(), mIcon, ScreenUtil.getInstance().getDisplayImageOptions());
	}

	/** The grid is built once all three favourite lists have answered (the adapter merges them once). */
	final void favouriteReplied(FavouriteList list, int type) {
		// A null list from a failed reply leaves that field null but is still counted below, so
		// one failure cannot stall the grid.
		if (list != null) {
			if (type == 1) {
				mCourses = list.getCourselist();
			} else if (type == 2) {
				mOnlineCourses = list.getOnlinecourselist();
			} else {
				mBooks = list.getDmmcourselist();
			}
		}
		// Because of the pre-increment, the third reply, whatever order the replies come in, makes
		// the count 3 and builds the adapter exactly once. Lists that never arrived are passed as
		// null.
		if (++mFavouriteReplies == FAVOURITE_TYPES.length) {
			mGrid.setAdapter(new UserInformationAdapter(this, mCourses, mOnlineCourses, mBooks, 0));
		}
	}

	@OnClick(R.id.btn_add_friend)
	public void onAddFriendClick(View view) {
		// The viewer is read at click time, so a login made while this screen is open is seen.
		UserInfo me = OnlineEducationApplication.mApplication.getUserInfo();
		if (me == null) {
			ToastUtil.show(this, "亲,请先登录");
			return;
		}
		// Matching ids stop a friend request to oneself.
		if (me.getUserid() == mUser.getUserid()) {
			ToastUtil.show(this, "不能添加自己为好友");
			return;
		}
		// The request text is 我是 followed by the viewer's nickname, or the username if the
		// nickname is empty, and the reply goes to mHandler.
		new CircleUpdateTask(getApplicationContext(), me.getUserid(), mUser.getUserid(),
				"我是" + (TextUtils.isEmpty(me.getNickname()) ? me.getUsername() : me.getNickname()), 0).execute(mHandler);
	}

	@OnClick(R.id.btn_recommend_friend)
	public void onRecommendClick(View view) {
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			ToastUtil.show(this, "亲,请先登录");
			return;
		}
		// The current profile is passed on as "userinfo" to MyFriendListACT.
		IntentUtil.startActivity(this, MyFriendListACT.class, "userinfo", mUser);
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	/** One favourite list; a failure counts as an empty list. */
	@SuppressLint("HandlerLeak")
	static class FavouriteHandler extends BaseHandler {
		final UserInformationACT act;
		final int type;

		FavouriteHandler(UserInformationACT act, Context context, int type) {
			super(context);
			this.act = act;
			this.type = type;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only code 20019 is read as a list. Any other code, errors included, reports null for
			// this handler's type.
			act.favouriteReplied(msg.what == 20019 ? (FavouriteList) msg.obj : null, type);
		}
	}

	@SuppressLint("HandlerLeak")
	static class UserInformationHandler extends BaseHandler {
		final UserInformationACT act;

		UserInformationHandler(UserInformationACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A profile reply replaces mUser and redraws the header. An empty reply keeps the
			// intent's copy.
			case 20014:
				if (msg.obj != null) {
					act.mUser = (UserInfo) msg.obj;
					act.showUser(act.mUser);
				}
				break;
			case 20007:
				ToastUtil.show(act, "好友申请已发送");
				break;
			case 100003:
				ToastUtil.show(act, act.getString(R.string.net_error));
				break;
			case 100005:
			case 100006:
				// The server's message text is shown when one came, otherwise the generic
				// connection-error string.
				ToastUtil.show(act, msg.obj == null ? act.getString(R.string.urlconnect_error) : msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
