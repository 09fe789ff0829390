/*
 * Holds one interstitial loader, built from the interstitial placement string resource, and starts
 * loads with a fixed full-screen portrait configuration. Results come back through a
 * FullScreenAdListener bound to this instance, which fills adLiveData or errorLiveData; observers
 * read the ad through getFullScreenAdLiveData. setActivity should be called before loadAd, because
 * the load config is given the stored activity.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.landintheair.pool.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.cocos2dx.javascript.Communication;

public class FullScreenAdViewModel extends AndroidViewModel {
    /**
     * Package-private so FullScreenAdListener can write load results straight into these fields.
     */
    MutableLiveData<MMFullScreenInterstitialAd> adLiveData = new MutableLiveData<>();
    MutableLiveData<MMAdError> errorLiveData = new MutableLiveData<>();
    private Activity activity;

    private MMAdFullScreenInterstitial interstitialAd = null;
    /**
     * Created once with this instance and reused for every load, so all results land in the same
     * LiveData pair.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener adListener = new FullScreenAdListener(this);
    public Communication communication = null;


    public FullScreenAdViewModel(Application app) {
        super(app);
        // The placement id comes from R.string.interstitial, and onCreate is called right after
        // construction, before any load can run.
        interstitialAd = new MMAdFullScreenInterstitial(getApplication(), app.getString(R.string.interstitial));
        interstitialAd.onCreate();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public MutableLiveData<MMFullScreenInterstitialAd> getFullScreenAdLiveData() {
        return adLiveData;
    }

    public void loadAd()
    {
        MMAdConfig mimoConfig = new MMAdConfig();
        // Image and view size are both portrait 1080x1920; the activity stored by setActivity
        // hosts the interstitial, and it is null if setActivity was never called.
        mimoConfig.supportDeeplink = true;
        mimoConfig.imageHeight = 1920;
        mimoConfig.imageWidth = 1080;
        mimoConfig.viewWidth = 1080;
        mimoConfig.viewHeight = 1920;
        mimoConfig.setInsertActivity(this.activity);
        interstitialAd.load(mimoConfig, adListener);
    }

}
