/*
 * Fetches one page of friendship requests for a user on the AsyncTask worker thread and posts the
 * CircleFriendshipRequestList to the first Handler under code 20009. The constructor's shownum and
 * pageNo are used twice: first as query arguments, then written onto the result after the call.
 * The handler therefore receives the paging values together with the items.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleFriendService;
import com.zendatec.oleducation.business.entity.CircleFriendshipRequestList;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：好友申请列表
 * 
 */
public class CircleFriendshipRequestListTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private int shownum;
    private int pageNo;

    public CircleFriendshipRequestListTask(Context context, int userId, int shownum,
            int pageNo) {
        super();
        this.context = context;
        this.userId = userId;
        this.shownum = shownum;
        this.pageNo = pageNo;
    }

    protected Object fetch(Handler... daHandlers) {
        CircleFriendService circleFriendService = new CircleFriendService(context);
        try {
            CircleFriendshipRequestList friendshipRequestList = circleFriendService.queryFriendshipRequests(
                    userId, shownum, pageNo);
            // A null response makes this line throw NullPointerException, which the catch-all
            // reports under code 100006.
            friendshipRequestList.setShownum(shownum);
            friendshipRequestList.setPageno(pageNo);
            ToastUtil.sendMessage(daHandlers[0], 20009,
                    friendshipRequestList);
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
        // The AsyncTask result is always null, so the handler message is the only output of the
        // task.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetch((Handler[]) params);
    }
}
