/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS5 padding. Ciphertext travels as
 * Base64 without line breaks. Both methods return null when the content or the password is empty.
 * Otherwise the password bytes are the key, so they must be 16, 24 or 32 bytes long or Cipher.init
 * throws.
 */
package com.velsavex.common;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public class EncryptUtil {

    public static void main(String[] args) {

    }
    public static String aesEncrypt(String content, String password) throws Exception {
        if (StringUtils.isEmpty(content) || StringUtils.isEmpty(password)) {
            return null;
        }
        // AES加密
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The password's bytes in the default charset are the raw AES key, with no key derivation.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes(), "AES"));
        // The plaintext is encoded as UTF-8 before encryption.
        byte[] bytes = cipher.doFinal(content.getBytes("utf-8"));
        // 返回Base64编码
        return new String(Base64.encode(bytes, Base64.NO_WRAP));
    }

    /**
     * AES解密
     * @param content
     * @param password
     * @return
     * @throws Exception
     */
    public static String aesDecrypt(String content, String password) throws Exception {
        if (StringUtils.isEmpty(content) || StringUtils.isEmpty(password)) {
            return null;
        }
        byte[] contentBytes = new byte[0];
        // The Base64 decode runs only from API 19 upward; below that the byte array stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentBytes = Base64.decode(content, Base64.NO_WRAP);
        }
        Log.i("AdParamUtil",contentBytes+ "aesDecrypt: " + (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)+"android.os.Build.VERSION.SDK_INT"+android.os.Build.VERSION.SDK_INT+"android.os.Build.VERSION_CODES.O"+android.os.Build.VERSION_CODES.O);
        // AES解密
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes(), "AES"));
        byte[] bytes = cipher.doFinal(contentBytes);
        // The plaintext is decoded with the platform default charset.
        return new String(bytes);
    }

}
