/*
 * Strips every character that is not an ASCII letter, digit, CJK ideograph from U+4E00 to U+9FA5,
 * punctuation mark or curly quote.
 */
package com.zendatec.oleducation.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.regex.Pattern;

/**
 * EditText输入内容过滤工具类。
 *
 */
@SuppressLint("ShowToast")
public class TextSanitizer {


    public static String sanitize(Context context, String source) {
        String regEx = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$";
        Pattern pattern = Pattern.compile(regEx);
        StringBuilder b = new StringBuilder(source);
        int length = source.length();
        // Walks backwards so deleting index i never shifts the characters still to be checked; for
        // example "a b!" becomes "ab!".
        for (int i = length - 1; i >= 0; i--) {
            String s = String.valueOf(source.charAt(i));
            boolean match = Pattern.matches(regEx, s);
            if (!match) {
                // 删除字符串中指定位置i的字符
                b.deleteCharAt(i);
            }
        }
        return b.toString();
    }
}
