/*
 * Shows a ViewPager of views together with a row of tab titles, both taken from the inflated
 * layout, which must contain tag_pager_viewpager and tag_pager_column_bar. Callers set the pages
 * with setViews, then pass the tabs through
 * getCompColumnBarBase().setTagsList(...).showColunmBar(). Tapping a tab moves the pager. Every
 * page change, whether from a tap or a swipe, reaches onPageSelected, which marks the matching
 * tab, so tab selection is handled in one place.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.MyMissionActivity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pages of views under a column bar of tabs. Tapping a tab shows its page; swiping selects the
 * tab. The bar's height is the module's attrs/CompColumnBar/columnHeight (dp, default 35).
 */
public class SimplePagerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Starts empty, and setViews replaces the list rather than copying it.
     */
    protected ArrayList<View> views = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout barLayout;
    private final ColumnBar columnBar = new ColumnBar();

    public SimplePagerView(Context context, int tagPagerLayoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        LayoutInflater.from(context).inflate(tagPagerLayoutId, this, true);
        viewPager = findViewById(R.id.tag_pager_viewpager);
        // Registered here so that both swipes and the setCurrentItem calls made by tab taps update
        // the selected tab.
        viewPager.addOnPageChangeListener(this);
        barLayout = findViewById(R.id.tag_pager_column_bar);
        // The inflated bar's layout params are changed in place before the first layout pass. The
        // height is read from module_data with 35 as the default and passed through Util.toDip.
        barLayout.getLayoutParams().height = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35));
    }

    public void enableTabBar(boolean enable) {
        barLayout.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setViews(ArrayList<View> views) {
        this.views = views;
        // A new adapter is made on each call. The tabs are not rebuilt here, so showColunmBar must
        // be called to match a new page list.
        viewPager.setAdapter(new MyPagerAdapter(views));
    }

    public ColumnBar getCompColumnBarBase() {
        return columnBar;
    }

    @Override
    public void onPageSelected(int position) {
        columnBar.select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The tab bar: one equal-width title per tab, grey normally and in the scheme colour when
     * selected.
     */
    public class ColumnBar {
        private ArrayList<TabData> tags = new ArrayList<>();
        private int position;

        public ColumnBar setTagsList(ArrayList<TabData> tags) {
            this.tags = tags;
            return this;
        }

        public void showColunmBar() {
            barLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                // Each listener captures its own copy of i, so tab i always moves the pager to
                // page i.
                final int index = i;
                TextView tab = new TextView(getContext());
                tab.setText(tags.get(i).getTitle());
                tab.setGravity(Gravity.CENTER);
                tab.setTextColor(MyMissionActivity.getColumnTextColor());
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                // A width of 0 with weight 1 gives every tab an equal share of the bar.
                barLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // Highlights the tab for the pager's current page; for example, a pager already on
            // page 2 selects the third tab.
            select(viewPager.getCurrentItem());
        }

        public int getPosition() {
            // Returns the last index passed to select, or 0 before any selection.
            return position;
        }

        /**
         * Stores selected even when no tab has that index, in which case every tab ends up
         * unselected.
         */
        private void select(int selected) {
            position = selected;
            for (int i = 0; i < barLayout.getChildCount(); i++) {
                barLayout.getChildAt(i).setSelected(i == selected);
            }
        }
    }
}
