/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string. request
 * puts the params in the query string and post puts them in a form body; both encode them with
 * encode and hand off to execute. execute sets the timeouts and headers, writes any body, requires
 * a 2xx status and reads the body. Failures come out as NetworkException, and getNetworkState and
 * its aliases report the connection kind from ConnectivityManager.
 */
package com.zendatec.oleducation.business.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the services' requests and returns the raw response body; parsing stays in the services.
 */
public class NetworkClient {

    /**
     * Timeouts in milliseconds: 15 s to connect and 30 s to wait for data.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    public NetworkClient() {
    }

    /** GET url with the params as query string. */
    public String request(Context context, String url, Map<String, String> params,
            Map<String, String> headers) throws NetworkException {
        String query = encode(params);
        if (query.length() > 0) {
            // Joins with ? or & depending on whether the url already has a query. For example,
            // "a.json" plus "x=1" gives "a.json?x=1", and "a.json?v=2" gives "a.json?v=2&x=1".
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return execute(url, "GET", null, headers);
    }

    /** POST url with the params as an application/x-www-form-urlencoded body. */
    public String post(Context context, String url, Map<String, String> params,
            Map<String, String> headers) throws NetworkException {
        return execute(url, "POST", encode(params), headers);
    }

    /**
     * Null params give an empty string, and null values are sent as empty. Keys and values are
     * URL-encoded as UTF-8, so "a b" becomes "a+b". Pairs follow the map's iteration order.
     */
    private static String encode(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this only wraps a checked
            // exception the encoder declares.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String execute(String url, String method, String body,
            Map<String, String> headers) throws NetworkException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    // Entries with a null key or value are skipped rather than sent.
                    if (e.getKey() != null && e.getValue() != null) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                conn.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they gave.
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                // The length is taken from the UTF-8 bytes, not the characters, so the declared
                // length matches what is written.
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            // Sends the request if it has not gone yet and blocks until the status line arrives.
            int status = conn.getResponseCode();
            // Any status outside 200 to 299 is reported with that status as the code, and the body
            // is not read.
            if (status < 200 || status >= 300) {
                throw new NetworkException(status, "网络请求失败(" + status + ")");
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Copies the body in 4 KB chunks until read returns -1 at end of stream.
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                // Decodes the body as UTF-8 whatever charset the server names.
                return buf.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Connection, timeout, URL and stream errors all become code -1.
            throw new NetworkException(-1, "网络请求失败");
        } finally {
            if (conn != null) {
                // Runs on success and on failure, so each call releases its connection.
                conn.disconnect();
            }
        }
    }

    /** 3 when no network is connected; otherwise 1 for Wi-Fi, 2 for any other connection. */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network or one that is not connected all count
        // as offline.
        if (info == null || !info.isConnected()) {
            return 3;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * Returns getNetworkState unchanged: 1, 2 or 3.
     */
    public static int getNetworkStatus(Context context) {
        return getNetworkState(context);
    }

    /**
     * Returns getNetworkState unchanged: 1, 2 or 3.
     */
    public static int getNetworkType(Context context) {
        return getNetworkState(context);
    }

    /**
     * Returns getNetworkState unchanged: 1, 2 or 3.
     */
    public static int checkNetwork(Context context) {
        return getNetworkState(context);
    }

    /**
     * Returns getNetworkState unchanged: 1, 2 or 3.
     */
    public static int checkNetworkType(Context context) {
        return getNetworkState(context);
    }
}
