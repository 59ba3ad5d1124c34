/*
 * Queries a CircleUserInfoList for a user and circle via CircleService on the AsyncTask worker
 * thread and sends it to the first Handler under code 20012. The caller starts it with
 * execute(handler), and doInBackground simply calls fetch. fetch does the work and returns null,
 * so results flow only through handler messages. On failure the exception is logged and its
 * message is sent with code 100003, 100005 or 100006 by exception type.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleService;
import com.zendatec.oleducation.business.entity.CircleUserInfoList;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：添加好友
 * 
 */
public class CircleUserInfoListTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private long circleId;

    public CircleUserInfoListTask(Context context, int userId, long circleId) {
        super();
        this.context = context;
        this.userId = userId;
        this.circleId = circleId;
    }

    protected Object fetch(Handler... daHandlers) {
        // Created before the try, so only the query itself is covered by the catches below.
        CircleService circleService = new CircleService(context);
        try {
            CircleUserInfoList circleUserInfoList = circleService
                    .queryCircleUserInfoList(userId, circleId);
            ToastUtil.sendMessage(daHandlers[0], 20012,
                    circleUserInfoList);
        } catch (NetworkException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(daHandlers[0], 100003,
                    e.getMessage());
        } catch (ApiException e2) {
            e2.printStackTrace();
            ToastUtil.sendMessage(daHandlers[0], 100005,
                    e2.getMessage());
        } catch (Exception e3) {
            e3.printStackTrace();
            ToastUtil.sendMessage(daHandlers[0], 100006,
                    e3.getMessage());
        }
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetch((Handler[]) params);
    }
}
