package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice question of a sign-up. options_result holds the zero-based indexes of the chosen
 * options. The option lists are ArrayLists, because the screen inserts into them.
 */
public class EventOptionBean {
    private String title;
    private List<String> options_result = new ArrayList<>();
    private List<String> single_options = new ArrayList<>();
    private List<String> muilt_options = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getOptions_result() {
        return options_result;
    }

    public List<String> getSingle_options() {
        return single_options;
    }

    public List<String> getMuilt_options() {
        return muilt_options;
    }
}
