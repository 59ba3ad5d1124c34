/*
 * Queries courses for a classification through CourseClassifyService on a worker thread and posts
 * the ResponseQueryByClassifyId to the first Handler passed to execute, under code 100109.
 * Network, API and other failures are sent as the exception message under 100003, 100005 and
 * 100006. The task returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CourseClassifyService;
import com.zendatec.oleducation.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class QueryByClassifyIdTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int firstId, secondId, thirdValue, fourthValue;

    /**
     * The fourth value arrives before the third; for example, new QueryByClassifyIdTask(ctx, 1, 2,
     * 4, 3) sets fourthValue 4 and thirdValue 3.
     */
    public QueryByClassifyIdTask(Context context, int firstId,
            int secondId, int fourthValue, int thirdValue) {
        this.context = context;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    protected Object fetchQueryByClassifyId(Handler... params) {
        try {
            // They are passed on in the received order, so in the example above the service gets
            // (1, 2, 4, 3).
            ResponseQueryByClassifyId result = new CourseClassifyService(context)
                    .queryCourses(firstId, secondId, fourthValue, thirdValue);
            ToastUtil.sendMessage(params[0],
                    100109, result);
        } catch (NetworkException e) {
            e.printStackTrace();
            // params[0] is read on every path, so execute needs at least one Handler.
            ToastUtil.sendMessage(params[0],
                    100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // Placed after the specific catches, as Java requires for a superclass catch.
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // The result travels only by Handler message.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchQueryByClassifyId((Handler[]) params);
    }
}
