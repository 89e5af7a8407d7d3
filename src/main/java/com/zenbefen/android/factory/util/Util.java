/*
 * Small stateless helpers used across the app: view setters that ignore null views, dp to px,
 * asset and URL reading, network state, a FinalDb cache keyed by request URL, image URL sizing,
 * picture paths and list splitting. The cache methods work as a pair: save writes url, data and
 * save_time through reflection on DBListBean's fields, and find reads the newest row for the same
 * url.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.util.HGLNet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class Util {

    /** dp to px with the display density; needs no Context, so it works in field initialisers. */
    public static int toDip(float dp) {
        // Adds 0.5 before truncating so the result rounds: 3dp at density 1.5 is 4.5, plus 0.5 is
        // 5.0, so 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        // Gives the same result as toDip.
        return toDip(dp);
    }

    public static void setText(TextView tv, String text) {
        if (tv != null) {
            tv.setText(text);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** An asset's text (UTF-8). */
    public static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network.
        return info != null && info.isConnected();
    }

    /** Caches data under key (the request URL), replacing an older copy; save_time is now in ms. */
    public static void save(FinalDb db, Class<?> clazz, String data, String key) {
        try {
            // clazz needs a no-argument constructor and must have DBListBean's fields, or
            // reflection fails.
            Object bean = clazz.newInstance();
            set(bean, "url", key);
            set(bean, "data", data);
            set(bean, "save_time", String.valueOf(System.currentTimeMillis()));
            // The old row for this url is deleted before saving, so one copy per url remains.
            db.deleteByWhere(clazz, "url=?", key);
            db.save(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " is no cache bean", e);
        }
    }

    /** The cached entry for key, or null. */
    public static <T> T find(FinalDb db, Class<T> clazz, String key) {
        List<T> list = db.findAllByWhere(clazz, "url=?", key);
        // With several rows for a url, the last one returned is used; an empty result gives null.
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static void set(Object bean, String name, String value) throws ReflectiveOperationException {
        Field f = DBListBean.class.getDeclaredField(name); // DBDetailBean extends it
        f.setAccessible(true);
        f.set(bean, value);
    }

    /** url with the wanted size as query parameters; a size of 0 is left free. */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        // Returned unchanged when the url is empty or when neither size is positive.
        if (TextUtils.isEmpty(url) || (width <= 0 && height <= 0)) {
            return url;
        }
        // Appends to an existing query: a.jpg with 100 and 0 gives a.jpg?width=100, and a.jpg?x=1
        // with 0 and 50 gives a.jpg?x=1&height=50.
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        if (width > 0) {
            sb.append("width=").append(width);
        }
        if (height > 0) {
            // The ampersand is needed only when width was written before.
            sb.append(width > 0 ? "&" : "").append("height=").append(height);
        }
        return sb.toString();
    }

    /** The app's picture folder, ending with a separator. */
    public static String getPicSavePath() {
        File dir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir.getAbsolutePath() + File.separator;
    }

    public static void updateGallery(Context context, String filePath) {
        // Asks the media scanner to index the file so gallery apps see it; no callback is
        // registered.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /** list cut into ArrayLists of at most size items; null for an empty list. */
    public static List<List> splitList(List<?> list, int size) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<List> result = new ArrayList<>();
        // Steps by size, with the last chunk taking the rest: 5 items with size 2 give chunks of
        // 2, 2 and 1, and each chunk is a copy rather than a view of list.
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }

    /** Blocking GET; not for the main thread. */
    public static String loadUrl(String url) throws IOException {
        // The body's bytes are decoded as UTF-8.
        return new String(HGLNet.loadBytes(url), "UTF-8");
    }
}
