/*
 * Builds one card per entry of the server data's cards array and picks each view class by the
 * entry's style string. Each card is bound with one fixed call sequence and shown three to a
 * screen, with texts printed and a PNG saved. The first card is then tapped, and the test prints
 * the intent it started, its title colour, its read flag in the database and the clicks the server
 * recorded. After that, rows are built from BrowseHistoryBean records stored in the database and
 * from the cloud_history and special arrays, and all of them go on one Rows screen. A single
 * FinalDb is handed to every card and row, so whatever the tap stored is what the history rows
 * read.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemViewUserCenter11History;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3BaseUI;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI1;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI2;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI3;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI4;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI40;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI41;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI42;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI5;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI6;
import com.zenbefen.android.factory.views.mixlist.MixStyle3ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.SpecialDetailOldItemView;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Binds the nine style-3 cards, a history row and a special row to the items of
 * start/data/cards.json as a list would, shows them, taps the first card and prints what it started and stored.
 * Run: mvn -q test -Dtest=CardsExample (PNGs: target/screens/Cards1..3.png, Rows.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CardsExample {

    @Test
    public void run() throws Exception {
        // The server's data() is read again later, after the tap, to print the clicks it was sent.
        StandInServer server = Screens.startServer("start/data/cards.json");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same database goes to every initView call and to the read check and history lookup
        // further down.
        FinalDb fdb = FinalDb.create(activity);

        JSONArray cards = server.data().getJSONArray("cards");
        List<MixListStyle3BaseUI> views = new ArrayList<>();
        List<MixStyle3ListViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject o = cards.getJSONObject(i);
            // Every style string other than the eight named cases gets the UI6 card.
            MixListStyle3BaseUI card = card(activity, o.getString("style"));
            MixStyle3ListViewHolder holder = new MixStyle3ListViewHolder();
            // The calls run in the same order for every card: module data and initView wire the
            // holder, and setImageSize and resetView come before setData fills it from the bean.
            card.setModuleData("news", null);
            card.initView(holder, card, fdb);
            card.setImageSize();
            card.resetView(holder, card);
            card.setData(holder, fill(new ItemBaseBean(), o));
            views.add(card);
            holders.add(holder);
        }
        // Steps three views at a time. With 9 cards this gives Cards1 (0..2), Cards2 (3..5) and
        // Cards3 (6..8); with 7 cards Math.min cuts Cards3 down to index 6 alone.
        for (int i = 0; i < views.size(); i += 3) {
            show(activity, "Cards" + (i / 3 + 1), views.subList(i, Math.min(i + 3, views.size())));
        }

        System.out.println("== tap: " + holders.get(0).title_tv.getText());
        views.get(0).performClick();
        // The tap must start an activity: if it starts none, getNextStartedActivity returns null
        // and the next line throws NullPointerException.
        Intent started = shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity();
        // An explicit intent is printed by its component's short class name, and an implicit one
        // by its action and data.
        System.out.println("started: " + (started.getComponent() != null ? started.getComponent().getShortClassName()
                : started.getAction() + " " + started.getData()) + " extras " + started.getExtras());
        // The colour is printed as a raw ARGB int, so 0xFF333333 prints as ff333333.
        System.out.println("title colour now #" + Integer.toHexString(holders.get(0).title_tv.getCurrentTextColor()));
        JSONObject first = cards.getJSONObject(0);
        System.out.println("read: " + first.getString("module_id") + "/" + first.getString("id") + " = "
                + ReadedUtil.isReaded(fdb, first.getString("module_id"), first.getString("id")));
        // Runs the main looper for a second of real time so a click report sent from another
        // thread can reach the server before clicks is read.
        Screens.idle(1000);
        System.out.println("clicks reported: " + server.data().getJSONObject("clicks"));

        List<View> rows = new ArrayList<>();
        // Lists every BrowseHistoryBean in the database, whatever the tap stored included.
        for (BrowseHistoryBean stored : fdb.findAll(BrowseHistoryBean.class)) {
            System.out.println("history row: " + stored.getModule_id() + "/" + stored.getId() + " " + stored.getTitle()
                    + " saved " + stored.getSaveTime());
            rows.add(row(ItemViewUserCenter11History.getInstance(activity), stored, fdb));
        }
        JSONArray cloud = server.data().getJSONArray("cloud_history");
        for (int i = 0; i < cloud.length(); i++) {
            JSONObject o = cloud.getJSONObject(i);
            CloudHistoryBean bean = fill(new CloudHistoryBean(), o);
            // fill sets only ItemBaseBean fields, so these two cloud-only fields are set here.
            bean.setChild_num(o.optString("child_num"));
            bean.setCreate_time(o.optString("create_time"));
            ImageData pic = new ImageData();
            // getJSONObject throws JSONException if an entry has no indexpic object.
            pic.url = o.getJSONObject("indexpic").getString("url");
            bean.setIndexpicBean(pic);
            rows.add(row(ItemViewUserCenter11History.getInstance(activity), bean, fdb));
        }
        JSONArray special = server.data().getJSONArray("special");
        for (int i = 0; i < special.length(); i++) {
            rows.add(row(SpecialDetailOldItemView.getInstance(activity), fill(new ItemBaseBean(), special.getJSONObject(i)), fdb));
        }
        show(activity, "Rows", rows);
        server.stop();
    }

    /**
     * Maps the style string to a card class, for example "41" to MixListStyle3UI41; anything
     * unlisted, such as "6" or "", falls to MixListStyle3UI6.
     */
    private static MixListStyle3BaseUI card(Activity a, String style) {
        switch (style) {
            case "1": return MixListStyle3UI1.getInstance(a);
            case "2": return MixListStyle3UI2.getInstance(a);
            case "3": return MixListStyle3UI3.getInstance(a);
            case "4": return MixListStyle3UI4.getInstance(a);
            case "40": return MixListStyle3UI40.getInstance(a);
            case "41": return MixListStyle3UI41.getInstance(a);
            case "42": return MixListStyle3UI42.getInstance(a);
            case "5": return MixListStyle3UI5.getInstance(a);
            default: return MixListStyle3UI6.getInstance(a);
        }
    }

    /**
     * Binds a row the way cards are bound, minus setModuleData and with a ListViewHolder, and
     * returns the same view it was given.
     */
    private static View row(BaseItemView row, ItemBaseBean bean, FinalDb fdb) {
        ListViewHolder holder = new ListViewHolder();
        row.initView(holder, row, fdb);
        row.setImageSize();
        row.resetView(holder, row);
        row.setData(holder, bean);
        return row;
    }

    /**
     * Copies the shared bean fields from JSON and returns the bean with its own type, so a
     * CloudHistoryBean can be filled in further. A missing key gives "", except that tuji_num,
     * start_time and end_time default to "0" and a missing isAd gives false.
     */
    private static <T extends ItemBaseBean> T fill(T b, JSONObject o) throws Exception {
        b.setId(o.optString("id"));
        b.setContent_id(o.optString("content_id"));
        b.setContent_fromid(o.optString("content_fromid"));
        b.setModule_id(o.optString("module_id"));
        b.setTitle(o.optString("title"));
        b.setImgUrl(o.optString("imgUrl"));
        b.setOutlink(o.optString("outlink"));
        b.setPublish_time(o.optString("publish_time"));
        b.setSource(o.optString("source"));
        b.setClick_num(o.optString("click_num"));
        b.setTuji_num(o.optString("tuji_num", "0"));
        b.setAd(o.optBoolean("isAd"));
        b.setCard_mark(o.optString("card_mark"));
        b.setStart_time(o.optString("start_time", "0"));
        b.setEnd_time(o.optString("end_time", "0"));
        b.setColumn_info_name(o.optString("column_info_name"));
        // optJSONArray gives null when child_datas is absent or not an array, and then the bean's
        // own value stays unchanged.
        JSONArray pics = o.optJSONArray("child_datas");
        if (pics != null) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < pics.length(); i++) {
                urls.add(pics.getString(i));
            }
            b.setChild_datas(urls);
        }
        return b;
    }

    /** Shows the views one under another, waits for their pictures, prints the texts and saves a PNG. */
    private static void show(Activity activity, String name, List<? extends View> views) throws Exception {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (View v : views) {
            // A view shown in an earlier call still sits in that call's layout, and addView would
            // throw on a child that has a parent, so it is detached first; the cast expects that
            // parent to be a LinearLayout.
            if (v.getParent() != null) {
                ((LinearLayout) v.getParent()).removeView(v);
            }
            list.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Replaces whatever screen the previous show call set.
        activity.setContentView(list);
        // Waits up to 8 s for texts and pictures loaded from the server to settle before they are
        // printed and drawn.
        Screens.idleUntilStable(list, 8000);
        System.out.println("== " + name);
        Screens.printTexts(list);
        Screens.savePng(list, name);
    }
}
