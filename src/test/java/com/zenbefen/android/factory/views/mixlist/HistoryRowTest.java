/*
 * Robolectric tests for ItemViewUserCenter11History, one row of a history list. bind runs the
 * row's setup in order: initView, setImageSize, resetView, then setData with a new holder. The
 * first test binds the same row again for other modules to check that icons, counts and times
 * shown for one item do not carry over to the next. It then checks the share and open intents. The
 * second test checks the time format on either side of getDayBegin, using a cloud history item
 * whose creation time is given in seconds.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryRowTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void showsTheRowAndOpensShareAndItem() {
        BrowseHistoryBean bean = new BrowseHistoryBean();
        bean.setId("5");
        bean.setModule_id("vod");
        bean.setTitle("江边夜景");
        // Saved now, so the time shows as a clock time in HH:mm.
        bean.setSaveTime(System.currentTimeMillis());
        ItemViewUserCenter11History row = ItemViewUserCenter11History.getInstance(activity);
        // The "ename" value reappears as the sign of the share link.
        row.setModuleData(Collections.singletonMap("ename", "news"));
        // The holder returned by this first bind is still read after later binds of the same row,
        // so the assertions rely on each bind reaching the same child views.
        ListViewHolder h = bind(row, bean);
        assertEquals("江边夜景", h.title_tv.getText().toString());
        assertEquals(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(bean.getSaveTime())),
                h.time_tv.getText().toString());
        // A vod item shows the play icon.
        assertEquals(View.VISIBLE, h.history_play_img.getVisibility());
        // The row recycled for a photo set hides the play icon, for a special the time; back to a
        // video, the count goes and the time shows.
        bind(row, cloud(bean.getSaveTime()));
        // A tuji item hides the play icon and shows its picture count instead.
        assertEquals(View.GONE, h.history_play_img.getVisibility());
        assertEquals(View.VISIBLE, h.history_tuji_num.getVisibility());
        BrowseHistoryBean special = new BrowseHistoryBean();
        special.setModule_id("special");
        bind(row, special);
        // A special item hides the time.
        assertEquals(View.GONE, h.time_tv.getVisibility());
        bind(row, bean);
        // Binding the vod item again must undo both earlier changes: the count is hidden and the
        // time is shown.
        assertEquals(View.GONE, h.history_tuji_num.getVisibility());
        assertEquals(View.VISIBLE, h.time_tv.getVisibility());

        // The more button starts a share intent whose data host is "Share"; the sign comes from
        // the module data and the title from the item.
        h.action_more.performClick();
        Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("Share", share.getData().getHost());
        assertEquals("news", share.getData().getQueryParameter("sign"));
        assertEquals("江边夜景", share.getStringExtra("title"));

        row.performClick();
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        // Tapping the row opens the item, with id and sign taken from the bean's id and module_id.
        assertEquals("5", open.getData().getQueryParameter("id"));
        assertEquals("vod", open.getData().getQueryParameter("sign"));
    }

    @Test
    public void timeIsAClockTimeTodayAndADateBefore() {
        // The boundary comes from a row built directly with its constructor. One hour after it
        // shows HH:mm; one hour before it shows yyyy/MM/dd.
        long today = new ItemViewUserCenter11History(activity).getDayBegin();
        ListViewHolder h = bind(ItemViewUserCenter11History.getInstance(activity), cloud(today + 3600 * 1000L));
        assertEquals(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(today + 3600 * 1000L)),
                h.time_tv.getText().toString());
        assertEquals("7", h.history_tuji_num.getText().toString());
        h = bind(ItemViewUserCenter11History.getInstance(activity), cloud(today - 3600 * 1000L));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(today - 3600 * 1000L)),
                h.time_tv.getText().toString());
    }

    private static CloudHistoryBean cloud(long millis) {
        CloudHistoryBean bean = new CloudHistoryBean();
        bean.setId("6");
        bean.setModule_id("tuji");
        bean.setTitle("银杏大道");
        // This count is shown in history_tuji_num as "7".
        bean.setChild_num("7");
        // create_time is in whole seconds, so millis / 1000 drops the milliseconds; for example
        // 1718000000123 becomes "1718000000". That does not change a minute-precision clock time
        // or a date.
        bean.setCreate_time("" + millis / 1000);
        return bean;
    }

    private ListViewHolder bind(ItemViewUserCenter11History row, ItemBaseBean item) {
        ListViewHolder holder = new ListViewHolder();
        // A new FinalDb handle for the activity is passed on each bind.
        row.initView(holder, row, FinalDb.create(activity));
        row.setImageSize();
        row.resetView(holder, row);
        row.setData(holder, item);
        return holder;
    }
}
