/*
 * Reacts to playback events of a shown reward video for a RewardVideoManager. It keeps the
 * manager's rewarded flag current while the ad plays. On close it tells the script side whether
 * the reward was earned, then preloads the next ad and resets the flag. Playback errors report a
 * failure to both the event bus and the script side and also start a preload; most events also
 * show a Toast.
 */
package app.ads;

import android.util.Log;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.logging.Logger2;

/**
 * Reward video playback interaction listener.
 * Handles: ad shown, close, error, video complete, reward verification, click, skip.
 */
class RewardInteractionListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {
    final RewardVideoManager manager;

    RewardInteractionListener(RewardVideoManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
        // clear the shown ad from LiveData
        manager.videoViewModel.getRewardAdLiveData().setValue(null);
        manager.dispatch("play", null);
        manager.runJs("logRewardPlaying()");
    }

    @Override
    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
        Toast.makeText(manager.getActivity(), "on AD Reward", Toast.LENGTH_LONG).show();
        // Only a valid reward sets rewarded; an invalid one leaves the flag unchanged, though
        // onAdVideoComplete sets it as well.
        if (mmAdReward.isValid) {
            Logger2.tag("[ToponRewardedVideoAd]").log("Rewarded video ad reward");
            manager.rewarded = true;
        }
        Log.d("[ToponRewardedVideoAd]", "onRewardVerify");
    }

    @Override
    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
        Toast.makeText(manager.getActivity(), mmAdError.toString(), Toast.LENGTH_LONG).show();
        Log.d("[ToponRewardedVideoAd]", "onVideoError");
        Logger2.tag("[ToponRewardedVideoAd]").log("Rewarded video ad failed to play");
        manager.dispatch("play-fail", null);
        // The script side always gets the fixed code 500 here, while the SDK's own error text only
        // appears in the Toast.
        manager.runJs(String.format("rewardAdOnError(\"%s\")", 500));
        // Starts a fresh preload with its own budget of retries.
        manager.preload();
    }

    @Override
    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
        Toast.makeText(manager.getActivity(), "click", Toast.LENGTH_LONG).show();
        Log.d("[ToponRewardedVideoAd]", "onRewardClick");
        Logger2.tag("[ToponRewardedVideoAd]").log("Rewarded video ad clicked");
        manager.dispatch("click", "info");
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
        Toast.makeText(manager.getActivity(), "complete", Toast.LENGTH_LONG).show();
        Log.d("[ToponRewardedVideoAd]", "onVideoComplete");
        Logger2.tag("[ToponRewardedVideoAd]").log("Rewarded video ad finish playing");
        // Finishing the video counts as earning the reward even when onAdReward never reported a
        // valid one.
        manager.rewarded = true;
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
        Toast.makeText(manager.getActivity(), "skip", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
        Toast.makeText(manager.getActivity(), "close", Toast.LENGTH_LONG).show();
        Logger2.tag("[ToponRewardedVideoAd]").log("Rewarded video ad closed");
        // rewarded picks the callback: true gives JavaCallBack("onRewarded") and false gives
        // JavaCallBack("onRewardedVideoAdClosed").
        manager.runJs(String.format("JavaCallBack(\"%s\")", manager.rewarded ? "onRewarded" : "onRewardedVideoAdClosed"));
        manager.preload();
        // The reset follows the script string being built, so that call reflects this playback and
        // the next playback starts from false.
        manager.rewarded = false;
    }
}
