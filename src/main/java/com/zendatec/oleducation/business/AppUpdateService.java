/*
 * Fetches the latest app update record and returns the App inside the parsed response. Both
 * overloads run the same steps: prepare() sets up the client and URL, the network type is checked,
 * and the request is sent unless test mode is on. The JSON is then parsed with Gson, and any code
 * other than 00000000 becomes an ApiException.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.entity.ResponseApp;
import com.zendatec.oleducation.business.network.NetworkClient;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.App;
import com.zendatec.oleducation.exception.ApiException;

import java.util.HashMap;

public class AppUpdateService {

	/**
	 * Created lazily by prepare() and reused by later calls on this instance.
	 */
	private NetworkClient service = null;
	private String url;
	/**
	 * Raw JSON from the last request, overwritten on every call.
	 */
	private String result;
	private Context context;

	public AppUpdateService(Context context) {
		this.context = context;
	}

	private void prepare() {
		if (service == null)
			service = new NetworkClient();

		url = ApiConfig.apiBaseUrl + "/baseservices/applastupdateinfo.json";
	}
	
	public App getLastUpdate() throws NetworkException, ApiException {
		prepare();
		HashMap<String, String> params = new HashMap<String, String>();
		// Network type 3 throws NetworkException code -1 before any request is sent.
		if (NetworkClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		
		// In test mode nothing is requested and null is returned, so callers must handle a null
		// App.
		if(OnlineEducationApplication.mApplication.mboTest){
			Toast.makeText(context, "暂无测试信息", Toast.LENGTH_SHORT).show();
			return null;
		}else{
			result = service.request(context, url, params, RequestHeaders.getHeaders(context));	
		}		

		Gson gson = new Gson();

		ResponseApp response = gson.fromJson(result, ResponseApp.class);

		if ("00000000".equals(response.getCode()) == false) {
			throw new ApiException(response.getCode(), response.getDesc());
		}

		return response.getApp();
	}
	
	public App getLastUpdate(String apptype) throws NetworkException, ApiException {
		prepare();
		HashMap<String, String> params = new HashMap<String, String>();
		if (NetworkClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		
		if(OnlineEducationApplication.mApplication.mboTest){
			Toast.makeText(context, "暂无测试信息", Toast.LENGTH_SHORT).show();
			return null;
		}else{
			// The only difference from the other overload is the headers, which come from
			// getHeadersForApp with the fixed value "2".
			result = service.request(context, url, params, RequestHeaders.getHeadersForApp(context,"2"));	
		}		

		Gson gson = new Gson();

		ResponseApp response = gson.fromJson(result, ResponseApp.class);

		if ("00000000".equals(response.getCode()) == false) {
			throw new ApiException(response.getCode(), response.getDesc());
		}
		return response.getApp();
	}
}
