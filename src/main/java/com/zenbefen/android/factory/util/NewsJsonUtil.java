package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports list actions to the server.
 */
public class NewsJsonUtil {

    /**
     * Reports a click on an item (api "statistics/click"). Nothing waits for the answer.
     */
    public static void onNewsStatiticsAction(Context context, ItemBaseBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("module_id", bean.getModule_id());
        params.put("content_fromid", bean.getContent_fromid());
        NewsRequestUtil.report(ConfigureUtils.getUrl(ConfigureUtils.api_map, "statistics/click", params));
    }
}
