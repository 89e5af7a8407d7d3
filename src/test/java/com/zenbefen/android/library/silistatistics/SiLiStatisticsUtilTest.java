package com.zenbefen.android.library.silistatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Screens.waitUntil;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SiLiStatisticsUtilTest {
    private Context context;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StandInServer.start(new File("start/data/statistics.json"));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void postSentOnlyAfterInitIsSignedAndKeepsKnownTypes() throws Exception {
        // Init with two nulls leaves the util without key or URL, so the post on the next line is
        // expected to produce no record; the later check for exactly one record rests on this.
        SiLiStatisticsUtil.init(null, null); // as before init
        SiLiStatisticsUtil.postInfo(context, map("when", "before init"));
        SiLiStatisticsUtil.init("app1", ConfigureUtils.getUrl(ConfigureUtils.api_map, "statistics/post"));
        Map<String, Object> map = map("s", "text");
        map.put("i", 7);
        map.put("o", new JSONObject().put("k", "v"));
        map.put("a", new JSONArray().put(1));
        map.put("l", 5L);
        map.put("b", true);
        map.put("d", 1.5);
        map.put("n", null);
        SiLiStatisticsUtil.postInfo(context, map);

        // waitUntil idles the main looper until the server lists a record, and throws
        // AssertionError after 10 s.
        waitUntil(() -> list().length() > 0);
        JSONArray records = list();
        assertEquals(1, records.length());
        JSONObject headers = records.getJSONObject(0).getJSONObject("headers");
        assertEquals("app1", headers.getString("appkey"));
        // The sign must be exactly 32 lowercase hex characters.
        assertTrue(headers.getString("sign").matches("[0-9a-f]{32}"));
        JSONObject body = records.getJSONObject(0).getJSONObject("body");
        // Of the eight entries only four are expected to survive: the String, the Integer (sent as
        // the string "7"), the JSONObject and the JSONArray, so the Long, Boolean, Double and null
        // entries must be dropped.
        assertEquals(4, body.length());
        assertEquals("text", body.getString("s"));
        assertEquals("7", body.get("i"));
        assertEquals("v", body.getJSONObject("o").getString("k"));
        assertEquals(1, body.getJSONArray("a").getInt(0));

        // No map: the signed headers go with no body.
        SiLiStatisticsUtil.postInfo(context, null);
        // The second record sits at index 1 of the same list.
        waitUntil(() -> list().length() == 2);
        assertEquals("app1", list().getJSONObject(1).getJSONObject("headers").getString("appkey"));
        assertEquals(0, list().getJSONObject(1).getJSONObject("body").length());
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Fetches the list endpoint with a blocking OkHttp call and parses it as a JSON array; any
     * failure is rethrown unchecked so it can run inside the BooleanSupplier lambdas, which cannot
     * throw checked exceptions.
     */
    private static JSONArray list() {
        try {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "statistics/list");
            return new JSONArray(new OkHttpClient().newCall(new Request.Builder().url(url).build())
                    .execute().body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
