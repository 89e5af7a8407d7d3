package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle drawables; radii are in dp, stroke widths in px.
 */
public class ViewBackGroundUtil {

    public static Drawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return myCustomShape(radius, fillColor, 0.0, strokeWidth, strokeColor);
    }

    /** dashWidth 0 gives a solid stroke. */
    public static Drawable myCustomShape(int radius, int fillColor, double dashWidth, int strokeWidth, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(Util.toDip(radius));
        d.setColor(fillColor);
        d.setStroke(strokeWidth, strokeColor, (float) dashWidth, (float) dashWidth);
        return d;
    }

    /** 1dp stroke of strokeColor around fillColor; corners top-left, top-right, bottom-right, bottom-left. */
    public static Drawable getDrawable(int strokeColor, int fillColor, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable d = new GradientDrawable();
        float tl = Util.toDip(topLeft), tr = Util.toDip(topRight), br = Util.toDip(bottomRight), bl = Util.toDip(bottomLeft);
        d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        d.setColor(fillColor);
        d.setStroke(Util.toDip(1), strokeColor);
        return d;
    }
}
