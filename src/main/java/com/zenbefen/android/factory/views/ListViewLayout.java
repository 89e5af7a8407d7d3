/*
 * A paged list screen built in code: a FrameLayout stacking the list, a pull hint, an empty view,
 * a failure view and a spinner, with later views drawn over earlier ones. Touches and scroll stops
 * in the inner PullListView, and taps on the footer or the failure view, call the DataLoadListener
 * with true for a fresh first page or false for the next one. The listener answers through
 * showData or showFailure, and both can run endLoading, which clears the loading flag and hides
 * the indicators. setListLoadCall and setAdapter must run before any load or result, as both are
 * used without null checks.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * A paged list: pull down at the top to refresh, scroll to the "load more" footer (or tap it) to
 * load the next page. Over the list it shows a loading indicator, an empty view and a failure
 * view that retries when tapped.
 */
public class ListViewLayout extends FrameLayout implements DataListView {
    private final PullListView listView;
    private final TextView refreshHint;
    private final TextView footer;
    private final LinearLayout emptyLayout;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final TextView failureView;
    private final ProgressBar loadingView;
    private DataListAdapter adapter;
    private DataLoadListener loadListener;
    /**
     * Only passed back to callers through isLocal.
     */
    private boolean isLocal;
    private boolean firstLoaded;
    /**
     * Set while a next-page request runs, so footer taps and scroll stops cannot send a second
     * request; endLoading clears it.
     */
    private boolean loadingMore;
    /**
     * The formatted last refresh time; it stays null until setRefreshTime runs, and the pull hint
     * adds a time part only once it is set.
     */
    private String refreshTime;

    public ListViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    /**
     * topPadding (px) keeps the first row clear of a bar drawn over the list; dividerDp is the gap
     * between rows.
     */
    public ListViewLayout(Context context, AttributeSet attrs, int topPadding, int dividerDp) {
        super(context, attrs);
        listView = new PullListView(context);
        listView.setPadding(0, topPadding, 0, 0);
        // Lets rows scroll up under the padded strip instead of being clipped at its edge.
        listView.setClipToPadding(false);
        if (dividerDp > 0) {
            // With 0 the ListView keeps its own divider height.
            listView.setDividerHeight(Util.toDip(dividerDp));
        }
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        refreshHint = newText(context, R.string.list_pull_refresh);
        refreshHint.setVisibility(GONE);
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(40), Gravity.TOP);
        // Uses the same offset as the list padding, so the hint appears just below the overlaying
        // bar.
        hintParams.topMargin = topPadding;
        addView(refreshHint, hintParams);

