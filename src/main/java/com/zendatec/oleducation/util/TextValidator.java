/*
 * Filters or checks text against one allowed set: ASCII letters, digits, CJK ideographs U+4E00 to
 * U+9FA5, punctuation and curly quotes. sanitize drops every other character, scanning backwards
 * so deletions keep earlier indexes valid.
 */
package com.zendatec.oleducation.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText输入内容过滤、验证工具类。
 *
 */
@SuppressLint("ShowToast")
public class TextValidator {

    public static String sanitize(Context context, String source) {
    	String regEx = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$";
        StringBuilder b = new StringBuilder(source);
        int length = source.length();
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
    
    /**判断字符串中是否存在特殊字符（无效字符）。非数字，字符，标点，汉字、中文标点。如有特殊字符，返回ture*/
    public static boolean hasInvalidChars(String string){
    	String regEx = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$";
    	Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);
        // The whole string must match and the pattern needs at least one character, so "abc" gives
        // false while "a b" and the empty string give true.
        if(m.matches()){
    		return false;
    	}else{
    		return true;
    	}
    }
}
