/* Stand-in for an outside SDK's lifecycle hooks (obfuscated name kept as the code uses it): no-ops. */
package com.e.a;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static void a(boolean enabled) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
