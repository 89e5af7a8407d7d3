package com.zenbefen.android.factory.utils;

/**
 * Texts handed to the share screen.
 */
public class ShareUtils {
    private static final int MAX_LENGTH = 100;

    /** The caption as one line, cut to 100 characters; "" for none. */
    public static String getShareContent(String brief) {
        if (brief == null) {
            return "";
        }
        String content = brief.replaceAll("\\s+", " ").trim();
        return content.length() > MAX_LENGTH ? content.substring(0, MAX_LENGTH) + "..." : content;
    }
}
