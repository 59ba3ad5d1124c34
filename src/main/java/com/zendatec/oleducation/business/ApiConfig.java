package com.zendatec.oleducation.business;

/**
 * API配置
 */
public class ApiConfig {
	public static String serverHost = "https://api.service.example";

	/**
	 * Built from serverHost; StartACT.initData sets both, so requests follow the current host.
	 */
	public static String apiBaseUrl = serverHost + "/openapi";
}