        footer = newText(context, R.string.list_load_more);
        // AbsListView params are used because this is a list footer view, not a child of this
        // FrameLayout; setPullLoadEnable attaches it.
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.toDip(44)));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });

        emptyLayout = new LinearLayout(context);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyLayout.addView(emptyImage);
        // Shows no text until setEmptyText runs.
        emptyText = newText(context, 0);
        emptyLayout.addView(emptyText);
        emptyLayout.setVisibility(GONE);
        addView(emptyLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        failureView = newText(context, R.string.list_load_failure);
        failureView.setVisibility(GONE);
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is a fresh first-page load and shows the spinner instead of the failure
                // text.
                failureView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                loadListener.onLoadMore(ListViewLayout.this, true);
            }
        });
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added last, so it draws over everything; it is visible from the start until endLoading
        // hides it.
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private TextView newText(Context context, int resId) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        if (resId != 0) {
            tv.setText(resId);
        }
        return tv;
    }

    public void setListLoadCall(DataLoadListener listener) {
        loadListener = listener;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /** The tab title names the list for accessibility. */
    public void setTabData(TabData tabData) {
        setContentDescription(tabData.getTitle());
    }

    public void setEmptyHeadImage(int drawableRes) {
        emptyImage.setImageResource(drawableRes);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyTextColor(String hexColor) {
        emptyText.setTextColor(Color.parseColor(hexColor));
    }

    public PullListView getListView() {
        return listView;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /** Loads the first page, once. */
    public void firstLoad() {
        if (firstLoaded) {
            return;
        }
        firstLoaded = true;
        loadListener.onLoadMore(this, true);
    }

    private void loadMore() {
        // Reached both from the footer tap and from a scroll stop at the footer; the flag lets
        // only one request through at a time.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        footer.setText(R.string.list_loading);
        loadListener.onLoadMore(this, false);
    }

    private void refresh() {
        // Keeps the hint visible with a refreshing text until endLoading hides it.
        refreshHint.setText(R.string.list_refreshing);
        loadListener.onLoadMore(this, true);
    }

    /**
     * Runs after every finished or failed load, resetting the flag, the footer text and both
     * indicators.
     */
    private void endLoading() {
        loadingMore = false;
        footer.setText(R.string.list_load_more);
        refreshHint.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    @Override
    /** saveTime is ms since the epoch, as text. */
    public void setRefreshTime(String saveTime) {
        // Stored already formatted, ready for the pull hint.
        refreshTime = DataConvertUtil.standard_MixList(saveTime, "yyyy-MM-dd HH:mm");
    }

    @Override
    public void updateRefreshTime() {
        setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void showData(boolean isFinished) {
        failureView.setVisibility(GONE);
        // An unfinished result keeps the spinner, the footer text and the loading flag, so more
        // data can still arrive.
        if (isFinished) {
            endLoading();
        }
        // The empty view needs both an empty adapter and a finished load, so it does not flash
        // while loading.
        emptyLayout.setVisibility(adapter.isEmpty() && isFinished ? VISIBLE : GONE);
    }

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    /** Shows the failure view over an empty list; rows already shown stay. */
    @Override
    public void showFailure() {
        // Indicators are reset first, so the footer works again after a failed next page.
        endLoading();
        emptyLayout.setVisibility(GONE);
        failureView.setVisibility(adapter.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * The inner list. The footer is attached only while loading more is enabled.
     */
    public class PullListView extends ListView implements AbsListView.OnScrollListener {
        /**
         * The finger's y where a pull began; -1 while no pull is being tracked.
         */
        private float downY = -1;

        public PullListView(Context context) {
            super(context);
            setOnScrollListener(this);
        }

        public void setPullLoadEnable(boolean enable) {
            // Checking the footer count makes repeated calls with the same value do nothing.
            if (enable && getFooterViewsCount() == 0) {
                addFooterView(footer);
            } else if (!enable && getFooterViewsCount() > 0) {
                removeFooterView(footer);
            }
        }

        private boolean atTop() {
            // The list is at top when the first item is shown and its top has not moved above the
            // padding; an empty list also counts as at top.
            return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            int threshold = Util.toDip(60);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Recorded on the first down or move that finds the list at top, so a drag
                    // that starts lower begins tracking once it reaches the top.
                    if (downY < 0 && atTop()) {
                        downY = ev.getY();
                    }
                    float dy = ev.getY() - downY;
                    if (downY >= 0 && dy > 0) {
                        // The threshold is 60 dp: at density 2 that is 120 px, so a finger 150 px
                        // below downY shows the release text, and one 100 px below shows the pull
                        // text.
                        String hint = getContext().getString(dy > threshold ? R.string.list_release_refresh : R.string.list_pull_refresh);
                        refreshHint.setText(refreshTime == null ? hint : hint + "  " + getContext().getString(R.string.list_refresh_time, refreshTime));
                        refreshHint.setVisibility(VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a lift past the threshold refreshes; a cancel or a short pull just
                    // hides the hint, and tracking resets in either case.
                    if (downY >= 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > threshold) {
                        refresh();
                    } else {
                        refreshHint.setVisibility(GONE);
                    }
                    downY = -1;
                    break;
            }
            // The event always reaches the ListView, so the list keeps scrolling while a pull is
            // tracked.
            return super.onTouchEvent(ev);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer, so this fires when scrolling stops with the footer as
            // the last visible row, and only while the footer is attached.
            if (scrollState == SCROLL_STATE_IDLE && getFooterViewsCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                loadMore();
            }
        }

        /**
         * The load check needs only the idle state handled above, so nothing is done per scroll
         * step.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
