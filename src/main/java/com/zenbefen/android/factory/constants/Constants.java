package com.zenbefen.android.factory.constants;

public class Constants {
    /** Bundle key: what kind of content a search screen searches. */
    public static final String Type = "type";
}
