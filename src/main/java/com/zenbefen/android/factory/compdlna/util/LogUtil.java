/*
 * Debug logging switch: d writes to Logcat only after setDebug(true). The flag starts false, so
 * nothing is logged by default.
 */
package com.zenbefen.android.factory.compdlna.util;

import android.util.Log;

public class LogUtil {

    private static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
