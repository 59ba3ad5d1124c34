/*
 * Fetches posters of one type from PostersApi in the background and sends the list to the first
 * Handler through ToastUtil.send, under a code that depends on that type. Exceptions are sent
 * under 100003, 100005 or 100006 with their message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.PostersApi;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 首页海报
 */
public class LoadPosters extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int type;

	public LoadPosters(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			PostersApi service = new PostersApi(context);
			List<PostersInfo> posters = service.fetchPosters(type);
			// Type 1 sends 100010, type 2 sends 100011 and type 5 sends 100053. For any other type
			// the fetch still runs, but nothing is sent on success.
			switch (type) {
			case 1:

				ToastUtil.send(params[0], 100010, posters);
				break;
			case 2:
				ToastUtil.send(params[0], 100011, posters);
				break;
			case 5:
				ToastUtil.send(params[0], 100053, posters);
			}

		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
