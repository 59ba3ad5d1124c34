/*
 * Runs the draw-and-claim flow. onCreate asks RemainTimeTask for today's remaining chances. Each
 * strong shake or tap on the picture calls draw, which starts ShakePrizeTask with the user id and
 * city. ShakeHandler passes the answer to showResult, which shows a dialog; its receive button
 * either sends the user to ReceiverAddressACT for goods or claims right away, and ReceivePrizeTask
 * reports back as MSG_RECEIVED. mDrawing and the open prize dialog keep a second draw from
 * starting.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.PrizeService;
import com.zendatec.oleducation.business.entity.ResponseRemainTime;
import com.zendatec.oleducation.business.entity.ResponseShakePrize;
import com.zendatec.oleducation.business.task.RemainTimeTask;
import com.zendatec.oleducation.business.task.ServiceTask;
import com.zendatec.oleducation.business.task.ShakePrizeTask;
import com.zendatec.oleducation.entity.Prize;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 摇一摇: shaking the phone (or tapping the picture) draws a prize; a won prize is received
 * here, goods after the delivery address was entered. Callers only open it when logged in.
 */
public class ShakeACT extends BaseACT implements SensorEventListener {

	/** Result code of the prize claim, which has no task of its own. */
	static final int MSG_RECEIVED = 100040;
	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int REQUEST_ADDRESS = 1;
	/** Prize type of goods that are sent to an address. */
	private static final int TYPE_GOODS = 1;
	/** Acceleration (m/s²) above gravity that counts as a shake. */
	private static final float SHAKE_THRESHOLD = 15f;

	@ViewInject(R.id.tv_top_title)
	TextView mTitle;

	@ViewInject(R.id.tv_shake_remain)
	TextView mRemain;

