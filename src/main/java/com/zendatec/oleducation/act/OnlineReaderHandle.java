/*
 * Receives the result of an online-read request from DetailBookACT. Code 100023 carries a
 * CacheBook, which the application opens only if the activity's isReader flag is set. Codes 100003
 * and 100005 show error toasts and close the progress dialog, and any other code also closes it.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.cache.CacheBook;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ToastUtil;

@SuppressLint("HandlerLeak")
public class OnlineReaderHandle extends BaseHandler {

	final DetailBookACT activity;

	public OnlineReaderHandle(DetailBookACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100023:
			// On success the dialog stays open here; the activity's onStop or onResume closes it.
			if (activity.isReader) {
				CacheBook book = (CacheBook) msg.obj;
				OnlineEducationApplication.mApplication.readeBook(book,
						activity, null);
			}
			break;
		case 100003:
			ToastUtil.showToast(activity.instance,
					activity.getString(R.string.network_error));
			activity.dismissProgressDiaog();
			break;
		case 100005:
			ToastUtil
					.showToast(activity.instance, "与服务器交互错误请重试!");
			activity.dismissProgressDiaog();
			break;
		default:
			activity.dismissProgressDiaog();
			break;
		}

	}
}
