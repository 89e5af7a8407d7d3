package com.zenbefen.android.factory.views.comp.slider;

import android.widget.ImageView;

/**
 * Loads a slider page's picture: position is the 0-based picture index.
 */
public interface LoadImageCallback {

    void loadImage(int position, ImageView imageView);
}
