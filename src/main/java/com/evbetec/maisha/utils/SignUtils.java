/*
 * Builds a request signature: getOrderByLexicographic joins the parameters, sorted by key, into a
 * query-like string, and SHA1 hashes that string's UTF-8 bytes.
 */
package com.evbetec.maisha.utils;

import java.nio.charset.Charset;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求签名: 参数按 key 的字典序排列成 "k1=v1&k2=v2...", 不含 "sign", 再取其 SHA-1 (小写十六进制)
 */
public class SignUtils {

    private static final String KEY_SIGN = "sign";

    public static String getOrderByLexicographic(Map<String, Object> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Keys sort in String natural order, so "B" comes before "a"; for example {b=2, a=1,
        // sign=x} gives "a=1&b=2".
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (KEY_SIGN.equals(key)) continue;
            if (builder.length() > 0) builder.append("&");
            // Each value is appended through its string form, and a null value becomes "null".
            builder.append(key).append("=").append(params.get(key));
        }
        return builder.toString();
    }

    public static String SHA1(Map<String, Object> params) throws DigestException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(getOrderByLexicographic(params).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns a signed byte such as -1 into 255, which is written as "ff"; the
                // 20 digest bytes give 40 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new DigestException(e);
        }
    }
}
