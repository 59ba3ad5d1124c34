/*
 * Fetches information on one courseware item within a class via CoursewareService on a worker
 * thread and sends the result to the first Handler passed to execute, under code 100007. Failures
 * go to that Handler as the exception message, with 100003, 100005 and 100006 for network, API and
 * other errors. doInBackground returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.CoursewareService;
import com.zendatec.oleducation.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

public class CoursewareInfoTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private int coursewareId;
    private int classId;

    /**
     * The constructor takes classId before coursewareId, the same order getCoursewareInfo uses.
     */
    public CoursewareInfoTask(Context context, int classId, int coursewareId) {
        this.context = context;
        this.coursewareId = coursewareId;
        this.classId = classId;
    }

    protected Object fetchCoursewareInfo(Handler... params) {
        try {
            ResponseCoursewareInfo result = new CoursewareService(context)
                    .getCoursewareInfo(classId, coursewareId);
            // params[0] is read on every path, so execute must be called with a Handler.
            ToastUtil.sendMessage(params[0],
                    100007, result);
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
            // Catches anything not handled by the two specific catches above, so a failure in the
            // service call is still reported.
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // The result goes only through the Handler, so onPostExecute receives null.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchCoursewareInfo((Handler[]) params);
    }
}
