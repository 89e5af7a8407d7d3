package com.zenbefen.android.factory.bean;

/**
 * A comment on an event. The sign-up screen only declares a list of these.
 */
public class EventCommentBean {
}
