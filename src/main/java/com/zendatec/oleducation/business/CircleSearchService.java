/*
 * Searches circles by keyword through one remote endpoint and returns the parsed result. The
 * constructor creates the NetworkClient and fixes the search URL from ApiConfig.apiBaseUrl, so an
 * instance keeps the base URL it saw when it was built. searchCircles checks the network state,
 * builds form parameters, sends them with the RequestHeaders headers, parses the JSON with Gson
 * and turns any code other than "00000000" into an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class CircleSearchService {
    private Context context;
    private String searchUrl;
    private NetworkClient httpClient;
    
    public CircleSearchService(Context context) {
        this.context = context;
        if (null == httpClient) {
            httpClient = new NetworkClient();
        }
        initSearchUrl();
    }
    
    private void initSearchUrl() {
        searchUrl = ApiConfig.apiBaseUrl + "/circleseservices/searchcircle.json";
    }
    
    public ResponseSocialityRecommend searchCircles(String key, int userId, int showNum, int pageno) 
        throws NetworkException, ApiException {
        
        // When getNetworkState returns 3 the call fails with NetworkException code -1 before any
        // parameters are built or sent.
        if (NetworkClient.getNetworkState(context) == 3) {
            throw new NetworkException(-1, "网络未连接");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        params.put("shownum", String.valueOf(showNum));
        params.put("pageno", String.valueOf(pageno));
        // Only positive ids are sent; zero or a negative value leaves the userid key out of the
        // request.
        if (userId > 0) {
            params.put("userid", String.valueOf(userId));
        }
        String responseBody = httpClient.request(context, searchUrl, params, RequestHeaders.getHeaders(context));
        ResponseSocialityRecommend ret = new Gson().fromJson(responseBody, ResponseSocialityRecommend.class);
        if (!"00000000".equals(ret.getCode())) {
            throw new ApiException(ret.getCode(), ret.getDesc());
        }
        return ret;
        
    }

}
