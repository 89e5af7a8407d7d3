/*
 * Looks up a string resource by id by delegating to Util.getString.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.factory.util.Util;

public class ResourceUtils {

    public static String getString(int resId) {
        return Util.getString(resId);
    }
}
