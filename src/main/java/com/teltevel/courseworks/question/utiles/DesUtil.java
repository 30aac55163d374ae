/*
 * Encrypts and decrypts strings with DES and carries the ciphertext as Base64 text. The public
 * String methods convert between text and bytes and between Base64 and raw bytes. The private
 * byte-array methods build a SecretKey from the key bytes and run a Cipher once. The one-argument
 * overloads use the class's built-in KEY.
 */
package com.teltevel.courseworks.question.utiles;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

public class DesUtil {
    private static final String DES = "DES";
    /**
     * Key used by the one-argument overloads; QuestionUtils decrypts question titles with it
     * through decrypt(String).
     */
    private static final String KEY = "DES_KEY_PLACEHOLDER";

    /**
     * 加密
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static String encrypt(String data) throws Exception {
        return encrypt(data, KEY);
    }

    public static String encrypt(String data, String key) throws Exception {
        // The data is encoded as UTF-8 and the key with the platform default charset. DESKeySpec
        // uses only the first 8 key bytes and throws InvalidKeyException if there are fewer.
        // Base64.DEFAULT output may contain line breaks.
        byte[] bt = encrypt(data.getBytes(StandardCharsets.UTF_8), key.getBytes());
        return Base64.encodeToString(bt, Base64.DEFAULT);
    }

    /**
     * 解密
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static String decrypt(String data) throws Exception {
        return decrypt(data, KEY);
    }

    public static String decrypt(String data, String key) throws IOException,
            Exception {
        // Null input returns null; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        if (data == null)
            return null;
        byte[] buf = Base64.decode(data, Base64.DEFAULT);
        byte[] bt = decrypt(buf, key.getBytes());
        return new String(bt);
    }

    /**
     * 加密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
// DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
// 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);
// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey securekey = keyFactory.generateSecret(dks);
// Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance(DES);
// 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
// 现在，获取数据并加密
// 正式执行加密操作
        return cipher.doFinal(data);
    }

    /**
     * 解密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
// DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
// 从原始密匙数据创建一个DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);
// 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey securekey = keyFactory.generateSecret(dks);
// Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(DES);
// 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
// 现在，获取数据并解密
// 正式执行解密操作
        return cipher.doFinal(data);
    }

    /**
     * Prints a round trip of a sample sentence, then the decryption of getData's fixed string, all
     * with KEY.
     */
    public static void main(String[] args) throws Exception {
        String encrypt = encrypt("在Java中，cn.jbit.day01包下有Test类,则Test中创建包语句正确的是（ ）。", KEY);
        System.err.println(encrypt);
        System.err.println(decrypt(encrypt, KEY));
        String data = getData();
        String decrypt = decrypt(data, KEY);
        System.out.println(decrypt);

    }

    private static String getData() {
        return "q0kjUv979fAcsTWfnEVdPOLXpBfu0T3tCtoyECOE7Yg=";
    }


}
