/*
 * Robolectric tests that build the modules through AppPackage on a real ReactApplicationContext
 * and record each callback or resolved value, in arrival order, into the shared list got. WeChat's
 * presence is faked by installing a package with its name, and WeChat's replies by sending a
 * message and creating the entry activity from the resulting intent.
 */
package com.dortarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.Bundle;
import android.provider.Settings;
import com.dortarel.opensettings.*;
import com.dortarel.reactnative.*;
import com.dortarel.wxapi.*;
import com.facebook.react.bridge.*;
import com.tencent.mm.opensdk.channel.*;
import com.tencent.mm.opensdk.modelpay.*;
import com.tencent.mm.sdk.modelmsg.*;
import com.theweflex.react.*;
import java.util.*;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
  Application app = RuntimeEnvironment.getApplication();
  ReactApplicationContext context = new ReactApplicationContext(app);
  /**
   * JUnit makes a new instance per test, so every test gets fresh modules and an empty got.
   */
  List<NativeModule> modules = new AppPackage().createNativeModules(context);
  OpenSettingsModule settings = (OpenSettingsModule) modules.get(0);
  WxpayModule wxpay = (WxpayModule) modules.get(2);
  List<Object> got = new ArrayList<>();
  /**
   * Only the first argument is kept; PromiseImpl calls this same callback on resolve, so resolved
   * values land in got too.
   */
  Callback record = args -> got.add(args[0]);

  @Test
  public void getAppVersion() {
    ((RNBridgeManager) modules.get(1)).getAppVersion(record);
    assertEquals(List.of("1.0"), got);
  }

  @Test
  public void openNetworkSettingsNeedsActivity() {
    // No activity is resumed yet, so this call yields false; after onHostResume the settings
    // intent is started on that activity and the call yields true.
    settings.openNetworkSettings(record);
    Activity activity = Robolectric.setupActivity(Activity.class);
    context.onHostResume(activity);
    settings.openNetworkSettings(record);
    assertEquals(List.of(false, true), got);
    assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void checkFloatWindowOpenToastsWhenOff() {
    // Overlay permission starts off, giving 1 and a toast; once granted the call gives 2 without a
    // toast, so the count stays 1.
    settings.checkFloatWindowOpen(record);
    ShadowSettings.setCanDrawOverlays(true);
    settings.checkFloatWindowOpen(record);
    assertEquals(List.of(1, 2), got);
    assertEquals(1, ShadowToast.shownToastCount());
  }

  @Test
  public void isSupportedWithWeChat() throws Exception {
    // Before installWeChat there is no such package, so this resolves false.
    wxpay.isSupported(new PromiseImpl(record, null));
    installWeChat();
    wxpay.isSupported(new PromiseImpl(record, null));
    assertEquals(List.of(false, true), got);
  }

  @Test
  public void payIsSettledByWeChatsAnswer() throws Exception {
    installWeChat();
    wxpay.registerApp("wx1");
    // Registering goes out as a broadcast whose content extra carries the app id.
    assertEquals("weixin://registerapp?appid=wx1", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("_mmessage_content"));
    // The timestamp goes in as the int 42 and is read back from the request as the string "42".
    wxpay.pay(JavaOnlyMap.of("appid", "wx1", "partnerId", "p", "prepayid", "pre", "nonceStr", "n", "timestamp", 42, "sign", "s"), new PromiseImpl(record, null));
    PayReq req = new PayReq();
    req.fromBundle(shadowOf(app).getNextStartedActivity().getExtras());
    assertEquals(List.of("wx1", "pre", "42"), List.of(req.appId, req.prepayId, req.timeStamp));
    PayResp resp = new PayResp();
    resp.errCode = -2;
    answer(WXPayEntryActivity.class, resp::toBundle);
    // Only -2 is present, so pay resolved nothing itself; the promise waited for the entry
    // activity's answer.
    assertEquals(List.of(-2), got);
  }

  @Test
  public void loginAnswerReachesWeChatModule() throws Exception {
    installWeChat();
    // Overriding onResp captures the login code the entry activity delivers.
    WeChatModule module = new WeChatModule(context) {
      @Override
      public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
        got.add(((SendAuth.Resp) resp).code);
      }
    };
    module.initialize();
    module.registerApp("wx1", args -> {});
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.code = "c0de";
    answer(WXEntryActivity.class, resp::toBundle);
    assertEquals(List.of("c0de"), got);
  }

  void installWeChat() throws Exception {
    PackageInfo info = new PackageInfo();
    info.applicationInfo = new ApplicationInfo();
    info.packageName = info.applicationInfo.packageName = "com.tencent.mm";
    // The signature comes by reflection from the SDK's own constant, so the fake package matches
    // what the SDK checks.
    info.signatures = new Signature[] {new Signature(ReflectionHelpers.<String>getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
    info.applicationInfo.metaData = new Bundle();
    // Gives the fake package the pay entry metadata entry the SDK reads.
    info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  /** WeChat sends its answer to the entry activity, which then runs. */
  void answer(Class<? extends Activity> entry, Consumer<Bundle> resp) {
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = "com.dortarel";
    args.targetClassName = entry.getName();
    args.launchMode = 1;
    args.bundle = new Bundle();
    resp.accept(args.bundle);
    args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
    // The wrapper reports WeChat's package name, so the message goes out as if sent by WeChat.
    MMessageActV2.send(new ContextWrapper(app) {
      @Override
      public String getPackageName() {
        return "com.tencent.mm";
      }
    }, args);
    // Under Robolectric send only records the started intent; creating the entry activity from it
    // runs onCreate, which handles the answer.
    Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).create();
  }
}
