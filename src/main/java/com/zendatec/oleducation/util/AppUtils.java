/*
 * Static helpers over the package manager, external storage and the installer: they read the
 * version of an installed package or of an APK file, check whether a non-system package is
 * installed, start an APK download task and launch installation. No state is kept between calls,
 * and isPackageInstalled uses the application's global instance instead of a passed context.
 * Package-manager lookups that fail give null.
 */
package com.zendatec.oleducation.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.business.task.DownloadApkTask;

import java.io.IOException;
import java.util.List;

/**
 * app工具类
 */
public class AppUtils {

    /**
     * 获取App版本号（名称）
     * 
     * @return 版本号
     */
    public static String getVersionName(Context context, String packageName) {
        // Returns null when the package is not installed; the NameNotFoundException is only
        // printed.
        String version = null;
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Hands url, target path and name to a new DownloadApkTask titled with the download label and
     * executes it; nothing comes back to the caller.
     */
    public static void downloadFile(Context context, String url, String path, String imgName) {
        DownloadApkTask task = new DownloadApkTask(context, "下载", url, path, imgName);
        task.execute();
    }

    //设置相关的 访问权限
    private static void setFilePermissions(String permission, String path) {
        // Starts chmod as a separate process; an IOException from starting it is printed and the
        // caller carries on.
        String command = "chmod " + permission + " " + path;
        try {
            java.lang.Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //某些设备的SD卡不一定是可以被加载和使用的，所以要检查其是否可用
    public static boolean isSdCardMounted() {
        // Only the fully mounted state counts, so read-only or absent storage returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 判断某个包是否已安装（仅非系统应用）
     * 
     * @param packageName 包名
     * @return 是否已安装
     */
    public static boolean isPackageInstalled(String packageName) {
        PackageManager pm = OnlineEducationApplication.mApplication.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            ApplicationInfo appInfo = new ApplicationInfo();
            appInfo.packageName = packageInfo.packageName;
            // System apps are skipped, so a package present only as a system app reports false.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (appInfo.packageName.equals(packageName)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    public static void installApk(Context context, String filePath) {
        setFilePermissions("777", filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the installer start from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static String getApkVersionName(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Gives null, and so a null version, when the file cannot be parsed as a package archive.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.versionName;
        } else {
            return null;
        }
    }

}
