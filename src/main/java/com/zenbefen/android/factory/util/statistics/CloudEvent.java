package com.zenbefen.android.factory.util.statistics;

/**
 * Operation types of the cloud statistics (op_type).
 */
public class CloudEvent {
    public static final int click = 1;
    public static final int collect = 2;
    public static final int read = 3;
}
