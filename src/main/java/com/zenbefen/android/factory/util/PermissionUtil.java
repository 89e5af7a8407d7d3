package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PermissionUtil {

    /**
     * Calls phoneNumber when the app holds the call permission; otherwise opens the dialer with
     * the number, which needs no permission. mode is not used (callers pass 0).
     */
    public static void Call(Activity activity, String phoneNumber, int mode) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(Intent.ACTION_CALL, uri));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
    }
}
