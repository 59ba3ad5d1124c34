/*
 * Decides what happens when the user asks for the live plugin: offer a download, offer an update,
 * or open it through a web login. checkUpdate compares the installed plugin's version with the app
 * entity's and either shows a CommonDialog, whose callbacks lead to installPlugin or openPlugin,
 * or opens the plugin directly. Each branch that shows no dialog makes the detail screen's online
 * button clickable again. checkUpdate reads app unchecked, so it needs the three-argument
 * constructor.
 */
package com.zendatec.oleducation.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.OnlineDetailACT;
import com.zendatec.oleducation.common.view.CommonDialog;
import com.zendatec.oleducation.entity.App;

import java.io.File;

/**
 * 升级管理类。
 */
public class UpdateChecker {
    private Context context;
    private App app;
    private String sourceId;

    private Logger log = Logger.getLogger(this.getClass().getSimpleName());

    public UpdateChecker(Context context, App app, String sourceId) {
        this.context = context;
        this.app = app;
        this.sourceId = sourceId;
    }

    public UpdateChecker() {
    }

    final void installPlugin(String url) {
        if (AppUtils.isSdCardMounted()) {
            String[] fileNames;
            StringBuffer packageWholeNameBuffer = new StringBuffer("");
            // Splits the plugin package name on dots and joins the parts, so the saved file name
            // has no dots, e.g. "a.b.c" becomes "abc".
            fileNames = "air.com.vcread.meeting".split("\\.");

            for (int j = 0; j < fileNames.length; j++) {
                packageWholeNameBuffer.append(fileNames[j]);
            }
            String packageWholeName = packageWholeNameBuffer.toString();
            File file = new File(StoragePaths.apkDir);
            File apkFile = new File(file, packageWholeName);
            boolean exist = apkFile.exists();
            // A saved APK is installed only when its version text equals the remote version
            // exactly; a missing, unreadable or different archive is downloaded again.
            if (exist) {
                String oldVersion = AppUtils.getApkVersionName(context, apkFile.getAbsolutePath());
                // When the app entity has no version this returns an empty string after opening
                // the plugin, so the branch below downloads.
                String newVersion = getRemoteVersion();

                if (!TextUtils.isEmpty(oldVersion)) {
                    // 如果SD卡中已经有下载好的安装包则安装
                    if (oldVersion.equals(newVersion)) {
                        AppUtils.installApk(context, apkFile.getAbsolutePath());
                    } else {
                        // 如果SD卡中的安装包版本不一致，则重新下载新包
                        AppUtils.downloadFile(context, url, packageWholeName, "air.com.vcread.meeting");
                    }
                } else {
                    AppUtils.downloadFile(context, url, packageWholeName, "air.com.vcread.meeting");
                }
            } else {
                AppUtils.downloadFile(context, url, packageWholeName, "air.com.vcread.meeting");
            }
        } else {
            ToastUtil.showToast(context, "请检查手机SDCard是否存在！");
        }
    }

    private void showUpdateDialog(final String pluginUrl, final boolean update) {
        String title = "提示";
        String message = null;
        if (update) {
            message = "确定更新下载直播插件?";
        } else {
            message = "确定下载直播插件?";
        }

        String negative = "取消";
        String positive = "确定";
        CommonDialog dialog = new CommonDialog(context, R.style.CustomDialog, title, message, negative, positive);
        dialog.setDialogCancelCallBack(new UpdateCancelCallback(this, pluginUrl));
        dialog.setDialogOkCallBack(new UpdateOkCallback(this, update));
        dialog.show();
    }

    private String getRemoteVersion() {
        String remoteVersion = "";
        // Falls back to opening the plugin when no remote version is known, and returns an empty
        // string so callers can tell.
        if (app != null && !TextUtils.isEmpty(app.getVersion())) {
            remoteVersion = app.getVersion();
        } else {
            openPlugin();
        }
        return remoteVersion;
    }

    /**
     * Compares dot-separated versions segment by segment as numbers, a missing segment counting as
     * 0, so "1.2" is older than "1.10" and "1.0" equals "1". A segment that is not a number is
     * compared as text, e.g. "2a" before "2b".
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    final void openPlugin() {
        String originalpassword = "";
        String account = "";

        // Without a logged-in user the account and password stay empty strings.
        if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
            originalpassword = OnlineEducationApplication.mApplication.getUserInfo().getOriginalpassword();
            account = OnlineEducationApplication.mApplication.getUserInfo().getUsername();
        }

        IntentUtil.startWebLogin(context, sourceId, account, originalpassword);
    }

    public void checkUpdate() {

        String downloadurl = app.getDownloadurl();
        String description = app.getDescription();

        String pluginPackageName = "air.com.vcread.meeting";
        // Not installed: offer a first download when a URL exists, otherwise show the
        // already-newest message.
        if (!AppUtils.isPackageInstalled(pluginPackageName)) {
            if (!TextUtils.isEmpty(downloadurl)) {
                showUpdateDialog(downloadurl, false);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.already_been_newest), Toast.LENGTH_LONG).show();

                OnlineDetailACT.onlineDetailACT.mbtnOnline.setClickable(true);
            }
        } else {
            // Installed: the local version comes from the package manager and the remote one from
            // the app entity.
            String oldVersionCode = AppUtils.getVersionName(context, pluginPackageName);
            String newVersionCode = getRemoteVersion();
            log.debug(oldVersionCode + "oldVersionCode");
            log.debug(newVersionCode + "newVersionCode");

            if (TextUtils.isEmpty(newVersionCode)) {
                // 远程版本为空时插件已在getRemoteVersion中打开
                OnlineDetailACT.onlineDetailACT.mbtnOnline.setClickable(true);
                return;
            }

            // Older local version: offer the update if a URL exists; without one, a forced upgrade
            // only shows the message and a normal one opens the installed plugin.
            if (compareVersions(oldVersionCode, newVersionCode) < 0) {
                if (!TextUtils.isEmpty(downloadurl)) {
                    showUpdateDialog(downloadurl, true);
                } else {
                    if (app.isForceupgrade()) {
                        Toast.makeText(context, context.getResources().getString(R.string.already_been_newest), Toast.LENGTH_LONG).show();
                        OnlineDetailACT.onlineDetailACT.mbtnOnline.setClickable(true);
                    } else {
                        OnlineDetailACT.onlineDetailACT.mbtnOnline.setClickable(true);
                        openPlugin();
                    }
                }
            } else {
                // Local version equal or newer: open the plugin directly.
                OnlineDetailACT.onlineDetailACT.mbtnOnline.setClickable(true);
                openPlugin();
            }
        }
    }
}
