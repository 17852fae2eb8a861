/*
 * Gives JavaScript, under the name BridgeManager, the app's version name as read from the package
 * manager. getAppVersion calls getPackageInfo, which swallows any lookup failure and returns null.
 * In that case getAppVersion passes an empty string to the callback, so JavaScript always receives
 * a string or the stored version name.
 */
package com.dortarel.reactnative;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;

public class RNBridgeManager extends ReactContextBaseJavaModule {

  public RNBridgeManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }
  /**
   * 显示当前 app 的版本号
   *
   * @param successCallback
   */
  @ReactMethod
  public void getAppVersion(Callback successCallback) {
    try {
      PackageInfo packageInfo = getPackageInfo();
      if (packageInfo != null) {
        successCallback.invoke(packageInfo.versionName);
      } else {
        successCallback.invoke("");
      }
    } catch (IllegalViewOperationException e) {
    }
  }
  /**
   * Looks up this app's own package with flags 0. An Exception is printed and any other Throwable
   * is dropped, and both leave pi null.
   */
  private PackageInfo getPackageInfo() {
    PackageManager pm = getReactApplicationContext().getPackageManager();
    PackageInfo pi = null;
    try {
      try {
        pi = pm.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Throwable t) {
    }
    return pi;
  }
  @Override
  public String getName() {
    return "BridgeManager";
  }

}
