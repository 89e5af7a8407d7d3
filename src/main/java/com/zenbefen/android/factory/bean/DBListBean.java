package com.zenbefen.android.factory.bean;

/**
 * A cached list answer (FinalDb entity): the raw JSON under its request URL, with the time it was saved
 * (ms since the epoch, as text). Util.save fills it.
 */
public class DBListBean {
    private String url;
    private String data;
    private String save_time;

    public String getData() {
        return data;
    }

    public String getSave_time() {
        return save_time;
    }
}
