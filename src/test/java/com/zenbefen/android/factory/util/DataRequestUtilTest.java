package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.HGLNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataRequestUtilTest {
    private HttpServer server;
    private String base;
    private final String[] got = new String[1];

    @Before
    public void start() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body;
            if (ex.getRequestURI().getPath().endsWith(".png")) {
                body = png.toByteArray();
            } else {
                try {
                    Thread.sleep(ex.getRequestURI().getPath().equals("/slow") ? 500 : 0);
                } catch (InterruptedException e) {
                    return;
                }
                body = "[\"ok\"]".getBytes("UTF-8");
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void idleUntil(Callable<Boolean> done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !done.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private HGLNet.SuccessResponseListener ok() {
        return response -> got[0] = Looper.myLooper() == Looper.getMainLooper() ? response : "off main";
    }

    @Test
    public void answerArrivesOnMainThread() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        DataRequestUtil.getInstance(a).request(base + "/api", ok(), error -> got[0] = error);
        idleUntil(() -> got[0] != null, 5000);
        assertEquals("[\"ok\"]", got[0]);
    }

    @Test
    public void cancelByTagDropsTheAnswer() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        DataRequestUtil.getInstance(a).request(base + "/slow", ok(), error -> got[0] = error);
        Thread.sleep(100);
        DataRequestUtil.getInstance(a).cancel(a);
        idleUntil(() -> false, 1000);
        assertNull(got[0]);
    }

    @Test
    public void imageIsLoadedAtTheSizeAsked() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        final ImageView iv = new ImageView(a);
        ImageLoaderUtil.loadingImg(a, base + "/img/a.png", iv, 50, 0);
        assertTrue(!(iv.getDrawable() instanceof BitmapDrawable));
        idleUntil(() -> iv.getDrawable() instanceof BitmapDrawable, 5000);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        assertEquals(50, b.getWidth());
        assertEquals(25, b.getHeight());
    }
}
