/*
 * Loads one page of the user's friend list in the background and delivers it to the first Handler
 * under code 20010. Before sending, fetch copies the requested page size and page number onto the
 * returned CircleFriendsList. The receiver therefore gets the paging values together with the
 * data. Errors go out as 100003, 100005 or 100006 with the exception message.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CircleFriendService;
import com.zendatec.oleducation.business.entity.CircleFriendsList;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 
 * 描述：我的好友列表
 * 
 */
public class CircleFriendsListTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int userId;
    private int shownum;
    private int pageNo;

    public CircleFriendsListTask(Context context, int userId, int shownum,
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
            CircleFriendsList friendList = circleFriendService.queryMyFriends(userId,
                    shownum, pageNo);
            // If the service returned null, this call throws NullPointerException, which the final
            // catch reports as code 100006.
            friendList.setShownum(shownum);
            friendList.setPageno(pageNo);
            ToastUtil.sendMessage(daHandlers[0], 20010, friendList);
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
        // The AsyncTask result is always null, so the handler message is the only output.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetch((Handler[]) params);
    }
}
