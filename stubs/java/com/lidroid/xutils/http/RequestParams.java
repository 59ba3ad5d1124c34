/* Stand-in for xUtils 2's RequestParams: takes the headers to send with a request; nothing here sends one. */
package com.lidroid.xutils.http;

public class RequestParams {
    public void addHeader(String name, String value) {
    }
}
