/*
 * Loads teacher evaluation data via TeacherEvaluateService in the background and posts the
 * ResponseTeacherEvaluate to the first Handler passed to execute, under code 100067. Network, API
 * and other failures are sent to that Handler as the exception message under 100003, 100005 and
 * 100006. doInBackground returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.TeacherEvaluateService;
import com.zendatec.oleducation.business.entity.ResponseTeacherEvaluate;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class TeacherEvaluateTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    /**
     * Forwarded unchanged to getTeacherEvaluate in the order firstId, secondId, state.
     */
    private int firstId, secondId, state;

    public TeacherEvaluateTask(Context context, int firstId,
            int secondId, int state) {
        this.context = context;
        this.firstId = firstId;
        this.secondId = secondId;
        this.state = state;
    }

    protected Object fetchTeacherEvaluate(Handler... params) {
        try {
           ResponseTeacherEvaluate result =  new TeacherEvaluateService(
                    context).getTeacherEvaluate(firstId, secondId, state);
            // params[0] is read on every path, so execute must be given a Handler.
            ToastUtil.sendMessage(params[0],
                    100067, result);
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
            // reported on the Handler.
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // null, because the Handler message is the channel for the result.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchTeacherEvaluate((Handler[]) params);
    }
}
