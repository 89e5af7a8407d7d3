package com.zenbefen.android.factory.adapter;

/**
 * The event comment list adapter. The sign-up screen only declares a field of this type.
 */
public class EventDetailCommentAdapter {
}
