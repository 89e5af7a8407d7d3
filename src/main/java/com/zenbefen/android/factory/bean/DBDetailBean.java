package com.zenbefen.android.factory.bean;

/**
 * A cached detail answer (FinalDb entity, a table of its own): the raw JSON under its request URL, with the
 * time it was saved, as in DBListBean. Util.save fills it.
 */
public class DBDetailBean extends DBListBean {
}
