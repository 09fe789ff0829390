/*
 * Receives the outcome of a full-screen interstitial load and routes it into the owning
 * FullScreenAdViewModel. A loaded ad goes to adLiveData, and a failure or a null ad goes to
 * errorLiveData, each through its setValue. Both paths clear the shared static
 * Communication.isInterLoading flag, so code reading it sees the load as finished.
 */
package app.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.cocos2dx.javascript.Communication;

/**
 * Interstitial ad success/error callbacks.
 * On successful load: posts ad to LiveData.
 * On error: posts error to LiveData.
 */
class FullScreenAdListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    /**
     * Owner whose two LiveData fields receive every result; it is set once in the constructor and
     * never replaced.
     */
    final FullScreenAdViewModel viewModel;

    FullScreenAdListener(FullScreenAdViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        viewModel.errorLiveData.setValue(mmAdError);
        Communication.isInterLoading = false;
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Communication.isInterLoading = false;
        // A success callback carrying a null ad is treated as a failure, reported as an error
        // built with code -100 instead of reaching adLiveData.
        if (mmFullScreenInterstitialAd == null)
        {
            viewModel.errorLiveData.setValue(new MMAdError(-100));
        } else {
            viewModel.adLiveData.setValue(mmFullScreenInterstitialAd);
        }
    }
}
