/* Stand-in for the vcread online-reading service's NetWorking: where an online book's resources are fetched from. */
package com.vcread.android.online.net;

public class NetWorking {
    public static String resourceurlprefix;
}
