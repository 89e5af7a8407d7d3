package com.zenbefen.android.factory.bean;

/**
 * One tab of a column bar: its title (the index it is given is its place in the bar).
 */
public class TabData {
    private String title;

    public TabData(String title, int index) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
