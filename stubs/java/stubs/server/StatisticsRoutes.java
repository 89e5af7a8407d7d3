// Stand-in for the app's API server (not part of the project): the statistics routes.
// "statistics/post" checks the sign headers against data "statistics"."sign_key" and stores accepted records
// in "statistics"."records" (a post with no body as an empty one); "statistics/list" lists them.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class StatisticsRoutes {

    static void register(final StandInServer s) {
        s.route("statistics/post", req -> {
            JSONObject stats = stats(s);
            String appkey = req.header("appkey");
            String timestamp = req.header("timestamp");
            String expected = md5("appkey" + appkey + "timestamp" + timestamp + stats.optString("sign_key"));
            if (appkey == null || timestamp == null || !expected.equals(req.header("sign"))) {
                return Response.status(403, new JSONObject().put("error_code", "403")
                        .put("error_message", "sign check failed").toString());
            }
            JSONObject headers = new JSONObject().put("appkey", appkey).put("timestamp", timestamp)
                    .put("sign", req.header("sign"));
            JSONObject body = req.body.length == 0 ? new JSONObject() : new JSONObject(new String(req.body, StandardCharsets.UTF_8));
            stats.getJSONArray("records").put(new JSONObject().put("headers", headers).put("body", body));
            return Response.json("{\"result\":\"ok\"}");
        });
        s.route("statistics/list", req -> Response.json(stats(s).getJSONArray("records").toString()));
    }

    private static JSONObject stats(StandInServer s) throws Exception {
        JSONObject stats = s.data().optJSONObject("statistics");
        if (stats == null) {
            stats = new JSONObject();
            s.data().put("statistics", stats);
        }
        if (!stats.has("records")) {
            stats.put("records", new JSONArray());
        }
        return stats;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
