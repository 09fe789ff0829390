package app.wechat;

import static org.cocos2dx.javascript.TestLaunch.count;
import static org.cocos2dx.javascript.TestLaunch.idle;
import static org.cocos2dx.javascript.TestLaunch.js;
import static org.cocos2dx.javascript.TestLaunch.launch;
import static org.cocos2dx.javascript.TestLaunch.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.landintheair.pool.mi.wxapi.WXEntryActivity;
import com.landintheair.script_bridge.ScriptBridge;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxApiManagerTest {
  private static AppActivity launchWithWeChat() throws Exception {
    AppActivity activity = launch(null).get();
    PackageInfo weChat = new PackageInfo();
    weChat.packageName = "com.tencent.mm";
    shadowOf(activity.getPackageManager()).installPackage(weChat);
    return activity;
  }

  private static void reply(int errCode, String code) {
    // Creating the activity runs its onCreate, which hands this intent to WxApiManager. The idle
    // that follows lets any posted work reach the bridge log before the asserts.
    Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", errCode).putExtra("code", code)).create();
    idle();
  }

  @Test
  public void loginWithoutWeChatAnswersMinusOne() throws Exception {
    // No WeChat package is installed, so login is answered with errCode -1 without any reply
    // arriving.
    launch(null);
    ScriptBridge.invoke("login", 1);
    idle();
    assertEquals(1, count(js(), "ScriptBridge.resolve(1, {\"errCode\":-1})"));
  }

  @Test
  public void eachLoginIsAnsweredOnceByItsOwnReply() throws Exception {
    AppActivity activity = launchWithWeChat();
    ScriptBridge.invoke("login", 1);
    Intent request = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.tencent.mm", request.getPackage());
    assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
    reply(0, "first");
    ScriptBridge.invoke("login", 2);
    reply(0, "second");
    // Each reply must resolve only the login pending when it arrives. The first reply resolves id
    // 1, the second resolves id 2, and id 1 is never resolved a second time.
    assertEquals(1, count(js(), "ScriptBridge.resolve(1, {\"errCode\":0,\"code\":\"first\"})"));
    assertEquals(1, count(js(), "ScriptBridge.resolve(2, {\"errCode\":0,\"code\":\"second\"})"));
    assertEquals(1, js().stream().filter(line -> line.startsWith("ScriptBridge.resolve(1,")).count());
  }

  @Test
  public void aDeniedOrCancelledLoginAnswersItsCode() throws Exception {
    launchWithWeChat();
    ScriptBridge.invoke("login", 4);
    reply(-1, null);
    // A denied or cancelled reply is answered with its own errCode and no code field.
    assertEquals(1, count(js(), "ScriptBridge.resolve(4, {\"errCode\":-1})"));
    ScriptBridge.invoke("login", 6);
    reply(-2, null);
    assertEquals(1, count(js(), "ScriptBridge.resolve(6, {\"errCode\":-2})"));
  }

  @Test
  public void wxInfoAnswersTheAppIdAndKey() throws Exception {
    launch(null);
    ScriptBridge.invoke("getWXInfo", 5);
    idle();
    // The key goes out under the JSON name appSecret.
    assertEquals(1, count(js(), "ScriptBridge.resolve(5, {\"appId\":\"wx-app-id\",\"appSecret\":\"wx-app-key\"})"));
  }

  @Test
  public void refreshBroadcastRegistersTheAppAgain() throws Exception {
    AppActivity activity = launch(null).get();
    activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    idle();
    // The refresh broadcast registers the app a second time, so registerApp is logged twice: once
    // at launch and once for the broadcast.
    assertEquals(2, count(logs("WXAPI"), "registerApp wx-app-id"));
  }
}
