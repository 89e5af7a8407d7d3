package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataConvertUtil {

    /**
     * Formats a numeric timestamp (seconds, or milliseconds when it has more than 10 digits) with
     * pattern. Throws NumberFormatException when time is not a number.
     */
    public static String standard_MixList(String time, String pattern) {
        long t = Long.parseLong(time == null ? "" : time.trim());
        if (t < 10000000000L) {
            t *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(t));
    }
}
