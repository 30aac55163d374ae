/*
 * Encrypts and decrypts strings with AES-CBC, using a 16-character key directly as the AES-128 key
 * and a fixed IV. Encrypt pads with PKCS7 and Base64-encodes the result. Decrypt Base64-decodes
 * and decrypts with NoPadding, so any padding bytes stay in the returned string. Both methods
 * return null for a null key or a key of the wrong length, and Decrypt also returns null instead
 * of throwing on any decryption error.
 */
package com.teltevel.courseworks.m3u8.utiles;

import android.util.Log;

import com.jiongbull.jlog.JLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    //加密
    public static String Encrypt(String sSrc, String Key) throws Exception {

        if (Key == null) {
            Log.e("Key为空null", "Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (Key.length() != 16) {
            Log.e("\"Key长度不是16位\"", "Key长度不是16位");
            return null;
        }
        // Uses the platform default charset, unlike Decrypt's US-ASCII, and the check above counts
        // characters, so only single-byte characters give the 16-byte key that AES-128 needs.
        byte[] raw = Key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");//"算法/模式/补码方式"
        IvParameterSpec iv = new IvParameterSpec("1234567890123456".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // PKCS7 padding lets the input be any length, not just a multiple of the 16-byte block.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes());
        return Base64.encode(encrypted);//此处使用BASE64做转码。
    }


    // 解密
    public static String Decrypt(String sSrc, String Key) throws Exception {
        try {
            // 判断Key是否正确
            if (Key == null) {
                Log.e("Key为空null", "Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (Key.length() != 16) {
                Log.e("\"Key长度不是16位\"", "Key长度不是16位");
                return null;
            }
            // US-ASCII turns each character into one byte, so the checked length of 16 gives a
            // 16-byte key; non-ASCII characters become '?' bytes.
            byte[] raw = Key.getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // NoPadding needs the decoded ciphertext length to be a multiple of 16 bytes,
            // otherwise doFinal fails and null is returned.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec iv = new IvParameterSpec("1234567890123456".getBytes());//使用CBC模式，需要一个向量iv
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc);//先用base64解密
            try {
                byte[] original = cipher.doFinal(encrypted1);
                // Decoded with the platform default charset.
                String originalString = new String(original);
                return originalString;
            } catch (Exception e) {
                JLog.e("Exception", e.getMessage());
                return null;
            }
        } catch (Exception ex) {
            JLog.e("Exception", ex.getMessage());
            return null;
        }
    }
}
