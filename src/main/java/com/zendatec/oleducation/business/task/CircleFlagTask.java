/*
 * Sends a join-or-quit request for a circle in the background and forwards the BaseResponse to the
 * caller's Handler under code 20004. The constructor stores a user id, a circle id and a boolean
 * flag. fetch makes one CircleService call with them and maps NetworkException, ApiException and
 * other exceptions to codes 100003, 100005 and 100006, each with the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleService;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：加入/退出圈子
 * 
 */
public class CircleFlagTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private long circleId;

    /**
     * Passed through to applyOrQuitCircle as is. This class never branches on it, so its meaning
     * is decided by the service.
     */
    private boolean flag;

    public CircleFlagTask(Context context, int userId, long circleId,
            boolean flag) {
        super();
        this.context = context;
        this.userId = userId;
        this.circleId = circleId;
        this.flag = flag;
    }

    protected Object fetch(Handler... daHandlers) {
        // Built before the try, so only the request itself is covered by the catches below.
        CircleService circleService = new CircleService(context);
        try {
            BaseResponse response = circleService.applyOrQuitCircle(userId, circleId, flag);
            ToastUtil.sendMessage(daHandlers[0], 20004, response);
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
