// Stand-in for the app's API server (not part of the project): the live-spot list.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

class SpotRoutes {

    /**
     * live_spot_list: the spots of data "spots" in one state, in data order, decided from each spot's
     * start_time and end_time ("yyyy-MM-dd HH:mm:ss") against now. show_tailer 1 upcoming, 2 live,
     * 0 replay; then offset and count; an optional sid keeps only the spots with that sid.
     */
    static void register(StandInServer s) {
        s.route("live_spot_list", req -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long now = System.currentTimeMillis();
            String tailer = req.param("show_tailer");
            String sid = req.param("sid");
            int offset = Integer.parseInt(req.param("offset"));
            int count = Integer.parseInt(req.param("count"));
            JSONArray spots = s.data().optJSONArray("spots");
            JSONArray page = new JSONArray();
            int matched = 0;
            for (int i = 0; spots != null && i < spots.length(); i++) {
                JSONObject spot = spots.getJSONObject(i);
                long start = format.parse(spot.getString("start_time")).getTime();
                long end = format.parse(spot.getString("end_time")).getTime();
                String state = now < start ? "1" : now < end ? "2" : "0";
                if (state.equals(tailer) && (sid == null || sid.equals(spot.optString("sid")))
                        && matched++ >= offset && page.length() < count) {
                    page.put(spot);
                }
            }
            return Response.json(page.toString());
        });
    }
}
