package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.adapter.DataListAdapter;

/**
 * A list that loads its data in pages through a DataLoadListener.
 */
public interface DataListView {
    DataListAdapter getAdapter();

    void setRefreshTime(String saveTime);

    void updateRefreshTime();

    /** Shows the adapter's rows, or the empty view; isFinished ends the loading state. */
    void showData(boolean isFinished);

    /** True for a local-only list that sends no request. */
    boolean isLocal();

    void setPullLoadEnable(boolean enable);

    void showFailure();
}
