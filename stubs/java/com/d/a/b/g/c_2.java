/* Stand-in for the WeChat-pay SDK's API factory (obfuscated name kept as the code uses it). */
package com.d.a.b.g;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    public static a_2 a(Context context, String appId) {
        return new a_2();
    }
}
