/* Stand-in for the Jesgoo ad SDK's native ad (obfuscated name kept as the code uses it): delivers no ad, so
   the f listener is never called and the accessors hold nothing. */
package com.jesgoo.sdk;

import android.content.Context;

public class d_2 {
    public static void a(Context context, String appId) {
    }

    public d_2(Context context, String slotId, Object options) {
    }

    public void a(f listener) {
    }

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public String d() {
        return null;
    }

    public String e() {
        return null;
    }

    public int f() {
        return 0;
    }

    public int g() {
        return 0;
    }

    public void h() {
    }
}
