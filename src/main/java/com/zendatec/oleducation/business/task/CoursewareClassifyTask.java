/*
 * Requests courseware classification data via CoursewareClassifyService in the background and
 * posts the result to the first Handler given to execute, with code 100036. Network, API and other
 * failures are reported on the same Handler as the exception message under 100003, 100005 or
 * 100006. doInBackground always returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CoursewareClassifyService;
import com.zendatec.oleducation.business.entity.ResponseCoursewareClassify;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class CoursewareClassifyTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int firstValue, secondValue, fourthValue, thirdValue;

    /**
     * Parameters arrive as first, second, fourth, third, and each is stored under its own name, so
     * callers must keep this order.
     */
    public CoursewareClassifyTask(Context context, int firstValue,
            int secondValue, int fourthValue, int thirdValue) {
        this.context = context;
        this.fourthValue = fourthValue;
        this.thirdValue = thirdValue;
        this.secondValue = secondValue;
        this.firstValue = firstValue;
    }

    protected Object fetchCoursewareClassify(Handler... params) {
        try {
            // Values go to the service in the order they were received; for example, new
            // CoursewareClassifyTask(ctx, 1, 2, 4, 3) calls getCoursewareClassify(1, 2, 4, 3).
            ResponseCoursewareClassify result = new CoursewareClassifyService(context)
                    .getCoursewareClassify(firstValue, secondValue, fourthValue, thirdValue);
            ToastUtil.sendMessage(params[0],
                    100036, result);
        } catch (NetworkException e) {
            e.printStackTrace();
            // params[0] must exist, so execute needs at least one Handler.
            ToastUtil.sendMessage(params[0],
                    100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // Must stay after the specific catches, since Java rejects a subclass catch after its
            // superclass.
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchCoursewareClassify((Handler[]) params);
    }
}
