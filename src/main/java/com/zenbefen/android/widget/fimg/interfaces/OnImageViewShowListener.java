package com.zenbefen.android.widget.fimg.interfaces;

/**
 * Told when a tap on the picture brings the page's bars back.
 */
public interface OnImageViewShowListener {
    void show();
}
