package app.ads;

import static org.cocos2dx.javascript.TestLaunch.count;
import static org.cocos2dx.javascript.TestLaunch.idle;
import static org.cocos2dx.javascript.TestLaunch.js;
import static org.cocos2dx.javascript.TestLaunch.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {
  private static final String LOAD_ERROR = "logRewardError(\"MMAdError code -2: no host activity\")";
  private static final String SHOW_ERROR = "rewardAdOnError(\"MMAdError code -2: no host activity\")";

  /**
   * The manager is built on a freshly launched AppActivity. Its view model's activity is then
   * cleared, and from then on the tests expect each load to fail with code -2. The second
   * constructor argument is passed as it stands.
   */
  private RewardVideoManager failingManager() throws Exception {
    RewardVideoManager manager = new RewardVideoManager(launch(null).get(), "not use");
    manager.videoViewModel.setActivity(null);
    return manager;
  }

  @Test
  public void aFailedPreloadRetriesThreeTimesSixSecondsApartWithoutTellingTheShow() throws Exception {
    RewardVideoManager manager = failingManager();
    manager.preload();
    idle();
    assertEquals(1, count(js(), LOAD_ERROR));
    // At 5999 ms the count is still 1, so no retry comes sooner than six seconds. After a further
    // 60 s the count is 4: the first failure plus three retries, and no more.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5999));
    assertEquals(1, count(js(), LOAD_ERROR));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    assertEquals(4, count(js(), LOAD_ERROR));
    // With no show waiting, the failed preloads never send the show's error to the script.
    assertEquals(0, count(js(), SHOW_ERROR));
  }

  @Test
  public void aWaitingShowFailsOnceAndTellsTheScriptThenALaterPreloadShowsNothing() throws Exception {
    RewardVideoManager manager = failingManager();
    manager.showAd();
    // A show with no loaded ad waits on the load. Over 60 s its failure is logged once and
    // reported to the show once, with no retries, unlike the plain preload above.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    assertEquals(1, count(js(), LOAD_ERROR));
    assertEquals(1, count(js(), SHOW_ERROR));
    // Putting the activity back lets the next preload succeed. The failed show has already been
    // answered, so that load must not start playback.
    manager.videoViewModel.setActivity(manager.getActivity());
    manager.preload();
    idle();
    assertEquals(0, count(js(), "logRewardPlaying()"));
  }
}
