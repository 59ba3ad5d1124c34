/*
 * Logs in with a username and password through LoginService on a worker thread and sends the
 * resulting UserInfo to the first Handler under code 100009. On failure it sends an error code
 * with the exception message instead.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.LoginService;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class LoginTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private String username;
	private String password;
    /**
     * Set only by the four-argument constructor; it stays null with the three-argument one.
     */
    private String originalPassword;

	public LoginTask(Context context, String userName, String password) {
		this.context = context;
		this.username = userName;
		this.password = password;
	}
	
	public LoginTask(Context context, String userName, String password,String originalPassword) {
		this.context = context;
		this.username = userName;
		this.password = password;
		this.originalPassword=originalPassword;
	}

	protected Object login(Handler... handlers) {
		try {
			LoginService loginService = new LoginService(context);
			UserInfo userInfo = loginService.login(username, password);
			// Copied onto the returned user only when both are present: a null userInfo, or a null
			// or empty originalPassword, skips the copy. A null userInfo is still sent with
			// 100009.
			if(null!=userInfo&&!TextUtils.isEmpty(originalPassword)){
				userInfo.setOriginalpassword(originalPassword);
			}
			ToastUtil.sendMessage(handlers[0], 100009, userInfo);
		} catch (NetworkException ne) {
			// 100003 is sent for NetworkException, 100005 for ApiException and 100006 for anything
			// else.
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100003,
					ne.getMessage());
		} catch (ApiException ae) {
			ae.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100005, ae.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return login((Handler[]) params);
	}

}
