package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.util.HGLNet;

/**
 * Reports list actions to the server.
 */
public class NewsJsonUtil {

    /**
     * Reports a click on an item (api "statistics/click"). Nothing waits for the answer.
     */
    public static void onNewsStatiticsAction(Context context, ItemBaseBean bean) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "statistics/click")
                + "&id=" + Uri.encode(bean.getId())
                + "&module_id=" + Uri.encode(bean.getModule_id())
                + "&content_fromid=" + Uri.encode(bean.getContent_fromid());
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The new count is not shown anywhere.
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A lost report is not retried.
            }
        });
    }
}
