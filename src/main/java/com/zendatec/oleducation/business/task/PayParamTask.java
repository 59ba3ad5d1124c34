/*
 * Requests payment parameters for an id, key, amount and pay type via PayParamApi in the
 * background and posts the PayParam to the first Handler passed to execute, under code 100150.
 * Network, API and other failures go to that Handler as the exception message under 100003, 100005
 * and 100006. doInBackground returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.PayParamApi;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.PayParam;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class PayParamTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int firstId;
    /**
     * Passed on unchanged as a long; this task does no unit conversion or range check.
     */
    private long amount;
    private String payKey, payType;

    /**
     * The arguments are stored as given and forwarded to requestPayParam in the order firstId,
     * payKey, amount, payType.
     */
    public PayParamTask(Context context, int firstId, String payKey, long amount, String payType) {
        this.context = context;
        this.firstId = firstId;
        this.payKey = payKey;
        this.amount = amount;
        this.payType = payType;
    }

    protected Object fetchPayParam(Handler... params) {
        try {
            PayParam result = new PayParamApi(context).requestPayParam(firstId,
                    payKey, amount, payType);
            // params[0] is read on every path, so execute must be given a Handler.
            ToastUtil.sendMessage(params[0],
                    100150, result);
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
            // Catches anything not already handled, so a failure in the service call is still
            // reported on the Handler.
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // null, because the Handler message is the channel for the result.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchPayParam((Handler[]) params);
    }
}
