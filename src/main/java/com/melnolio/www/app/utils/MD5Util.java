package com.melnolio.www.app.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

/**
 * MD5 helpers for the API. Every digest is the lower-case hex MD5 of the UTF-8 bytes.
 * - getMD5Pwd(password): md5(password); the server only ever sees this form.
 * - getMD5Time(): md5 of the current Unix time in seconds, sent as the "smsKey" header.
 * - getSign(form): md5 of the form's fields sorted by name (then by value), joined as
 *   "name1=value1&name2=value2..." with the plain (not URL-encoded) names and values.
 */
public class MD5Util {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5Pwd(String password) {
        return md5(password);
    }

    public static String getMD5Time() {
        return md5(String.valueOf(System.currentTimeMillis() / 1000));
    }

    public static String getSign(FormBody formBody) {
        List<String[]> pairs = new ArrayList<>();
        for (int i = 0; i < formBody.size(); i++) {
            pairs.add(new String[]{formBody.name(i), formBody.value(i)});
        }
        Collections.sort(pairs, (a, b) -> {
            int byName = a[0].compareTo(b[0]);
            return byName != 0 ? byName : a[1].compareTo(b[1]);
        });
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair[0]).append('=').append(pair[1]);
        }
        return md5(sb.toString());
    }
}
