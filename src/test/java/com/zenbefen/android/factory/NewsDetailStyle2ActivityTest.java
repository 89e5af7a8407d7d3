/*
 * Robolectric tests for NewsDetailStyle2Activity against a StandInServer loaded from
 * start/data/news.json. open starts the server, builds the activity with "id" and sign "news", and
 * waits until the WebView has been given a page. page then checks that page's base URL and returns
 * its HTML. The tests check how the header picture and its placeholders are filled in the HTML.
 * They also check how the action bar's background and title fade in as the WebView scrolls past
 * the header position that the page reports through the "newsDetail" JavaScript interface.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.PhotosDetailStyle2ActivityTest.text;
import static com.zenbefen.android.factory.PhotosDetailStyle2ActivityTest.texts;
import static start.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.NewsDetailUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailStyle2ActivityTest {
    /**
     * Set in open, which every test calls; tearDown stops it without a null check.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private NewsDetailStyle2Activity open(String id) throws Exception {
        server = StandInServer.start(new File("start/data/news.json"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailStyle2Activity.class)
                .putExtra("id", id).putExtra("sign", "news");
        NewsDetailStyle2Activity a = Robolectric.buildActivity(NewsDetailStyle2Activity.class, intent).setup().get();
        // The page is filled only after the server replies, so open polls until
        // loadDataWithBaseURL has been called.
        waitUntil(() -> shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        return a;
    }

    private static String page(NewsDetailStyle2Activity a) {
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // The asset folder as base URL lets relative references in the template resolve against
        // the app's bundled assets.
        assertEquals("file:///android_asset/", load.baseUrl);
        return load.data;
    }

    @Test
    public void fillsTemplateWithHeaderPicture() throws Exception {
        NewsDetailStyle2Activity a = open("201");
        String page = page(a);
        // The picture is two thirds of the 320px screen high.
        assertTrue(page, page.contains("src=\"http://127.0.0.1:18765/img/photo1.png?height=212\""));
        // The same height shows up twice: as a height query parameter on the picture URL, and as a
        // float in the inline style.
        assertTrue(page, page.contains("style=\"height:212.0px;width:100%\""));
        assertTrue(page.contains("<h1>湖畔步道今日开放</h1>"));
        assertTrue(page.contains("<p>全长六公里的湖畔步道今天上午正式开放。</p>"));
        // text and texts are the static helpers from PhotosDetailStyle2ActivityTest.
        assertEquals("0", text(a, R.id.comment_num));
        assertTrue(texts(a).contains("本地新闻"));
    }

    @Test
    public void leavesHeaderPlaceholdersWithoutPicture() throws Exception {
        String page = page(open("202"));
        // Item 202 has no picture, so the {##indexpic##} placeholder stays in the HTML as it is
        // and no pixel height style is written.
        assertTrue(page.contains("src=\"{##indexpic##}\""));
        assertFalse(page.contains("px;width:100%"));
        assertTrue(page.contains("<h1>图书馆延长开放时间</h1>"));
    }

    @Test
    public void actionBarFadesInPastTheHeader() throws Exception {
        NewsDetailStyle2Activity a = open("201");
        WebView web = a.findViewById(R.id.webView);
        List<View> all = new ArrayList<>();
        PhotosDetailStyle2ActivityTest.views(a.getWindow().getDecorView(), all);
        // Keeps the last HogeActionBar found in the depth-first walk; if none is visible, bar
        // stays null and the next line fails.
        HogeActionBar bar = null;
        for (View v : all) {
            bar = v instanceof HogeActionBar ? (HogeActionBar) v : bar;
        }
        TextView title = bar.getTitleView();
        // Before any scroll and before the header position is known, both the background and the
        // title are fully transparent.
        assertEquals(0, bar.getBackground().getAlpha());
        assertEquals(0f, title.getAlpha(), 0f);

        // The page reports its header's bottom at 240 CSS px.
        ((NewsDetailUtil) shadowOf(web).getJavascriptInterface("newsDetail")).setHeadImgPosition("240");
        // The fade range is the header bottom converted to device pixels, minus the bar's height.
        // At density 1, a 48px bar would give 240 - 48 = 192.
        int range = Math.round(240 * a.getResources().getDisplayMetrics().density) - bar.getHeight();
        // Scrolling half the range should give half opacity. With a range of 192, the scroll is 96
        // and the expected alpha is 96 * 255 / 192 = 127 in integer arithmetic.
        web.scrollTo(0, range / 2);
        // The colour background keeps the alpha it is given to within one step.
        assertEquals(range / 2 * 255 / range, bar.getBackground().getAlpha(), 1);
        assertEquals(0.5f, title.getAlpha(), 0.01f);
        // Scrolling twice the range checks that both alphas are clamped at full rather than going
        // past it.
        web.scrollTo(0, range * 2);
        assertEquals(255, bar.getBackground().getAlpha());
        assertEquals(1f, title.getAlpha(), 0f);
    }
}
