/*
 * Helpers shared by the Robolectric tests. launch resets statics and creates AppActivity, and idle
 * drains the main looper. logs, js and count read back what was written to android.util.Log, as
 * captured by ShadowLog.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import app.wechat.WxApiManager;

/** Starts AppActivity as a fresh process would: Robolectric keeps the app's statics between tests. */
public final class TestLaunch {
  public static ActivityController<AppActivity> launch(Intent intent) throws Exception {
    // Clears, in turn, the Communication singleton, the flag that the ad container was added, the
    // WeChat manager, the interstitial loading flag and the deep link. Any of these left set would
    // carry one test's state into the next.
    field(Communication.class, "singleInstance").set(null, null);
    field(Communication.class, "adContainerAdded").set(null, false);
    field(WxApiManager.class, "instance").set(null, null);
    Communication.isInterLoading = false;
    AppActivity.schemeUrl = "skyislandpool://init";
    // create runs onCreate only, so a test that needs onStart must call start on the controller
    // itself.
    ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).create();
    // This lets the ad answers posted during onCreate arrive before the test looks.
    idle();
    return controller;
  }

  public static void idle() {
    // Runs only tasks that are already due; delayed tasks need idleFor.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** What the game's script was told, and any other log lines of a tag. */
  public static List<String> logs(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(line -> line.msg).collect(Collectors.toList());
  }

  public static List<String> js() {
    return logs("Cocos2dxJavascriptJavaBridge");
  }

  public static long count(List<String> lines, String line) {
    // Counts only lines equal to the whole given text, not lines that merely contain it.
    return lines.stream().filter(line::equals).count();
  }

  static Field field(Class<?> owner, String name) throws Exception {
    Field field = owner.getDeclaredField(name);
    // setAccessible lets the tests read and write private fields, including statics, which take
    // null as their target object.
    field.setAccessible(true);
    return field;
  }
}
