// Stand-in for the app's API server (not part of the project): the mission routes.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Task box answers, computed from the data file's "tasks" list (each task has "is_complate" "0"/"1").
 */
class MissionRoutes {
    static void register(StandInServer s) {
        // is_complate, offset, count -> that page of the tasks in that state
        s.route("userInfo/member_task_list", req -> {
            String state = req.param("is_complate");
            int offset = Integer.parseInt(req.param("offset"));
            int count = Integer.parseInt(req.param("count"));
            JSONArray tasks = s.data().optJSONArray("tasks");
            JSONArray page = new JSONArray();
            int seen = 0;
            for (int i = 0; tasks != null && i < tasks.length() && page.length() < count; i++) {
                JSONObject task = tasks.getJSONObject(i);
                if (state.equals(task.optString("is_complate")) && seen++ >= offset) {
                    page.put(task);
                }
            }
            return Response.json(page.toString());
        });
        // id -> that task, or an error answer for an unknown id
        s.route("userInfo/member_task_detail", req -> {
            JSONArray tasks = s.data().optJSONArray("tasks");
            for (int i = 0; tasks != null && i < tasks.length(); i++) {
                if (tasks.getJSONObject(i).optString("id").equals(req.param("id"))) {
                    return Response.json(tasks.getJSONObject(i).toString());
                }
            }
            return Response.json("{\"error_code\":\"404\",\"error_message\":\"任务不存在\"}");
        });
    }
}
