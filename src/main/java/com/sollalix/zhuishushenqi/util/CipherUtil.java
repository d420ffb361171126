package com.sollalix.zhuishushenqi.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Chapter content and key lists come as Base64 of AES/ECB/PKCS5Padding, keyed with the MD5 of the
 * key string.
 */
public final class CipherUtil {
    public static String decrypt(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
