/*
 * Service connection that hands the bound download service to its activity and tells it when the
 * service is ready.
 */
package com.zendatec.oleducation.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zendatec.oleducation.down.DownloadBinder;
import com.zendatec.oleducation.util.LogUtil;

public class DownloadServiceConnection implements ServiceConnection {
    final BaseACT activity;

    public DownloadServiceConnection(BaseACT activity) {
        super();
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName arg0, IBinder iBinder) {
        //得到Service的Binder
        //通过Binder（已经进入运行状态）直接获取Service（运行的服务）对象
        activity.downloadService = ((DownloadBinder) iBinder).getService();
        LogUtil.debug("BaseACT", "onServiceConnected: mService = " + activity.downloadService);
        // Called only after downloadService is set, so the hook can use it.
        activity.initServiceData();
    }

    public void onServiceDisconnected(ComponentName arg0) {
        // Cleared when the connection is lost, so users of downloadService must check it for null.
        activity.downloadService = null;
    }
}
