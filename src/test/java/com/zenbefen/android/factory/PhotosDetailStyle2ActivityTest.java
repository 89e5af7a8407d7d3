/*
 * Robolectric tests for PhotosDetailStyle2Activity, always opened on gallery 101 with sign "tuji".
 * Most tests start a StandInServer from start/data/photos.json before open, and open then waits
 * for the pager index to read "1". The static helpers views, texts and text walk the visible view
 * tree and read TextViews; NewsDetailStyle2ActivityTest reuses them. The tests cover index and
 * caption, favourite state across two activity instances, saving the current picture to disk, the
 * related-gallery page appended after the pager passes the middle picture, and the failure view
 * with its retry.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.security.EncodeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import start.Screens;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PhotosDetailStyle2ActivityTest {
    /**
     * URL of the gallery's first picture on the loopback server. The favourite test also derives
     * the expected share URL from it.
     */
    private static final String PIC1 = "http://127.0.0.1:18765/img/photo1.png";
    /**
     * Stays null in failureViewShowsAndRetries until partway through, hence the null check in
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
     * Casts whatever view has this id to TextView, so it fails with a ClassCastException for any
     * other kind of view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pre-order depth-first walk that adds only visible views. An invisible or gone group is
     * skipped together with its whole subtree, even if its children are marked visible.
     */
    static void views(View v, List<View> out) {
        if (v.getVisibility() == View.VISIBLE) {
            out.add(v);
            // The instanceof check in the loop condition means a view that is not a group adds
            // only itself.
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Text of every visible TextView in the window, subclasses included, in tree order.
     */
    static List<String> texts(Activity a) {
        List<View> all = new ArrayList<>();
        views(a.getWindow().getDecorView(), all);
        List<String> texts = new ArrayList<>();
        for (View v : all) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Does not start a server. Without one the load fails and the index never reaches "1", so the
     * wait is skipped and the caller waits for the failure view instead.
     */
    private PhotosDetailStyle2Activity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosDetailStyle2Activity.class)
                .putExtra("id", "101").putExtra("sign", "tuji");
        PhotosDetailStyle2Activity a = Robolectric.buildActivity(PhotosDetailStyle2Activity.class, intent).setup().get();
        if (server != null) {
            waitUntil(() -> "1".equals(text(a, R.id.photo_pager_index_postion)));
        }
        return a;
    }

    @Test
    public void showsPicturesWithIndexAndCaption() throws Exception {
        server = StandInServer.start(new File("start/data/photos.json"));
        PhotosDetailStyle2Activity a = open();
        // The gallery holds three pictures.
        assertEquals("3", text(a, R.id.photo_pager_index_total));
        // The caption is indented by seven spaces and followed by a second line naming the source
        // and author.
        assertEquals("       清晨的湖面起了薄雾。\n来源：江城日报   作者：李明", text(a, R.id.photo_pager_description));
        assertTrue(texts(a).contains("图集"));
        // The comment count comes from a separate request, so it is polled for rather than read
        // straight after open.
        waitUntil(() -> "3".equals(text(a, R.id.comment_num)));

        ((ViewPager) a.findViewById(R.id.photo_pager)).setCurrentItem(2);
        // Pager items are zero-based and the index label is one-based, so item 2 shows "3".
        assertEquals("3", text(a, R.id.photo_pager_index_postion));
        // The third picture has no caption of its own: the gallery's brief stands in.
        assertTrue(text(a, R.id.photo_pager_description).startsWith("       湖边的一天。\n"));
    }

    @Test
    public void favouriteTogglesLocallyAndIsKnownOnReopen() throws Exception {
        server = StandInServer.start(new File("start/data/photos.json"));
        open().findViewById(R.id.bottom_favor).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A second, new instance of the activity: its share intent reporting "1" shows that the
        // favourite set by the first instance was stored and read back.
        PhotosDetailStyle2Activity again = open();
        again.onMenuClick(6, null);
        Intent share = shadowOf(again.getApplication()).getNextStartedActivity();
        assertEquals("1", share.getStringExtra("share_collect_state"));
        // The share link sits on the same host and port as the picture, under the gallery's pages
        // path, with the id and sign as query values.
        assertEquals(PIC1.replace("img/photo1.png", "pages/tuji/101.html?from=share&_hgOutLink=tuji/PhotosDetail&id=101"),
                share.getStringExtra("content_url"));
        // On a gallery already marked favourite, the same button removes the mark.
        again.findViewById(R.id.bottom_favor).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesPictureUnderMd5OfItsUrl() throws Exception {
        server = StandInServer.start(new File("start/data/photos.json"));
        PhotosDetailStyle2Activity a = open();
        // The saved file name is the save directory, then the MD5 of the picture URL, then ".png".
        File file = new File(Util.getPicSavePath() + EncodeUtils.md5(PIC1) + ".png");
        String saved = "图片已保存至" + file.getAbsolutePath();
        a.findViewById(R.id.save_tv).performClick();
        // The save downloads the picture off the main thread, so the test waits for the toast
        // naming the file.
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // The written bytes must equal the file the server serves for photo1.png.
        assertArrayEquals(Files.readAllBytes(new File("start/data/photo1.png").toPath()), Files.readAllBytes(file.toPath()));

        // Clearing the toasts makes sure the next assertion sees a fresh toast and not the one
        // from the first save.
        ShadowToast.reset();
        a.findViewById(R.id.save_tv).performClick();
        // Asserted without waiting: when the file already exists, the second tap reports the same
        // path at once.
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void middlePictureBringsRelatedPage() throws Exception {
        server = StandInServer.start(new File("start/data/photos.json"));
        PhotosDetailStyle2Activity a = open();
        ViewPager pager = a.findViewById(R.id.photo_pager);
        // Passing the middle twice before the answer asks twice, and still adds one page.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        // The related page is appended as a fourth pager item once the server answers.
        waitUntil(() -> pager.getAdapter().getCount() == 4);
        // Waits a further 500 ms to show that the second request, sent because the middle was
        // passed twice, does not add a fifth page.
        Screens.idle(500);
        assertEquals(4, pager.getAdapter().getCount());
        // Item 3 is the appended related page.
        pager.setCurrentItem(3);
        // Runs the pending main-thread work so the related page's views are laid out before their
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(a);
        assertTrue(shown.contains("推荐图集"));
        assertTrue(shown.contains("老街灯会"));

        List<View> all = new ArrayList<>();
        views(a.getWindow().getDecorView(), all);
        // Clicks the first tile of each visible GridView; the assertions then check the next
        // started activity.
        for (View v : all) {
            if (v instanceof GridView) {
                ((GridView) v).performItemClick(null, 0, 0);
            }
        }
        Intent tile = shadowOf(a.getApplication()).getNextStartedActivity();
        // A tile opens another PhotosDetailStyle2Activity, for gallery 102.
        assertEquals(PhotosDetailStyle2Activity.class.getName(), tile.getComponent().getClassName());
        assertEquals("102", tile.getStringExtra("id"));
    }

    @Test
    public void failureViewShowsAndRetries() throws Exception {
        // No server is running yet, so the first load fails.
        PhotosDetailStyle2Activity a = open();
        View failure = a.findViewById(R.id.loading_failure_layout);
        waitUntil(() -> failure.getVisibility() == View.VISIBLE);

        // The server starts only after the failure view is shown, so the retry tap is what reaches
        // it.
        server = StandInServer.start(new File("start/data/photos.json"));
        // A gallery with no pictures shows the failure view as well.
        JSONObject gallery = server.data().getJSONArray("galleries").getJSONObject(0);
        // Takes out the pictures array and keeps it, so it can be put back before the second
        // retry.
        Object imgs = gallery.remove("imgs");
        failure.performClick();
        waitUntil(() -> failure.getVisibility() == View.VISIBLE);
        // The array is put back in the same gallery object, so the next retry succeeds.
        gallery.put("imgs", imgs);
        failure.performClick();
        waitUntil(() -> "1".equals(text(a, R.id.photo_pager_index_postion)));
        // A successful retry hides the failure view again.
        assertEquals(View.GONE, failure.getVisibility());
    }
}
