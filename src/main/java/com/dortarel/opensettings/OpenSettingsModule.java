/*
 * Exposes two methods to JavaScript under the name OpenSettings. One opens the system settings
 * screen from the current activity. The other tells JavaScript through a callback whether the app
 * may draw overlays. The constructor stores its context in a static field, and the overlay check
 * reads that field.
 */
package com.dortarel.opensettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenSettingsModule extends ReactContextBaseJavaModule {
    /**
     * This field is static, so every instance shares it, and each construction overwrites it with
     * the latest context.
     */
    private static ReactApplicationContext reactContext;
    /**
     * 打开手机网络设置
     * @param callback
     */
    @ReactMethod
    public void openNetworkSettings(Callback callback) {
        Activity activity = getCurrentActivity();
        // With no foreground activity there is nothing to start the settings screen from, so the
        // callback gets false at once.
        if (activity == null) {
            callback.invoke(false);
            return;
        }

        try {
            // ACTION_SETTINGS opens the top-level settings page, not a network page.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
            callback.invoke(true);
        } catch (Exception e) {
            // On failure the callback gets the exception message, which may be null, instead of a
            // boolean.
            callback.invoke(e.getMessage());
        }
    }

    public OpenSettingsModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }
    //Toast.LENGTH_LONG 长
    //Toast.LENGTH_SHORT 短
    /**
     * 检查是否开启悬浮窗权限
     * @param callback
     */
    @ReactMethod
    public void checkFloatWindowOpen(Callback callback) {//6.0以上手机
        getCurrentActivity();
        // The runtime overlay check exists only from API 23 (M). On older devices the method
        // reports 2, the same code as when the permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(reactContext)) {
                Toast.makeText(reactContext, "　　　抱歉，您未开启 悬浮窗权限 \n打开手机设置找到应用在权限中打开->悬浮窗权限", Toast.LENGTH_LONG).show();
                // 1 means the permission is not held, and the long toast has already been shown.
                callback.invoke(1);
            } else {
                callback.invoke(2);
            }
        } else {
            callback.invoke(2);
        }
    }

    @Override
    public String getName() {
        return "OpenSettings";
    }
}
