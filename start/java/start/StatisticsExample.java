package start;

import android.app.Application;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.silistatistics.SiLiStatisticsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StandInServer;

/**
 * Inits SiLiStatisticsUtil with a key and the stand-in's URL, posts a map and prints what the
 * stand-in stored. Run: mvn -q test -Dtest=StatisticsExample
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsExample {

    @Test
    public void run() throws Exception {
        StandInServer server = Screens.startServer("start/data/statistics.json");
        Application app = RuntimeEnvironment.getApplication();
        SiLiStatisticsUtil.init("fenghua_app", ConfigureUtils.getUrl(ConfigureUtils.api_map, "statistics/post"));

        // A LinkedHashMap keeps the keys in insertion order, so the "posting" line lists them in
        // the order they were put.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("event", "video_play");
        map.put("duration", 95);
        map.put("content", new JSONObject().put("id", "1024").put("title", "江城新闻"));
        map.put("tags", new JSONArray().put("news").put("video"));
        map.put("size", 123456789L);
        map.put("auto", true);
        System.out.println("posting " + map);
        SiLiStatisticsUtil.postInfo(app, map);
        Screens.idle(1500);

        // execute() blocks until the answer arrives, and body().string() reads all of it; that
        // text must parse as a JSON array for the next line.
        String list = new OkHttpClient().newCall(new Request.Builder()
                .url(ConfigureUtils.getUrl(ConfigureUtils.api_map, "statistics/list")).build()).execute().body().string();
        System.out.println("stand-in stored: " + new JSONArray(list).toString(2));
        server.stop();
    }
}
