package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.util.HGLNet;

/**
 * An article page: loads the article (extras "id" and "sign"), fills the HTML template that
 * getTemplate() names and shows it in the web view. Subclasses give the layout and the views.
 * Order: getBundleData, content view (getResId, isBelowActionBar), initView, setFooterLayout, load,
 * template into pageHtml, placeholders, setActionTitle, load into mWebView, afterPageFinished.
 */
public abstract class NewsDetailBaseActivity extends BaseSimpleActivity {
    protected boolean isBelowActionBar;
    protected String id;
    protected String hgOutlink;
    protected boolean isFavor;
    protected NewsDetailBean bean;
    protected NewsDetailUtil mNewsDetailUtil;
    protected NewsDetailBottomBaseView detailBottomView;
    protected ImageView news_wabao_img;
    protected View mEmptySpace;
    protected AbsoluteLayout audio_container;
    protected WebView mWebView;
    /** Bottom of the header picture in px, reported by the page; 0 until then. */
    protected int headImageHeight;
    /** The template's HTML text, filled in before it is loaded. */
    protected String pageHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
        setContentView(getResId(), isBelowActionBar);
        mNewsDetailUtil = new NewsDetailUtil(mContext, this, sign, true);
        initView();
        setFooterLayout();
        loadDetail();
    }

    protected void getBundleData() {
        id = bundle.getString("id");
        hgOutlink = sign + "/NewsDetail";
        isBelowActionBar = true;
    }

    protected abstract int getResId();

    protected abstract void initView();

    protected abstract void setFooterLayout();

    protected abstract String getTemplate();

    /** Called once the filled template is in pageHtml, before it is loaded. */
    protected abstract void setActionTitle();

    /** Called when the web view has loaded the page. */
    protected abstract void afterPageFinished();

    /** The page reports where its header picture ends (see NewsDetailUtil.setHeadImgPosition). */
    public void setHeadImageHeight(int px) {
        headImageHeight = px;
    }

    /** Sets mWebView up: script, the page's bridge ("newsDetail") and the page-finished hook. */
    protected void setView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(mNewsDetailUtil, "newsDetail");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                afterPageFinished();
            }
        });
    }

    private void loadDetail() {
        String url = ConfigureUtils.getUrl(api_data, "content_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    showLoadingFailureContainer(false, mWebView);
                    return;
                }
                try {
                    bean = DetailJsonUtil.getNewsBean(response);
                    pageHtml = Util.readAsset(mActivity, getTemplate());
                } catch (Exception e) {
                    showLoadingFailureContainer(false, mWebView);
                    return;
                }
                pageHtml = pageHtml.replace("{##title##}", html(bean.getTitle()))
                        .replace("{##source##}", html(bean.getSource()))
                        .replace("{##time##}", html(bean.getPublish_time()))
                        .replace("{##content##}", bean.getContent());
                setActionTitle();
                isFavor = FavoriteUtil.isFavor(fdb, id, sign);
                mWebView.loadDataWithBaseURL("file:///android_asset/", pageHtml, "text/html", "UTF-8", null);
                showContentView(false, mWebView);
                mNewsDetailUtil.recordEvent(id, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false, mWebView);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNewsDetailUtil.recordEvent(id, false);
    }

    private static String html(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
