package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.NewsRequestUtil;

import java.util.HashMap;

/**
 * Sends content operations (click, collect, read) to the cloud statistics.
 */
public class CloudStatisticsUtil {

    /** Reports op_type for the content that bean (see NewsDetailUtil.getCloudPhotoBean) describes. */
    public static void sendContent(Context context, HashMap<String, String> bean, String opType) {
        HashMap<String, String> params = new HashMap<>(bean);
        params.put("op_type", opType);
        NewsRequestUtil.report(ConfigureUtils.getUrl(ConfigureUtils.api_map, "content/cloud_statistics", params));
    }
}
