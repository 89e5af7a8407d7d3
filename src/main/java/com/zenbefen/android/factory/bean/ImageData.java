package com.zenbefen.android.factory.bean;

/**
 * One picture: its address and, for gallery images, its caption.
 */
public class ImageData {
    public String url;
    public String content;

    public String getUrl() {
        return url;
    }
}
