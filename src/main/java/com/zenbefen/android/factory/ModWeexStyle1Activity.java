/*
 * Full-screen activity that renders a bundled Weex page named by its launch intent. onCreate reads
 * the URL and splits any query string into page options. It then renders the asset named before
 * the query, and the render listener puts the Weex view into the container FrameLayout. Lifecycle
 * calls and activity results are forwarded to the Weex instance, WeChat login events from the
 * event bus go to WeexLoginModule, and orientation changes are rebroadcast locally. onDestroy
 * tears down the instance, the login module, the event bus registration and pending data requests.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.ModWeexConstants;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.factory.views.swipeback.SwipeBackLayout;
import com.zenbefen.android.factory.weex.module.WeexInteractiveModule;
import com.zenbefen.android.factory.weex.module.WeexLoginModule;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXException;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.utils.WXFileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModWeexStyle1Activity extends SwipeBackActivity implements IWXRenderListener {
    /**
     * Weex Instance
     */
    private WXSDKInstance mWXSDKInstance;
    private WeexInteractiveModule module;
    private String jsName, initUrl;
    /**
     * Raw map of page options. It is replaced by the parsed query when one is present, otherwise
     * left empty, and it gets a bundleUrl entry before render.
     */
    private HashMap options = new HashMap();
    private FrameLayout container;
    private WeexLoginModule loginModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weexlayout);

        // BindingX is registered before any render so pages can use it; a registration failure is
        // only printed, and loading continues.
        try {
            //Interactive init
            BindingX.register();
        } catch (WXException e) {
            e.printStackTrace();
        }

        // This registration lets onEventMainThread receive login results; onDestroy undoes it.
        EventUtil.getInstance().register(this);

        initUrl = getJsName();

        // Example: weexJs/a.js?id=3&t=x gives jsName weexJs/a.js and options {id=3, t=x}, while
        // initUrl keeps the full string for bundleUrl.
        if (initUrl.contains("?")) {
            String[] str = initUrl.split("\\?");
            jsName = str[0];
            if (str.length > 1) {
                // Only the text between the first and second ? becomes options. A trailing ? gives
                // a one-element split, so the map stays empty.
                if (!TextUtils.isEmpty(str[1])) {
                    options = parseParams(str[1]);
                }
            }
        } else {
            jsName = initUrl;
        }
        // The container is looked up before rendering, since onViewCreated adds the Weex view to
        // it.
        container = findViewById(R.id.container);
        module = new WeexInteractiveModule();
        loginModule = new WeexLoginModule();
        renderLocalWeexPage(jsName);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Get the path specified by the schema
     */
    protected String getJsName() {
        String weexUrl = "";
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("extra");
        // The jsNameUrl entry of the extra bundle wins, and the intent data URI is the fallback;
        // with neither, the result is the empty string.
        if (bundle != null) {
            weexUrl = bundle.getString("jsNameUrl");
        } else if (intent.getData() != null) {
            weexUrl = intent.getData().toString();
        }

        if (weexUrl.startsWith("local://")) {
            weexUrl = weexUrl.replace("local://", "");
        }
        return weexUrl;
    }

    /**
     * Turns key=value pairs joined by & into a map of string values, without URL decoding. Pairs
     * with no value are skipped, a=b=c keeps only b, and a repeated key keeps its last value. Any
     * exception is logged and an empty map is returned.
     */
    private HashMap<String, Object> parseParams(String params) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            if (params.contains("&")) {
                String[] str = params.split("&");
                for (String ss : str) {
                    String[] kv = ss.split("=");
                    if (kv != null && kv.length > 1) {
                        map.put(kv[0], kv[1]);
                    }
                }
            } else {
                String[] kv = params.split("=");
                if (kv != null && kv.length > 1) {
                    map.put(kv[0], kv[1]);
                }
            }

            return map;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return new HashMap<>();
    }

    private void renderLocalWeexPage(String assetFileUrl) {
        // Each call builds a new instance, and the lifecycle forwarding below drives it.
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        // Unlike the fragment, bundleUrl here is the full launch string including any query. The
        // template, however, is loaded from assets by the path without the query.
        options.put("bundleUrl", initUrl);
        mWXSDKInstance.render(assetFileUrl, WXFileUtils.loadAsset(assetFileUrl, this), options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Interactive 1. implement WeexInstance Activity of onStart The method
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Interactive 2. implement WeexInstance Activity of onResume Method
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        //Interactive 3. implement WeexInstance Activity of onPause Method
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Interactive 4. implement WeexInstance Activity of onStop Method
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Weex teardown is wrapped so a failure there still lets the login module, event bus and
        // request cleanup below run.
        try {
            //Interactive 5. implement WeexInstance Activity of onDestroy Method
            if (mWXSDKInstance != null) {
                mWXSDKInstance.onActivityDestroy();
                mWXSDKInstance.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginModule.destory();
        EventUtil.getInstance().unregister(ModWeexStyle1Activity.this);
        // Pending requests tagged with this activity and those tagged with the application are
        // both cancelled.
        DataRequestUtil.getInstance(this).cancel(this);
        DataRequestUtil.getInstance(this).cancel(BaseApplication.getInstance());
        System.gc();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // A view can have only one parent, so it is detached before being added to the container;
        // otherwise addView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        if (container != null) {
            container.addView(view);
        }

    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        handleRenderSuccess(instance, width, height);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Null or empty codes and messages become empty strings before handling, and the user sees
        // a generic error toast.
        errCode = TextUtils.isEmpty(errCode) ? "" : errCode;
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        handlerRenderError(instance, errCode, msg);
    }

    private void handlerRenderError(WXSDKInstance instance, String errCode, String msg) {
        CustomToast.showToast(ModWeexStyle1Activity.this, "error");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sends a local broadcast with action <package>.configureChanged, limited to this package,
        // carrying isLandscape, which is true only for landscape orientation.
        Intent intent = new Intent(getPackageName() + ".configureChanged");
        intent.setPackage(getPackageName());
        intent.putExtra("isLandscape", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // Delivered on the main thread. Success and failure events from the weixin channel both
        // pass event.object, cast to String, to the same login callback.
        if (EventUtil.isEvent(event, "weixin", "weixin_entry_action")) {
            loginModule.wxLoginCallBack((String) event.object);
        } else if (EventUtil.isEvent(event, "weixin", "weixin_entry_fail")) {
            loginModule.wxLoginCallBack((String) event.object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWXSDKInstance != null) {
            // Results are forwarded so the Weex instance can pass them on to its modules.
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The swipe-back hooks do nothing here, and callers of getSwipeBackLayout get null.
     */
    @Override
    public void scrollToFinishActivity() {

    }

    @Override
    public void setSwipeBackEnable(boolean enable) {

    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return null;
    }

    @Override
    protected void left2Right() {
        // Slide-back runs only when ALLOW_SLIDE_BACK converts to true; unset or unconvertible
        // values count as false.
        if (ConvertUtils.toBoolean(ModWeexConstants.ALLOW_SLIDE_BACK, false)) {
            super.left2Right();
        }
    }

    /**
     * Called from onRenderSuccess with the rendered width and height; its body is empty.
     */
    private void handleRenderSuccess(WXSDKInstance instance, int width, int height) {
    }


}
