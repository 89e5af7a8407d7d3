package com.zenbefen.android.util.security;

import com.zenbefen.android.factory.encrypt.MD5;

/**
 * Digests of strings.
 */
public class EncodeUtils {

    /** The lower-case hex MD5 of the UTF-8 bytes of s. */
    public static String md5(String s) {
        return MD5.getStringMD5(s);
    }
}
