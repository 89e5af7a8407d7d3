/*
 * Checks whether the device's current network is Wi-Fi.
 */
package com.zenbefen.android.factory.compdlna.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /** True when the active network is a connected Wi-Fi. */
    public static boolean isWIFIActivate(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no network, so that check comes first.
        // Mobile data or a Wi-Fi still connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
