/*
 * Fills an ordered field map, then an AsyncTask writes the multipart body by hand over
 * HttpURLConnection, parses the reply and reports to the optional listener on the main thread. The
 * listener is read when the task ends, so setting it after submit still takes effect.
 */
package com.zendatec.oleducation.submit;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendatec.oleducation.business.ApiConfig;
import com.zendatec.oleducation.business.RequestHeaders;
import com.zendatec.oleducation.business.entity.SuccessCommit;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends a course question (questionId 0) or an answer to question questionId, with its photos,
 * as one multipart POST to /courseservices/submitquestion.json (fields courseid, content,
 * userid, questionid; files pic0..n).
 */
public class QuestionSubmitter {
    /**
     * Must match the boundary in the Content-Type header and must not occur in the field text or
     * photo bytes.
     */
    private static final String BOUNDARY = "----QuestionSubmitBoundary";
    private QuestionSubmitListener listener;

    public void setSubmitListener(QuestionSubmitListener listener) {
        this.listener = listener;
    }

    public void submit(Context context, int courseId, String content, int userId,
            ArrayList<String> imagePaths, int questionId) {
        // LinkedHashMap keeps the fields in the order they are put, so the body lists courseid,
        // content, userid, questionid.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("courseid", String.valueOf(courseId));
        fields.put("content", content);
        fields.put("userid", String.valueOf(userId));
        fields.put("questionid", String.valueOf(questionId));
        new SubmitTask(context, fields, imagePaths).execute();
    }

    /**
     * Inner, not static, so onPostExecute can reach the outer listener.
     */
    private class SubmitTask extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final Map<String, String> fields;
        private final ArrayList<String> imagePaths;

        SubmitTask(Context context, Map<String, String> fields, ArrayList<String> imagePaths) {
            this.context = context;
            this.fields = fields;
            this.imagePaths = imagePaths;
        }

        /** Null on success, else the text to show. */
        @Override
        protected String doInBackground(Void... unused) {
            // State 3 returns the not-connected text before any connection is opened.
            if (NetworkClient.checkNetwork(context) == 3) {
                return "网络未连接";
            }
            try {
                // A successful reply is the code 00000000; any other code, or an empty body parsed
                // to null, returns the desc or the fixed retry text.
                SuccessCommit response = new Gson().fromJson(post(), SuccessCommit.class);
                if (response != null && "00000000".equals(response.getCode())) {
                    return null;
                }
                return response == null || response.getDesc() == null ? "提交失败，请重试" : response.getDesc();
            } catch (IOException e) {
                return "网络请求失败";
            } catch (JsonParseException e) {
                return "提交失败，请重试";
            }
        }

        private String post() throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.apiBaseUrl
                    + "/courseservices/submitquestion.json").openConnection();
            try {
                // 15 s to connect and 30 s per read, in milliseconds.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // Headers with a null value are skipped, since setRequestProperty would add them
                // as is.
                for (Map.Entry<String, String> e : RequestHeaders.getHeaders(context).entrySet()) {
                    if (e.getValue() != null) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                // Set after the common headers so it replaces any Content-Type they carry.
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                try {
                    for (Map.Entry<String, String> e : fields.entrySet()) {
                        // Each text part has no Content-Type line, only the disposition.
                        part(out, "name=\"" + e.getKey() + "\"", null);
                        // Field values are written as UTF-8, and a null content is sent as the
                        // text null.
                        out.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
                        out.writeBytes("\r\n");
                    }
                    // n counts only real photos: paths a.jpg, empty, b.jpg become pic0 and pic1.
                    int n = 0;
                    for (String path : imagePaths) {
                        // The screen's empty add-cell entry is not a photo.
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        part(out, "name=\"pic" + n++ + "\"; filename=\"" + file.getName() + "\"",
                                "application/octet-stream");
                        // copy closes the file stream after writing; an unreadable file aborts the
                        // request with an IOException.
                        copy(new FileInputStream(file), out);
                        out.writeBytes("\r\n");
                    }
                    // The closing delimiter ends the body with two dashes after the boundary.
                    out.writeBytes("--" + BOUNDARY + "--\r\n");
                } finally {
                    // The request body is closed before the response code is read.
                    out.close();
                }
                // Any status outside 200 to 299 becomes an IOException and so the network-failure
                // text.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(conn.getInputStream(), body);
                return body.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        }

        /**
         * Writes a part header: boundary line, Content-Disposition, an optional Content-Type, then
         * the blank line that separates headers from data.
         */
        private void part(DataOutputStream out, String disposition, String type) throws IOException {
            out.writeBytes("--" + BOUNDARY + "\r\n");
            // The disposition is encoded as UTF-8 so non-ASCII file names survive; writeBytes
            // would keep only the low byte of each char.
            out.write(("Content-Disposition: form-data; " + disposition + "\r\n").getBytes("UTF-8"));
            if (type != null) {
                out.writeBytes("Content-Type: " + type + "\r\n");
            }
            out.writeBytes("\r\n");
        }

        /**
         * Closes only the input stream; the caller owns out.
         */
        private void copy(InputStream in, OutputStream out) throws IOException {
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            // Success toasts and lets the listener close the screen.
            if (error == null) {
                ToastUtil.show(context, "提交成功");
                if (listener != null) {
                    listener.close();
                }
                return;
            }
            ToastUtil.show(context, error);
            // The screen dropped its add cell before submitting, unless no photo was chosen.
            if (listener != null && (imagePaths.isEmpty()
                    || !"".equals(imagePaths.get(imagePaths.size() - 1)))) {
                listener.check();
            }
        }
    }
}
