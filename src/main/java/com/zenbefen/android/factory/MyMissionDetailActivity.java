/*
 * Shows one task's detail in a WebView. It first loads the bundled mask_detail.html template with
 * the assets folder as base URL. It then fetches the task JSON for the id passed in the bundle and
 * hands it to the page's getMaskInfo script function. The template must be loaded before
 * setWebData runs, and tapping the failure layout repeats the request.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class MyMissionDetailActivity extends BaseSimpleActivity {
    private WebView mymission_detail_web;
    private String pageHtml;
    private String LOCAL_PATH = "file:///android_asset/";
    private String id;


    /**
     * Reads the whole asset into one buffer sized from available() and decodes it as UTF-8;
     * returns null if the asset can't be opened or read.
     */
    public static String getPageHtml(Context context) {
        String res = null;
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open("mask_detail.html");
            //获取文件的字节数,创建大小合适的字节数组
            int length = in.available();
            byte[] buffer = new byte[length];
            //将文件内容存储到字节数组
            in.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing happens in finally, so the stream is released whether or not the read
                // failed.
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageHtml = getPageHtml(mContext);
        setContentView(R.layout.mymission_detail_layout);
        mymission_detail_web = findViewById(R.id.mymission_detail_web);
        initBaseViews();
        // The id is appended to the detail request URL; no check is made for a missing value.
        id = bundle.getString("id");
        WebSettings settings = mymission_detail_web.getSettings();
        settings.setBuiltInZoomControls(false);
        // Script must be on for the getMaskInfo call, while file-URL access is turned off for
        // pages loaded from file URLs.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The asset base URL lets relative links in the template resolve inside the assets folder.
        mymission_detail_web.loadDataWithBaseURL(LOCAL_PATH, pageHtml, "text/html", "UTF-8","");
        setListener();
        setWebData();
    }

    private void setListener() {
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole request without reloading the template.
                setWebData();
            }
        });
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("任务详情");
    }

    private void setWebData() {
        // When offline, the method only shows a toast and returns, so the current view stays as it
        // is.
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection));
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/member_task_detail")+"&id="+id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isHogeValidData(mContext, json)) {
                    showLoadingFailureContainer(false, mymission_detail_web);
                    return;
                }
                try {
                    // The JSON text is placed directly as the script argument, so it arrives in
                    // the page as an object literal; this relies on the template defining
                    // getMaskInfo.
                    mymission_detail_web.loadUrl("javascript:getMaskInfo(" + json + ");");
                    showContentView(false, mymission_detail_web);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadingFailureContainer(false, mymission_detail_web);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false, mymission_detail_web);
            }
        });
    }
}
