package com.zenbefen.android.util.rom;

import android.Manifest;
import android.os.Build;

public class PermissionUtil {

    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    /**
     * The permissions needed to save into the app's picture folder: none from Android 10 on,
     * write access to external storage before.
     */
    public static String[] getStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[0];
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
