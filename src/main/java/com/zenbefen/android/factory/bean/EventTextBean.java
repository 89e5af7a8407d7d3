package com.zenbefen.android.factory.bean;

/**
 * One text answer of a sign-up: the question's title and what the person entered.
 */
public class EventTextBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
