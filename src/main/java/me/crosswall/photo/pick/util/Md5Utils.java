/*
 * Two helpers that compute MD5 digests as lowercase hex strings of 32 characters.
 */
package me.crosswall.photo.pick.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	/**
	 * MD5加密（UTF-8编码），返回小写十六进制字符串
	 */
	public static String md5Encode(String msg) throws Exception {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		// Hashes the UTF-8 bytes of msg; a null msg throws here.
		byte[] byteArray = messageDigest.digest(msg.getBytes(StandardCharsets.UTF_8));
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// A byte below 0x10 gives a single hex digit, so a 0 is put in front, e.g. 0x0a
			// becomes "0a". This keeps two digits per byte.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}


	public static String md5(String str){
		// Null or empty input returns "" without hashing.
		if(TextUtils.isEmpty(str))return "";
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset instead of naming UTF-8 as md5Encode
			// does.
			m.update(str.getBytes());
			byte[] s = m.digest();
			String result="";
			for (byte b : s) {
				String src=Integer.toHexString(b&0XFF);
				result+= src.length()==1?"0"+src:src;
			}
			return result;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
