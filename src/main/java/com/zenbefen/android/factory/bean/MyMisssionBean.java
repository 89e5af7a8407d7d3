package com.zenbefen.android.factory.bean;

/**
 * One task of the member's task box, as the task list answer gives it.
 */
public class MyMisssionBean {
    private String id;
    private String title;
    private String brief;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getCreate_time() {
        return create_time;
    }
}
