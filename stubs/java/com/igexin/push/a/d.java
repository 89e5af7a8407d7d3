// Stand-in for the Getui push SDK's task base com.igexin.push.a.d (not served): a task with its work in a_().
package com.igexin.push.a;

public abstract class d {
    /** The task's value that subclasses hand on (set by whoever schedules the task). */
    public long d_3;

    public abstract void a_() throws Exception;
}
