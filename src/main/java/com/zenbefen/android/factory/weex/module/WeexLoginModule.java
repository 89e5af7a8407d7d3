/*
 * Starts a WeChat login from Weex JavaScript and sends the result back. weChatLogin stores the
 * callback in a static field and creates and registers the SDK API the first time. It then sends
 * an authorization request for the snsapi_userinfo scope. The answer comes later, when other code
 * calls wxLoginCallBack with either the cancel marker or an auth code. destory unregisters the API
 * and clears it, so the next login runs init again.
 */
package com.zenbefen.android.factory.weex.module;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONObject;

public class WeexLoginModule extends WXModule {


    private static final String TAG = "WeexLoginModule";

    protected IWXAPI mWApi;
    /**
     * Static, so all instances of the module share it, and each weChatLogin call replaces the
     * earlier caller.
     */
    private static JSCallback wxCallBack;

    /**
     * Registers the app id with the SDK using the application context. registerApp runs before any
     * request is sent.
     */
    private void init() {
        mWApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), ThirdPlatVariable.WEIXIN_APP_ID, false);
        mWApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
    }

    @JSMethod
    public void weChatLogin(JSCallback callback) {
        if (callback == null) {
            return;
        }
        wxCallBack = callback;
        // Created once and reused until destory sets it back to null.
        if (mWApi == null) {
            init();
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWApi.sendReq(req);
    }

    /**
     * The argument is the marker "weixin_login_cancle" or an auth code. Cancel sends
     * {"loginCancel":0,"loginResult":0}. A code sends
     * {"userInfo":{"code":...},"loginCancel":0,"loginResult":1}. loginCancel is 0 in both cases,
     * so callers must check loginResult.
     */
    public void wxLoginCallBack(String url) {
        if ("weixin_login_cancle".equals(url)) {
            try {
                JSONObject mJSONObject = new JSONObject();
                mJSONObject.put("loginCancel", 0);
                mJSONObject.put("loginResult", 0);
                LogUtil.i(TAG, mJSONObject.toString());
                wxCallBack.invokeAndKeepAlive(mJSONObject.toString());
            } catch (Exception e) {
            }

        } else {
            try {
                if (wxCallBack != null) {
                    JSONObject mJSONObject = new JSONObject();
                    JSONObject json = new JSONObject();
                    json.put("code", url);
                    mJSONObject.put("userInfo", json);
                    mJSONObject.put("loginCancel", 0);
                    mJSONObject.put("loginResult", 1);
                    wxCallBack.invokeAndKeepAlive(mJSONObject.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Loads the user-info endpoint with the token and openid on a new thread. It adds the code to
     * the returned profile and replies in the same success shape as wxLoginCallBack. The callback
     * runs on that background thread, and any failure is only logged.
     */
    private void getWXUserInfo(final String accessToken, final String openId, final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String infourl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                try {
                    String userInfo = Util.loadUrl(infourl);
                    LogUtil.i("ivy", "" + wxCallBack);
                    if (wxCallBack != null) {
                        JSONObject mJSONObject = new JSONObject();
                        JSONObject json = new JSONObject(userInfo);
                        json.put("code", code);
                        mJSONObject.put("userInfo", json);
                        mJSONObject.put("loginCancel", 0);
                        mJSONObject.put("loginResult", 1);
                        wxCallBack.invokeAndKeepAlive(mJSONObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Clearing mWApi makes the next weChatLogin create and register a fresh API.
     */
    public void destory() {
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
    }

}
