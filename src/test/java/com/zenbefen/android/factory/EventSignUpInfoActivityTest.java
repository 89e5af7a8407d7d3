/*
 * Robolectric tests for the sign-up detail screen, run against a StandInServer loaded from a JSON
 * fixture whose stored sign-ups the tests read back or edit. Each test opens the screen through
 * open and waits on the status or name text, because the load is asynchronous. The tests then
 * drive the review menu, the reject-reason dialog or a stopped server, and check both the rebuilt
 * views and the fixture's stored status.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.app.fenghua.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import start.Screens;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventSignUpInfoActivityTest {
    /**
     * Left null, or reset to null, by a test that does not start a server or stops it itself,
     * which is why tearDown checks for null.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts the screen for the given sign-up id with the sign extra "event" and runs it through
     * create, start and resume.
     */
    private static Activity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventSignUpInfoActivity.class)
                .putExtra("id", id).putExtra("sign", "event");
        return Robolectric.buildActivity(EventSignUpInfoActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        return ((LinearLayout) a.findViewById(id)).getChildCount();
    }

    /**
     * The first stored sign-up in the running server's data, so assertions see what the screen's
     * requests changed.
     */
    private JSONObject stored() throws Exception {
        return server.data().getJSONArray("signups").getJSONObject(0);
    }

    /** Opens sign-up 1 and picks item which of the review menu. */
    private Activity openAndReview(int which) throws Exception {
        server = StandInServer.start(new File("start/data/event.json"));
        Activity a = open("1");
        // The review menu is opened only once the load has filled the status with the pending
        // text.
        waitUntil(() -> text(a, R.id.event_signup_info_status).equals("待审核"));
        a.findViewById(R.id.event_signup_info_status).performClick();
        // Item 0 of the menu approves the sign-up, and item 1 opens the reject-reason dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        return a;
    }

    @Test
    public void showsSignUpAndApprovalReloadsIt() throws Exception {
        Activity a = openAndReview(0);
        waitUntil(() -> text(a, R.id.event_signup_info_status).equals("已通过"));
        assertEquals("李晓明", text(a, R.id.event_signup_info_name));
        assertFalse(a.findViewById(R.id.event_signup_info_status).isEnabled());
        assertEquals("1", stored().getString("status"));
        // Each part is shown once after the reload: 1 custom + 3 single lines, one multi-line
        // block, one single- and one multi-choice question, two attachments.
        assertEquals(4, rows(a, R.id.event_signup_singleline_layout));
        assertEquals(1, rows(a, R.id.event_signup_muiltline_layout));
        assertEquals(1, rows(a, R.id.event_signup_single_select_layout));
        assertEquals(1, rows(a, R.id.event_signup_muiltline_select_layout));
        assertEquals(2, ((GridView) a.findViewById(R.id.event_signup_attachments_noScrollgridview)).getAdapter().getCount());
        // The fixture's single-choice answer is its second option, so the second radio button is
        // expected to be checked.
        View single = ((LinearLayout) a.findViewById(R.id.event_signup_single_select_layout)).getChildAt(0);
        RadioGroup group = single.findViewById(R.id.event_signup_select_radiogroup);
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        // In the multi-choice row, the first and third boxes are expected to be checked and the
        // second is not.
        LinearLayout boxes = ((LinearLayout) a.findViewById(R.id.event_signup_muiltline_select_layout))
                .getChildAt(0).findViewById(R.id.event_signup_select_ll);
        assertTrue(((CheckBox) boxes.getChildAt(0)).isChecked());
        assertFalse(((CheckBox) boxes.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) boxes.getChildAt(2)).isChecked());
    }

    @Test
    public void rejectNeedsReasonThenSendsIt() throws Exception {
        Activity a = openAndReview(1);
        Dialog dlg = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only shows a toast. The idle below gives any request
        // time to arrive, and the stored status is still "0".
        dlg.findViewById(R.id.dlg_ok_btn).performClick();
        assertEquals("打回理由不能为空", ShadowToast.getTextOfLatestToast());
        Screens.idle(300);
        assertEquals("0", stored().getString("status"));

        ((EditText) dlg.findViewById(R.id.dlg_reason_et)).setText("需补材料&照片 一张");
        // The reason holds an & and a space, and it must reach the server and come back unchanged
        // to match the status text.
        dlg.findViewById(R.id.dlg_ok_btn).performClick();
        waitUntil(() -> text(a, R.id.event_signup_info_status).equals("已打回：需补材料&照片 一张"));
        // A sent reason closes the dialog. The reload still shows four single-line rows rather
        // than adding more to them.
        assertFalse(dlg.isShowing());
        assertEquals(4, rows(a, R.id.event_signup_singleline_layout));
    }

    @Test
    public void failedRequestShowsCacheOrFailureView() throws Exception {
        server = StandInServer.start(new File("start/data/event.json"));
        // An unanswered single choice checks nothing, and the rows after it are still built.
        stored().getJSONArray("options_single").getJSONObject(0).put("options_result", new JSONArray());
        Activity first = open("1");
        waitUntil(() -> text(first, R.id.event_signup_info_name).equals("李晓明"));
        assertEquals(1, rows(first, R.id.event_signup_muiltline_select_layout));
        // Stopping the server makes later requests fail. Nulling the field keeps tearDown from
        // stopping it a second time.
        server.stop();
        server = null;

        // Sign-up 1 was loaded once above, so with the server gone its cached copy fills the
        // screen.
        Activity cached = open("1");
        waitUntil(() -> text(cached, R.id.event_signup_info_name).equals("李晓明"));
        assertEquals(4, rows(cached, R.id.event_signup_singleline_layout));

        // Sign-up 9 was never loaded, so with the server down nothing can fill the screen and the
        // failure layout appears.
        Activity none = open("9");
        waitUntil(() -> none.findViewById(R.id.loading_failure_layout).getVisibility() == View.VISIBLE);
    }
}
