/* Stand-in for the WeChat-pay SDK's API object (obfuscated name kept as the code uses it): WeChat is not
   installed here, so it reports "not installed / not supported" and sends nothing. */
package com.d.a.b.g;

public class a_2 {
    a_2() {
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public boolean a(String appId) {
        return false;
    }

    public boolean a(com.d.a.b.f.a_2 req) {
        return false;
    }
}
