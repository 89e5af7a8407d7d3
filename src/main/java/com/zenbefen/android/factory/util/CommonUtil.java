package com.zenbefen.android.factory.util;

import android.content.Intent;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.library.MediaSelectorUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonUtil {
    /** The JSON object's values as Strings; null for text that is not a JSON object. */
    public static Map<String, Object> toMap(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, obj.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The paths of the pictures the picker answered with. */
    public static ArrayList<String> handlePicsResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaEntity entity : getMedia(data)) {
            paths.add(entity.getFinalPath());
        }
        return paths;
    }

    /** The first file the picker answered with, or null. */
    public static MediaEntity handleMediaResult(Intent data) {
        ArrayList<MediaEntity> media = getMedia(data);
        return media.isEmpty() ? null : media.get(0);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<MediaEntity> getMedia(Intent data) {
        Object media = data == null ? null : data.getSerializableExtra(MediaSelectorUtil.RESULT);
        return media == null ? new ArrayList<MediaEntity>() : (ArrayList<MediaEntity>) media;
    }
}
