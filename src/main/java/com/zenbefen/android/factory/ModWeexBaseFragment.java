/*
 * Hosts a Weex page inside a fragment. Once the activity exists, it picks a bundled script path
 * from the fragment arguments, builds an options map, and renders that asset asynchronously. The
 * Weex root view goes into the RelativeLayout made by getContentView, added there by the
 * onViewCreated render callback. The fragment lifecycle methods forward resume, pause, stop and
 * destroy to the current Weex instance. Subclasses choose the default script by overriding
 * getLocalWeexRes, which is used only when no jsName argument is given.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.ModWeexConstants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.utils.WXFileUtils;

public class ModWeexBaseFragment extends BaseSimpleFragment implements IWXRenderListener {
    protected ViewGroup mContentView;
    //File path
    private String jsName;
    /**
     * Weex Instance
     */
    private WXSDKInstance mWXSDKInstance;
    /**
     * Page options handed to Weex on render. They are filled in onActivityCreated and completed
     * with bundleUrl in renderLocalWeexPage, so the map must exist before that call.
     */
    private Map<String, Object> options;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments there is no page to show, so the fragment leaves before any Weex
        // instance is created; the lifecycle methods below check the instance for null for this
        // reason.
        if (getArguments() == null) {
            goBack();
            return;
        }
        mWXSDKInstance = new WXSDKInstance(mActivity);
        mWXSDKInstance.registerRenderListener(this);
        options = new HashMap<>();
        // Reads the sign field as it stands before the sign argument is read a few lines below, so
        // reordering these lines changes which module data is sent to the page.
        options.put("moduledata", JsonUtil.map2json(ConfigureUtils.getModuleData(sign)));
        Bundle args = getArguments();
        jsName = args.getString("jsName");
        // jsName and sign are removed from the arguments so the sub-module loop below does not
        // forward them as page options.
        args.remove("jsName");
        sign = args.getString("sign");
        args.remove("sign");

        String subModule = args.getString(ModWeexConstants.WEEX_SUBMODULE);


        if (TextUtils.isEmpty(jsName)) {
            // With no script name given, the subclass default is used, e.g.
            // weexJs/ModWeexStyle16.js for the style 16 fragment.
            jsName = getLocalWeexRes();
            //For a sub module, pass every non-empty argument on to the page
            if (!TextUtils.isEmpty(subModule)) {
                for (String key : args.keySet()) {
                    // Bundle.getString yields null for non-string values, so the empty check skips
                    // those keys.
                    String val = args.getString(key);
                    if (!TextUtils.isEmpty(val)) {
                        options.put(key, val);
                    }
                }
            }
        } else {
            // A bare name maps to an asset under weexJs, e.g. news becomes weexJs/news.js, and
            // only the params argument is forwarded in this case.
            jsName = String.format("weexJs/%s.js", jsName);
            String params = getArguments().getString("params");
            if (!TextUtils.isEmpty(params)) {
                options.put("params", params);
            }
        }

        LogUtil.i("ivy", "Weex jsName>>>>>>" + jsName);
        renderLocalWeexPage(jsName);
    }

    @Override
    protected void initActionBar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void renderLocalWeexPage(String url) {
        //Render address
        String bundleUrl = "file://" + url;
        // A fresh instance is created here and replaces any earlier one, so the listener and the
        // lifecycle forwarding apply to this one.
        mWXSDKInstance = new WXSDKInstance(mContext);
        mWXSDKInstance.registerRenderListener(this);
        options.put("bundleUrl", bundleUrl);
        //Render starts
        mWXSDKInstance.render(
                url,
                WXFileUtils.loadAsset(url, mContext),
                options,
                null,
                WXRenderStrategy.APPEND_ASYNC);
    }


    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // onViewCreated adds the Weex root view to this layout, so it must exist before rendering
        // produces a view.
        mContentView = new RelativeLayout(mContext);
        if (!ConfigureUtils.isMoreModule(sign)) {
            ModuleData.getMenuHeight();
        }
        if (getArguments() != null) {
            // Stores in a shared static whether this page is a main tab; it is false when the
            // maintab argument is absent.
            ModWeexConstants.isMainTab = getArguments().getBoolean("maintab", false);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        mContentView.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        //Weex Rendered back
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
//Weex Refresh data back
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Render failures are only logged, and no fallback view is shown.
        LogUtil.d("Weex onException>>>>>>" + msg);
    }


    @Override
    public void left2Right() {
        // Slide-back is allowed only when ALLOW_SLIDE_BACK converts to true; unconvertible values
        // count as false.
        if (ConvertUtils.toBoolean(ModWeexConstants.ALLOW_SLIDE_BACK, false)) {
            super.left2Right();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //Interactive 1. implement WeexInstance Activity of onResume The method
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
//Interactive 2. implement WeexInstance Activity of onPause Method
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //Interactive 3. implement WeexInstance Activity of onStop The method
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
//Interactive 4. implement WeexInstance Activity of onDestroy The method
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    /**
     * This method is for inheritance and rewritten
     */

    public String getLocalWeexRes() {
        // Default script for the base fragment; subclasses return their own asset path instead.
        return "weexJs/index.js";
    }
}
