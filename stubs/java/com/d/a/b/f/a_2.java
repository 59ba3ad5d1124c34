/* Stand-in for the WeChat-pay SDK's payment request (obfuscated name kept as the code uses it): fields the
   app fills before sending. */
package com.d.a.b.f;

public class a_2 {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
}
