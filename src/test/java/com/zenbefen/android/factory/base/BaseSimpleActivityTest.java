package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseSimpleActivityTest {

    public static class Screen extends BaseSimpleActivity {
        TextView content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new TextView(this);
            setContentView(content);
            initBaseViews();
        }

        @Override
        protected void initActionBar() {
            super.initActionBar();
            actionBar.setTitle("标题");
        }

        String title() {
            return actionBar.getTitleView().getText().toString();
        }
    }

    private Screen open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("sign", "mission");
        return Robolectric.buildActivity(Screen.class, intent).setup().get();
    }

    @Test
    public void setsUpFieldsTitleAndBaseViews() {
        Screen s = open();
        assertEquals("mission", s.sign);
        assertEquals("标题", s.title());
        s.showLoadingFailureContainer(false, s.content);
        assertEquals(View.VISIBLE, s.mLoadingFailureLayout.getVisibility());
        assertEquals(View.GONE, s.mRequestLayout.getVisibility());
        s.showContentView(false, s.content);
        assertEquals(View.GONE, s.mLoadingFailureLayout.getVisibility());
        assertEquals(View.VISIBLE, s.content.getVisibility());
    }

    @Test
    public void swipeLeftToRightFinishes() {
        Screen s = open();
        View root = s.getWindow().getDecorView();
        int w = root.getWidth();
        assertFalse(s.isFinishing());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, 400, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.4f, 405, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w * 0.8f, 410, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w * 0.8f, 410, 0));
        assertTrue(s.isFinishing());
    }

    @Test
    public void backItemFinishes() {
        Screen s = open();
        s.onMenuClick(-2, null);
        assertTrue(s.isFinishing());
    }
}
