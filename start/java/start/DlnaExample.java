/*
 * Runs CompDLNAUtil's casting flow three ways: with Wi-Fi off, with Wi-Fi on and no renderer, and
 * with devices plugged into ControlPoint. It prints the toasts, the picker dialog's contents, the
 * broadcasts and each device's final state. setWifi swaps the active network in the shadow
 * ConnectivityManager before each stage. The DLNAService is built by hand from the intent that
 * initDLNA started. DLNAContainer and ControlPoint are static, so the run ends by destroying and
 * unplugging what it added.
 */
package start;

import static org.robolectric.Shadows.shadowOf;
import static start.Screens.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;

import com.zenbefen.android.factory.compdlna.CompDLNAUtil;
import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;
import com.zenbefen.android.factory.compdlna.service.DLNAService;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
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

/**
 * Does the player screen's and the network's part of a cast with CompDLNAUtil.
 * Run: mvn -q test -Dtest=DlnaExample
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaExample {
    /**
     * This URL is only passed on to the devices and printed back through getURI.
     */
    private static final String URL = "http://127.0.0.1:18765/img/news.mp4";

    private Activity activity;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompDLNAUtil dlna = new CompDLNAUtil(activity, true);

        setWifi(false);
        dlna.openDLNA(URL);
        System.out.println("Wi-Fi off, openDLNA -> toast: " + ShadowToast.getTextOfLatestToast());

        setWifi(true);
        dlna.initDLNA();
        // Robolectric only records startService, so the service is created from the recorded
        // intent and sent one start command (flags 0, start id 1).
        ServiceController<DLNAService> service = Robolectric.buildService(DLNAService.class,
                shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        dlna.openDLNA(URL);
        System.out.println("Wi-Fi on, no renderer, openDLNA -> toast: " + ShadowToast.getTextOfLatestToast());

        Device tv = new Device("客厅电视", true);
        Device projector = new Device("卧室投影仪", false);
        ControlPoint.plugIn(tv);
        ControlPoint.plugIn(projector);
        // Discovered devices reach DLNAContainer off the main thread, so the looper is idled until
        // both are there.
        waitUntil(() -> DLNAContainer.getInstance().getDevices().size() == 2);
        shadowOf(Looper.getMainLooper()).idle(); // the device list reaches the screen on the main thread
        dlna.openDLNA(URL);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the device list, and names() reads its adapter.
        ListView list = (ListView) shadowOf(dialog).getView();
        System.out.println("openDLNA -> dialog \"" + shadowOf(dialog).getTitle() + "\" " + names(list.getAdapter())
                + " button \"" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "\"");
        Device speaker = new Device("书房音箱", true);
        ControlPoint.plugIn(speaker);
        // Shows whether a device plugged in while the dialog is open shows up in the same adapter.
        System.out.println("书房音箱 appears while open -> dialog lists " + names(list.getAdapter()));

        // Position 0 is the adapter's first entry, which the print below takes to be 客厅电视.
        pick(dialog, list, 0);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        System.out.println("picked 客厅电视 -> dialog showing: " + dialog.isShowing() + ", broadcast: "
                + sent.get(0).getAction() + " state=" + sent.get(0).getIntExtra("state", 0));
        dlna.stopDLNA();
        // Waits until stopDLNA has reached the chosen device.
        waitUntil(() -> "STOPPED".equals(tv.getState()));
        System.out.println("stopDLNA -> 客厅电视 state " + tv.getState());

        dlna.openDLNA(URL);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position 1 picks the second entry from a freshly opened dialog.
        pick(dialog, (ListView) shadowOf(dialog).getView(), 1);
        System.out.println("picked 卧室投影仪 -> toast: " + ShadowToast.getTextOfLatestToast()
                + ", broadcasts so far: " + sent.size());
        dlna.stopDLNA();

        for (Device d : new Device[]{tv, projector, speaker}) {
            System.out.println(d.getFriendlyName() + " was told " + d.getTold() + " -> URL " + d.getURI()
                    + ", state " + d.getState());
        }

        dlna.destoryDLNA();
        System.out.println("destoryDLNA -> devices " + DLNAContainer.getInstance().getDevices().size()
                + ", stopped service " + shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // Destroying the service and unplugging all three devices leaves the static ControlPoint
        // empty for later runs.
        service.destroy();
        ControlPoint.unplug(tv);
        ControlPoint.unplug(projector);
        ControlPoint.unplug(speaker);
    }

    private void pick(AlertDialog dialog, ListView list, int position) throws Exception {
        // Clicks the list row as a user tap would, with no child view and the position also used
        // as the id.
        list.performItemClick(null, position, position);
        // Polls, idling the main looper, until the pick has dismissed the dialog, and throws
        // AssertionError after 10 s.
        waitUntil(() -> !dialog.isShowing());
    }

    /**
     * String.valueOf turns a null item into "null" instead of throwing.
     */
    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(String.valueOf(adapter.getItem(i)));
        }
        return names;
    }

    /**
     * Both network states are CONNECTED and available, so only the type (Wi-Fi or mobile) changes
     * between calls.
     */
    private void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }
}
