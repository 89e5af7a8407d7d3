package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

public class ThemeUtil {

    /** Also drops a picture still loading into the view, so the resource stays. */
    public static void setImageResource(Context context, ImageView view, int resId) {
        ImageLoaderUtil.loadingImg(context, resId, view, 0);
    }

    public static void setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
