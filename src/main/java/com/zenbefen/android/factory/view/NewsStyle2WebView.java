/*
 * A WebView that forwards each scroll change to one optional callback, so a page can react to the
 * scroll offset.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling, so the page can fade its action bar in.
 */
public class NewsStyle2WebView extends WebView {
    private INewsStyle2WebScroll webScroll;

    public interface INewsStyle2WebScroll {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public NewsStyle2WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebScrollCallBack(INewsStyle2WebScroll webScroll) {
        this.webScroll = webScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first; with a null callback scrolls are simply not reported, and setting
        // a new callback replaces the old one.
        super.onScrollChanged(l, t, oldl, oldt);
        if (webScroll != null) {
            webScroll.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