	private SensorManager mSensorManager;
	private ShakeHandler mHandler;
	boolean mDrawing;
	Prize mPrize;
	Dialog mPrizeDialog;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_shake);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("摇一摇");
		mHandler = new ShakeHandler(this, instance);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The task's argument is the user id.
		new RemainTimeTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId()).execute(mHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered in onResume and removed in onPause, so shakes count only
		// while the screen is in front; a device without an accelerometer can only tap.
		Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// This is the length of the acceleration vector. At rest it is about GRAVITY_EARTH (9.81),
		// so a reading must pass about 24.8 m/s² to draw.
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > SHAKE_THRESHOLD) {
			// This runs for every reading past the threshold; draw itself drops calls while a draw
			// is running.
			draw();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@OnClick(R.id.iv_shake)
	public void onShakeClick(View view) {
		draw();
	}

	/** One draw at a time, and none while a prize is shown. */
	final void draw() {
		// mDrawing is set before the task starts and is cleared only by ShakeHandler, on 100038 or
		// on 100002, 100003, 100005 or 100006.
		if (mDrawing || (mPrizeDialog != null && mPrizeDialog.isShowing())) {
			return;
		}
		mDrawing = true;
		// A missing city is sent as an empty string rather than null.
		String city = OnlineEducationApplication.mApplication.city_name;
		new ShakePrizeTask(getApplicationContext(), OnlineEducationApplication.mApplication.getUseId(),
				city == null ? "" : city).execute(mHandler);
	}

	final void showResult(ResponseShakePrize response) {
		// When the answer has no count, the previous remaining-chances text stays.
		if (response.getRemaindercount() != null) {
			mRemain.setText("您今天还有" + response.getRemaindercount() + "次机会");
		}
		mPrize = response.getPrize();
		if (mPrize == null) {
			// The dialog is kept in mPrizeDialog here too, so draw stays blocked until this
			// message is closed.
			mPrizeDialog = new AlertDialog.Builder(this).setMessage("很遗憾，没有摇到奖品，再试试吧！").setPositiveButton("确定", null).show();
			return;
		}
		// A won prize gets its own dialog built from activity_shakewindow_success; mPrize is kept
		// for the button and for onActivityResult.
		mPrizeDialog = new Dialog(this);
		mPrizeDialog.setContentView(R.layout.activity_shakewindow_success);
		ImageLoader.getInstance().displayImage(mPrize.getIconurl(),
				(ImageView) mPrizeDialog.findViewById(R.id.iv_prize_icon), ScreenUtil.getImageOptions());
		((TextView) mPrizeDialog.findViewById(R.id.tv_prize_name)).setText(mPrize.getName());
		((TextView) mPrizeDialog.findViewById(R.id.tv_prize_desc)).setText(mPrize.getDesc());
		mPrizeDialog.findViewById(R.id.btn_prize_receive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first also lets draw run again.
				mPrizeDialog.dismiss();
				if (mPrize.getType() == TYPE_GOODS) {
					startActivityForResult(new Intent(ShakeACT.this, ReceiverAddressACT.class), REQUEST_ADDRESS);
				} else {
					// Other prize types need no address, so all four fields go as empty strings.
					receive("", "", "", "");
				}
			}
		});
		mPrizeDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ReceiverAddressACT answers 2 (or 1) with the checked address.
		if (requestCode == REQUEST_ADDRESS && data != null && mPrize != null) {
			// A prize is claimed only when a result Intent arrived and a prize is still held;
			// leaving the address screen without data claims nothing.
			receive(data.getStringExtra("name"), data.getStringExtra("phone"), data.getStringExtra("address"),
					data.getStringExtra("zipcode"));
		}
	}

	final void receive(String name, String phone, String address, String zipcode) {
		// This uses mPrize as it is now, and a later draw replaces it.
		new ReceivePrizeTask(getApplicationContext(), mPrize, name, phone, address, zipcode).execute(mHandler);
	}

	@OnClick(R.id.iv_top_back_btn)
	public void onBackClick(View view) {
		finish();
	}

	/** Receives a won prize through PrizeService, like the tasks of business.task. */
	static class ReceivePrizeTask extends ServiceTask {
		private final Context context;
		private final Prize prize;
		private final String name, phone, address, zipcode;

		ReceivePrizeTask(Context context, Prize prize, String name, String phone, String address, String zipcode) {
			// MSG_RECEIVED is the code ShakeHandler matches for a finished claim.
			super(MSG_RECEIVED);
			this.context = context;
			this.prize = prize;
			this.name = name;
			this.phone = phone;
			this.address = address;
			this.zipcode = zipcode;
		}

		@Override
		protected Object call() throws Exception {
			// No stored address is chosen (0) and this one is not made the default (0).
			new PrizeService(context).receivePrize(OnlineEducationApplication.mApplication.getUseId(), 0, 0,
					prize.getType(), prize.getPrizeid(), name, phone, address, zipcode);
			// ShakeHandler ignores msg.obj for MSG_RECEIVED, so returning null is enough.
			return null;
		}
	}

	@SuppressLint("HandlerLeak")
	static class ShakeHandler extends BaseHandler {
		final ShakeACT act;

		ShakeHandler(ShakeACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100041:
				ResponseRemainTime remain = (ResponseRemainTime) msg.obj;
				if (remain != null) {
					// The server's message, when present, is shown instead of the built count
					// text.
					act.mRemain.setText(remain.getMessage() != null ? remain.getMessage()
							: "您今天还有" + remain.getRemindercount() + "次机会");
				}
				break;
			case 100038:
				// This is cleared before the null check, so an empty answer still frees the next
				// draw.
				act.mDrawing = false;
				if (msg.obj != null) {
					act.showResult((ResponseShakePrize) msg.obj);
				}
				break;
			case MSG_RECEIVED:
				ToastUtil.show(act, "领取成功，可在我的福利中查看");
				break;
			case 100002:
			case 100003:
			case 100005:
			case 100006:
				// 100002: no chances left today (the server's text).
				act.mDrawing = false;
				// The error text comes from msg.obj when set, otherwise a generic message is
				// shown.
				ToastUtil.show(act, msg.obj == null ? "其他错误" : msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
