package com.zendatec.oleducation.business;

/**
 * API配置
 */
public class ApiConfig {
	public static String serverHost = "https://api.service.example";

	/**
	 * This is computed once at class load from serverHost, so reassigning serverHost later leaves
	 * it unchanged.
	 */
	public static final String apiBaseUrl = serverHost + "/openapi";
}
