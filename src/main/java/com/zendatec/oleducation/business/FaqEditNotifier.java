/*
 * Sends a FAQ edit outcome, given as user, FAQ and state ids, to the server and returns the parsed
 * reply. notifyEditResult first calls initRequest to set up the shared NetworkClient and the
 * endpoint URL. It then checks connectivity, posts the three ids as string form fields with the
 * common request headers, and decodes the JSON with Gson. A reply whose code differs from
 * "00000000" becomes an ApiException, so callers get an object back only for that success code.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseDeblockingEditResult;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

/**
 * 疑问编辑通知服务
 * 
 */
public class FaqEditNotifier {

    /**
     * Created on first use by initRequest and reused by later calls on the same instance.
     */
    private NetworkClient service = null;
    private String url;
    private Context context;
    
    public FaqEditNotifier(Context context) {
        this.context = context;
    }

    private void initRequest() {
        if (service == null) {
            service = new NetworkClient();
        }

        // Rebuilt on every call, so the next request picks up any change to ApiConfig.apiBaseUrl.
        url = ApiConfig.apiBaseUrl + "/faqservices/notifyeditresult.json";
    }

    /**
     * Each int becomes its decimal string; for example, userId 42 gives "42".
     */
    private HashMap<String, String> buildParams(int userId, int faqid, int state) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId + "");
        params.put("faqid", faqid + "");
        params.put("state", state + "");
        return params;
    }

    /**
     * 通知编辑跟贴结果
     * 
     * @throws NetworkException
     * @throws ApiException
     */
    public ResponseDeblockingEditResult notifyEditResult(int userId, int faqId, int state)
            throws NetworkException, ApiException {
        initRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        params.put("faqid", String.valueOf(faqId));
        params.put("state", String.valueOf(state));
        int netState = NetworkClient.getNetworkState(context);
        // 3: no network connection
        if (netState == 3) {
            throw new NetworkException(-1, "网络未连接");
        }
        // The map sent is the one from buildParams. request returns the body synchronously as a
        // String, which is why callers such as DeblockingEditResultTask invoke this from a
        // background thread.
        String resp = service.request(context, url, buildParams(userId, faqId, state),RequestHeaders.getHeaders(context));
        Gson gson = new Gson();
        // For a null or empty body Gson yields null, so the code check below throws a
        // NullPointerException that reaches the caller unwrapped.
        ResponseDeblockingEditResult deblockingEditResult = gson.fromJson(resp,
                ResponseDeblockingEditResult.class);
        // With the constant on the left, a missing code field makes the comparison false instead
        // of throwing.
        if (!"00000000".equals(deblockingEditResult.getCode())) {
            throw new ApiException(deblockingEditResult.getCode(), deblockingEditResult.getDesc());
        }
        return deblockingEditResult;
    }
}
