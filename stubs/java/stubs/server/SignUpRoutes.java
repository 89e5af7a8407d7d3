// Stand-in for the app's API server (not part of the project): the event sign-up routes.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event sign-up review: the sign-ups come from the data file's "signups" list.
 */
class SignUpRoutes {

    static void register(final StandInServer s) {
        s.route("bbs_enroll_detail", req -> {
            JSONObject signup = find(s, req.param("id"));
            if (signup == null) {
                return notFound();
            }
            JSONObject answer = new JSONObject(signup.toString());
            answer.put("status_text", statusText(signup));
            return Response.json(answer.toString());
        });
        s.route("bbs_update_enroll_status", req -> {
            JSONObject signup = find(s, req.param("id"));
            String status = req.param("status");
            if (signup == null) {
                return notFound();
            }
            signup.put("status", status);
            signup.put("repluse_reason", "2".equals(status) ? req.param("repluse_reason") : "");
            return Response.json(new JSONObject().put("id", signup.getString("id")).put("status", status).toString());
        });
    }

    private static JSONObject find(StandInServer s, String id) throws JSONException {
        JSONArray signups = s.data().optJSONArray("signups");
        for (int i = 0; signups != null && i < signups.length(); i++) {
            if (signups.getJSONObject(i).optString("id").equals(id)) {
                return signups.getJSONObject(i);
            }
        }
        return null;
    }

    private static Response notFound() {
        return Response.json("{\"error_code\":\"not_found\",\"error_message\":\"没有这条报名\"}");
    }

    /** Pending "0", approved "1", rejected "2" with the reason. */
    private static String statusText(JSONObject signup) {
        switch (signup.optString("status")) {
            case "1":
                return "已通过";
            case "2":
                return "已打回：" + signup.optString("repluse_reason");
            default:
                return "待审核";
        }
    }
}
