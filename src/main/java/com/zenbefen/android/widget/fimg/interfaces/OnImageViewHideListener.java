package com.zenbefen.android.widget.fimg.interfaces;

/**
 * Told when a tap on the picture hides the page's bars.
 */
public interface OnImageViewHideListener {
    void hide();
}
