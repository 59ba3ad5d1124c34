/*
 * Builds the form fields for one evaluation and posts them on a background AsyncTask, whose result
 * string decides on the main thread between a toast and the thanks screen.
 */
package com.zendatec.oleducation.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendatec.oleducation.act.ThanksForEvaluateACT;
import com.zendatec.oleducation.business.ApiConfig;
import com.zendatec.oleducation.business.RequestHeaders;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a student's evaluation of the teacher who answered a question. On success the thanks
 * screen is opened for request code 1 (its result closes the evaluation screen); otherwise the
 * reason is toasted.
 */
public class SendEvaluateTask {

    public void send(Context context, int userId, int questionId, int studentId, int teachId,
            int score, String content, int anonymous) {
        // HashMap accepts a null comment; how NetworkClient.post handles it is up to that class.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("questionid", String.valueOf(questionId));
        params.put("studentid", String.valueOf(studentId));
        params.put("teachid", String.valueOf(teachId));
        params.put("score", String.valueOf(score));
        params.put("comment", content);
        // The anonymous flag is sent as the cryptonym field.
        params.put("cryptonym", String.valueOf(anonymous));
        new PostTask(context, params).execute();
    }

    /**
     * Static, so the task holds only the context it was given, not the SendEvaluateTask.
     */
    private static class PostTask extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final Map<String, String> params;

        PostTask(Context context, Map<String, String> params) {
            this.context = context;
            this.params = params;
        }

        /** Null on success, else the text to show. */
        @Override
        protected String doInBackground(Void... unused) {
            try {
                // A state of 3 is turned into a NetworkException, so it shares the catch below
                // with failures from post.
                if (NetworkClient.checkNetwork(context) == 3) {
                    throw new NetworkException(-1, "网络未连接");
                }
                String body = new NetworkClient().post(context,
                        ApiConfig.apiBaseUrl + "/faqservices/commentteach.json", params,
                        RequestHeaders.getHeaders(context));
                BaseResponse response = new Gson().fromJson(body, BaseResponse.class);
                // Only the code 00000000 counts as success; any other code, or an empty body that
                // Gson parses to null, returns an error text.
                if (response != null && "00000000".equals(response.getCode())) {
                    return null;
                }
                // The server's desc is shown when present, else the fixed retry message.
                return response == null || response.getDesc() == null ? "评价失败，请重试" : response.getDesc();
            } catch (NetworkException e) {
                // Carries the message of either the thrown check above or a failure inside post.
                return e.getMessage();
            } catch (JsonParseException e) {
                return "评价失败，请重试";
            }
        }

        @Override
        protected void onPostExecute(String error) {
            // A non-Activity context cannot start for a result, so success then shows nothing.
            if (error != null) {
                ToastUtil.show(context, error);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(
                        new Intent(context, ThanksForEvaluateACT.class), 1);
            }
        }
    }
}
