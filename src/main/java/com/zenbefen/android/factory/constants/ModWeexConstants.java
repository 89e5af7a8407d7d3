package com.zenbefen.android.factory.constants;

public class ModWeexConstants {
    /** Argument key: with a value, every other String argument is passed on to the page as an option. */
    public static final String WEEX_SUBMODULE = "weex_submodule";
    /** Set by the last Weex fragment created, from its "maintab" argument. */
    public static boolean isMainTab;
    /** Weex pages close on a swipe right only when this is "1" or "true". */
    public static final String ALLOW_SLIDE_BACK = "0";
}
