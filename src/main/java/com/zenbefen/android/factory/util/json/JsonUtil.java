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
     * Beans from a JSON array: each object key fills the bean field of the same name (String,
     * int, long, float, double, boolean or a nested bean). Gives an empty list for no data.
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
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Object v = obj.opt(f.getName());
                if (v == null || v == JSONObject.NULL || (f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    set(bean, f, f.getType(), v.toString(), v);
                } catch (NumberFormatException e) {
                    // A field that is no number keeps its default.
                }
            }
        }
        return bean;
    }

    private static void set(Object bean, Field f, Class<?> t, String s, Object v) throws Exception {
        if (t == String.class) {
            f.set(bean, s);
        } else if (t == int.class || t == Integer.class) {
            f.set(bean, (int) Double.parseDouble(s));
        } else if (t == long.class || t == Long.class) {
            f.set(bean, (long) Double.parseDouble(s));
        } else if (t == float.class || t == Float.class) {
            f.set(bean, Float.parseFloat(s));
        } else if (t == double.class || t == Double.class) {
            f.set(bean, Double.parseDouble(s));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(bean, "1".equals(s) || "true".equalsIgnoreCase(s));
        } else if (v instanceof JSONObject) {
            f.set(bean, toBean((JSONObject) v, t));
        }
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
