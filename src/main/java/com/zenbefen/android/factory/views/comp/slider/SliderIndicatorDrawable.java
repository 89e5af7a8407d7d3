package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zenbefen.android.factory.util.Util;

/**
 * Page indicator dots, built without a Context: an outlined circle and a filled dot.
 */
public class SliderIndicatorDrawable {

    /** An unfilled ring in the given colour. */
    public static Drawable getCircleDrawable(int color) {
        GradientDrawable d = oval();
        d.setStroke(Util.toDip(1), color);
        return d;
    }

    /** A filled dot in the given colour. */
    public static Drawable getDotDrawable(int color) {
        GradientDrawable d = oval();
        d.setColor(color);
        return d;
    }

    private static GradientDrawable oval() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        return d;
    }
}
