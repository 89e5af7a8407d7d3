/*
 * Robolectric tests for CompDLNAUtil, which casts a media URL to a device found on the network.
 * Devices are plugged into ControlPoint and recorded so tearDown can unplug them. startCasting
 * calls initDLNA and then runs the DLNAService it started until DLNAContainer holds the expected
 * number of devices. openDLNA then shows a device list dialog or a toast, depending on the Wi-Fi
 * state and on whether any device was found. The tests check the URL and state that reach the
 * chosen device, the state-change broadcast, stopping, and cleanup through destoryDLNA.
 */
package com.zenbefen.android.factory.compdlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;
import com.zenbefen.android.factory.compdlna.service.DLNAService;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompDLNAUtilTest {
    /**
     * The media URL handed to openDLNA; the castsPicksPlaysAndStops test checks that it arrives at
     * the chosen device unchanged.
     */
    private static final String URL = "http://127.0.0.1/video.mp4";

    /**
     * Every device plugged in by a test, kept so tearDown can unplug each one and none carries
     * over into the next test.
     */
    private final List<Device> renderers = new ArrayList<>();
    private Activity activity;
    private CompDLNAUtil dlna;
    /**
     * Set only by startCasting; null in the tests that never start the service.
     */
    private ServiceController<DLNAService> service;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dlna = new CompDLNAUtil(activity);
        // Every test starts on a connected Wi-Fi network; notOnWifiToasts switches it to mobile.
        setWifi(true);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        for (Device d : renderers) {
            ControlPoint.unplug(d);
        }
        // Clears the devices held by the DLNAContainer singleton so the next test starts with
        // none.
        DLNAContainer.getInstance().destoryDLNAContainer();
    }

    @Test
    public void castsPicksPlaysAndStops() throws Exception {
        Device tv = plugIn("TV", true);
        startCasting(1);
        dlna.openDLNA(URL);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("附近设备", shadowOf(dialog).getTitle().toString());
        ListView list = (ListView) shadowOf(dialog).getView();
        // A device plugged in while the dialog is open is added to its list, after the first one.
        plugIn("Radio", true);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Radio", list.getAdapter().getItem(1));

        // Position 0 is the TV.
        list.performItemClick(null, 0, 0);
        waitUntil(() -> !dialog.isShowing());
        assertEquals(URL, tv.getURI());
        assertEquals("PLAYING", tv.getState());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.hoge.dlna.state.change", sent.getAction());
        // After play starts, a broadcast with state 1 is sent once.
        assertEquals(1, sent.getIntExtra("state", 0));

        dlna.stopDLNA();
        // Stopping happens off the main thread, so the state is polled.
        waitUntil(() -> "STOPPED".equals(tv.getState()));
        assertEquals("STOPPED", tv.getState());
        dlna.destoryDLNA();
        // destoryDLNA empties the container's device list and stops DLNAService.
        assertTrue(DLNAContainer.getInstance().getDevices().isEmpty());
        assertEquals(DLNAService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void notOnWifiToasts() {
        setWifi(false);
        // Without Wi-Fi, openDLNA only shows a toast and no device dialog.
        dlna.openDLNA(URL);
        assertEquals("请在WiFi环境下使用投屏功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDeviceToasts() {
        // initDLNA starts the service, but nothing runs it and no device is plugged in, so the
        // list is empty when openDLNA is called.
        dlna.initDLNA();
        dlna.openDLNA(URL);
        assertEquals("您的附近没有设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPlayToastsAndStopDoesNothing() throws Exception {
        // This device refuses to play, so the pick ends in a failure toast.
        Device box = plugIn("Box", false);
        startCasting(1);
        dlna.openDLNA(URL);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(dialog).getView()).performItemClick(null, 0, 0);
        waitUntil(() -> !dialog.isShowing());
        assertEquals("投屏播放失败", ShadowToast.getTextOfLatestToast());
        dlna.stopDLNA();
        // The box received exactly one command and it was not Stop, so stopDLNA sent nothing after
        // the failed play; no state broadcast was sent either.
        assertEquals(1, box.getTold().size());
        assertFalse(box.getTold().get(0).contains("Stop"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    private Device plugIn(String name, boolean accepts) {
        Device d = new Device(name, accepts);
        renderers.add(d);
        ControlPoint.plugIn(d);
        return d;
    }

    /** initDLNA, then runs the service it started as Android would, until the renderers are found. */
    private void startCasting(int count) throws Exception {
        dlna.initDLNA();
        // Builds the service from the intent that initDLNA started and runs its create and
        // onStartCommand with flags 0 and startId 1.
        service = Robolectric.buildService(DLNAService.class, shadowOf(activity).getNextStartedService())
                .create().startCommand(0, 1);
        waitUntil(() -> DLNAContainer.getInstance().getDevices().size() == count);
        shadowOf(Looper.getMainLooper()).idle(); // the found devices reach the util on the main thread
    }

    private void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected, available network of Wi-Fi or mobile type, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }
}
