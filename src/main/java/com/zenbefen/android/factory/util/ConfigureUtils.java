package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The settings in assets/configure.json. Maps are flat: nested keys are joined with "/"
 * (e.g. "attrs/CompSlider/slider_aspect_ratio").
 */
public class ConfigureUtils {

    public static Map<String, String> config_map = new HashMap<>();

    public static Map<String, String> api_map = new HashMap<>();

    private static String apiBase = "";

    private static JSONObject modules = new JSONObject();

    /** Loads the settings; also fills Variable and ThirdPlatVariable. */
    public static void loadSettings(Context context) {
        try {
            JSONObject json = new JSONObject(Util.readAsset(context, "configure.json"));
            apiBase = "http://127.0.0.1:" + json.getInt("server_port") + "/api/";
            config_map = flat(json.optJSONObject("config_map"));
            api_map = flat(json.optJSONObject("api_map"));
            modules = json.getJSONObject("modules");
            for (Map.Entry<String, String> e : flat(json.optJSONObject("variable")).entrySet()) {
                setStatic(Variable.class, e.getKey(), e.getValue());
            }
            for (Map.Entry<String, String> e : flat(json.optJSONObject("third_plat")).entrySet()) {
                setStatic(ThirdPlatVariable.class, e.getKey(), e.getValue());
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read assets/configure.json", e);
        }
    }

    /** Sets a public static String, int ("#rrggbb" gives a colour) or float field from its text. */
    public static void setStatic(Class<?> cls, String name, String value) {
        try {
            Field f = cls.getField(name);
            if (f.getType() == int.class) {
                f.setInt(null, value.startsWith("#") ? Color.parseColor(value) : Integer.parseInt(value));
            } else if (f.getType() == float.class) {
                f.setFloat(null, Float.parseFloat(value));
            } else {
                f.set(null, value);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException("no settable field " + cls.getSimpleName() + "." + name, e);
        }
    }

    /** The URL of an API key: the stand-in server's base plus the key's path; it always holds a query string. */
    public static String getUrl(Map<String, String> apiMap, String key) {
        String path = apiMap == null ? null : apiMap.get(key);
        if (TextUtils.isEmpty(path)) {
            path = key;
        }
        return apiBase + path + (path.contains("?") ? "" : "?");
    }

    /** As {@link #getUrl(Map, String)}, with the given parameters appended (URL-encoded). */
    public static String getUrl(Map<String, String> apiMap, String key, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(apiMap, key));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.append('&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
        }
        return url.toString();
    }

    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        String value = map == null ? null : map.get(path);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int defaultValue) {
        try {
            return (int) Float.parseFloat(getMultiValue(map, path, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getMultiColor(Map<String, String> map, String path, String defaultHex) {
        try {
            return Color.parseColor(getMultiValue(map, path, defaultHex));
        } catch (IllegalArgumentException e) {
            return Color.parseColor(defaultHex);
        }
    }

    /** The share platforms named in config_map "attrs/share_plat" (comma separated). */
    public static List<String> readSharePlat() {
        String plats = getMultiValue(config_map, "attrs/share_plat", "");
        return plats.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(plats.split(",")));
    }

    /** Adds an image of the loading animation (a raw GIF) to the container, which must be a ViewGroup. */
    public static ImageView getLoadingGifView(Context context, View container, int rawResId) {
        ImageView gif = new ImageView(context);
        Drawable drawable = Drawable.createFromStream(context.getResources().openRawResource(rawResId), null);
        gif.setImageDrawable(drawable);
        ((ViewGroup) container).addView(gif);
        return gif;
    }

    /** The signs of the modules, in settings order. */
    public static List<String> getModuleSigns() {
        List<String> signs = new ArrayList<>();
        for (Iterator<String> it = modules.keys(); it.hasNext(); ) {
            signs.add(it.next());
        }
        return signs;
    }

    /** A module's settings (module_data): everything in its block except "api", flattened. */
    public static Map<String, String> getModuleData(String sign) {
        Map<String, String> data = flat(modules.optJSONObject(sign));
        data.keySet().removeIf(k -> k.startsWith("api/"));
        return data;
    }

    /** A module's API map (api_data): key to path, for {@link #getUrl(Map, String)}. */
    public static Map<String, String> getModuleApi(String sign) {
        JSONObject module = modules.optJSONObject(sign);
        return flat(module == null ? null : module.optJSONObject("api"));
    }

    /** The fragment class name the module shows, or "". */
    public static String getModuleFragment(String sign) {
        return getMultiValue(getModuleData(sign), "fragment", "");
    }

    /** The arguments for the module's fragment: "sign" plus its "args" block (strings, booleans, ints). */
    public static Bundle getModuleArgs(String sign) {
        Bundle args = new Bundle();
        args.putString("sign", sign);
        JSONObject module = modules.optJSONObject(sign);
        JSONObject json = module == null ? null : module.optJSONObject("args");
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = json.opt(k);
                if (v instanceof Boolean) {
                    args.putBoolean(k, (Boolean) v);
                } else if (v instanceof Integer) {
                    args.putInt(k, (Integer) v);
                } else {
                    args.putString(k, String.valueOf(v));
                }
            }
        }
        return args;
    }

    /** A module listed under "more" (attrs/is_more = 1) rather than in the main menu. */
    public static boolean isMoreModule(String sign) {
        return "1".equals(getMultiValue(getModuleData(sign), "attrs/is_more", "0"));
    }

    private static Map<String, String> flat(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        flat(json, "", map);
        return map;
    }

    private static void flat(JSONObject json, String prefix, Map<String, String> map) {
        if (json == null) {
            return;
        }
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = json.opt(k);
            if (v instanceof JSONObject) {
                flat((JSONObject) v, prefix + k + "/", map);
            } else {
                map.put(prefix + k, String.valueOf(v));
            }
        }
    }
}
