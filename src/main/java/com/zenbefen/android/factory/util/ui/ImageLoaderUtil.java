/*
 * Loads network images into ImageViews using a memory cache and a small thread pool. Each load
 * call sets the placeholder, then either shows a cached bitmap at once or records the view's
 * request key in pending and downloads on the pool. decode samples and scales the bytes off the
 * main thread. The result is cached and shown on the main thread only if the view still waits for
 * that key. Entries are keyed by URL and requested size, so one URL asked for at two sizes is
 * stored twice.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs on a background thread, scaled to the size asked (px; a size of 0
 * follows the image's aspect ratio), and sets them on the main thread. The placeholder shows
 * until then and stays when loading fails. A view reused for another URL ignores the older one.
 */
public class ImageLoaderUtil {
    /**
     * Default placeholder resources: BaseItemView starts its rows with loading_50, and the
     * width/height overload of loadingImg uses it too.
     */
    public static int loading_50 = R.drawable.loading_50;
    public static int loading_400 = R.drawable.loading_400;

    /**
     * Three workers, so at most three downloads and decodes run at once; further requests wait in
     * the pool's queue.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(3);
    /**
     * Bounded by bytes, not entries: sizeOf charges each bitmap's pixel memory against 8 MiB, so a
     * 400x300 ARGB_8888 bitmap takes 480,000 bytes.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * The last key asked for each view, with weak keys so a discarded view drops out; a finished
     * download is shown only while its key is still the view's entry, so the newest request wins.
     */
    private static final Map<ImageView, String> pending = new WeakHashMap<>();

    public static void loadingImg(Context context, String url, ImageView view, int width, int height) {
        load(url, view, loading_50, width, height, 0, true);
    }

    /**
     * Width and height 0 decode the image at its own size.
     */
    public static void loadingImg(Context context, String url, ImageView view, int placeholder) {
        load(url, view, placeholder, 0, 0, 0, true);
    }

    public static void loadingImg(Context context, String url, ImageView view, int placeholder, int width, int height) {
        load(url, view, placeholder, width, height, 0, true);
    }

    /** Shows a drawable resource; unused is ignored (callers pass 0). */
    public static void loadingImg(Context context, int drawableRes, ImageView view, int unused) {
        // Dropping the entry stops a download still in flight from replacing this resource when it
        // finishes.
        pending.remove(view);
        view.setImageResource(drawableRes);
    }

    /** Like loadingImg, with corners rounded by radius px. */
    public static void loadingCircleImage(Context context, String url, ImageView view, int width, int height, int radius, int placeholder) {
        load(url, view, placeholder, width, height, radius, true);
    }

    /** Like loadingImg, without the fade-in. */
    public static void loadingImgWithOutAnim(Context context, String url, ImageView view, int placeholder, int width, int height) {
        load(url, view, placeholder, width, height, 0, false);
    }

    private static void load(final String url, final ImageView view, int placeholder, final int width, final int height,
                             final int radius, final boolean fade) {
        // Placeholder 0 leaves whatever the view shows now.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // With no URL, any pending request is cleared so a late result cannot land here, and only
        // the placeholder remains.
        if (TextUtils.isEmpty(url)) {
            pending.remove(view);
            return;
        }
        // For example "a.jpg@200x0"; the size is part of the key because the decoded bitmap
        // depends on it.
        final String key = url + "@" + width + "x" + height;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            // A cache hit is shown at once without the fade, and removing the pending entry makes
            // an older download for this view be ignored.
            pending.remove(view);
            show(view, cached, radius, false);
            return;
        }
        pending.put(view, key);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; any failure, network or "not an image", is logged
                    // and leaves the placeholder and the pending entry in place.
                    final Bitmap bitmap = decode(HGLNet.loadBytes(url), width, height);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Cached before the key check, so the bitmap serves later requests
                            // even when this view has moved on to another URL.
                            cache.put(key, bitmap);
                            if (key.equals(pending.get(view))) {
                                pending.remove(view);
                                show(view, bitmap, radius, fade);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e("image " + url + ": " + e);
                }
            }
        });
    }

    /**
     * Two passes: read the bounds only, then decode with a power-of-two inSampleSize and scale to
     * the exact target.
     */
    static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int w = opts.outWidth, h = opts.outHeight;
        if (w <= 0 || h <= 0) {
            throw new IllegalArgumentException("not an image");
        }
        // A missing side follows the aspect ratio: an 800x600 image asked at 400x0 gets height
        // 600*400/800 = 300, and Math.max keeps a side from rounding down to 0.
        if (width <= 0 && height <= 0) {
            width = w;
            height = h;
        } else if (width <= 0) {
            width = Math.max(1, w * height / h);
        } else if (height <= 0) {
            height = Math.max(1, h * width / w);
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        // Doubles while one more halving still covers the target on both sides: for 800x600 to
        // 400x300, 800/2>=400 and 600/2>=300 give 2, then 800/4 < 400 stops.
        while (w / (opts.inSampleSize * 2) >= width && h / (opts.inSampleSize * 2) >= height) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        // In that example the decode is already exact and is returned unscaled; otherwise scaling
        // to both given sides may change the aspect ratio.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static void show(ImageView view, Bitmap bitmap, int radius, boolean fade) {
        // radius is in px here, unlike the dp radii of ViewBackGroundUtil.
        if (radius > 0) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
            rounded.setCornerRadius(radius);
            view.setImageDrawable(rounded);
        } else {
            view.setImageBitmap(bitmap);
        }
        if (fade) {
            // A 200 ms fade in from transparent; cache hits skip it.
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(200);
            view.startAnimation(anim);
        }
    }
}
