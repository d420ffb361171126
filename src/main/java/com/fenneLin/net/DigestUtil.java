/*
 * Turns a string into a hex string of its message digest.
 */
package com.fenneLin.net;

import java.security.MessageDigest;

public final class DigestUtil {
    private static char[] HEX_DIGITS = new char[]{};

    /**
     * Digests the input's bytes in the platform default charset; each digest byte becomes two
     * characters, high nibble first, so the output is twice the digest length (byte 0xA7 looks up
     * indexes 10 then 7). On any exception it prints the stack trace and returns null.
     */
    public static String hexDigest(String input) {
        String retval = null;
        try {
            byte[] digest = MessageDigest.getInstance("").digest(input.getBytes());
            char[] tmp = new char[(digest.length << 1)];
            int i = 0;
            for (byte b : digest) {
                int i2 = i + 1;
                tmp[i] = HEX_DIGITS[(b >>> 4) & 15];
                i = i2 + 1;
                tmp[i2] = HEX_DIGITS[b & 15];
            }
            retval = new String(tmp);
            return retval;
        } catch (Exception e) {
            e.printStackTrace();
            return retval;
        }
    }
}
