package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.NewsDetailStyle2Activity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.NewsDetailUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Opens article 201, prints the filled page the web view gets (tags dropped), then reports a header
 * bottom of 240 CSS px as the page would and prints the action bar's alpha at a few scroll positions.
 * Run: mvn -q test -Dtest=NewsDetailExample
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailExample {

    @Test
    public void run() throws Exception {
        StandInServer server = Screens.startServer("start/data/news.json");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailStyle2Activity.class)
                    .putExtra("id", "201").putExtra("sign", "news");
            NewsDetailStyle2Activity a = Robolectric.buildActivity(NewsDetailStyle2Activity.class, intent).setup().get();
            WebView web = a.findViewById(R.id.webView);
            Screens.idleUntilStable(a.getWindow().getDecorView(), 8000);
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            System.out.println(page.substring(page.indexOf("<body>")).replaceAll("(?s)<script>.*</script>", "")
                    .replaceAll("<img id=\"headimg\" src=\"([^\"]*)\">", "[header picture $1]")
                    .replaceAll("<[^>]+>", "").replaceAll("\\n\\s*\\n", "\n").trim());
            // The base frame holds the page's layout and the action bar.
            ViewGroup frame = (ViewGroup) web.getParent().getParent();
            HogeActionBar bar = null;
            for (int i = 0; i < frame.getChildCount(); i++) {
                bar = frame.getChildAt(i) instanceof HogeActionBar ? (HogeActionBar) frame.getChildAt(i) : bar;
            }
            ((NewsDetailUtil) shadowOf(web).getJavascriptInterface("newsDetail")).setHeadImgPosition("240");
            for (int y : new int[]{0, 100, 200, 400}) {
                web.scrollTo(0, y);
                System.out.println("scroll " + y + ": bar alpha " + bar.getBackground().getAlpha()
                        + ", title alpha " + bar.getTitleView().getAlpha());
            }
        } finally {
            server.stop();
        }
    }
}
