package start;

import com.igexin.push.core.task.e;
import com.igexin.push.core.task.e$21;

import org.junit.Test;

/** Runs the push task e$21 with each flag and prints what e received. */
public class PushTaskExample {

    @Test
    public void run() throws Exception {
        for (boolean flag : new boolean[]{true, false}) {
            e.received.clear();
            e$21 task = new e$21(new e(), flag, "client-42");
            task.d_3 = 1001;
            task.a_();
            System.out.println("flag " + flag + " -> e received " + e.received);
        }
    }
}
