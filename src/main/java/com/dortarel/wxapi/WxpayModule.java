/*
 * Connects WeChat payment to JavaScript as the Wxpay module. The constructor creates the SDK API
 * object, and registerApp registers an app id with it. pay builds a PayReq from a JavaScript map
 * and sends it, and isSupported resolves with whether WeChat is installed. pay never settles its
 * own promise; it only keeps it in a static field.
 */
package com.dortarel.wxapi;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */

public class WxpayModule extends ReactContextBaseJavaModule {
    /**
     * registerApp overwrites this value, and because it is static all instances share it.
     */
    static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Holds the promise from the latest pay call, so a second call replaces the first promise.
     */
    static Promise promise;
    private IWXAPI api;

    public WxpayModule(ReactApplicationContext context) {
        super(context);
        // No app id is given here; registerApp supplies it later.
        api = WXAPIFactory.createWXAPI(context, null);
    }

    @ReactMethod
    public void registerApp(String appId) {
        APP_ID = appId;
        api.registerApp(appId);
    }

    @ReactMethod
    public void pay(ReadableMap params, Promise promise) {
        WxpayModule.promise = promise;

        PayReq request = new PayReq();
        // JavaScript must use these exact keys, including the lowercase "appid" and "prepayid".
        request.appId = params.getString("appid");
        request.partnerId = params.getString("partnerId");
        request.prepayId = params.getString("prepayid");
        request.packageValue = "Sign=WXPay";
        request.nonceStr = params.getString("nonceStr");
        // The timestamp is read as an int and turned into a string, so 42 becomes "42".
        request.timeStamp = "" + params.getInt("timestamp");
        request.sign = params.getString("sign");

        api.sendReq(request);
    }
    @ReactMethod
    public void isSupported(Promise promise) {
        promise.resolve(api.isWXAppInstalled());
    }

    @Override
    public String getName() {
        return "Wxpay";
    }
}
