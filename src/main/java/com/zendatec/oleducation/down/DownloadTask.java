package com.zendatec.oleducation.down;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.util.DownloadProgressListener;
import com.zendatec.oleducation.util.HttpFileDownloader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * One entry of the download queue. The file is fetched on a pool thread; state changes, saving
 * and the callback all happen on the main thread, so the callback may be swapped at any time.
 */
public class DownloadTask {
    private final DownloadService service;
    private final TaskInfo taskInfo;
    private DownloadCallback callBack;
    /** The running fetch; null while waiting to be started, paused, failed or done. */
    private Worker worker;

    DownloadTask(DownloadService service, TaskInfo taskInfo) {
        this.service = service;
        this.taskInfo = taskInfo;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setCallBack(DownloadCallback callBack) {
        this.callBack = callBack;
    }

    HttpHandler.State getState() {
        return taskInfo.getHttpHandlerState(taskInfo.getState());
    }

    /** Queues the fetch; it continues from the bytes already on disk. */
    void start(ExecutorService executor) {
        if (worker != null) {
            return;
        }
        worker = new Worker();
        service.saveState(this, HttpHandler.State.WAITING);
        worker.future = executor.submit(worker);
    }

    /** Pauses at the user's request. */
    void stop() {
        if (halt()) {
            service.saveState(this, HttpHandler.State.CANCELLED);
            if (callBack != null) {
                callBack.onCancelled();
            }
        }
    }

    /** Ends the fetch without telling anyone; true if one was running. */
    boolean halt() {
        if (worker == null) {
            return false;
        }
        worker.future.cancel(true);
        worker = null;
        return true;
    }

    /** Main thread: applies what the worker reports, unless that worker was stopped meanwhile. */
    final void deliver(Worker from, HttpHandler.State state, int percent, String error) {
        if (from != worker) {
            return;
        }
        if (state == HttpHandler.State.SUCCESS || state == HttpHandler.State.FAILURE) {
            worker = null;
        }
        // Progress is saved once, when loading begins, not at every percent.
        if (state != getState()) {
            service.saveState(this, state);
        }
        if (callBack == null) {
            return;
        }
        switch (state) {
        case STARTED:
            callBack.onStart();
            break;
        case LOADING:
            callBack.onLoading(100, percent, false);
            break;
        case SUCCESS:
            callBack.onSuccess(new ResponseInfo<File>());
            break;
        default:
            callBack.onFailure(new HttpException(error), error);
            break;
        }
    }

    final class Worker implements Runnable, DownloadProgressListener {
        Future<?> future;
        private int percent = -1;

        @Override
        public void run() {
            report(HttpHandler.State.STARTED, 0, null);
            try {
                HttpFileDownloader.downloadFile(taskInfo.getUrl(),
                        new File(taskInfo.getFilePath()), true, this);
                // An interrupted fetch returns early; stop() has already told the screens.
                if (!Thread.currentThread().isInterrupted()) {
                    report(HttpHandler.State.SUCCESS, 100, null);
                }
            } catch (Exception e) {
                report(HttpHandler.State.FAILURE, percent, String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onProgress(int progress) {
            // A body of unknown length gives a negative percentage.
            if (progress >= 0 && progress != percent) {
                percent = progress;
                report(HttpHandler.State.LOADING, progress, null);
            }
        }

        @Override
        public void onFinished() {
        }

        private void report(final HttpHandler.State state, final int value, final String error) {
            service.handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(Worker.this, state, value, error);
                }
            });
        }
    }
}
