/*
 * Relays reward video load results from the SDK to the view model and its manager. On failure it
 * passes the error text to the manager's onLoadFailed, which drives retries, and hands the error
 * to errorLiveData. A non-null loaded ad is handed to rewardAdLiveData before the manager is
 * notified, so that a show waiting for the load finds it.
 */
package app.ads;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Reward video load listener: handles successful load and error callbacks.
 * On load success, posts the reward ad to LiveData and notifies the manager.
 */
class RewardVideoLoadListener implements MMAdRewardVideo.RewardVideoAdListener {
    final RewardVideoViewModel viewModel;

    RewardVideoLoadListener(RewardVideoViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        viewModel.rewardManager.onLoadFailed(mmAdError.toString());
        viewModel.errorLiveData.setValue(mmAdError);
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        if (mmRewardVideoAd != null) {
            viewModel.rewardAdLiveData.setValue(mmRewardVideoAd);
            viewModel.rewardManager.onRewardVideoLoaded();
            Log.d("[ToponRewardedVideoAd]", "pool.mi reweard ad get");
        } else {
            Log.d("[ToponRewardedVideoAd]", "pool.mi reweard ad null");
            viewModel.errorLiveData.setValue(new MMAdError(-100));
        }
    }
}
