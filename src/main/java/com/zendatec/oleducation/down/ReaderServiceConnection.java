/*
 * Publishes the bound reader service through a shared application field, not a field of its own.
 * Code that reads that field sees null after a disconnect, so it has to check before calling.
 */
package com.zendatec.oleducation.down;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.vcread.android.online.service.AIDL_OnlineService;

/**
 * Connection to the reader's online service: while bound, OnlineEducationApplication.onLineService
 * is its interface, which updateTasks uses.
 */
public class ReaderServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface wraps the raw binder in a callable proxy, or returns the local object when
        // the service runs in the same process.
        OnlineEducationApplication.mApplication.onLineService = AIDL_OnlineService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        OnlineEducationApplication.mApplication.onLineService = null;
    }
}
