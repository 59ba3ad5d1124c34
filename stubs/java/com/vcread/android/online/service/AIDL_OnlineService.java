/* Stand-in for the vcread online-reading service's AIDL interface. Bound in this process, the binder is the
   service object itself, which Stub.asInterface hands back. */
package com.vcread.android.online.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.vcread.android.online.models.Task;

import java.util.List;

public interface AIDL_OnlineService extends IInterface {
    void updateTasks(List<Task> tasks) throws RemoteException;

    void removeAllTasks() throws RemoteException;

    abstract class Stub extends Binder implements AIDL_OnlineService {
        public static AIDL_OnlineService asInterface(IBinder binder) {
            return binder instanceof AIDL_OnlineService ? (AIDL_OnlineService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
