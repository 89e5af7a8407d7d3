package com.zenbefen.android.factory.interfaces;

/**
 * Called by a list to load data: isRefresh is true for the first page (first load, pull-down),
 * false for the next page (pull-up).
 */
public interface DataLoadListener {
    void onLoadMore(DataListView xListLayout, boolean isRefresh);
}
