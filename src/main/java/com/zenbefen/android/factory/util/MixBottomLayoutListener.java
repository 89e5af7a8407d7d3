package com.zenbefen.android.factory.util;

/**
 * Actions of a detail page's bottom bar.
 */
public interface MixBottomLayoutListener {
    void onShareAction();

    void onCommentAction();

    void onDownloadPicAction();

    void goCommentList();

    void onFaverAction();
}
