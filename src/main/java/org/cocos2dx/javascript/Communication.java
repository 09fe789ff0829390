/*
 * Static bridge between the game and Android services. getInstance must run first: it stores the
 * activity in ctx and creates the ad container, the handler and the full-screen ad view model that
 * later ad calls use. startLoad then builds the reward video and banner managers and posts a
 * delayed load task, and onStart attaches the ad container once. Interstitial loads are gated by
 * isInterLoading, and ShowInterstitialAd falls back to resetting preload state and requesting a
 * load when no ad is ready. The other methods read the clipboard, launch URLs, send analytics
 * events and hand UI work to the UI thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Service;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.landintheair.pool.mi.R;
import com.landintheair.pooldy.GameApplication;
import com.tendcloud.tenddata.TalkingDataGA;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdViewModel;
import app.ads.RewardVideoManager;
import app.logging.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * app communication helper class
 ***/

public class Communication {
    /**
     * Set only by getInstance; loadInterstitialAd dereferences it, so calling that method before
     * getInstance throws NullPointerException.
     */
    private static Communication singleInstance = null;
    /**
     * Fixed by the first getInstance call; an activity passed to later calls never replaces it.
     */
    static AppActivity ctx;

    private static Boolean adContainerAdded = false;
    private static RelativeLayout adNativeContainer;

    /**
     * While true, loadInterstitialAd starts no new load; within this class it is only ever set to
     * true.
     */
    public static Boolean isInterLoading = false;

    public static void firstLoadInter() {
        Log.d(TAG, "firstLoadInter: ");
        startLoadInter();
    }

    public static void LaunchAppWithSchemeUrl(String url) {
        System.out.println("LaunchAppWithSchemeUrl");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        // The intent is built here but handed to the UI thread for the launch.
        ctx.runOnUiThread(new LaunchIntentTask(browserIntent));

    }

    public static void getDeviceId(){
    }

    public static String getCurrentChannel() {
        return GameApplication.channel;
    }

    /**
     * Only key reaches Logger2; value appears only in the logcat line.
     */
    public static void ReyunLog(String key, String value) {
        Log.d(TAG, "reyunlog:" + key + value);
        HashMap hm = new HashMap();
        hm.put("param1", "1");
        hm.put("param2", value);
    
        Logger2.tag(TAG).log("log key event %s", key);
    }

    private static final String TAG = "[Communication]";

    public static void logKeyEvent(int key) {
        Log.d(TAG, "reyunlog:" + key);
        Logger2.tag(TAG).log("log key event %d", key);
    }

