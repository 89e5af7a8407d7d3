// Stand-in for the app's API server (not part of the project): the list cards' click report.
package stubs.server;

import org.json.JSONObject;

class CardRoutes {

    /**
     * "statistics/click": counts the clicks of one item under data "clicks" ("<module_id>/<id>" -> count)
     * and answers the new count.
     */
    static void register(StandInServer s) {
        s.route("statistics/click", req -> {
            JSONObject clicks = s.data().optJSONObject("clicks");
            if (clicks == null) {
                clicks = new JSONObject();
                s.data().put("clicks", clicks);
            }
            String key = req.param("module_id") + "/" + req.param("id");
            int count = clicks.optInt(key) + 1;
            clicks.put(key, count);
            return Response.json(new JSONObject().put("id", req.param("id")).put("click_num", count).toString());
        });
    }
}
