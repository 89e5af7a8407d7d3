package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Navigation by internal links: "hoge://<page>?sign=<sign>&k=v..." names the screen
 * com.zenbefen.android.factory.<page>Activity of module <sign>; with no page, the module's "detail" screen.
 */
public class Go2Util {
    private static final String SCHEME = "hoge://";
    private static final String PACKAGE = "com.zenbefen.android.factory.";

    public static String join(String sign, String page, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(SCHEME).append(page).append("?sign=").append(encode(sign));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * Starts the screen hgOutlink names, with the extras plus the link's parameters; when no such
     * screen exists, views outlink, or the link when there is no outlink. With no hgOutlink, views outlink.
     */
    public static void goTo(Context context, String hgOutlink, String outlink, String sourcePlace, Bundle extras) {
        Intent intent;
        if (!TextUtils.isEmpty(hgOutlink)) {
            Class<?> screen = hgOutlink.startsWith(SCHEME) ? findScreen(page(hgOutlink), params(hgOutlink).get("sign")) : null;
            intent = screen != null ? new Intent(context, screen) : new Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils.isEmpty(outlink) ? hgOutlink : outlink));
            // Every link parameter, sign included, becomes a string extra, whether a screen or the
            // view intent was chosen.
            for (Map.Entry<String, String> e : params(hgOutlink).entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        } else if (!TextUtils.isEmpty(outlink)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(outlink));
        } else {
            return;
        }
        if (extras != null) {
            // Added after the link's parameters, so a bundle key overrides a link parameter of the
            // same name.
            intent.putExtras(extras);
        }
        if (!TextUtils.isEmpty(sourcePlace)) {
            intent.putExtra("sourcePlace", sourcePlace);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity Context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A link that no app can handle is only logged.
            LogUtil.e("no screen for " + intent);
        }
    }

    public static void goShareActivity(Context context, String sign, Bundle extras, Map<String, String> shareMap) {
        goTo(context, join(sign, "Share", shareMap), "", "", extras);
    }

    /** create opens the comment composer, otherwise the comment list. */
    public static void goToComment(Context context, String sign, boolean create, Bundle extras) {
        Map<String, String> params = new HashMap<>();
        params.put("create", create ? "1" : "0");
        goTo(context, join(sign, "Comment", params), "", "", extras);
    }

    private static String page(String link) {
        int q = link.indexOf('?');
        return link.substring(SCHEME.length(), q < 0 ? link.length() : q);
    }

    private static Class<?> findScreen(String page, String sign) {
        if (TextUtils.isEmpty(page)) {
            // An empty page falls back to the module's detail entry from ConfigureUtils.
            page = ConfigureUtils.getModuleData(sign).get("detail");
        }
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        try {
            Class<?> c = Class.forName(PACKAGE + page + "Activity");
            // Only an existing Activity subclass counts; any other class name gives null and so
            // the view fallback.
            return Activity.class.isAssignableFrom(c) ? c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Map<String, String> params(String link) {
        Map<String, String> map = new HashMap<>();
        int q = link.indexOf('?');
        if (q < 0) {
            return map;
        }
        for (String pair : link.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or with an empty key are skipped; a later duplicate key overwrites
            // an earlier one.
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String encode(String s) {
        try {
            // A null value is written as an empty string.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
