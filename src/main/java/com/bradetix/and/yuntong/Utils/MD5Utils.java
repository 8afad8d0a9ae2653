package com.bradetix.and.yuntong.Utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为小写十六进制
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(origin.getBytes(charsetName));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
