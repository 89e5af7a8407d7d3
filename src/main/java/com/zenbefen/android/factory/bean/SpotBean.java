/*
 * Holds one row of the live list: either a spot with title, link, start time and type, or an ad
 * item flagged by cdsp that carries a ready-made View and its list position.
 */
package com.zenbefen.android.factory.bean;

import android.view.View;

/**
 * One live spot of the list, or the ad item (cdsp) shown at its position.
 */
public class SpotBean {
    private String id;
    private String title;
    private String outlink;
    /**
     * start_time is kept as text and startMillis as a long beside it; nothing here derives one
     * from the other, so whoever sets one must set the other.
     */
    private String start_time;
    private long startMillis;
    /** 0 upcoming, 1 live, 2 replay. */
    private int type;
    /**
     * module_id and cdsp have setters only; this class gives no way to read them back.
     */
    private String module_id;
    private boolean cdsp;
    /**
     * cdspView holds an Android View, which keeps its Context reachable for as long as this bean
     * is referenced.
     */
    private View cdspView;
    private int adcdsp_pos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setCdsp(boolean cdsp) {
        this.cdsp = cdsp;
    }

    public View getCdspView() {
        return cdspView;
    }

    public void setCdspView(View cdspView) {
        this.cdspView = cdspView;
    }

    public int getAdcdsp_pos() {
        return adcdsp_pos;
    }

    public void setAdcdsp_pos(int adcdsp_pos) {
        this.adcdsp_pos = adcdsp_pos;
    }
}
