/*
 * Gives React Native three native modules, the settings opener, bridge manager and WeChat Pay
 * module, and no view managers.
 */
package com.dortarel;

import com.dortarel.opensettings.OpenSettingsModule;
import com.dortarel.reactnative.RNBridgeManager;
import com.dortarel.wxapi.WxpayModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/** Creates the app's native modules for React Native. */
public class AppPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        // The tests and Example cast these by index (0 settings, 1 bridge, 2 pay), so reordering
        // this list breaks those casts.
        return List.of(new OpenSettingsModule(context), new RNBridgeManager(context), new WxpayModule(context));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        return List.of();
    }
}
