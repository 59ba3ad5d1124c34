/*
 * Appends a crash report to the log file through CrashHandler.writeLog on its own thread, away
 * from the crashing one.
 */
package com.zendatec.oleducation;

class LogSaveThread extends Thread {
    final CrashHandler crashHandler;
    private final String logText;

    LogSaveThread(CrashHandler crashHandler, String string) {
        this.crashHandler = crashHandler;
        this.logText = string;
    }

    @Override
    public void run() {
        this.crashHandler.writeLog(this.logText);
    }
}
