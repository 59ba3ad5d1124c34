/*
 * Deletes a user's coupon in the background and posts the Boolean returned by CouponDeleteService
 * to the first Handler passed to execute, under code 100044. Network, API and other exceptions are
 * each reported on that Handler with their message and a code of their own. doInBackground itself
 * returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CouponDeleteService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class BooleanResultTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    /**
     * firstId holds the user id and secondId the coupon id, matching the argument order of
     * deleteCouponItem.
     */
    private int secondId, firstId;

    public BooleanResultTask(Context context, int userId, int couponId) {
        this.context = context;
        this.secondId = couponId;
        this.firstId = userId;
    }

    protected Object fetchBooleanResult(Handler... params) {
        try {
            Boolean result = new CouponDeleteService(context).deleteCouponItem(
                    firstId, secondId);
            // params[0] is read on every path, including the catch blocks, so execute needs at
            // least one Handler.
            ToastUtil.sendMessage(params[0],
                    100044, result);
        } catch (NetworkException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0],
                    100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            // Catches any remaining exception, runtime ones included, so failures inside the try
            // are reported rather than thrown.
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // The result travels only by Handler message.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchBooleanResult((Handler[]) params);
    }
}
