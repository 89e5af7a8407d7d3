package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests made for one Context: each call is tagged with it, so cancel(context) drops them all.
 * Callbacks run on the main thread.
 */
public class DataRequestUtil {
    private final Context tag;

    private DataRequestUtil(Context context) {
        tag = context;
    }

    public static DataRequestUtil getInstance(Context context) {
        return new DataRequestUtil(context);
    }

    public void request(String url, HGLNet.SuccessResponseListener ok, HGLNet.ErrorResponseListener err) {
        HGLNet.get(tag, url, ok, err);
    }

    public void downLoad(String url, String dirPath, String fileName, HGLNet.FileResponseListener ok,
                         HGLNet.ErrorResponseListener err, HGLNet.ProgressResponseListener progress) {
        HGLNet.downLoad(tag, url, dirPath, fileName, ok, err, progress);
    }

    /** Multipart POST: File values become file parts, the others form fields. */
    public void postWithProgress(String url, int timeoutMs, HGLNet.SuccessResponseListener ok, HGLNet.ErrorResponseListener err,
                                 HGLNet.ProgressResponseListener progress, HashMap<String, Object> params) {
        HGLNet.post(tag, url, timeoutMs, null, params, ok, err, progress);
    }

    public void post(String url, int timeoutMs, Map<String, String> headers, HGLNet.SuccessResponseListener ok,
                     HGLNet.ErrorResponseListener err, HashMap<String, Object> params) {
        HGLNet.post(tag, url, timeoutMs, headers, params, ok, err, null);
    }

    public void cancel(Object tag) {
        HGLNet.cancel(tag);
    }
}
