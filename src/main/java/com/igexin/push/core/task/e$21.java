/*
 * Task that holds a flag and a string; when run, it calls e.a() and then passes on a code chosen
 * by the flag.
 */
package com.igexin.push.core.task;

import com.igexin.push.a.d;

public final class e$21 extends d {
    final e this$0;
    final boolean val$a;
    final String val$b;

    public e$21(e outer, boolean b, String s) {
        this.this$0 = outer;
        this.val$a = b;
        this.val$b = s;
    }

    @Override
    public final void a_() throws Exception {
        e.a();
        // A true flag selects 50 and a false flag selects 49.
        int n = val$a ? 50 : 49;
        e.a(d_3, n, e.access$12800(val$b));
    }
}
