/*
 * Fetches the list of live-class categories through LiveClassifyService on a worker thread and
 * sends it to the first Handler given to execute, under code 100105. Network, API and other
 * exceptions are each sent as their message under 100003, 100005 and 100006. The task returns
 * null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.LiveClassifyService;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.LiveClassifyInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

public class LiveClassifyTask extends AsyncTask<Handler, Object, Object> {

    private Context context;


    /**
     * Takes no query arguments, since getClassifyList needs only the context.
     */
    public LiveClassifyTask(Context context) {
        this.context = context;
    }

    protected Object fetchLiveClassify(Handler... params) {
        try {
            List<LiveClassifyInfo> result = new LiveClassifyService(
                    context).getClassifyList();
            // params[0] is read on every path, so execute needs at least one Handler.
            ToastUtil.sendMessage(params[0],
                    100105,
                    result);
        } catch (NetworkException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0],
                    100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            // Placed last because Java rejects a subclass catch after its superclass.
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // The result travels only by Handler message.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchLiveClassify((Handler[]) params);
    }
}
