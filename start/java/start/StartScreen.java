package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StandInServer;

/**
 * The start command: starts one screen as Android would and shows what it shows.
 * <pre>
 * mvn -q test -Dtest=StartScreen -Dscreen=ModUserCenterQRCodeActivity -Ddata=start/data/qr.json \
 *     -Dset="SETTING_USER_NAME=Li Lei,SETTING_USER_AVATAR=http://127.0.0.1:18765/img/qr_avatar.png"
 * </pre>
 * -Dscreen: the Activity class (a bare name means package com.zenbefen.android.factory); -Dextras="k=v,k2=v2":
 * its string extras; -Ddata: the stand-in server's data file (without it the server stays down); -Dset="NAME=v,..":
 * Variable fields set before the start; -Dwait: the most milliseconds to wait for the data (8000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartScreen {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String screen = System.getProperty("screen");
        if (screen == null || screen.isEmpty()) {
            throw new IllegalArgumentException("give the screen: -Dscreen=<Activity class>");
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                screen.contains(".") ? screen : "com.zenbefen.android.factory." + screen);
        for (String[] kv : pairs(System.getProperty("set"))) {
            ConfigureUtils.setStatic(Variable.class, kv[0], kv[1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (String[] kv : pairs(System.getProperty("extras"))) {
            intent.putExtra(kv[0], kv[1]);
        }
        String data = System.getProperty("data");
        StandInServer server = data == null || data.isEmpty() ? null : Screens.startServer(data);
        try {
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            Screens.idleUntilStable(root, Long.getLong("wait", 8000));
            System.out.println("== " + cls.getSimpleName());
            Screens.printTexts(root);
            Screens.savePng(root, cls.getSimpleName());
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** "k=v,k2=v2" as pairs; a value may hold "=". */
    private static String[][] pairs(String list) {
        if (list == null || list.trim().isEmpty()) {
            return new String[0][];
        }
        String[] items = list.split(",");
        String[][] pairs = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            int eq = items[i].indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("not key=value: " + items[i]);
            }
            pairs[i] = new String[]{items[i].substring(0, eq).trim(), items[i].substring(eq + 1).trim()};
        }
        return pairs;
    }
}
