/*
 * Receives banner load results for a BannerAdManager. Errors are only logged with their message,
 * and on success the first banner in the list is stored in the manager's bannerAd field.
 */
package app.ads;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

/**
 * Banner ad listener: logs load errors and hands the first loaded banner to BannerAdManager.
 */
class BannerAdListener implements MMAdBanner.BannerAdListener {
    final BannerAdManager manager;

    BannerAdListener(BannerAdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        Log.d("[ToponBannerAd]", mmAdError.errorMessage);
    }

    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        // A null or empty list is ignored and leaves bannerAd as it was; banners after the first
        // are dropped.
        if (list != null && list.size() > 0) {
            manager.bannerAd = list.get(0);
            Log.d("[ToponBannerAd]", "banner loaded");
        }
    }
}
