package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;

public class JsonUtil {

    /**
     * Beans from a JSON array: each object key fills the String field of the same name. Gives an
     * empty list for no data.
     */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(toBean(obj, clazz));
                }
            }
        } catch (Exception e) {
            LogUtil.e("getJsonList: " + e);
        }
        return list;
    }

    private static <T> T toBean(JSONObject obj, Class<T> clazz) throws Exception {
        T bean = clazz.getDeclaredConstructor().newInstance();
        for (Field f : clazz.getDeclaredFields()) {
            Object v = obj.opt(f.getName());
            if (v != null && v != JSONObject.NULL && f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(bean, v.toString());
            }
        }
        return bean;
    }

    public static String map2json(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }

    /** The key's value as an int; 0 when it is missing or no number. */
    public static int parseIntJsonBykey(JSONObject obj, String key) {
        return obj.optInt(key, 0);
    }

    /** The key's value as a string; "" when it is missing or null. */
    public static String parseJsonBykey(JSONObject obj, String key) {
        return obj.isNull(key) ? "" : obj.optString(key);
    }
}
