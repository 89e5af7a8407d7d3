package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenbefen.android.app.fenghua.R;

/**
 * The bottom bar of a detail page: comment box, comment count (comment_num), favourite, share and
 * a download button that only galleries show.
 */
public class NewsDetailBottomBaseView extends LinearLayout {

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_layout, this, true);
    }
}
