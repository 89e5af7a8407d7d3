/*
 * ViewPager that reports the start and end of each touch gesture to one optional listener before
 * handling the touch as usual.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports when a finger goes down on it and when it is lifted (or the touch is
 * cancelled).
 */
public class SlideViewPager extends ViewPager {

    /**
     * Both callbacks run inside dispatchTouchEvent, before the pager or its children see the
     * event.
     */
    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }

    private OnDispatchTouchEventListener onDispatchTouchEventListener;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.onDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDispatchTouchEventListener != null) {
            // getActionMasked strips the pointer index, so a second finger's ACTION_POINTER_DOWN
            // is not reported. Only the first finger down and the gesture's end or cancel count.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                onDispatchTouchEventListener.onTouchDown();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onDispatchTouchEventListener.onTouchUp();
            }
        }
        // The event is always passed on, so the reporting never changes paging or how children
        // handle touches.
        return super.dispatchTouchEvent(ev);
    }
}
