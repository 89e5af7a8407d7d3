// Stand-in for the app's API server (not part of the project): the gallery routes, with comment counts,
// favourites and the click/statistics reports of galleries and articles.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers each route from the data file's galleries and articles lists, changing the matched JSON
 * entries in place so later answers see the new click counts, favourite states and op_ tallies; an
 * unknown id gets a JSON error body with error_code 404.
 */
class PhotoRoutes {

    static void register(final StandInServer s) {
        s.route("publish/detail_url", req -> found(find(s, "galleries", "id", req.param("id"))));
        s.route("publish/related_content_url", req -> {
            JSONArray all = s.data().optJSONArray("galleries");
            JSONArray related = new JSONArray();
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject g = all.getJSONObject(i);
                if (g.optString("column_id").equals(req.param("column_id"))
                        && !g.optString("content_id").equals(req.param("exclude_id"))) {
                    related.put(g);
                }
            }
            return Response.json(related.toString());
        });
        s.route("comment/count", req -> {
            JSONObject item = content(s, req.param("cmid"));
            return item == null ? notFound() : Response.json(new JSONObject().put("count", item.optInt("comment_num")).toString());
        });
        s.route("favorite/create", req -> favor(s, req, "1"));
        s.route("favorite/delete", req -> favor(s, req, "0"));
        s.route("favorite/check", req -> {
            JSONObject item = content(s, req.param("content_id"));
            return item == null ? notFound() : Response.json(new JSONObject().put("is_favor", item.optString("is_favor", "0")).toString());
        });
        s.route("content/click", req -> {
            JSONObject item = content(s, req.param("id"));
            if (item == null) {
                return notFound();
            }
            item.put("click_num", item.optInt("click_num") + 1);
            return Response.json(new JSONObject().put("click_num", item.getInt("click_num")).toString());
        });
        s.route("content/cloud_statistics", req -> {
            JSONObject item = content(s, req.param("content_id"));
            if (item == null) {
                return notFound();
            }
            String key = "op_" + req.param("op_type");
            item.put(key, item.optInt(key) + 1);
            return Response.json(new JSONObject().put("result", "1").toString());
        });
    }

    /** The entry of data[listKey] whose field equals value, or null. */
    static JSONObject find(StandInServer s, String listKey, String field, String value) {
        JSONArray list = s.data().optJSONArray(listKey);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && item.optString(field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    static Response found(JSONObject item) {
        return item == null ? notFound() : Response.json(item.toString());
    }

    private static Response notFound() {
        return Response.json("{\"error_code\":\"404\",\"error_message\":\"no such content\"}");
    }

    /** A gallery or an article, by id or content_id. */
    private static JSONObject content(StandInServer s, String id) {
        // Galleries are searched before articles, and id before content_id, so the first match in
        // that order wins.
        for (String list : new String[]{"galleries", "articles"}) {
            for (String field : new String[]{"id", "content_id"}) {
                JSONObject item = find(s, list, field, id);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    private static Response favor(StandInServer s, Request req, String state) throws Exception {
        JSONObject item = content(s, req.param("content_id"));
        if (item == null) {
            return notFound();
        }
        item.put("is_favor", state);
        return Response.json(new JSONObject().put("result", "1").toString());
    }
}
