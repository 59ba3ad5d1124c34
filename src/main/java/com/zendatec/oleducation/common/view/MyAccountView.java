/*
 * Shows an account header in one of two states, logged in or logged out, inflated from
 * R.layout.my_account. initView sets the header to a 16:9 box across the screen width, looks up
 * the child views and wires the clicks. initData then stores the OnSkipListener and picks the
 * state from the application's UserInfo. setSucceddView fills the name, points, avatar and member
 * icon, and setFailedView restores the logged-out look; both post their work through a Handler.
 * The login and register buttons hand their intent to the listener, while a tap on the avatar
 * starts UserManagerACT itself.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.LoginACT;
import com.zendatec.oleducation.act.UserManagerACT;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.view.RoundedImageView;

public class MyAccountView extends LinearLayout {
	private UserInfo MyUserInfo;
	OnSkipListener mOnSkipListener;
  	RoundedImageView my_account_logged_icon;
  	/**
  	 * Kept for building intents, starting UserManagerACT and showing the expired-member toast.
  	 */
  	Context mContext;
  	TextView tvName;
  	RelativeLayout layoutMyLogged, layoutMyLoggedNot;
  	DisplayImageOptions options;
  	TextView points;
  	RelativeLayout rl_loaded;
  	FrameLayout my_account_layout;
  	private TextView tvguobi;
  	private TextView tvxiaoxi;

  	/**
  	 * Both constructors run initView, so the view is complete whether it is built from XML or in
  	 * code.
  	 */
  	public MyAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

  	public MyAccountView(Context context) {
		super(context);
		initView(context);
	}


	@SuppressLint("CutPasteId")
	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater= LayoutInflater.from(context);
		// Inflating with this as the root adds the layout's views as children of this
		// LinearLayout, so the findViewById calls below find them.
		inflater.inflate(R.layout.my_account, this);


		FrameLayout frame=(FrameLayout)findViewById(R.id.my_account_layout);
		ViewGroup.LayoutParams params=frame.getLayoutParams();
		float a=ScreenUtil.getInstance().getScreenWidth();

		//头部高度按屏幕宽度16:9计算
		float b=16/9f;
		// The screen width is cut to an int and then divided by 16/9. A width of 1080 gives 1080 /
		// 1.777... = 607.5, and the outer cast truncates that to 607.
		int height=(int) ((int) a/b);
		params.width=LayoutParams.MATCH_PARENT;
		params.height=height;



		layoutMyLogged = (RelativeLayout) this.findViewById(R.id.my_account_layout_logged);
		layoutMyLoggedNot = (RelativeLayout) this.findViewById(R.id.my_account_layout_logged_not);
		tvName = (TextView) this.findViewById(R.id.my_account_logged_name);
		my_account_layout=(FrameLayout) this.findViewById(R.id.my_account_layout);
		rl_loaded=(RelativeLayout)this.findViewById(R.id.rl_loaded);
		points=(TextView)this.findViewById(R.id.tv_zongjifen);
		tvguobi=(TextView)this.findViewById(R.id.tv_guobi);
		tvxiaoxi=(TextView)this.findViewById(R.id.tv_xiaoxi);
		my_account_logged_icon = (RoundedImageView) this.findViewById(R.id.my_account_logged_icon);
		my_account_logged_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent MyInt=new Intent(mContext,UserManagerACT.class);
				// The avatar starts UserManagerACT directly through mContext, not through the
				// listener, and only when the application holds a UserInfo. Otherwise the tap does
				// nothing.
				if(OnlineEducationApplication.mApplication.getUserInfo()!=null){
				mContext.startActivity(MyInt);
				}

			}
		});
		btnMyLogin = (Button) findViewById(R.id.btn_my_login);
		// The tag carries each button's role into btnClick: true for login, false for register.
		btnMyLogin.setTag(true);
		btnMyLogin.setOnClickListener(new btnClick());
		btnMyRegister = (Button) findViewById(R.id.btn_my_register);
		btnMyRegister.setTag(false);
		btnMyRegister.setOnClickListener(new btnClick());
		// Built once and used by setSucceddView: default_head covers loading, empty URLs and
		// failures. Images are cached in memory and on disk and decoded as RGB_565, with no alpha
		// and half the bytes of ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head)
		.showImageForEmptyUri(R.drawable.default_head)
		.showImageOnFail(R.drawable.default_head)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	/**
	 * Call this before relying on the buttons, because their clicks go only to the listener stored
	 * here. A UserInfo counts as logged in only when its username is non-null. Only the visibility
	 * of the two layouts changes here; the name and avatar are filled by setSucceddView.
	 */
	public void initData(OnSkipListener onSkipListener) {
		mOnSkipListener = onSkipListener;
		UserInfo info = OnlineEducationApplication.mApplication.getUserInfo();
		if (info != null && info.getUsername() != null) {//登录过了
			layoutMyLogged.setVisibility(View.VISIBLE);
			layoutMyLoggedNot.setVisibility(View.GONE);
		} else {//未登录
			layoutMyLogged.setVisibility(View.GONE);
			layoutMyLoggedNot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 按钮点击事件
	 */
	private class btnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginACT.class);
			// The tag set in initView becomes the ISLOGIN extra: true from the login button, false
			// from the register button. Both open LoginACT, on its login or register page.
			intent.putExtra("ISLOGIN", (Boolean) v.getTag());
			// If initData has not set a listener, the click is dropped and no screen opens.
			if (mOnSkipListener != null) {
				mOnSkipListener.skip(intent);
			}
		}
	}
	/**
	 * 登录失败
	 * */
	public void setFailedView() {
		// new Handler() binds to the Looper of the calling thread. The Runnable therefore runs
		// later on that same thread, after this method returns, not at once.
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				//设置默认头像
				my_account_logged_icon.setImageResource(R.drawable.logo_no_fill);
				
				//清空name右侧的图标
				tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				
				// Puts back the logged-out look: off background, logged-out layout shown, the
				// loaded row and logged-in layout hidden, and the name cleared.
				my_account_layout.setBackgroundResource(R.drawable.ucenter_status_off);
				layoutMyLogged.setVisibility(View.GONE);
				rl_loaded.setVisibility(View.GONE);
				layoutMyLoggedNot.setVisibility(View.VISIBLE);
				tvName.setText(null);
			}
		});
	}
	
	/**
	 * 登录成功
	 * */
	public void setSucceddView(final UserInfo info) {
		// The update is posted as in setFailedView, so info is read when the Runnable runs. info
		// is final so the anonymous class can capture it.
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				layoutMyLogged.setVisibility(View.VISIBLE);
				layoutMyLoggedNot.setVisibility(View.GONE);

				tvName.setGravity(Gravity.CENTER_VERTICAL);
				//判断并设置name，默认是设置用户名，如果有呢称就设置呢称
				if(!"".equals(info.getNickname())&&info.getNickname()!=null){
					tvName.setText(info.getNickname());
					
				}else {
					tvName.setText(info.getUsername());
				}
				
				// Appending an empty string turns the value into text, so setText receives a
				// CharSequence, not a number.
				points.setText(info.getPoints()+"");
				
				//有头像地址就下载头像，否则用默认头像
				if(info.getIconurl()!=null && !"".equals(info.getIconurl())){
					ImageLoader.getInstance().displayImage(info.getIconurl(), my_account_logged_icon, options);
				}else {
					my_account_logged_icon.setImageResource(R.drawable.default_head);
				}
				rl_loaded.setVisibility(View.VISIBLE);
				my_account_layout.setBackgroundResource(R.drawable.ucenter_status_on);
				//按会员类型设置name右侧的图标
				if(info.getFeetype()==0){
					tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}else if(info.getFeetype()==1){//如果是会员才显示
					Drawable drawable=getResources().getDrawable(R.drawable.mycenter_icon_vip);
					tvName.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable, null);
				}else if(info.getFeetype()==2){//如果是过期会员
					tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					// The toast appears on every call made with feetype 2, not only the first.
					Toast.makeText(mContext, "您的会员已到期，请续费使用！", Toast.LENGTH_SHORT).show();
				}




			}
		});
	}

	private Button btnMyLogin, btnMyRegister;

	/**
	 * Implemented by the host, which decides how to start the LoginACT intent the buttons build.
	 */
	public interface OnSkipListener {
		void skip(Intent intent);
	}
}
