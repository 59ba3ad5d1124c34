/*
 * Resolves the app's distribution channel and the device ID once, when this class is first loaded.
 */
package com.zendatec.oleducation;

import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppChannel {
    /**
     * Both constants are computed during class loading, so AppChannel must not be touched before
     * OnlineEducationApplication.onCreate has set mApplication.
     */
    public static final String CHANNEL = readChannel();
    public static final String IMEI = OnlineEducationApplication.mApplication.getImei();

    public static String readChannel() {
        // The string resource is only the fallback; when the package lookup succeeds, the CHANNEL
        // meta-data entry replaces it. Flag 128 is PackageManager.GET_META_DATA.
        String channel = OnlineEducationApplication.mApplication.getString(R.string.APP_CHANNEL_NAME);
        try {
            Bundle metaData = OnlineEducationApplication.mApplication.getPackageManager().getApplicationInfo(OnlineEducationApplication.mApplication.getPackageName(), 128).metaData;
            channel = metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
