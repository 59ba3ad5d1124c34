/*
 * Base activity that prepares the shared image loader, hides the title bar, lets subclasses supply
 * their layout and binds annotated views. It also offers optional steps for the download service.
 * A subclass calls initService to start the service and ConnectedService to bind it. The
 * connection then fills downloadService and calls initServiceData, and onDestroy unbinds when a
 * connection was made.
 */
package com.zendatec.oleducation.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.easemob.applib.helper.MessageManagerHolder;
import com.zendatec.oleducation.receiver.ConnectionChangeReceiver;
import com.zendatec.oleducation.util.ImageLoaderHelper;

public class BaseACT extends Activity {
    public Context instance;
    public DownloadServiceConnection downloadServiceConn;
    public DownloadService downloadService;

    private ConnectionChangeReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImageLoader is one instance for the whole process and init has no effect once it is
        // initialised, so it is only initialised when it is not yet initialised.
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader();
        }

        // Must run before the subclass sets its content in addCurrentLayout, since window features
        // can only be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCurrentLayout();
        // Injection runs after the layout hook so the annotated views it looks up already exist.
        ViewUtils.inject(this);
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageManagerHolder.getInstance().getNotifier().reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadServiceConn != null) {
            // downloadServiceConn is only non-null once ConnectedService ran, so activities that
            // never bound skip the unbind.
            unbindService(downloadServiceConn);
        }
    }

    public void addCurrentLayout() {

    }

    public void initServiceData() {

    }

    protected void initService() {
        Intent intent = new Intent(BaseACT.this, DownloadService.class);
        // Starting the service, apart from binding it, keeps it running after this activity
        // unbinds, until it is stopped.
        startService(intent);
    }

    protected void ConnectedService() {
        if (downloadServiceConn == null) {
            // The connection is created once and reused, so repeat calls bind with the same object
            // that onDestroy unbinds.
            downloadServiceConn = new DownloadServiceConnection(this);
        }
        Intent BIService = new Intent(this, DownloadService.class);
        bindService(BIService, downloadServiceConn, Service.BIND_AUTO_CREATE);
    }

    /**
     * 配置imageLoader
     */
    public void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderHelper.buildImageLoaderConfig(getApplicationContext(), true));
    }

}
