/*
 * Fetches a content's comment count. The comment/count URL is built from the API map and the
 * parameters, and the request is tagged with the context. The count is posted to the caller's
 * Handler as message COMMENT_COUNT, with the number in arg1.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the server how many comments a content has.
 */
public class CommentCountProcessor {
    /**
     * The what value the caller's Handler checks for.
     */
    public static final int COMMENT_COUNT = 2000;

    /** params: cmid, app_uniqueid, content_id, column_id, mod_uniqueid. The answer is message {@link #COMMENT_COUNT}, count in arg1. */
    public void getCommentCount(Context context, Map<String, String> params, final Handler handler) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/count", params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // obtainMessage targets this handler, so sendMessage delivers the message
                    // there. Bad JSON or a missing count sends nothing.
                    Message msg = handler.obtainMessage(COMMENT_COUNT);
                    // For example, {"count":12} gives arg1 = 12.
                    msg.arg1 = new JSONObject(response).getInt("count");
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    LogUtil.d("CommentCountProcessor", "bad count: " + response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network failures are only logged, so the caller receives no message at all.
                LogUtil.d("CommentCountProcessor", "count failed: " + error);
            }
        });
    }
}
