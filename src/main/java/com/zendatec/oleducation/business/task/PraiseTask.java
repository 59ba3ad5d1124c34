/*
 * Adds a praise for an item in a circle in the background and passes the PrasiseResponse to the
 * first Handler under code 20002. fetch makes a single CircleService.addPraise call with the four
 * constructor values. NetworkException, ApiException and other exceptions are logged and sent as
 * codes 100003, 100005 and 100006 with their messages.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleService;
import com.zendatec.oleducation.business.entity.PrasiseResponse;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：赞
 * 
 */
public class PraiseTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private int circleId;
    /**
     * itemId is a long while circleId is an int, and both reach addPraise unchanged.
     */
    private long itemId;
    private int type;

    public PraiseTask(Context context, int userId, int circleId, long itemId,
            int type) {
        super();
        this.context = context;
        this.userId = userId;
        this.circleId = circleId;
        this.itemId = itemId;
        this.type = type;
    }

    /**
     * Requires at least one Handler in the execute call, and only the first is used.
     */
    protected Object fetch(Handler... daHandlers) {
        // Built outside the try, so a failure here escapes doInBackground rather than reaching the
        // handler.
        CircleService circleService = new CircleService(context);
        try {
            PrasiseResponse response = circleService.addPraise(userId, circleId,
                    itemId, type);
            ToastUtil.sendMessage(daHandlers[0], 20002, response);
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
