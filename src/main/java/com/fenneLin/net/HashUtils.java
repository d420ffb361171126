/*
 * Turns a string into a stable lowercase hex MD5 digest of its UTF-8 bytes, used as a cache file
 * name. The result is 32 characters. If hashing fails, the decimal String.hashCode is returned
 * instead.
 */
package com.fenneLin.net;

import java.security.MessageDigest;

public final class HashUtils {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0..255, so each byte prints as
                // exactly two hex digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
