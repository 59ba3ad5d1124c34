/*
 * Holds paths under the external storage root, computed once when the class loads: a hidden app
 * data folder and the APK folder the plugin installer reads.
 */
package com.zendatec.oleducation.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储路径工具类
 */
public class StoragePaths {
	public static String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * App数据文件根路径
	 */
	public static final String appDataDir = externalStorageRoot + "/.oleducation";
	public static final String apkDir = externalStorageRoot + File.separator + "APK";
}
