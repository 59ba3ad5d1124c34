/*
 * Resets a user's password with an SMS verification code through the resetpwdwithsms endpoint and
 * parses the reply directly as a UserInfo. resetPassword checks connectivity first. When the
 * application's mboTest flag is set, it builds a mock reply; otherwise it creates the
 * NetworkClient on first use and posts phone, newpwd and smsverifycode with RequestHeaders. No
 * result code is checked, so the outcome is visible only in whatever fields Gson fills on the
 * returned UserInfo.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.BaseResponse;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.UserInfo;

import java.util.HashMap;

public class PasswordService2 {
    private Context context;
    private NetworkClient sender = null;

    public PasswordService2(Context context){
        this.context = context;
    }

    private String getResetPasswordUrl() {
        return ApiConfig.apiBaseUrl + "/userservices/resetpwdwithsms.json";

    }

    /**
     * Builds BaseResponse JSON with code "00000000" and a desc, logs it under the
     * UserUpdatePassword tag, and returns it as the test-mode reply.
     */
    private String buildMockErrorJson(){
        BaseResponse response = new BaseResponse();
        response.setCode("00000000");
        response.setDesc("重置错误");
        Gson gson = new Gson();
        String mockJson = gson.toJson(response);
        Log.d("UserUpdatePassword", "Resister Test：" + mockJson);
        return mockJson;
    }

    /**
     * Values are stored as given, so null arguments become null map values.
     */
    private HashMap<String, String> buildResetParams(String phoneNum, String newPassword, String code){
        // POST参数赋值
        HashMap<String, String> postValues = new HashMap<String, String>();
        postValues.put("phone", phoneNum);
        postValues.put("newpwd", newPassword);
        postValues.put("smsverifycode", code);

        return postValues;
    }

    public UserInfo resetPassword(String phoneNum, String newPassword, String code) throws NetworkException {
        // 判断网络连接情况
        if(NetworkClient.checkNetwork(context) == 3) {
            throw new NetworkException(-1, "网络未连接");
        }

        String responseBody = null;
        if(OnlineEducationApplication.mApplication.mboTest){
            responseBody = buildMockErrorJson();
        } else {
            if(sender == null) {
                sender = new NetworkClient();
            }
            String url = getResetPasswordUrl();
            HashMap<String, String> postValues = buildResetParams(phoneNum, newPassword, code);
            responseBody = sender.post(context, url, postValues, RequestHeaders.getHeaders(context));
        }

        // API 调用结果 转化为 UserInfo 实体
        Gson gson = new Gson();
        UserInfo userInfo = null;
        // The body is mapped straight onto UserInfo rather than a response wrapper. Gson fills
        // only the fields whose names match JSON keys and leaves the rest at their defaults.
        userInfo = gson.fromJson(responseBody, UserInfo.class);
        return userInfo;
    }
}
