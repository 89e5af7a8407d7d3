package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can sit inside another one: while it can still page in the direction of the
 * drag, it keeps the outer pager from taking the touch.
 */
public class NestViewPager extends ViewPager {
    private float downX;

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null && insidePager()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // A drag to the right pages back (-1), a drag to the left pages on (1).
                parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(ev.getX() > downX ? -1 : 1));
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean insidePager() {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }
}
