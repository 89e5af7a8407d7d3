/*
 * Robolectric tests that open MyMissionDetailActivity with an "id" extra against a StandInServer
 * that answers from start/data/mission.json. The activity first puts an HTML template into its
 * WebView, then later passes the task data to the page as a javascript: URL that calls
 * getMaskInfo. The tests read both loads from the ShadowWebView. The second test checks that an
 * unknown id shows the failure layout, and that a tap asks the server again once the server's data
 * holds that task.
 */
package com.zenbefen.android.factory;

import static start.Screens.texts;
import static start.Screens.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zenbefen.android.app.fenghua.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyMissionDetailActivityTest {
    /**
     * Set only by open; tearDown stops it without a null check, so every test here must call open
     * first.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private MyMissionDetailActivity open(String id) throws Exception {
        // The server starts before the activity is built so the activity's first request made
        // during setup finds it answering.
        server = StandInServer.start(new File("start/data/mission.json"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMissionDetailActivity.class).putExtra("id", id);
        // setup() runs the activity through create, start and resume, which is where the page and
        // the request begin.
        return Robolectric.buildActivity(MyMissionDetailActivity.class, intent).setup().get();
    }

    @Test
    public void templateGetsTheTaskJson() throws Exception {
        MyMissionDetailActivity a = open("101");
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.mymission_detail_web));
        // The template arrives first through loadDataWithBaseURL and already defines the
        // getMaskInfo function that the later javascript: URL calls.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("function getMaskInfo(data)"));
        // The javascript: URL is loaded only after the request returns off the main thread, so the
        // test polls instead of asserting at once.
        waitUntil(() -> web.getLastLoadedUrl() != null);
        String js = web.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:getMaskInfo({") && js.contains("完善个人资料"));
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains("任务详情"));
    }

    @Test
    public void unknownIdShowsFailureAndTapAsksAgain() throws Exception {
        MyMissionDetailActivity a = open("999");
        View failure = a.findViewById(R.id.loading_failure_layout);
        waitUntil(() -> failure.getVisibility() == View.VISIBLE);
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.mymission_detail_web));

        // Adds a task with id 999 to the JSON the server answers from, so the retry finds what the
        // first request missed.
        server.data().getJSONArray("tasks").put(new JSONObject().put("id", "999").put("title", "新任务"));
        // Tapping the failure layout sends the request again; success shows as a getMaskInfo URL
        // holding the new title.
        failure.performClick();
        waitUntil(() -> web.getLastLoadedUrl() != null);
        assertTrue(web.getLastLoadedUrl().contains("新任务"));
    }
}
