package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenbefen.android.factory.NewsDetailBaseActivity;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.HashMap;

/**
 * Helpers of the detail pages: sharing, the header picture's position, statistics beans and
 * reading time.
 */
public class NewsDetailUtil {
    private final Context mContext;
    private final NewsDetailBaseActivity host;
    private final String sign;
    private final boolean isNews;
    private String readId;
    private long readStart;

    /**
     * @param host   the article page whose header height is measured; null for galleries
     * @param sign   module sign put into the reading report; may be null
     * @param isNews whether the content is an article (else a gallery)
     */
    public NewsDetailUtil(Context context, NewsDetailBaseActivity host, String sign, boolean isNews) {
        this.mContext = context;
        this.host = host;
        this.sign = sign;
        this.isNews = isNews;
    }

    public void goShareActivity(String sign, NewsDetailBean bean, String id, String hgOutlink, boolean isFavor) {
        String url = bean.getContent_url();
        url += (url.contains("?") ? "&" : "?") + "_hgOutLink=" + hgOutlink + "&id=" + id;
        Bundle bundle = new Bundle();
        bundle.putString("content", ShareUtils.getShareContent(bean.getBrief()));
        bundle.putString("content_url", url);
        bundle.putString("title", bean.getTitle());
        bundle.putString("pic_url", bean.getIndexpic());
        bundle.putString("share_collect_state", isFavor ? "1" : "0");
        bundle.putString("id", id);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /** Asks the page where its header picture ends; it answers through setHeadImgPosition. */
    public void getHeadImgPosition(WebView webView) {
        webView.evaluateJavascript("getHeadImgPosition()", null);
    }

    /** Called by the page (as "newsDetail") with the header picture's bottom in CSS pixels. */
    @JavascriptInterface
    public void setHeadImgPosition(String cssPx) {
        final int px = Math.round(Float.parseFloat(cssPx) * mContext.getResources().getDisplayMetrics().density);
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                host.setHeadImageHeight(px);
            }
        });
    }

    /** The statistics bean of a gallery. */
    public HashMap<String, String> getCloudPhotoBean(PhotosBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content_id", bean.getContent_id());
        map.put("content_fromid", bean.getContent_fromid());
        map.put("title", bean.getTitle());
        map.put("module_id", bean.getModule_id());
        map.put("column_id", bean.getColumn_id());
        map.put("bundle_id", bean.getBundle_id());
        return map;
    }

    /** Opens (start) and closes a reading of a content; closing reports the seconds read. */
    public void recordEvent(String contentId, boolean start) {
        if (start) {
            readId = contentId;
            readStart = SystemClock.elapsedRealtime();
        } else if (readId != null && readId.equals(contentId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("content_id", contentId);
            map.put("type", isNews ? "news" : "tuji");
            if (sign != null) {
                map.put("sign", sign);
            }
            map.put("duration", String.valueOf((SystemClock.elapsedRealtime() - readStart) / 1000));
            CloudStatisticsUtil.sendContent(mContext, map, CloudEvent.read + "");
            readId = null;
        }
    }
}
