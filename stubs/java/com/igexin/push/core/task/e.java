// Stand-in for the Getui push SDK's com.igexin.push.core.task.e (not served): records what tasks hand it.
package com.igexin.push.core.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e {
    /** Every call, in order, as text. */
    public static final List<String> received = new CopyOnWriteArrayList<String>();

    public static void a() {
        received.add("a()");
    }

    public static void a(long value, int code, String text) {
        received.add("a(" + value + ", " + code + ", " + text + ")");
    }

    /** Hands the string back unchanged. */
    public static String access$12800(String s) {
        received.add("access$12800(" + s + ")");
        return s;
    }
}
