/*
 * Robolectric tests for the task box screen, which has a pending tab and a completed tab, each
 * backed by a ListViewLayout. The lists are found by walking the view tree. The tests wait on
 * adapter counts because rows load asynchronously from a StandInServer. They cover the first page
 * and a row tap, the completed tab, paging with a footer, an empty answer, and a retry after the
 * server was down.
 */
package com.zenbefen.android.factory;

import static start.Screens.texts;
import static start.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.MyMisssionBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyMissionActivityTest {
    /**
     * Not every test starts a server, and the retry test starts it late, hence the null check in
     * tearDown.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Walks depth-first in child order and does not descend into a ListViewLayout, so the lists
     * come out in layout order. The tests take index 0 as the pending list and index 1 as the
     * completed one.
     */
    private static void collect(View v, List<ListViewLayout> out) {
        if (v instanceof ListViewLayout) {
            out.add((ListViewLayout) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private List<ListViewLayout> lists(Activity a) {
        List<ListViewLayout> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static String title(ListViewLayout list, int row) {
        return ((MyMisssionBean) list.getAdapter().getItem(row)).getTitle();
    }

    @Test
    public void showsPendingTasksThenCompletedTab() throws Exception {
        server = StandInServer.start(new File("start/data/mission.json"));
        MyMissionActivity a = Robolectric.buildActivity(MyMissionActivity.class).setup().get();
        List<ListViewLayout> lists = lists(a);
        waitUntil(() -> lists.get(0).getAdapter().getCount() == 3);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("任务箱", "待完成的任务", "已完成的任务")));
        assertEquals("完善个人资料", title(lists.get(0), 0));

        // A row tap opens the detail with the task's id.
        ListView lv = lists.get(0).getListView();
        // The row view from the adapter carries the click handler, so clicking it starts the
        // detail screen, which the shadow application records.
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(MyMissionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));

        // Tapping the second tab loads the completed tasks.
        View tab = null;
        // Keeps the last touchable text view labelled with the completed tab's title. If none
        // matches, tab stays null and the click below throws.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "已完成的任务".equals(((TextView) v).getText().toString())) {
                tab = v;
            }
        }
        tab.performClick();
        waitUntil(() -> lists.get(1).getAdapter().getCount() == 2);
        assertEquals("首次登录", title(lists.get(1), 0));
    }

    @Test
    public void loadMoreStopsAfterLastPage() throws Exception {
        // DEFAULT_COUNT is static, so it is saved here and restored in finally, keeping the page
        // size of 2 from leaking into other tests.
        int defaultCount = Variable.DEFAULT_COUNT;
        Variable.DEFAULT_COUNT = 2;
        try {
            server = StandInServer.start(new File("start/data/mission.json"));
            MyMissionActivity a = Robolectric.buildActivity(MyMissionActivity.class).setup().get();
            ListViewLayout list = lists(a).get(0);
            waitUntil(() -> list.getAdapter().getCount() == 2);
            ListView lv = list.getListView();
            // A full first page of 2 leaves one load-more footer. The footer sits at the last
            // position of the ListView's adapter, after the two rows.
            assertEquals(1, lv.getFooterViewsCount());

            // The "load more" footer asks for offset 2 and gets the last, short page.
            lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
            // One task comes back, fewer than the page size of 2, so the list stops at 3 rows and
            // drops its footer.
            waitUntil(() -> list.getAdapter().getCount() == 3);
            assertEquals("分享一篇文章", title(list, 2));
            assertEquals(0, lv.getFooterViewsCount());
        } finally {
            Variable.DEFAULT_COUNT = defaultCount;
        }
    }

    @Test
    public void emptyTabShowsEmptyText() throws Exception {
        // Writes a fixture whose task list is empty.
        File data = File.createTempFile("mission", ".json");
        try (FileWriter w = new FileWriter(data)) {
            w.write("{\"tasks\":[]}");
        }
        server = StandInServer.start(data);
        MyMissionActivity a = Robolectric.buildActivity(MyMissionActivity.class).setup().get();
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains("没有相关任务"));
    }

    @Test
    public void serverDownShowsFailureAndTapRetries() throws Exception {
        // No server is running yet, so the first load fails and the list shows the failure text.
        MyMissionActivity a = Robolectric.buildActivity(MyMissionActivity.class).setup().get();
        String failure = a.getString(R.string.list_load_failure);
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains(failure));

        server = StandInServer.start(new File("start/data/mission.json"));
        ListViewLayout list = lists(a).get(0);
        // Clicking the failure text retries the load, this time against the server just started.
        for (View v : list.getTouchables()) {
            if (v instanceof TextView && failure.equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        waitUntil(() -> list.getAdapter().getCount() == 3);
    }
}
