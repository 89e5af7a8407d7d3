package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {

    /** "#rrggbb" or "#aarrggbb"; the "#" may be left out. */
    public static int getColor(String hex) {
        String s = hex.trim();
        return Color.parseColor(s.startsWith("#") ? s : "#" + s);
    }
}
