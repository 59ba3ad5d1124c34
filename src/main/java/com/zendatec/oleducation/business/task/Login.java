/*
 * Signs a user in by calling RegisterService.register with the stored credentials, client type and
 * login type. It then builds a UserInfo from the response and the task's own values and sends it
 * under code 100008 through ToastUtil.send with the first Handler. Failures are sent as 100003,
 * 100005 or 100006 with the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.zendatec.oleducation.business.RegisterService;
import com.zendatec.oleducation.business.entity.ResponseUser;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 登陆
 */
public class Login extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private String username;
	private String password;
	private String clientType;
	private int loginType;
	/**
	 * Set only by the six-argument constructor; the five-argument one leaves it null.
	 */
	private String originalPassword;

	public Login(Context context, String username, String password,
			String clientType, int loginType) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.clientType = clientType;
		this.loginType = loginType;
	}

	public Login(Context context, String username, String password,
			String clientType, int loginType, String originalPassword) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.clientType = clientType;
		this.loginType = loginType;
		this.originalPassword = originalPassword;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			RegisterService service = new RegisterService(context);
			// A null response would make the getters below throw, which is reported as 100006.
			ResponseUser userResult = service.register(this.username,
					this.password, clientType, loginType);

			// The UserInfo takes its id and name from the response but its password and phone from
			// this task, since the response is not read for them.
			UserInfo user = new UserInfo();
			user.setUserid(userResult.getUserid());
			user.setUsername(userResult.getUsername());
			user.setPassword(this.password);
			user.setPhone(this.username);
			// TextUtils.isEmpty is true for null and for zero-length strings. The original
			// password is therefore copied only when the six-argument constructor received a
			// non-empty one.
			if (!TextUtils.isEmpty(originalPassword)) {
				user.setOriginalpassword(originalPassword);
			}

			ToastUtil.send(params[0], 100008, user);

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
