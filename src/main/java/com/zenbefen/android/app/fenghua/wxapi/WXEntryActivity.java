package com.zenbefen.android.app.fenghua.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers the app here. A login answer is posted as EventBean "weixin": action
 * "weixin_entry_action" with the code, or "weixin_entry_fail" with "weixin_login_cancle".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ThirdPlatVariable.WEIXIN_APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat's own requests (e.g. opening the app from a message) need nothing here.
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new EventBean("weixin", "weixin_entry_action", ((SendAuth.Resp) resp).code));
            } else {
                EventBus.getDefault().post(new EventBean("weixin", "weixin_entry_fail", "weixin_login_cancle"));
            }
        }
    }
}
