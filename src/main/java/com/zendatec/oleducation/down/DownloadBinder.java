package com.zendatec.oleducation.down;

import android.os.Binder;

/**
 * Hands the running DownloadService to the screens bound to it (same process).
 */
public class DownloadBinder extends Binder {
    private final DownloadService service;

    DownloadBinder(DownloadService service) {
        this.service = service;
    }

    public DownloadService getService() {
        return service;
    }
}
