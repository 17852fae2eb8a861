/*
 * Acts as React Native would: takes the modules from AppPackage and calls each one once on a
 * resumed activity, printing the first argument of every result to standard output instead of
 * asserting anything.
 */
package com.dortarel;

import android.app.Activity;
import com.dortarel.opensettings.OpenSettingsModule;
import com.dortarel.reactnative.RNBridgeManager;
import com.dortarel.wxapi.WxpayModule;
import com.facebook.react.bridge.*;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Plays React Native's part: takes the modules from AppPackage and calls them as JS would. */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    // An activity is resumed first, so openNetworkSettings finds one to start the settings screen
    // from.
    context.onHostResume(Robolectric.setupActivity(Activity.class));
    List<NativeModule> modules = new AppPackage().createNativeModules(context);
    // print also serves as both sides of the promise, so either outcome, a rejection included, is
    // printed.
    Callback print = args -> System.out.println(args[0]);
    ((RNBridgeManager) modules.get(1)).getAppVersion(print);
    OpenSettingsModule settings = (OpenSettingsModule) modules.get(0);
    settings.openNetworkSettings(print);
    settings.checkFloatWindowOpen(print);
    ((WxpayModule) modules.get(2)).isSupported(new PromiseImpl(print, print));
  }
}
