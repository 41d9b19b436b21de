/*
 * Receives the WeChat open SDK's result intent and lets the SDK parse it. A successful login
 * authorization's code is sent out on the default EventBus as a WeiXinLoginEvent. The activity
 * finishes right after handling, both when created and when reused with a new intent, so it never
 * stays on screen.
 */
package com.midelin.healthmanager.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midelin.healthmanager.event.WeiXinLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：微信授权后把结果发到 <包名>.wxapi.WXEntryActivity，授权成功时把 code 以
 * WeiXinLoginEvent 交给登录页，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        iwxapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent that is about to be handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Non-auth responses and failed or cancelled authorizations are dropped without posting
        // any event.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeiXinLoginEvent(((SendAuth.Resp) baseResp).code));
        }
    }
}
