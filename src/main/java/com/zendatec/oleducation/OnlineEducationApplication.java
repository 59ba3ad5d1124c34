/*
 * Process-wide Application object. onCreate publishes the instance in the static mApplication,
 * which other classes such as AppChannel read, then sets up the reader's storage root, screen
 * utilities, a CrashHandler, StrictMode logging and the chat helper. It also holds session state:
 * the cached UserInfo, plus the chat username and password through the static ChatSdkHelper. It
 * keeps a list of activities to finish together, and opens cached books in the Reader activity
 * after syncing tasks with the online service. Several methods go through mApplication rather than
 * this, so they assume onCreate has run.
 */
package com.zendatec.oleducation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.zendatec.oleducation.act.ClassifyListACT;
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.act.DetailTeacherACT;
import com.zendatec.oleducation.act.MainACT;
import com.zendatec.oleducation.act.SearchNewACT;
import com.zendatec.oleducation.cache.CacheBook;
import com.zendatec.oleducation.db.CacheBookDao;
import com.zendatec.oleducation.db.UserDao;
import com.zendatec.oleducation.easemob.applib.ChatSdkHelper;
import com.zendatec.oleducation.entity.ReceiverAddress;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.receiver.ConnectionChangeReceiver;
import com.zendatec.oleducation.util.ScreenUtil;
import com.vcread.android.online.models.Task;
import com.vcread.android.online.net.NetWorking;
import com.vcread.android.online.service.AIDL_OnlineService;
import com.vcread.android.reader.data.CD;
import com.vcread.android.reader.mainfile.CommonApplication;
import com.vcread.android.reader.mainfile.Reader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OnlineEducationApplication extends CommonApplication {
    /**
     * Assigned in onCreate and null before it.
     */
    public static OnlineEducationApplication mApplication = null;
    public static final boolean mboMSDK = false;
    public int answerChangeTime;
    public boolean isGetNet = true;
    public UserInfo user;
    public AIDL_OnlineService onLineService = null;
    private ConnectionChangeReceiver myReceiver = null;
    public Date readStartTime = null;
    public boolean ShowAdOrNot = false;
    public String city_name = null;
    public List<ReceiverAddress> rece_list = new ArrayList();
    public boolean mboTest = false;
    public int teacherChangeTime = 0;
    /**
     * Holds strong references in insertion order; finishedQuitCircleActivities walks it.
     */
    private List<Activity> quitCircleActivityList = new LinkedList();
    /**
     * Static and created at class load, so it exists before onCreate calls its init.
     */
    public static ChatSdkHelper hxSDKHelper = new ChatSdkHelper();
    public static String currentUserNick = "";

    @TargetApi(11)
    private void enableStrictMode() {
        if (Build.VERSION.SDK_INT >= 11) {
            // Violations are only logged, never fatal.
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog();
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder().detectAll().penaltyLog();
            // An instance limit of 1 makes StrictMode log whenever a second instance of one of
            // these activities is alive at once.
            vmPolicyBuilder.setClassInstanceLimit(MainACT.class, 1);
            vmPolicyBuilder.setClassInstanceLimit(ClassifyListACT.class, 1);
            vmPolicyBuilder.setClassInstanceLimit(DetailTeacherACT.class, 1);
            vmPolicyBuilder.setClassInstanceLimit(SearchNewACT.class, 1);
            vmPolicyBuilder.setClassInstanceLimit(DetailCourseACT.class, 1);
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

    /**
     * Returns the process name for the given pid, or null when no running process matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) getSystemService("activity");
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) i.next();
            try {
                if (info.pid == pID) {
                    // The label lookup's result is discarded; if the lookup throws, that process
                    // is skipped and the loop continues.
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, 128));
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    private void initReaderPath() {
        // Example: for package com.zendatec.oleducation the last segment is "oleducation", giving
        // ROOT_HEAD = <external storage>/oleducation/.
        String[] packageArray = getPackageName().split("\\.");
        CD.ROOT_HEAD = Environment.getExternalStorageDirectory() + File.separator + packageArray[packageArray.length - 1] + File.separator;
    }

    private void registerReceiver() {
        // CONNECTIVITY_CHANGE broadcasts go to a new ConnectionChangeReceiver, which is kept in
        // myReceiver.
        IntentFilter mFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.myReceiver = new ConnectionChangeReceiver();
        registerReceiver(this.myReceiver, mFilter);
    }

    /**
     * Activities are held strongly until finishedQuitCircleActivities finishes them all and clears
     * the list.
     */
    public void addQuitCircleActivity(Activity activity) {
        this.quitCircleActivityList.add(activity);
    }

    /**
     * Finishes every non-null tracked activity, then clears the list. If a finish call throws, the
     * remaining activities are skipped and the list is kept.
     */
    public void finishedQuitCircleActivities() {
        try {
            for (Activity activity : this.quitCircleActivityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
            this.quitCircleActivityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
        return telephonyManager.getDeviceId();
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    /**
     * Returns 0 for no user, when neither the cached user nor UserDao has one.
     */
    public int getUseId() {
        UserInfo mUserInfo = getUserInfo();
        if (mUserInfo != null) {
            return mUserInfo.getUserid();
        }
        return 0;
    }

    /**
     * The first non-null user read from UserDao is cached in mApplication.user. A null result is
     * not cached, so later calls query the DAO again.
     */
    public UserInfo getUserInfo() {
        if (mApplication.user != null) {
            return mApplication.user;
        }
        UserDao daoInstance = new UserDao(this);
        UserInfo userInfo = daoInstance.getUser();
        if (userInfo != null) {
            mApplication.user = userInfo;
        }
        return userInfo;
    }

    public String getUserName() {
        return hxSDKHelper.getUsername();
    }

    public void logout(boolean isGCM, EMCallBack back) {
        hxSDKHelper.logout(isGCM, back);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mApplication is assigned before the other setup steps, so code they run can reach the
        // application through it.
        mApplication = this;
        initReaderPath();
        ScreenUtil.init(this);
        // The CrashHandler is constructed before it is installed, so its defaultHandler holds the
        // previous handler and not itself.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        enableStrictMode();
        hxSDKHelper.init(mApplication);
    }

    /**
     * cb must be non-null here: updateTasks accepts null, but cb.getPkgId() is dereferenced right
     * after.
     */
    public void readeBook(CacheBook cb, Activity act, String mState) {
        updateTasks(cb);
        int contentID = cb.getPkgId();
        // Example: pkgId 42 checks CD.ROOTSHELF + "42/content.opf"; the Reader only opens when
        // this file exists.
        File f = new File(String.valueOf(CD.ROOTSHELF) + contentID + "/content.opf");
        if (f.exists()) {
            Intent intent = new Intent(act, Reader.class);
            // The resource prefix and key come from the stored CacheBook for this pkgId, not from
            // cb. The prefix goes into the static NetWorking field before the Reader starts.
            CacheBook cacheBook = CacheBookDao.findByPkgId(act, cb.getPkgId());
            NetWorking.resourceurlprefix = cacheBook.getResourceurlprefix();
            String Key = cacheBook.getKey();
            Bundle bundle = new Bundle();
            bundle.putString("NAME", String.valueOf(contentID));
            bundle.putString("key", Key);
            bundle.putString("FROM", mState);
            bundle.putString("CONTENTID", String.valueOf(contentID));
            bundle.putBoolean("online", true);
            bundle.putInt("next", 0);
            bundle.putString("rootPath", CD.ROOT);
            bundle.putString("shareTypes", null);
            intent.putExtras(bundle);
            act.startActivityForResult(intent, 0);
            return;
        }
        Toast.makeText(act, "数据交互错误，请重试!", 0).show();
    }

    public void setPassword(String password) {
        hxSDKHelper.setPassword(password);
    }

    public void setUserName(String username) {
        hxSDKHelper.setUsername(username);
    }

    /**
     * Sends one Task for cb's package to the online service, then calls removeAllTasks. The
     * removal also runs when cb is null, and both calls are skipped while onLineService is null.
     */
    public void updateTasks(CacheBook cb) {
        try {
            if (cb != null) {
                List<Task> tasks = new ArrayList<>();
                Task t = new Task();
                t.setContentID(cb.getPkgId());
                t.setPkgID(cb.getPkgId());
                t.setPath(CD.ROOTSHELF);
                tasks.add(t);
                if (mApplication.onLineService != null) {
                    mApplication.onLineService.updateTasks(tasks);
                }
            }
            if (mApplication.onLineService != null) {
                mApplication.onLineService.removeAllTasks();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
