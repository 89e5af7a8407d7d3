package com.zenbefen.android.factory.bean;

/**
 * A browse-history row kept on the device (FinalDb table). saveTime is in milliseconds.
 */
public class BrowseHistoryBean extends ItemBaseBean {
    private long saveTime;

    public long getSaveTime() { return saveTime; }
    public void setSaveTime(long saveTime) { this.saveTime = saveTime; }
}
