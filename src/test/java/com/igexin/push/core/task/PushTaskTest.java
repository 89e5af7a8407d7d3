/*
 * Runs a_ on an e$21 built with true and d_3 of 3, then on one built with false, and checks the
 * calls logged in e.received.
 */
package com.igexin.push.core.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class PushTaskTest {

    @Test
    public void handsFiftyWhenFlagIsTrueElseFortyNine() throws Exception {
        e.received.clear();
        e$21 on = new e$21(new e(), true, "cid");
        on.d_3 = 3;
        on.a_();
        new e$21(new e(), false, "cid").a_();
        assertEquals(Arrays.asList("a()", "access$12800(cid)", "a(3, 50, cid)",
                "a()", "access$12800(cid)", "a(0, 49, cid)"), e.received);
    }
}
