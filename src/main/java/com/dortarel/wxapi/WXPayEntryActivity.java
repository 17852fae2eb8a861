/*
 * Receives WeChat's payment answer. WeChat starts this activity with the answer in its intent, the
 * SDK dispatches it to onResp, and onResp settles the promise kept in WxpayModule with the error
 * code.
 */
package com.dortarel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WxpayModule.APP_ID).handleIntent(getIntent(), this);
        // The activity has no screen of its own, so it closes once the intent has been handled.
        this.finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /** errCode: 0 paid, -1 failed, -2 cancelled. */
    @Override
    public void onResp(BaseResp resp) {
        // A cancel or failure resolves rather than rejects, so JS reads the number, for example -2
        // as in the test.
        WxpayModule.promise.resolve(resp.errCode);
    }
}
