/*
 * Sends fire-and-forget statistics GETs. onClickAction builds the content/click URL from a gallery
 * picture's ids. report sends any URL through DataRequestUtil and is also used for list clicks by
 * NewsJsonUtil.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports to the server.
 */
public class NewsRequestUtil {

    /** Reports that a gallery's picture was viewed. */
    public static void onClickAction(PhotosBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("content_id", bean.getContent_id());
        params.put("module_id", bean.getModule_id());
        params.put("column_id", bean.getColumn_id());
        // ConfigureUtils turns the api_map entry and these four ids into the request URL.
        report(ConfigureUtils.getUrl(ConfigureUtils.api_map, "content/click", params));
    }

    /** Sends a GET whose answer nobody waits for; failures are only logged. */
    public static void report(String url) {
        // Uses the application instance as Context, so it can run without a screen; the empty
        // success listener discards the answer.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.d("NewsRequestUtil", "report failed: " + error);
            }
        });
    }
}
