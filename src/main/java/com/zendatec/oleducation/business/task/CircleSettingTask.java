/*
 * Performs a friendship operation through CircleFriendService in the background and signals
 * completion to the caller's Handler. Success carries no data. Code 20008 is sent with a null
 * payload as soon as operateFriendship returns without throwing, and nothing it returns is used.
 * Failures send 100003, 100005 or 100006 with the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleFriendService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：对好友操作
 * 
 */
public class CircleSettingTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private int circleId;
    /**
     * operationId and type are forwarded unchanged with no range set here, so their meaning lies
     * with operateFriendship.
     */
    private int operationId;
    private int type;

    public CircleSettingTask(Context context, int userId, int circleId,
            int operationId, int type) {
        super();
        this.context = context;
        this.userId = userId;
        this.circleId = circleId;
        this.operationId = operationId;
        this.type = type;
    }

    protected Object fetch(Handler... daHandlers) {
        CircleFriendService circleFriendService = new CircleFriendService(context);
        try {
            circleFriendService.operateFriendship(userId, circleId,
                    operationId, type);
            // Reaching this line only means the call did not throw, so the code alone tells the
            // receiver it succeeded.
            ToastUtil.sendMessage(daHandlers[0], 20008, null);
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
