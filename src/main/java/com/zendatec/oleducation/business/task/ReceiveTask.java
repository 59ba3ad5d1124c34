/*
 * Claims a coupon via CouponReceiveService on a background thread and posts the ResponseReceive to
 * the first Handler passed to execute, under code 100043. Errors are sent as the exception message
 * under 100003, 100005 or 100006, depending on the exception kind. doInBackground returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CouponReceiveService;
import com.zendatec.oleducation.business.entity.ResponseReceive;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class ReceiveTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    /**
     * firstId holds couponId and secondId holds couponCodeinfoId, passed to receiveCoupon in that
     * order.
     */
    private int secondId, firstId;

    public ReceiveTask(Context context, int couponId, int couponCodeinfoId) {
        this.context = context;
        this.secondId = couponCodeinfoId;
        this.firstId = couponId;
    }

    protected Object fetchReceive(Handler... params) {
        try {
            ResponseReceive result = new CouponReceiveService(context)
                    .receiveCoupon(firstId, secondId);
            // params[0] is read on every path, so execute must be given a Handler.
            ToastUtil.sendMessage(params[0],
                    100043, result);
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
            // reported.
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // null, because the Handler message is the channel for the result.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchReceive((Handler[]) params);
    }
}
