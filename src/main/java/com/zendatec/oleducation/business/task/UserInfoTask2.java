/*
 * Fetches a UserInfo for targetId on behalf of userId through CircleFriendService.queryFriendInfo
 * in the background and sends it to the first Handler under code 20014. The constructor stores
 * both ids, and doInBackground calls fetch. fetch returns null after sending either the result or
 * an error code (100003, 100005, 100006) with the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleFriendService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：用户信息
 * 
 */
public class UserInfoTask2 extends AsyncTask<Handler, Object, Object> {

    private Context context;
    /**
     * Both ids go to queryFriendInfo in this order, userId first, with no checks for zero or
     * negative values.
     */
    private int userId;
    private int targetId;

    public UserInfoTask2(Context context, int userId, int targetId) {
        super();
        this.context = context;
        this.userId = userId;
        this.targetId = targetId;
    }

    protected Object fetch(Handler... daHandlers) {
        // Created before the try, so only the query is covered by the catches.
        CircleFriendService circleFriendService = new CircleFriendService(context);
        try {
            UserInfo userInfo = circleFriendService.queryFriendInfo(userId, targetId);
            ToastUtil.sendMessage(daHandlers[0], 20014, userInfo);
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
