/*
 * Stand-in for the Xiaomi ad mediation SDK's load configuration. It keeps the host activity and,
 * for a banner, the container, and answers the stand-in loaders' loads.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.function.Consumer;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private Activity activity;
    private ViewGroup bannerContainer;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers a load later on the main thread: an error for an empty placement id or no host
     * activity (for a banner, no container), else the ad.
     */
    public void answer(String placementId, boolean banner, Runnable loaded, Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                failed.accept(new MMAdError(-1, "empty placement id"));
            } else if (banner ? bannerContainer == null : activity == null) {
                failed.accept(new MMAdError(-2, banner ? "no banner container" : "no host activity"));
            } else {
                loaded.run();
            }
        });
    }
}
