package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the start command, the examples and the tests: server, main-looper idling and waiting, printed texts, PNG. */
public class Screens {

    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    /** Starts the stand-in server on the data file (path relative to the project root). */
    public static StandInServer startServer(String path) throws Exception {
        return StandInServer.start(new File(path));
    }

    /** Runs the main looper for about ms of real time, moving its clock along, so answers from other threads arrive. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, its clock moving along, until done holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Idles until the texts and images shown have not changed for a second (at least 1.5 s, at most maxMs). */
    public static void idleUntilStable(View root, long maxMs) throws InterruptedException {
        long start = System.currentTimeMillis();
        String last = null;
        int stable = 0;
        while (System.currentTimeMillis() - start < maxMs && (stable < 4 || System.currentTimeMillis() - start < 1500)) {
            idle(250);
            String now = texts(root) + " " + images(root);
            stable = now.equals(last) ? stable + 1 : 0;
            last = now;
        }
    }

    /** Prints the texts the view shows, top to bottom (left to right on one line), scrolled-off ones too. */
    public static void printTexts(View root) {
        for (String line : texts(root)) {
            System.out.println(line);
        }
    }

    /** The shown texts, top to bottom; the view is laid out at 1080x1920 first. */
    public static List<String> texts(View root) {
        layout(root);
        List<Shown> shown = new ArrayList<>();
        collect(root, shown);
        Collections.sort(shown, (a, b) -> a.top != b.top ? a.top - b.top : a.left - b.left);
        List<String> lines = new ArrayList<>();
        for (Shown s : shown) {
            lines.add(s.text);
        }
        return lines;
    }

    /** Draws the view at 1080x1920 into target/screens/<name>.png. */
    public static File savePng(View root, String name) throws IOException {
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file.getPath());
        return file;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
    }

    private static void collect(View v, List<Shown> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect r = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Texts scrolled below the screen count too; those beside it (other pager pages) do not.
        if (v instanceof TextView && at[0] >= 0 && at[0] < WIDTH) {
            r.set(at[0], at[1], at[0], at[1]);
            TextView tv = (TextView) v;
            CharSequence text = tv.getText();
            if (text.length() == 0 && tv instanceof EditText && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (text.length() > 0) {
                out.add(new Shown(r.top, r.left, text.toString().replace('\n', ' ')));
            }
        }
        if (v instanceof WebView) {
            // Robolectric runs no page: print what the screen handed to the web view.
            ShadowWebView web = shadowOf((WebView) v);
            r.set(at[0], at[1], at[0], at[1]);
            if (web.getLastLoadDataWithBaseURL() != null) {
                out.add(new Shown(r.top, r.left, "[page] " + web.getLastLoadDataWithBaseURL().data.replaceAll("\\s+", " ")));
            }
            if (web.getLastLoadedUrl() != null) {
                out.add(new Shown(r.top, r.left, "[url] " + web.getLastLoadedUrl()));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static String images(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ImageView) {
            s.append(System.identityHashCode(((ImageView) v).getDrawable())).append(',');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                s.append(images(g.getChildAt(i)));
            }
        }
        return s.toString();
    }

    private static class Shown {
        final int top;
        final int left;
        final String text;

        Shown(int top, int left, String text) {
            this.top = top;
            this.left = left;
            this.text = text;
        }
    }
}
