/*
 * Reads only resultStatus from the raw pay() string by splitting it on semicolons; the status
 * stays null for null input or when no part starts with resultStatus=.
 */
package com.zendatec.oleducation.pay.apipay;

/**
 * The Alipay pay() result, e.g. "resultStatus={9000};memo={...};result={...}":
 * 9000 paid, 8000 being confirmed, anything else failed.
 */
public class ApiPayResult {
    private String resultStatus;

    public ApiPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus=")) {
                resultStatus = valueOf(param, "resultStatus");
            }
        }
    }

    private static String valueOf(String param, String key) {
        String prefix = key + "={";
        int end = param.lastIndexOf('}');
        // For resultStatus={9000} the prefix is 14 chars and the last brace is at 18, so
        // substring(14, 18) gives 9000; with no closing brace the result is an empty string.
        return end < prefix.length() ? "" : param.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
