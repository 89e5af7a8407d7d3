/*
 * Builds the whole bar in the constructor and wires every tap to the host. The left row starts
 * with the back item, and addMenu appends further views to the left or right row. Each view added
 * through addMenu reports its own id to host.onMenuClick. The title is centred over the whole bar,
 * not between the rows, and its side margins keep it clear of them. The setters only restyle or
 * hide parts that already exist.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.util.Util;

/**
 * The screens' title bar: a back item on the left (menu id -2), the title in the middle, menus on
 * the right and a divider at the bottom. Taps go to the host's onMenuClick. The background is a
 * ColorDrawable of its own, so its alpha can fade.
 */
public class HogeActionBar extends RelativeLayout {
    /**
     * BaseSimpleFragment.onMenuClick compares mid with this value to leave the page, so other
     * menus should use other ids.
     */
    public static final int BACK = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int mid, View v);
    }

    /**
     * Must not be null for taps to work, because each listener from addMenu calls it without a
     * check.
     */
    private final OnMenuClickListener host;
    private final ImageView backView;
    private final TextView titleView;
    private final LinearLayout leftMenus;
    private final LinearLayout rightMenus;
    private final View divider;

    public HogeActionBar(Context context, OnMenuClickListener host) {
        super(context);
        this.host = host;
        setId(View.generateViewId());
        setBackground(new ColorDrawable(Color.WHITE));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(46)));

        leftMenus = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftMenus, lp);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.actionbar_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // The order matters: leftMenus is created before this call, because addMenu adds into it.
        // rightMenus is still null here, which works only because left is true.
        addMenu(BACK, backView, true);

        rightMenus = new LinearLayout(context);
        rightMenus.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightMenus, lp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        // Equal margins keep the centred title clear of a 46-wide back item on the left and of
        // menus on the right. A long title stops short of them and ends in an ellipsis, because it
        // is single-line and truncated at the end.
        lp.leftMargin = lp.rightMargin = Util.toDip(56);
        addView(titleView, lp);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#e0e0e0"));
        // The height is a raw 1 px. It is not passed through Util.toDip like the other sizes.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setBackView(int drawableRes) {
        backView.setImageResource(drawableRes);
    }

    /** Adds view as menu mid, on the left after the back item when left, else on the right. */
    public void addMenu(final int mid, View view, boolean left) {
        // The default of 46 wide and full height applies only when the caller set no params, so a
        // caller's own params are kept.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(46), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mid is final and captured per call, so each view reports the id it was added
                // with, even when several views share this bar.
                host.onMenuClick(mid, v);
            }
        });
        (left ? leftMenus : rightMenus).addView(view);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * GONE also frees the bar's height in its parent, unlike INVISIBLE.
     */
    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }
}
