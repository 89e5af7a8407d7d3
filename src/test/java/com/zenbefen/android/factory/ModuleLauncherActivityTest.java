/*
 * Robolectric tests for the screen that launches the module chosen by its sign extra. The spot
 * test drives the spot list fragment against a StandInServer fixture. It covers an early-closed
 * screen, a first page of 24 rows with an ad row, and a load-more page. The weex test checks the
 * default page's options, then swaps in ModWeexStyle16Fragment instances with other arguments
 * through weexFragment.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.waitUntil;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.views.ListViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import start.Screens;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModuleLauncherActivityTest {
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds the screen with only the sign extra and runs it to resumed.
     */
    private static Activity launch(String sign) {
        return Robolectric.buildActivity(ModuleLauncherActivity.class, new Intent().putExtra("sign", sign)).setup().get();
    }

    @Test
    public void spotListShowsUpcomingLiveThenReplaysWithAdAndLoadsMoreReplays() throws Exception {
        server = StandInServer.start(new File("start/data/spots.json"));
        // Closed before the list has arrived: the answers already on their way are dropped.
        ActivityController<ModuleLauncherActivity> closed = Robolectric.buildActivity(ModuleLauncherActivity.class,
                new Intent().putExtra("sign", "spot")).setup();
        // The sleep lets the requests go out before the destroy. The idle gives their answers time
        // to reach the closed screen before the real test starts.
        Thread.sleep(1000);
        closed.pause().stop().destroy();
        Screens.idle(300);

        Activity a = launch("spot");
        Fragment f = a.getFragmentManager().findFragmentById(android.R.id.content);
        ListViewLayout list = (ListViewLayout) ((ViewGroup) f.getView()).getChildAt(1); // under the action bar
        // The first page holds 24 rows: two of type 0, two of type 1, and the first 20 replays.
        waitUntil(() -> list.getAdapter().getCount() == 24);
        String[] titles = {"春季招聘会", "跨年晚会直播预告", "城市新闻直播间", "交通路况实况", "回看第1期"};
        // Only the first five rows are checked: type 0 twice, type 1 twice, then the first replay
        // with type 2.
        int[] types = {0, 0, 1, 1, 2};
        for (int i = 0; i < titles.length; i++) {
            SpotBean bean = (SpotBean) list.getAdapter().getItem(i);
            assertEquals(titles[i], bean.getTitle());
            assertEquals(types[i], bean.getType());
        }
        // The ad (position 3 in the settings) sits above the fourth spot row.
        View row = list.getAdapter().getView(3, null, list.getListView());
        assertTrue(Screens.texts(row).contains("AD spot_feed"));
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("(搜索直播)"));

        // Pulling up asks for the replays after the 20 shown.
        ((DataLoadListener) f).onLoadMore(list, false);
        // Two more replays arrive. Index 4 holds replay 1, so index 25 holds replay 22.
        waitUntil(() -> list.getAdapter().getCount() == 26);
        assertEquals("回看第22期", ((SpotBean) list.getAdapter().getItem(25)).getTitle());
    }

    /**
     * Replaces the content with a new ModWeexStyle16Fragment holding the given jsName and params.
     * commitNow builds its view before returning, so the caller can read the page at once.
     */
    private static ModWeexStyle16Fragment weexFragment(Activity a, String jsName, String params) {
        Bundle args = new Bundle();
        args.putString("sign", "weex");
        args.putString("jsName", jsName);
        args.putString("params", params);
        ModWeexStyle16Fragment f = new ModWeexStyle16Fragment();
        f.setArguments(args);
        a.getFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void weexModuleShowsItsPageWithOptionsAndMissingAssetShowsNothing() throws Exception {
        Activity a = launch("weex");
        String page = Screens.texts(a.getWindow().getDecorView()).toString();
        assertTrue(page, page.contains("weexJs/ModWeexStyle16.js"));
        assertTrue(page, page.contains("bundleUrl = file://weexJs/ModWeexStyle16.js"));
        assertTrue(page, page.contains("moduledata = {") && page.contains("ModWeexStyle16Fragment"));

        // A jsName argument shows that asset instead, with its params; a missing asset shows nothing.
        weexFragment(a, "page", "x=1");
        page = Screens.texts(a.getWindow().getDecorView()).toString();
        assertTrue(page, page.contains("weexJs/page.js") && page.contains("params = x=1"));
        ModWeexStyle16Fragment missing = weexFragment(a, "missing", null);
        assertEquals(0, missing.mContentView.getChildCount());
    }
}
