/*
 * Pins a banner container to the bottom of the screen at full screen width, with a height derived
 * from an aspect ratio, and starts one banner load into it during construction. The loader is
 * built from the banner string resource. Its result arrives through a new BannerAdListener, which
 * stores the first banner in bannerAd.
 */
package app.ads;

import android.util.Log;
import android.widget.RelativeLayout;

import com.landintheair.pool.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import org.cocos2dx.javascript.AppActivity;

/**
 * Banner ad manager.
 * Sizes the container at the bottom of the screen and loads a banner ad into it.
 */
public class BannerAdManager {
    private final AppActivity activity;

    private String placementId = "";
    private boolean isBannerLoading = false;
    private boolean isBannerVisible = false;
    private boolean isRefreshing = false;
    private RelativeLayout container = null;
    private float aspectRatio = 0.0f;
    private MMAdBanner banner = null;
    /**
     * Written by BannerAdListener after a successful load; null until then.
     */
    MMBannerAd bannerAd = null;

    public BannerAdManager(AppActivity activity, String placementId, float aspectRatio, RelativeLayout container)
    {
        this.activity = activity;
        this.container = container;

        // size the container from the screen width and the aspect ratio
        applyAspectRatio(aspectRatio);

        // Sizing above runs before the loader exists and reads this.activity and this.container,
        // which is why those two fields are assigned first.
        banner = new MMAdBanner(activity.getApplication(), activity.getString(R.string.banner));
        banner.onCreate();

        this.placementId = placementId;
        this.aspectRatio = aspectRatio;

        // load banner first time
        loadBanner();
    }

    /**
     * 加载广告
     */
    private void loadBanner() {
        Log.d("[ToponBannerAd]", "start loadbannerad");
        // Empties the container so each load starts with no child views in it.
        container.removeAllViews();
        MMAdConfig mimoConfig = new MMAdConfig();
        mimoConfig.supportDeeplink = true;
        // Asks for a 640x320 image in a 600x90 view, independent of the container size set by
        // applyAspectRatio; the container and activity tell the loader where to render.
        mimoConfig.imageWidth = 640;
        mimoConfig.imageHeight = 320;
        mimoConfig.viewWidth = 600;
        mimoConfig.viewHeight = 90;
        mimoConfig.setBannerContainer(container);
        mimoConfig.setBannerActivity(activity);

        // A fresh listener is made for each load, and each one writes into this manager's
        // bannerAd.
        banner.load(mimoConfig, new BannerAdListener(this));
    }

    /**
     * Width is the full screen width in pixels and height is that width divided by the ratio,
     * truncated. For example, a 1080-pixel screen with ratio 6.4 gives 1080 / 6.4 = 168.75, so 168
     * pixels. A ratio of 0 makes the float division infinite, and the int cast turns that into
     * Integer.MAX_VALUE.
     */
    private void applyAspectRatio(float aspectRatio) {
        int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        int bannerHeight = (int) (screenWidth / aspectRatio);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, bannerHeight);
        // The bottom and centre rules take effect when the container sits inside a RelativeLayout
        // parent.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setLayoutParams(lp);
    }
}
