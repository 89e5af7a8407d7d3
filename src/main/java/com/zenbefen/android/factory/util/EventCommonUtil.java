package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers of the event screens.
 */
public class EventCommonUtil {

    /**
     * True for an 11-digit mainland mobile number (1, then 3-9, then nine digits).
     */
    public static boolean isMobileNO(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * Opens the SMS app with a message to the number.
     */
    public static void sendGroupMsg(Context context, String mobileNum) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobileNum));
        context.startActivity(intent);
    }
}
