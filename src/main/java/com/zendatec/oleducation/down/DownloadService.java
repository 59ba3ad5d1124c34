package com.zendatec.oleducation.down;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.lidroid.xutils.http.HttpHandler;
import com.zendatec.oleducation.cache.TaskInfo;
import com.zendatec.oleducation.db.DownloadTaskDao;
import com.zendatec.oleducation.util.StoragePaths;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download queue. Tasks are keyed by TaskInfo.courseID (the media id) and stored through
 * DownloadTaskDao, so unfinished ones come back after a restart; a finished task leaves the
 * queue and stays in the table as SUCCESS. Files go to {@link #DOWNLOAD_DIR}.
 */
public class DownloadService extends Service {
    public static final String DOWNLOAD_DIR = StoragePaths.appDataDir + File.separator + "download";

    final Handler handler = new Handler(Looper.getMainLooper());
    private final DownloadBinder binder = new DownloadBinder(this);
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final SparseArray<DownloadTask> taskMap = new SparseArray<DownloadTask>();
    private DownloadTaskDao dao;
    private boolean loaded;

    @Override
    public void onCreate() {
        super.onCreate();
        dao = new DownloadTaskDao(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Downloads cut off here are stored as waiting, so start() picks them up next time.
        for (int i = 0; i < taskMap.size(); i++) {
            DownloadTask task = taskMap.valueAt(i);
            if (task.halt()) {
                task.getTaskInfo().setState(HttpHandler.State.WAITING.value());
            }
        }
        dao.saveAllTasks(taskMap);
        executor.shutdownNow();
        super.onDestroy();
    }

    public SparseArray<DownloadTask> getTaskMap() {
        initTasks();
        return taskMap;
    }

    /** Loads the unfinished tasks of an earlier run once; they wait for start() or resumeTask. */
    public void initTasks() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<TaskInfo> stored = dao.findUnfinishedTasks();
        if (stored == null) {
            return;
        }
        for (TaskInfo info : stored) {
            if (taskMap.get(info.getCourseID()) != null) {
                continue;
            }
            HttpHandler.State state = info.getHttpHandlerState(info.getState());
            if (state == HttpHandler.State.STARTED || state == HttpHandler.State.LOADING) {
                info.setState(HttpHandler.State.WAITING.value());
            }
            taskMap.put(info.getCourseID(), new DownloadTask(this, info));
        }
    }

    public void initData() {
        initTasks();
    }

    /** Starts every waiting task; those paused by the user or failed stay as they are. */
    public void start() {
        initTasks();
        for (int i = 0; i < taskMap.size(); i++) {
            DownloadTask task = taskMap.valueAt(i);
            if (task.getState() == HttpHandler.State.WAITING) {
                task.start(executor);
            }
        }
    }

    /** Stores a new task and starts it; a task already queued for the media is started again. */
    public void addTask(TaskInfo info) {
        initTasks();
        DownloadTask task = taskMap.get(info.getCourseID());
        if (task == null) {
            info.setFilePath(new File(DOWNLOAD_DIR, fileName(info)).getPath());
            info.setState(HttpHandler.State.WAITING.value());
            dao.saveBinding(info);
            task = new DownloadTask(this, info);
            taskMap.put(info.getCourseID(), task);
        }
        task.start(executor);
    }

    public void resumeTask(int courseId) {
        DownloadTask task = getTaskMap().get(courseId);
        if (task != null) {
            task.start(executor);
        }
    }

    public void stopTask(int courseId) {
        DownloadTask task = getTaskMap().get(courseId);
        if (task != null) {
            task.stop();
        }
    }

    final void saveState(DownloadTask task, HttpHandler.State state) {
        TaskInfo info = task.getTaskInfo();
        info.setState(state.value());
        dao.saveOrUpdateTask(info);
        if (state == HttpHandler.State.SUCCESS) {
            taskMap.remove(info.getCourseID());
        }
    }

    /** The media id plus the extension of the URL's file, e.g. "42.mp4". */
    private static String fileName(TaskInfo info) {
        String last = info.getUrl() == null ? null : Uri.parse(info.getUrl()).getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        return info.getCourseID() + (dot < 0 ? "" : last.substring(dot));
    }
}
