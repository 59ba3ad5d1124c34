package com.zendatec.oleducation.pay.weixin;

import com.zendatec.oleducation.pay.apipay.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 for the WeChat Pay app sign.
 */
public class MD5 {

    /** Lower-case hex MD5 of data; null if the platform has no MD5. */
    public static String getMessageDigest(byte[] data) {
        try {
            return new String(HexEncoder.encode(MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
