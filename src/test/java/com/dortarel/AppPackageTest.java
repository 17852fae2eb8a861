package com.dortarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.provider.Settings;
import com.dortarel.opensettings.*;
import com.dortarel.reactnative.*;
import com.facebook.react.bridge.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
  Application app = RuntimeEnvironment.getApplication();
  ReactApplicationContext context = new ReactApplicationContext(app);
  List<NativeModule> modules = new AppPackage().createNativeModules(context);
  OpenSettingsModule settings = (OpenSettingsModule) modules.get(0);
  List<Object> got = new ArrayList<>();
  Callback record = args -> got.add(args[0]);

  @Test
  public void getAppVersion() {
    ((RNBridgeManager) modules.get(1)).getAppVersion(record);
    assertEquals(List.of("1.0"), got);
  }

  @Test
  public void openNetworkSettingsNeedsActivity() {
    settings.openNetworkSettings(record);
    Activity activity = Robolectric.setupActivity(Activity.class);
    context.onHostResume(activity);
    settings.openNetworkSettings(record);
    assertEquals(List.of(false, true), got);
    assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void checkFloatWindowOpenToastsWhenOff() {
    settings.checkFloatWindowOpen(record);
    ShadowSettings.setCanDrawOverlays(true);
    settings.checkFloatWindowOpen(record);
    assertEquals(List.of(1, 2), got);
    assertEquals(1, ShadowToast.shownToastCount());
  }
}
