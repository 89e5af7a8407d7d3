/*
 * Robolectric tests for the style-3 mixed-list cards MixListStyle3UI1 and MixListStyle3UI2. Each
 * card is bound through bind, which sets module data and then runs initView, setImageSize,
 * resetView and setData on a new holder. The tests check the texts and visibility of a bound card,
 * and what a tap does: it opens the card's link, recolours the title, marks the item as read and
 * stores a browse-history row in FinalDb. They also check the live state label, which depends on
 * start and end times against now, and the ad mark. The default time zone is set to UTC for each
 * test and restored afterwards, so formatted times do not depend on the host.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ReadedUtil;

import net.tsz.afinal.db.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MixCardsTest {

    private Activity activity;
    private FinalDb fdb;
    /**
     * The JVM default is captured when the test instance is created, so tearDown can put it back
     * after setUp switches to UTC.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // TimeZone.setDefault changes the whole JVM, so publish_time 1718000000 formats to the
        // same asserted string on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        activity = Robolectric.setupActivity(Activity.class);
        fdb = FinalDb.create(activity);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void bindsACardAndATapOpensMarksAndStoresIt() {
        MixListStyle3BaseUI card = MixListStyle3UI2.getInstance(activity);
        ItemBaseBean vod = item("vod", "0", "0");
        vod.setOutlink("http://127.0.0.1/vod/501");
        MixStyle3ListViewHolder h = bind(card, vod);
        assertEquals("江边夜景", h.title_tv.getText().toString());
        assertEquals("江城视频", h.source_tv.getText().toString());
        assertEquals("2048", h.click_num_tv.getText().toString());
        assertEquals("2024-06-10 06:13:20", h.time_tv.getText().toString());
        assertEquals(View.VISIBLE, h.play_img.getVisibility());
        // MixListStyle3UI1 hides the click count that UI2 shows for the same item.
        assertEquals(View.GONE, bind(MixListStyle3UI1.getInstance(activity), item("vod", "0", "0")).click_num_tv.getVisibility());

        card.performClick();
        // vod has no detail screen, so the card's own link opens.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/vod/501", started.getDataString());
        // The extras carry the item's content_fromid and id.
        assertEquals("3012", started.getStringExtra("content_fromid"));
        assertEquals("12", started.getStringExtra("id"));
        // After a tap, the title turns to the after-click colour.
        assertEquals(activity.getResources().getColor(R.color.list_item_after_click), h.title_tv.getCurrentTextColor());
        // The tap also marks the item as read and stores a browse-history row with its title, both
        // in the same FinalDb.
        assertTrue(ReadedUtil.isReaded(fdb, "vod", "12"));
        List<BrowseHistoryBean> rows = fdb.findAllByWhere(BrowseHistoryBean.class, "module_id=? and id=?", "vod", "12");
        assertEquals("江边夜景", rows.get(0).getTitle());
    }

    @Test
    public void playStateLabelFollowsScheduleOrType() {
        // Seconds, the same unit as the start and end time strings.
        long now = System.currentTimeMillis() / 1000;
        // Both times in the future give the preview label, now between them gives live, and both
        // in the past give replay.
        assertEquals("预告", label(item("live", "" + (now + 3600), "" + (now + 7200))));
        assertEquals("直播", label(item("live", "" + (now - 3600), "" + (now + 3600))));
        assertEquals("回看", label(item("live", "" + (now - 7200), "" + (now - 3600))));
        // Modules other than live get a fixed label for their type.
        assertEquals("视频", label(item("vod", "0", "0")));
        assertEquals("专题", label(item("special", "0", "0")));
        assertEquals("图集", label(item("tuji", "0", "0")));
        // A recycled card hides the label for another module and shows it again for a schedule.
        MixListStyle3BaseUI card = MixListStyle3UI2.getInstance(activity);
        // A news item hides the label on the same card.
        assertEquals(View.GONE, bind(card, item("news", "0", "0")).play_state_tv.getVisibility());
        // A live item starting exactly now shows the label again.
        assertEquals(View.VISIBLE, bind(card, item("live", "" + now, "" + (now + 3600))).play_state_tv.getVisibility());
    }

    @Test
    public void anAdShowsItsMarkAndHidesTimeSourceAndClicks() {
        ItemBaseBean ad = item("news", "0", "0");
        ad.setAd(true);
        // A non-empty card_mark is used as the ad mark's text.
        ad.setCard_mark("推广");
        MixListStyle3BaseUI card = MixListStyle3UI2.getInstance(activity);
        MixStyle3ListViewHolder h = bind(card, ad);
        assertEquals("推广", h.mark_ad.getText().toString());
        assertEquals(View.VISIBLE, h.mark_ad.getVisibility());
        // An ad hides the time, the source and the click count.
        assertEquals(View.GONE, h.time_tv.getVisibility());
        assertEquals(View.GONE, h.source_tv.getVisibility());
        assertEquals(View.GONE, h.click_num_tv.getVisibility());
        // The card recycled for a news item shows its time again.
        assertEquals(View.VISIBLE, bind(card, item("news", "0", "0")).time_tv.getVisibility());
        // An empty card_mark falls back to the default text "广告".
        ad.setCard_mark("");
        assertEquals("广告", bind(MixListStyle3UI2.getInstance(activity), ad).mark_ad.getText().toString());
    }

    private String label(ItemBaseBean item) {
        return bind(MixListStyle3UI2.getInstance(activity), item).play_state_tv.getText().toString();
    }

    private MixStyle3ListViewHolder bind(MixListStyle3BaseUI card, ItemBaseBean item) {
        MixStyle3ListViewHolder holder = new MixStyle3ListViewHolder();
        // Module data is set again on every bind, with "news" and a null second value.
        card.setModuleData("news", null);
        card.initView(holder, card, fdb);
        card.setImageSize();
        card.resetView(holder, card);
        card.setData(holder, item);
        return holder;
    }

    /**
     * Fixed id, content_fromid, title, source, click count and publish time; only the module and
     * the start and end seconds change between calls.
     */
    private static ItemBaseBean item(String module, String start, String end) {
        ItemBaseBean item = new ItemBaseBean();
        item.setId("12");
        item.setContent_fromid("3012");
        item.setModule_id(module);
        item.setTitle("江边夜景");
        item.setSource("江城视频");
        item.setClick_num("2048");
        item.setPublish_time("1718000000");
        item.setStart_time(start);
        item.setEnd_time(end);
        return item;
    }
}
