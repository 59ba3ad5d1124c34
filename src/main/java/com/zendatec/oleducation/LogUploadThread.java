/*
 * Runs on its own thread: it hands the crash report to CrashReportTask, then appends the same text
 * to the local log through CrashHandler.writeLog.
 */
package com.zendatec.oleducation;

import android.os.Handler;

import com.zendatec.oleducation.business.task.CrashReportTask;

class LogUploadThread extends Thread {
    final CrashHandler crashHandler;
    private final String logText;

    LogUploadThread(CrashHandler crashHandler, String string) {
        this.crashHandler = crashHandler;
        this.logText = string;
    }

    @Override
    public void run() {
        new CrashReportTask(this.logText).execute(new Handler[0]);
        this.crashHandler.writeLog(this.logText);
    }
}
