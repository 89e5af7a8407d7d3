/*
 * Turns a rightward swipe into a call to the owning activity's left2Right(). onInterceptTouchEvent
 * watches each gesture while the children handle it, and claims it once the drag is clearly
 * horizontal and nothing under the starting point can scroll back. After that, onTouchEvent gets
 * the rest of the gesture and decides on release. Both methods share downX and downY, so the
 * release distance is measured from where the finger first went down.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The activity's outermost frame. A mostly horizontal drag to the right over a quarter of its
 * width calls the activity's left2Right(), unless a view under the finger can still scroll
 * that way (a pager past its first page, say).
 */
public class SwipeBackLayout extends FrameLayout {
    private final SwipeBackActivity activity;
    private final int touchSlop;
    private boolean enabled = true;
    private boolean dragging;
    private float downX, downY;

    public SwipeBackLayout(SwipeBackActivity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each gesture starts unclaimed, and dragging can only become true on a later
                // move.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example: dx 30 px with dy 10 px counts as horizontal because 30 > 20. Returning
                // true from then on sends the remaining events to onTouchEvent, which keeps the
                // down point stored here.
                if (dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY)
                        && !canScrollLeft(this, (int) downX, (int) downY)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // No child took the touch: follow it from here.
            downX = ev.getX();
            downY = ev.getY();
            // Returning true keeps this view receiving the gesture; when disabled, false lets the
            // gesture pass on.
            return enabled;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // Example: on a 1080 px wide layout the finger must end more than 270 px right of the
            // down point, and more than twice as far across as up or down.
            if (enabled && dx > getWidth() / 4f && dx > 2 * Math.abs(ev.getY() - downY)) {
                dragging = false;
                activity.left2Right();
            }
        }
        return true;
    }

    private static boolean canScrollLeft(View v, int x, int y) {
        if (v.canScrollHorizontally(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Children are checked from last to first, so the topmost drawn child comes first. The
            // point is shifted into the child's own scrolled coordinates; for example, x 500 over
            // a child at left 100 with scrollX 0 becomes 400.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()
                        && canScrollLeft(child, x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                    return true;
                }
            }
        }
        return false;
    }
}
