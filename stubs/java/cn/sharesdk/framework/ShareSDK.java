/* Stand-in for ShareSDK's ShareSDK: no share platforms here, so initialisation does nothing. */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
