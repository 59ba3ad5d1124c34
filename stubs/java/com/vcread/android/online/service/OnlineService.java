/* Stand-in for the vcread online-reading service: keeps the tasks it is given; no book resources are fetched. */
package com.vcread.android.online.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vcread.android.online.models.Task;

import java.util.ArrayList;
import java.util.List;

public class OnlineService extends Service {
    private final List<Task> tasks = new ArrayList<Task>();

    private final AIDL_OnlineService.Stub binder = new AIDL_OnlineService.Stub() {
        @Override
        public void updateTasks(List<Task> list) {
            synchronized (tasks) {
                tasks.addAll(list);
            }
        }

        @Override
        public void removeAllTasks() {
            synchronized (tasks) {
                tasks.clear();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
