package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.LogUtil;

/**
 * Events for the third-party analytics; no analytics SDK is built in, so they go to the log.
 */
public class ThirdStatisticsUtil {

    public static void onEventMAgent(Context context, String eventId, String sign) {
        LogUtil.i("ThirdStatistics", eventId + " (" + sign + ")");
    }
}
