/*
 * Turns a live spot list answer into SpotBeans that all carry the type passed in, with start_time
 * also read into milliseconds.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SpotBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SpotJsonUtil {
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reads a live_spot_list answer (an array of spots); type 0 upcoming, 1 live, 2 replay.
     * Null when the answer is not such an array.
     */
    public static ArrayList<SpotBean> getSpotListWithType(String json, int type) {
        try {
            JSONArray array = new JSONArray(json);
            // Created on each call, so no SimpleDateFormat instance is shared between threads.
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
            ArrayList<SpotBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws and makes the whole result null, not a shorter list.
                JSONObject obj = array.getJSONObject(i);
                SpotBean bean = new SpotBean();
                bean.setId(obj.optString("id"));
                bean.setTitle(obj.optString("title"));
                bean.setOutlink(obj.optString("outlink"));
                bean.setStart_time(obj.optString("start_time"));
                // A missing or wrongly shaped start_time cannot be parsed, which likewise throws
                // and returns null for the whole list.
                bean.setStartMillis(format.parse(bean.getStart_time()).getTime());
                bean.setType(type);
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
