/*
 * Loads teacher info for a user, semester and course on an AsyncTask worker thread and posts the
 * outcome to the Handler given to execute. On success the result goes out under one of two message
 * codes, chosen by mode. On failure the exception message goes out under a code for each exception
 * kind. The task itself always returns null.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.TeacherInfoService;
import com.zendatec.oleducation.business.entity.ResponseAnswerTeacherInfo;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 回答课程的老师信息请求接口调用任务
 *
 */
public class AnswerTeacherInfoTask extends AsyncTask<Handler, Object, Object> {

    private Context context;
    /**
     * Hold userId, semesterId and courseId in that order, passed unchanged to getTeacherInfo.
     */
    private int firstId,secondId,thirdId,mode;

    public AnswerTeacherInfoTask(Context context, int userId, int semesterId,int courseId,int mode) {
        this.context = context;
        this.firstId = userId;
        this.secondId = semesterId;
        this.thirdId = courseId;
        this.mode = mode;
    }

    protected Object fetchAnswerTeacherInfo(Handler... params) {
        try {
            ResponseAnswerTeacherInfo result = new TeacherInfoService(context)
                    .getTeacherInfo(firstId,secondId,thirdId);
            // mode 1 picks 100068; any other value, for example 0 or 2, picks 100072.
            if (mode == 1) {
                ToastUtil.sendMessage(params[0],100068,result);
            } else {
                ToastUtil.sendMessage(params[0],100072,result);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            // Only params[0] is used, so execute must receive at least one Handler; extras are
            // ignored.
            ToastUtil.sendMessage(params[0],
                    100003, e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100005,
                    e.getMessage());
        } catch (Exception e) {
            // The generic catch must follow the two specific ones, since Java rejects a subclass
            // catch placed after its superclass.
            e.printStackTrace();
            ToastUtil.sendMessage(params[0], 100006,
                    e.getMessage());
        }

        // The Handler message carries the result, so onPostExecute sees null.
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return fetchAnswerTeacherInfo((Handler[]) params);
    }
}
