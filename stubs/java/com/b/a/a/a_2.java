/* Stand-in for an outside SDK's start-up switch (obfuscated name kept as the code uses it): always false,
   so start-up takes its plain path. */
package com.b.a.a;

public final class a_2 {
    private a_2() {
    }

    public static boolean a() {
        return false;
    }
}
