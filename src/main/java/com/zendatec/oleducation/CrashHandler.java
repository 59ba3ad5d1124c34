/*
 * Catches uncaught exceptions app-wide and turns each into a text report with app version, Android
 * release, device model, message and stack frames. The report is persisted from background
 * threads. uncaughtException first tries handleCrash, which starts a LogSaveThread that appends
 * the report to a file on external storage. When that succeeds, it also starts a LogUploadThread,
 * which passes the report to CrashReportTask and appends it again. Only when handleCrash declines
 * does it defer to the handler that was installed before this one.
 */
package com.zendatec.oleducation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler {
    private static final long serialVersionUID = -7669448035793727793L;
    private Context context;
    /**
     * Captured at construction, so the instance must be created before it is installed as the
     * default handler; otherwise it would capture itself.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler(Context aContext) {
        this.context = aContext;
    }

    private String buildReport(Context context, Throwable e) {
        StringBuffer report = new StringBuffer();
        PackageInfo pi = getPackageInfo2();
        // Example: version name "1.2" and code 5 give "Version: 1.2(5)"; with the empty fallback
        // PackageInfo this reads "Version: null(0)".
        report.append("Version: " + pi.versionName + "(" + pi.versionCode + ")\n");
        report.append("Android: " + Build.VERSION.RELEASE + "\n");
        report.append("Device: " + Build.MODEL + "\n");
        report.append("Exception: " + e.getMessage() + "\n");
        StackTraceElement[] stackTrace = e.getStackTrace();
        // One line per frame of this throwable only, in throw order; frames of its causes are not
        // included.
        for (StackTraceElement element : stackTrace) {
            report.append(String.valueOf(element.toString()) + "\n");
        }
        return report.toString();
    }

    private boolean handleCrash(Throwable throwable) {
        // Returning false makes uncaughtException pass the throwable to the previous handler
        // instead.
        if (throwable == null || this.context == null) {
            return false;
        }
        String errorLogToString = buildReport(this.context, throwable);
        LogSaveThread mLogSaveThread = new LogSaveThread(this, errorLogToString);
        mLogSaveThread.start();
        return true;
    }

    public PackageInfo getPackageInfo2() {
        PackageInfo pi = null;
        try {
            pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Returning an empty PackageInfo instead of null keeps buildReport from dereferencing null
        // when the lookup fails.
        return pi == null ? new PackageInfo() : pi;
    }

    public void writeLog(String log) {
        String sdPath = "";
        PrintWriter pw = null;
        FileWriter writer = null;
        try {
            // A path is built only when external storage is mounted; otherwise sdPath stays empty
            // and nothing is written.
            if (Environment.getExternalStorageState().equals("mounted")) {
                File sdDir = Environment.getExternalStorageDirectory();
                // The target becomes <external storage>/oleducation/Log/errorlog.txt, and its
                // directory is created on first use.
                sdPath = String.valueOf(sdDir.getAbsolutePath()) + "/" + "oleducation" + "/Log/";
                File dir = new File(sdPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                sdPath = String.valueOf(sdPath) + "errorlog.txt";
            }
            if (sdPath != "") {
                File file = new File(sdPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opened in append mode, so each report is added after the earlier ones.
                writer = new FileWriter(file, true);
                pw = new PrintWriter(writer);
                pw.println(log);
                pw.close();
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pw != null) {
                pw.close();
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e2) {
                }
            }
        } finally {
            if (pw != null) {
                pw.close();
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // When handleCrash succeeds, the report is built again and the upload thread writes it
        // too, so one crash appends two copies to the log file.
        if (!handleCrash(ex) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
            return;
        }
        String errorLogToString = buildReport(this.context, ex);
        LogUploadThread mLogUploadThread = new LogUploadThread(this, errorLogToString);
        mLogUploadThread.start();
    }
}