    /**
     * Returns the first item's text only when the primary clip is plain text with at least one
     * item, otherwise the empty string; if that item has no text, String.valueOf turns the null
     * into the string "null".
     */
    public static String getClipBoardUrl() {
        System.out.println("getClipBoardUrl");
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
        if(clipboard != null && clipboard.hasPrimaryClip() &&
                clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) &&
                (clipboard.getPrimaryClip().getItemCount() > 0)) {
            return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        }else {
            return "";
        }
    }

    public static String getSchemeUrl() {
        if (!AppActivity.schemeUrl.equals("skyislandpool://init")) {
            String temp = AppActivity.schemeUrl;
            AppActivity.schemeUrl = "skyislandpool://init";
            return temp;
        }

        return AppActivity.schemeUrl;
    }

    /**
     * Sends the event under key with a one-entry map {key: value}; an empty value is still sent.
     */
    public static void LogEvent(String key, String value) {
        Log.d("LogEvent", key + "---" + value);
        Map<String, Object> countEvent = new HashMap<String, Object>();
        countEvent.put(key, value);
        TalkingDataGA.onEvent(key, countEvent);
    }

    public static void ShowRewardVideoAds() {
        Logger2.tag(TAG).log("ShowRewardVideoAds");
        ctx.runOnUiThread(new RewardVideoTask());
    }

    public static void showBanner() {
        ctx.runOnUiThread(() -> adNativeContainer.setVisibility(View.VISIBLE));
    }
    public static void hideBanner() {
        ctx.runOnUiThread(() -> adNativeContainer.setVisibility(View.GONE));
    }
    public static void showToast(String toast) {
        ctx.runOnUiThread(new ToastTask(toast));
    }

    public void loadFullScreenAd() {
        Log.d(TAG, "pool.mi load full ad");
        interAdModel.loadAd();
    }
    /**
     * The flag is raised after the load call, so a second call made while it is still true only
     * logs.
     */
    public static void loadInterstitialAd() {
        System.out.println("onInterAd start load id");
        if (!isInterLoading) {
            singleInstance.loadFullScreenAd();
            isInterLoading = true;
        }
        Log.d(TAG, "pool.mi inter loading");
    }

    /**
     * Returns true on every call, whatever the ad state.
     */
    public static boolean getInterStatus() {
        System.out.println("getInterStatus called");
        return true;
    }

    private static int interLoadCount = 0;
    private final static int interLimit = 3;
    /**
     * Pending preload runnable on interHandler; startLoadInter and stopLoadInter remove it and
     * clear the field.
     */
    private static Runnable interPreLoadTask = null;
    private static Handler interHandler = null;
    private final static int interDelay = 6000;
    /**
     * Set when a show is requested while no interstitial is ready.
     */
    private static Boolean interWillBeShow = false;
    
    /**
     * Reads the current ad from the view model's live data; if none is ready it cancels any
     * pending preload and requests a load, which does nothing while isInterLoading is still true.
     */
    public static void ShowInterstitialAd() {
        Log.e("onInterAd", "show");

        MMFullScreenInterstitialAd ad = interAdModel.getFullScreenAdLiveData().getValue();
        if (ad == null) {
          Log.d(TAG, "pool.mi: no inter ad received");
          interWillBeShow = true;
          stopLoadInter();
          loadInterstitialAd();
          return;
        }
        // The listener is attached before showAd so callbacks raised while showing reach it.
        ad.setInteractionListener(new InterstitialInteractionListener());
        ad.showAd(ctx);
    
    }

    private Activity mActivity;

    private static BannerAdManager bannerAd = null;
    /**
     * Aspect comes from string resources parsed as floats, e.g. width 600 and height 100 give 6.0;
     * non-numeric text throws NumberFormatException. Needs adNativeContainer, so getInstance must
     * have run.
     */
    private static void initBanner() {

        float w = Float.parseFloat(ctx.getString(R.string.BannerAdWidth));
        float h = Float.parseFloat(ctx.getString(R.string.BannerAdHeight));
        float aspect = w / h;

        bannerAd = new BannerAdManager(ctx, ctx.getString(R.string.BannerAdId), aspect, adNativeContainer);
    }

    static RewardVideoManager rewardedVideoAd = null;

    /**
     * Preload starts before the handlers are registered; "play" sends a rewardStartPlay event with
     * an empty value, while "play-fail" and "click" get empty handlers.
     */
    private static void initRewardedVideoAd() {
        Log.d(TAG, "load reward ad2");
        rewardedVideoAd = new RewardVideoManager(ctx, "not use");
        rewardedVideoAd.preload();

        Log.d(TAG, "reward video init");
        
        rewardedVideoAd.addListener("play", (args) -> {
            LogEvent("rewardStartPlay", "");
        });
        
        rewardedVideoAd.addListener("play-fail", (args) -> {
        });

        rewardedVideoAd.addListener("click", (args) -> {
        });
    }

    /**
     * Reward video is set up before the banner; new Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one.
     */
    public static void startLoad() {
        Log.d(TAG, "load reward ad0");
        initRewardedVideoAd();
        Log.d(TAG, "load reward ad1");
        initBanner();

        new Handler().postDelayed(new DelayedLoadTask(), 100);
    }

    static FullScreenAdViewModel interAdModel = null;
    /**
     * Only the first call initializes state; the activity from later calls is ignored.
     * interHandler also binds to the calling thread's Looper.
     */
    public static Communication getInstance(AppActivity activity) {
        if (singleInstance == null) {
            singleInstance = new Communication();
            ctx = activity;

            Vibrator mVibrator;
            mVibrator=(Vibrator)ctx.getSystemService(Service.VIBRATOR_SERVICE);

            int height = ctx.getWindow().getDecorView().getHeight();
            adNativeContainer = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adNativeContainer.setLayoutParams(adParam);
            Log.d(TAG, "adnativecontainer created");
            Log.d(TAG, adNativeContainer.toString());
            interHandler = new Handler();
            interAdModel = new FullScreenAdViewModel(ctx.getApplication());
            interAdModel.setActivity(ctx);
            // Gives the view model a way back to this instance.
            interAdModel.communication = singleInstance;
        }
        return singleInstance;
    }

    /**
     * Finds keyword followed by digits in square brackets, spaces allowed, e.g. s "code[ 40 ]"
     * with keyword "code" gives "40"; returns "0" on no match. keyword is not quoted, so regex
     * characters in it act as pattern syntax.
     */
    private static String extractFromError(String s, String keyword) {
        Pattern pattern = Pattern.compile(keyword + "\\[\\s*(\\d+)\\s*\\]");
        Matcher matcher = pattern.matcher(s);

        if (matcher.find()) {
            return matcher.group(1);
        }
        return "0";
    }

    public static void reportRegister() {
        Logger2.tag(TAG).log("Report register");
    }

    public static void onStart() {
        // Guards against adding the container twice; it is added full-screen over the activity
        // content.
        if (adContainerAdded) {
            return;
        }

        adContainerAdded = true;
        ctx.addContentView(adNativeContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Maps the two known codes to short labels and every other value to "unknown".
     */
    private static String getAdSourceName(int ty) {
        switch(ty) {
            case 8: return "ylh";
            case 15: return "csj";
            default: return "unknown";
        }
    }

    /**
     * Same reset as stopLoadInter, then a load request.
     */
    static void startLoadInter() {
        interLoadCount = 0;
        if (interPreLoadTask != null) {
            interHandler.removeCallbacks(interPreLoadTask);
            interPreLoadTask = null;
        }
        loadInterstitialAd();
    }

    private static void stopLoadInter() {
        interLoadCount = 0;
        if (interPreLoadTask != null) {
            interHandler.removeCallbacks(interPreLoadTask);
            interPreLoadTask = null;
        }
    }

    static class LaunchIntentTask implements Runnable {
        private final Intent intent;

        LaunchIntentTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            ctx.startActivity(intent);
        }
    }

    static class RewardVideoTask implements Runnable {
        @Override
        public void run() {
            rewardedVideoAd.showAd();
        }
    }

    static class ToastTask implements Runnable {
        private final String text;

        ToastTask(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        }
    }

    static class DelayedLoadTask implements Runnable {
        @Override
        public void run() {
            firstLoadInter();
        }
    }

    /**
     * Like the reward video's listener: a shown ad is cleared from the live data, and closing it
     * starts the next load.
     */
    static class InterstitialInteractionListener implements FullScreenInterstitialAdInteractionListener {
        @Override
        public void onAdShown(MMFullScreenInterstitialAd ad) {
            interAdModel.getFullScreenAdLiveData().setValue(null);
        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd ad) {
            startLoadInter();
        }
    }
}
