/*
 * Claims a prize by id and code through ShakePrizeService in the background, sends the response to
 * the first Handler under code 100038, and then logs it under the "LogHelper" tag. Besides the
 * usual 100003 and 100005 codes, a ParseException is reported as 100002 and anything else as
 * 100006.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.ShakePrizeService;
import com.zendatec.oleducation.business.entity.ResponseShakePrize;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.exception.ParseException;
import com.zendatec.oleducation.util.LogUtil;
import com.zendatec.oleducation.util.ToastUtil;

public class ShakePrizeTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int prizeId;
	private String code;

	public ShakePrizeTask(Context context, int prizeId, String code) {
		this.context = context;
		this.prizeId = prizeId;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			ShakePrizeService service = new ShakePrizeService(context);
			ResponseShakePrize  response= service.getShakePrize(prizeId, code);
			ToastUtil.sendMessage(params[0], 100038, response);
			// Logging runs after the success message, so if toString throws here, the generic
			// catch sends a second message, 100006, after 100038, and the handler sees both.
			LogUtil.d("LogHelper", response.toString());
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (ParseException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100002, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
