package com.zenbefen.android.factory.views.swipeback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An Activity whose content sits in a root `layout` under a HogeActionBar (or under an overlaid
 * bar), inside a SwipeBackLayout: swiping left to right calls left2Right(), which closes the
 * screen.
 */
public class SwipeBackActivity extends Activity implements HogeActionBar.OnMenuClickListener {
    protected Context mContext;
    protected HogeActionBar actionBar;
    /** The root under the swipe frame: the content, the base views and the action bar. */
    protected ViewGroup layout;
    private SwipeBackLayout mSwipeBackLayout;
    private boolean belowActionBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        actionBar = new HogeActionBar(this, this);
        mSwipeBackLayout = new SwipeBackLayout(this);
        layout = new RelativeLayout(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /** belowActionBar false lets the content fill the screen under an overlaid action bar. */
    public void setContentView(int layoutResID, boolean belowActionBar) {
        setContentView(getLayoutInflater().inflate(layoutResID, layout, false), belowActionBar);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    private void setContentView(View view, boolean belowActionBar) {
        this.belowActionBar = belowActionBar;
        layout.removeAllViews();
        addToContent(view);
        layout.addView(actionBar);
        mSwipeBackLayout.removeAllViews();
        mSwipeBackLayout.addView(layout);
        super.setContentView(mSwipeBackLayout);
        initActionBar();
    }

    /** Adds view to the content area, above what is there and under the action bar. */
    protected void addToContent(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (belowActionBar) {
            lp.addRule(RelativeLayout.BELOW, actionBar.getId());
            lp.alignWithParent = true;
        }
        int barIndex = layout.indexOfChild(actionBar);
        layout.addView(view, barIndex < 0 ? layout.getChildCount() : barIndex, lp);
    }

    /** Themes the action bar with the app's scheme colour; subclasses add their title. */
    protected void initActionBar() {
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#3d9ac6"));
    }

    /** The swipe-back gesture. */
    protected void left2Right() {
        scrollToFinishActivity();
    }

    public void scrollToFinishActivity() {
        finish();
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    /** The back item (-2) closes the screen; subclasses handle their own menus. */
    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            finish();
        }
    }

    /** Events for subscribers that register with EventUtil; subclasses override and filter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }
}
