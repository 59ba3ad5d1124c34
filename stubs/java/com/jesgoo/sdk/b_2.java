/* Stand-in for the Jesgoo ad SDK's full-screen ad (obfuscated name kept as the code uses it): delivers no ad,
   so no c_2 callback is made. */
package com.jesgoo.sdk;

import android.content.Context;

public class b_2 {
    public static void a(Context context, String appId) {
    }

    public b_2(Context context, a_2 kind, String slotId) {
    }
}
