/*
 * Grades the active network from ConnectivityManager: no service, no active network or not
 * connected gives -1, Wi-Fi gives 1, and any other type is graded by its mobile subtype.
 * getNetworkState returns the same value.
 */
package com.zendatec.oleducation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connection type: -1 none, 1 Wi-Fi, 2/3/4 mobile 2G/3G/4G or newer.
 */
public class NetworkUtils {

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any subtype not listed falls to 3, so unlisted 3G kinds and an unknown subtype of 0 both
        // return 3.
        switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return 2;
        case TelephonyManager.NETWORK_TYPE_LTE:
        case TelephonyManager.NETWORK_TYPE_NR:
            return 4;
        default:
            return 3;
        }
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }
}
