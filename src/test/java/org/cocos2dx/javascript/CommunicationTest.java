package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestLaunch.count;
import static org.cocos2dx.javascript.TestLaunch.idle;
import static org.cocos2dx.javascript.TestLaunch.js;
import static org.cocos2dx.javascript.TestLaunch.launch;
import static org.cocos2dx.javascript.TestLaunch.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {
  /**
   * The line the script is sent each time a reward video load succeeds.
   */
  private static final String LOADED = "JavaCallBack(\"onRewardedVideoAdLoaded\")";

  @Test
  public void startLoadsTheAdsAndAttachesTheContainerOnce() throws Exception {
    ActivityController<AppActivity> app = launch(null);
    assertTrue(logs("[WX]").contains("WX.init"));
    assertEquals(1, count(js(), LOADED));
    assertTrue(logs("[ToponBannerAd]").contains("banner loaded"));
    // The interstitial is still unset after launch has idled, and is set once the clock moves 100
    // ms. Its first load therefore waits on a delay of no more than 100 ms.
    assertNull(Communication.interAdModel.getFullScreenAdLiveData().getValue());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertNotNull(Communication.interAdModel.getFullScreenAdLiveData().getValue());

    app.start();
    // onStart runs twice, once through the controller and once directly. The content view still
    // holds one child, so the ad container is added only once.
    Communication.onStart();
    ViewGroup content = app.get().findViewById(android.R.id.content);
    assertEquals(1, content.getChildCount());
  }

  @Test
  public void rewardVideoRewardsAndAWaitingShowTakesTheNextLoad() throws Exception {
    launch(null);
    Communication.ShowRewardVideoAds();
    idle();
    assertTrue(js().contains("logRewardPlaying()"));
    assertEquals(1, count(js(), "JavaCallBack(\"onRewarded\")"));
    assertTrue(logs("TalkingDataGA").contains("rewardStartPlay {rewardStartPlay=}"));

    Communication.ShowRewardVideoAds();
    Communication.ShowRewardVideoAds(); // the reload after the close is in flight: this show waits
    idle();
    // Each close starts a reload. The second show plays the reloaded ad, and the third waits for
    // the next reload. That makes three rewards, and four loads: the launch load plus one after
    // each of the three closes.
    assertEquals(3, count(js(), "JavaCallBack(\"onRewarded\")"));
    assertEquals(4, count(js(), LOADED));
  }

  @Test
  public void interstitialLoadsOneAtATimeAndReloadsAfterItIsShown() throws Exception {
    launch(null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    Communication.ShowInterstitialAd();
    assertNull(Communication.interAdModel.getFullScreenAdLiveData().getValue());
    Communication.loadInterstitialAd();
    idle();
    // Showing the loaded interstitial clears the live data, and the load called next is the second
    // one logged.
    assertEquals(2, count(logs("[Communication]"), "pool.mi load full ad"));
    assertNotNull(Communication.interAdModel.getFullScreenAdLiveData().getValue());

    Communication.interAdModel.getFullScreenAdLiveData().setValue(null);
    // With the live data emptied by hand, a show finds no ad and starts a load itself, the third.
    Communication.ShowInterstitialAd();
    idle();
    assertEquals(3, count(logs("[Communication]"), "pool.mi load full ad"));
    assertNotNull(Communication.interAdModel.getFullScreenAdLiveData().getValue());

    Communication.interAdModel.setActivity(null);
    Communication.loadInterstitialAd();
    idle();
    // The load fails with no host activity, and the loading flag must be false again afterwards.
    assertFalse(Communication.isInterLoading);
  }

  @Test
  public void bannerIsSizedFromItsResourcesAndShownOrHidden() throws Exception {
    AppActivity activity = launch(null).get();
    // The container is read by reflection from Communication's private static field.
    RelativeLayout container = (RelativeLayout) TestLaunch.field(Communication.class, "adNativeContainer").get(null);
    int width = activity.getResources().getDisplayMetrics().widthPixels;
    assertEquals(width, container.getLayoutParams().width);
    // The width is the full screen and the height is width / 6, cast to int: a 480-pixel screen
    // gives 80.
    assertEquals((int) (width / 6f), container.getLayoutParams().height);
    Communication.hideBanner();
    assertEquals(View.GONE, container.getVisibility());
    Communication.showBanner();
    assertEquals(View.VISIBLE, container.getVisibility());
  }

  @Test
  public void launchAppWithSchemeUrlOpensTheUrl() throws Exception {
    AppActivity activity = launch(null).get();
    Communication.LaunchAppWithSchemeUrl("https://example.com/pool");
    // The URL goes out as the data of an ACTION_VIEW intent.
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("https://example.com/pool", opened.getDataString());
  }

  @Test
  public void schemeUrlIsReadOnceThenInit() throws Exception {
    ActivityController<AppActivity> app = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("skyislandpool://room/7")));
    // A deep link is returned by the first read only. After that the value is back to the init
    // URL, and a later link arriving through onNewIntent is read the same way.
    assertEquals("skyislandpool://room/7", Communication.getSchemeUrl());
    assertEquals("skyislandpool://init", Communication.getSchemeUrl());
    app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("skyislandpool://room/8")));
    assertEquals("skyislandpool://room/8", Communication.getSchemeUrl());
  }

  @Test
  public void clipBoardUrlIsThePlainTextOrEmpty() throws Exception {
    AppActivity activity = launch(null).get();
    // An empty clipboard gives an empty string, not null.
    assertEquals("", Communication.getClipBoardUrl());
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("link", "skyislandpool://room/9"));
    assertEquals("skyislandpool://room/9", Communication.getClipBoardUrl());
  }

  @Test
  public void logEventSendsTheKeyWithItsValue() throws Exception {
    launch(null);
    Communication.LogEvent("level", "3");
    // The value is sent under the event's own key as its id.
    assertTrue(logs("TalkingDataGA").contains("level {level=3}"));
  }

  @Test
  public void showToastShowsItsText() throws Exception {
    launch(null);
    Communication.showToast("saved");
    assertEquals("saved", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void keyEventsAreLoggedThroughLogger2() throws Exception {
    launch(null);
    Communication.ReyunLog("signup", "1");
    Communication.logKeyEvent(7);
    Communication.reportRegister();
    // ReyunLog and logKeyEvent both log "log key event" followed by their first argument.
    assertTrue(logs("[Communication]").contains("log key event signup"));
    assertTrue(logs("[Communication]").contains("log key event 7"));
    assertTrue(logs("[Communication]").contains("Report register"));
  }

  @Test
  public void currentChannelIsTheBuildsChannel() throws Exception {
    launch(null);
    // This is the same value that GameApplication.channel holds.
    assertEquals("mi", Communication.getCurrentChannel());
  }
}
