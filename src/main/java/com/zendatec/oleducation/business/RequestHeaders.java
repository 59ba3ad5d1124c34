/*
 * Builds the four custom headers sent with API requests: agent, app code, channel and device id.
 * getHeaders returns them as a map for NetworkClient, and addHeaders writes the same values into
 * an xUtils RequestParams. getHeadersForApp changes the app code and the agent for another
 * installed package. The agent string is assembled from the device brand, the OS release and an
 * app version. Channel and device id are read from AppChannel's static fields on each call.
 */
package com.zendatec.oleducation.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lidroid.xutils.http.RequestParams;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

	/**
	 * Used by every service shown here; the app code is the fixed "1".
	 */
	public static Map<String, String> getHeaders(Context context) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("x-vcread-agent", getUserAgent(context));
		headers.put("x-vcread-appcode", "1");
		headers.put("x-vcread-sp", AppChannel.CHANNEL);
		headers.put("x-vcread-deviceid", AppChannel.IMEI);
		return headers;
	}
	
	/**
	 * The app code header carries packageName instead of "1", and the agent version comes from
	 * getUserAgentForApp rather than from this app's PackageInfo.
	 */
	public static Map<String, String> getHeadersForApp(Context context, String packageName) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("x-vcread-agent", getUserAgentForApp(context, "air.com.vcread.meeting"));
		headers.put("x-vcread-appcode", packageName);
		headers.put("x-vcread-sp", AppChannel.CHANNEL);
		headers.put("x-vcread-deviceid", AppChannel.IMEI);
		return headers;
	}
	
	public static void addHeaders(Context context, RequestParams params) {
		params.addHeader("x-vcread-agent", getUserAgent(context));
		params.addHeader("x-vcread-appcode", "1");
		params.addHeader("x-vcread-sp", AppChannel.CHANNEL);
		params.addHeader("x-vcread-deviceid", AppChannel.IMEI);
	}

	
	/**
	 * The result has the form BRAND;android/RELEASE;androidPhone/VERSION. For example, brand
	 * "acme", release "9" and version "1.2" give "acme;android/9;androidPhone/1.2".
	 */
	public static String getUserAgent(Context context){
		
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}        
        // 通过代码获取如下信息
        StringBuffer buffer = new StringBuffer();
        buffer.append(Build.BRAND + ";");                     // 手机品牌
        buffer.append("android" + "/");                         // 系统
		buffer.append(Build.VERSION.RELEASE + ";");                  // 系统版本
        buffer.append("androidPhone/" + versionName);                    // 版本号
        return buffer.toString();
	}
	
	/**
	 * Same layout as getUserAgent, but the version is looked up through AppUtils.getVersionName
	 * for the given package.
	 */
	public static String getUserAgentForApp(Context context, String packageName){
		
		String versionName = AppUtils.getVersionName(context, packageName);   
        StringBuffer buffer = new StringBuffer();
        buffer.append(Build.BRAND + ";");                     // 手机品牌
        buffer.append("android" + "/");                         // 系统
		buffer.append(Build.VERSION.RELEASE + ";");                  // 系统版本
        buffer.append("androidPhone/" + versionName);                    // 版本号
        return buffer.toString();
	}
}
