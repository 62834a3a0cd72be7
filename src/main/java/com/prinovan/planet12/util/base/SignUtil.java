/*
 * Builds the signParams map: a Unix timestamp in seconds, a 16-character random nonce, and a
 * lowercase hex MD5 over both.
 */
package com.prinovan.planet12.util.base;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头 signParams 的内容：时间戳(秒)、随机串和二者的 MD5
 */
public class SignUtil {

    public static Map<String, String> getStr() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Tools.getRandomChar(16);
        // LinkedHashMap keeps the insertion order: timestamp, nonce, sign.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("timestamp", timestamp);
        map.put("nonce", nonce);
        // The signed text always puts nonce first, in the form "nonce=N&timestamp=T".
        map.put("sign", md5("nonce=" + nonce + "&timestamp=" + timestamp));
        return map;
    }

    private static String md5(String s) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes exactly two hex digits, giving a 32-character string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard MessageDigest algorithm, so this is wrapped as unchecked instead
            // of declared.
            throw new IllegalStateException(e);
        }
    }
}
