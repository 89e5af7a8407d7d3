/*
 * Handles favourites in two stores: the server, reached by building an API URL and sending it
 * through DataRequestUtil, and a local FinalDb table of LocalFavor rows keyed by content id and
 * module id. The two network methods share netParams for content_id, mod_uniqueid and sign, and
 * request routes every network failure to the caller's error callback. The local methods change or
 * read the table at once and report through HandleFavor or by returning a boolean.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Favourites: kept in the local database, or on the server (cloud collection).
 */
public class FavoriteUtil {

    /**
     * Network callback: success gets the raw answer for add and remove, or the is_favor value for
     * a check.
     */
    public interface FavorListener {
        void success(String des);

        void error();
    }

    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    public interface IsFavor {
        void isFavorite();
    }

    /** A local favourite row. */
    static class LocalFavor {
        /**
         * Columns of the local table; a row is matched by content_id together with module_id.
         */
        String content_id;
        String module_id;
        String title;
        String comment_count;
        String count;
        String pic1;
        String pic2;
        String pic3;
    }

    /** Adds the content on the server (isFavor false) or removes it (isFavor true). */
    public static void handlerNetFavor(boolean isFavor, Context context, String sign, FavorBean bean,
                                       FavorListener onAdd, FavorListener onRemove) {
        Map<String, String> params = netParams(sign, bean);
        params.put("app_uniqueid", bean.getApp_uniqueid());
        params.put("title", bean.getTitle());
        params.put("module_id", bean.getModule_id());
        params.put("child_num", bean.getChild_num());
        if (bean.getIndexpic() != null) {
            params.put("indexpic", bean.getIndexpic().url);
        }
        // isFavor names the current state, so true picks the delete call and the remove listener,
        // false the create call and the add listener; that one listener also gets network errors.
        final FavorListener listener = isFavor ? onRemove : onAdd;
        request(context, isFavor ? "favorite/delete" : "favorite/create", params, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A body that is not JSON or carries a non-zero error_code counts as a failure,
                // and ValidateHelper toasts its message.
                if (ValidateHelper.isValidData(context, response)) {
                    listener.success(response);
                } else {
                    listener.error();
                }
            }
        }, listener);
    }

    /** Asks the server whether the content is a favourite; success gets "1" or "0". */
    public static void queryNetFavor(Context context, String sign, FavorBean bean, final FavorListener listener) {
        request(context, "favorite/check", netParams(sign, bean), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A non-object body or a missing is_favor key ends in error instead of
                    // success.
                    listener.success(new JSONObject(response).getString("is_favor"));
                } catch (JSONException e) {
                    listener.error();
                }
            }
        }, listener);
    }

    /**
     * Toggles a local favourite. params: id, module_id, comment_count, title, count, pic1..pic3.
     */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, Map<String, String> params, HandleFavor cb) {
        if (isFavor) {
            // Deletes every row with this pair, so duplicates made by repeated adds all go at
            // once.
            fdb.deleteByWhere(LocalFavor.class, "content_id = ? AND module_id = ?", params.get("id"), params.get("module_id"));
            cb.removeFavorite();
            return;
        }
        // Adding does not check for an existing row; the params key id fills content_id.
        LocalFavor favor = new LocalFavor();
        favor.content_id = params.get("id");
        favor.module_id = params.get("module_id");
        favor.title = params.get("title");
        favor.comment_count = params.get("comment_count");
        favor.count = params.get("count");
        favor.pic1 = params.get("pic1");
        favor.pic2 = params.get("pic2");
        favor.pic3 = params.get("pic3");
        fdb.save(favor);
        cb.addFavorite();
    }

    /** Runs the check now; the local database answers at once. */
    public static void isFavor(IsFavor cb) {
        cb.isFavorite();
    }

    /**
     * True when at least one row matches both ids.
     */
    public static boolean isFavor(FinalDb fdb, String id, String moduleId) {
        return !fdb.findAllByWhere(LocalFavor.class, "content_id = ? AND module_id = ?", id, moduleId).isEmpty();
    }

    private static Map<String, String> netParams(String sign, FavorBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("content_id", bean.getContent_id());
        params.put("mod_uniqueid", bean.getMod_uniqueid());
        params.put("sign", sign);
        return params;
    }

    private static void request(Context context, String apiKey, Map<String, String> params,
                                HGLNet.SuccessResponseListener ok, final FavorListener listener) {
        // ConfigureUtils builds the URL from the api_map entry for apiKey and the params.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, apiKey, params);
        DataRequestUtil.getInstance(context).request(url, ok, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
    }
}
