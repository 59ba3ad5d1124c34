/*
 * Asks SmsVerifyCodeService for an SMS verification code for a phone number and request type on a
 * worker thread, and posts the reply to the first Handler passed to execute, under code 100046.
 * Network, API and other exceptions go to that Handler as their message under 100003, 100005 and
 * 100006. The task returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.SmsVerifyCodeService;
import com.zendatec.oleducation.business.entity.ResponseSmsverifycode;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 手机短信验证码请求接口调用任务
 * 
 */
public class SmsVerifyCodeTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    /**
     * Forwarded as given; this task does no format check on the number.
     */
    private String phone;
    private int type;

    public SmsVerifyCodeTask(Context context, String phone, int type) {
        this.context = context;
        this.phone = phone;
        this.type = type;
    }

    protected Object fetchSmsVerifyCode(Handler... params) {
        try {
            ResponseSmsverifycode result = new SmsVerifyCodeService(context)
                    .getSmsVerifyCode(phone,type);
            // params[0] is read on every path, so execute needs at least one Handler.
            ToastUtil.sendMessage(params[0],
                    100046, result);
        } catch (NetworkException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0],
                    100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // Kept last because Java rejects a subclass catch after its superclass.
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // The result travels only by Handler message.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchSmsVerifyCode((Handler[]) params);
    }
}
