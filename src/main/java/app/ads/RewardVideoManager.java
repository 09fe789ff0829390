/*
 * Drives the reward video lifecycle on top of a RewardVideoViewModel that it creates and links
 * back to itself. loadAd starts a load guarded by isLoading. The view model's load listener then
 * calls onRewardVideoLoaded or onLoadFailed, and the latter schedules retries on a Handler.
 * preload sets a budget of three retries six seconds apart, while showAd with no cached ad loads
 * once without retries and shows as soon as that load completes. Script calls go through runJs,
 * which hops to the GL thread.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.core.EventBus;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.logging.Logger2;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Reward video ad core logic.
 * Manages load, preload, playback, and retry flow.
 */
public class RewardVideoManager extends EventBus {
    private final AppActivity activity;
    /**
     * Linked with this manager as its rewardManager so the view model's load listener can call
     * back here.
     */
    RewardVideoViewModel videoViewModel = null;

    public boolean isLoading = false;
    /**
     * True while a showAd request waits for a load. It makes onRewardVideoLoaded show the ad at
     * once and makes exhausted retries report the error to the script side.
     */
    private boolean pendingShow = false;
    /**
     * Set by RewardInteractionListener during playback and read when the ad closes.
     */
    boolean rewarded = false;

    /**
     * Retry budget and spacing in milliseconds; preload resets them to 3 tries and 6000 ms, and
     * showAd resets them to 0. retryCount counts the retries already scheduled.
     */
    private int retryCount;
    private int maxRetries;
    private int retryDelay;
    private long lastLoadTime;
    private String placementId = "";

    /**
     * A Handler built without a Looper argument posts to the Looper of the thread that constructed
     * this manager.
     */
    private final Handler handler = new Handler();
    // single instance so cancelRetry can remove a posted retry
    private final Runnable loadTask = this::loadAd;

    public RewardVideoManager(AppActivity activity, String placementId)
    {
        this.activity = activity;
        this.placementId = placementId;

        videoViewModel = new RewardVideoViewModel(activity.getApplication());
        // The activity and rewardManager must be set before any load, since the load config and
        // the load listener both use them.
        videoViewModel.setActivity(this.activity);
        videoViewModel.rewardManager = this;
        Log.d("[ToponRewardedVideoAd]", "reward video init");
        Log.d("[ToponRewardedVideoAd]", videoViewModel.toString());
    }

    private void onRetriesExhausted(String adError)
    {
        Logger2.tag("[ToponRewardedVideoAd]").log("Rewarded video ad completely failed to load after %d retries.", retryCount);
        // Only a waiting show request is told of the failure, and it stops waiting; a failed
        // background preload ends without a script callback.
        if (pendingShow)
        {
            pendingShow = false;
            runJs(String.format("rewardAdOnError(\"%s\")", adError));
        }
    }

    private void retryLoad(String adError) {
        // Example with maxRetries 3: the first three failures schedule retries 1, 2 and 3, and the
        // fourth finds retryCount 3 and gives up, so there are four load attempts in all. With
        // maxRetries 0, the first failure gives up at once.
        if (retryCount >= maxRetries)
        {
            onRetriesExhausted(adError);
        } else {
            retryCount++;
            handler.postDelayed(loadTask, retryDelay);
        }
    }

    final void runJs(String str)
    {
        // Script evaluation runs later on the engine's GL thread, so the caller returns before the
        // script executes.
        activity.runOnGLThread(() -> {
            Logger2.tag("[ToponRewardedVideoAd]").log("Run js: %s", str);
            Cocos2dxJavascriptJavaBridge.evalString(str);
            Logger2.tag("[ToponRewardedVideoAd]").log("Run js finish");
        });
    }

    private void loadAd()
    {
        Log.d("[ToponRewardedVideoAd]", "before load ad");
        // A request made while a load is in flight is dropped, so at most one load runs; the load
        // callbacks clear isLoading.
        if (isLoading)
        {
            Log.d("[ToponRewardedVideoAd]", "isloading");
            return;
        }
        Log.d("[ToponRewardedVideoAd]", "start load ad");
        isLoading = true;
        lastLoadTime = System.currentTimeMillis();
        videoViewModel.loadAd();
    }

    public void onRewardVideoLoaded() {
        isLoading = false;
        // The script side is told of every successful load, whether or not a show is waiting.
        runJs("JavaCallBack(\"onRewardedVideoAdLoaded\")");
        if (pendingShow)
        {
            // Cleared before showing so that one request is served only once.
            pendingShow = false;
            showAd();
        }
    }

    public void preload()
    {
        Log.d("[ToponRewardedVideoAd]", "start preload");

        // Any queued retry is removed before the counters are reset, so it cannot fire under the
        // new budget.
        cancelRetry();
        // preload parameters: retry up to 3 times, 6 seconds apart
        maxRetries = 3;
        retryDelay = 6000;
        retryCount = 0;

        loadAd();
    }

    public void onLoadFailed(String error)
    {
        // Cleared before retryLoad so that the retried loadAd is not dropped by the isLoading
        // guard.
        isLoading = false;
        Log.d("[ToponRewardedVideoAd]", String.format("rewardAdOnError(\"%s\")", error));
        runJs(String.format("logRewardError(\"%s\")", error));
        retryLoad(error);
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void showAd() {
        Logger2.tag("[ToponRewardedVideoAd]").log("show");
        Log.d("[ToponRewardedVideoAd]", "pool.mi: " + videoViewModel.toString());
        // Null means no ad is cached, which includes the case where onAdShown has already cleared
        // a shown ad.
        MMRewardVideoAd videoAd = videoViewModel.getRewardAdLiveData().getValue();
        if (videoAd == null)
        {
            Log.d("[ToponRewardedVideoAd]", "pool.mi: no ad received");
            // load now without retries and show once loaded
            cancelRetry();
            // With zero retries and pendingShow set, the first failure goes straight to
            // onRetriesExhausted, which reports it to the script side.
            maxRetries = 0;
            retryDelay = 0;
            retryCount = 0;
            pendingShow = true;
            loadAd();
            return;
        }
        // A new interaction listener is attached for each show, and it reads and writes this
        // manager's rewarded flag.
        videoAd.setInteractionListener(new RewardInteractionListener(this));
        videoAd.showAd(activity);
    }

    public void cancelRetry()
    {
        // Removes only a retry that has not run yet; a load that has already started is not
        // affected.
        handler.removeCallbacks(loadTask);
    }


}
