/*
 * Signs a string by appending a fixed suffix, encoding the result as UTF-8, hashing it with SHA-1
 * and returning the digest as hex text, or null if SHA-1 or UTF-8 is unavailable.
 */
package com.zendatec.oleducation.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.zendatec.oleducation.pay.apipay.HexEncoder;

/**
 * SHA-1签名工具类
 */
public class Sha1Signer {
	public static String signSha1(String content) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// String.valueOf turns a null content into the text "null" before the suffix is added.
			String userActionInfoString = String.valueOf(content)
					.concat("YOUR_SIGN_SALT");
			byte[] userActiInfoByte = userActionInfoString.getBytes("UTF-8");
			md.update(userActiInfoByte);
			byte[] digest = md.digest();
			String dd = new String(HexEncoder.encode(digest));
			return dd;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;

	}
}
