/*
 * Submits a friendship application with a message text in the background and reports to the first
 * Handler whether it went through. The outcome of applyForFriendship is judged only by whether it
 * throws. On return, code 20007 is sent with a null payload. On NetworkException, ApiException or
 * any other Exception, the codes 100003, 100005 or 100006 carry the exception message.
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
 * 描述：申请好友
 * 
 */
public class CircleUpdateTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private int circleId;
    /**
     * Sent as given, so null or empty text is not checked here and is left to applyForFriendship.
     */
    private String content;
    private int type;

    public CircleUpdateTask(Context context, int userId, int circleId, String content, int type) {
        super();
        this.context = context;
        this.userId = userId;
        this.circleId = circleId;
        this.content = content;
        this.type = type;
    }

    protected Object fetch(Handler... daHandlers) {
        CircleFriendService circleService = new CircleFriendService(context);
        try {
            circleService.applyForFriendship(userId, circleId, content, type);
            ToastUtil.sendMessage(daHandlers[0], 20007, null);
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
