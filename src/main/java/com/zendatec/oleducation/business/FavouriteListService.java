/*
 * Fetches one page of a user's favourites list, either from the server or from a locally built
 * reply when the application's test flag is set. getFavouriteList rejects the call when there is
 * no connection, then runs initRequest to create the shared NetworkClient and the URL. It packs
 * user id, type, page size and page number as string form fields and parses the JSON with Gson.
 * Any reply code other than "00000000" becomes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.FavouriteList;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 我收藏的课程列表
 * 
 */
public class FavouriteListService {

    private Context context;
    /**
     * Created lazily by initRequest and kept for the life of this object.
     */
    private NetworkClient service;
    private String url;

    public FavouriteListService(Context context) {
        this.context = context;
    }

    private void initRequest() {
        if (service == null) {
            service = new NetworkClient();
        }

        url = ApiConfig.apiBaseUrl + "/onlineservices/favouritelist.json";
    }


    /**
     * Builds a JSON reply with code "00000001", an empty description and no list fields set.
     */
    private String buildMockFavouriteList() {
        FavouriteList info = new FavouriteList();
        info.setCode("00000001");
        info.setDesc("");

        Gson gson = new Gson();
        String ret = gson.toJson(info);
        return ret;
    }
    /**
     * 返回我的收藏列表
     * 
     * @return
     * @throws NetworkException
     * @throws ApiException
     */
    public FavouriteList getFavouriteList(int userId, int type, int shownum,
            int pageno) throws NetworkException, ApiException {

        // The connectivity check runs before initRequest, so a rejected call leaves the client and
        // URL untouched.
        int netState = NetworkClient.getNetworkState(context);
        // 3: no network connection
        if (netState == 3) {
            throw new NetworkException(-1, "网络未连接");
        }

        initRequest();

        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        params.put("type", String.valueOf(type));
        params.put("shownum", String.valueOf(shownum));
        params.put("pageno", String.valueOf(pageno));
        
        String strResp = "";

        // FOR test
        if (OnlineEducationApplication.mApplication.mboTest)
            strResp = buildMockFavouriteList();
        else
            strResp = service.request(context,url, params,RequestHeaders.getHeaders(context));

        // A new Gson instance is created per call; no parser state carries over between requests.
        Gson gson = new Gson();
        FavouriteList info = gson.fromJson(strResp, FavouriteList.class);

        // With the test flag on, the mock code "00000001" fails this check, so the method throws
        // ApiException with an empty description instead of returning a list.
        if (!"00000000".equals(info.getCode())) {
            throw new ApiException(info.getCode(), info.getDesc());
        }
        return info;
    }
    
}
