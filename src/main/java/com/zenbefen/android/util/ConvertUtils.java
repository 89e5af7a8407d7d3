package com.zenbefen.android.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Lenient conversions of configuration and JSON strings.
 */
public class ConvertUtils {

    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    /** "1"/"true" give true, "0"/"false" give false; anything else gives defaultValue. */
    public static boolean toBoolean(String value, boolean defaultValue) {
        String s = value == null ? "" : value.trim();
        if ("1".equals(s) || "true".equalsIgnoreCase(s)) {
            return true;
        }
        if ("0".equals(s) || "false".equalsIgnoreCase(s)) {
            return false;
        }
        return defaultValue;
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /** Returns defaultValue for an empty or unparsable string. */
    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }

    /** The first non-empty value, or "" when all are empty. */
    public static String outFirstNotEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return "";
    }

    /** Percent-encodes (UTF-8) every non-ASCII character of url and keeps the rest as it is. */
    public static String convertChinese(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            try {
                sb.append(cp < 128 ? ch : URLEncoder.encode(ch, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
