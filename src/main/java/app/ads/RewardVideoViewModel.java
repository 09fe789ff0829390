/*
 * Owns the reward video loader, built from the reward placement string resource, and starts loads
 * with a fixed portrait configuration. Load results arrive through one RewardVideoLoadListener
 * bound to this instance, which calls the linked RewardVideoManager and fills rewardAdLiveData or
 * errorLiveData. setActivity and rewardManager must be set before loadAd. A cached ad is destroyed
 * when the view model is cleared.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.landintheair.pool.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Reward video ViewModel: manages MiMo reward ad loading and LiveData dispatch.
 */
public class RewardVideoViewModel extends AndroidViewModel {
    private Activity activity;
    MutableLiveData<MMRewardVideoAd> rewardAdLiveData = new MutableLiveData<>();
    MutableLiveData<MMAdError> errorLiveData = new MutableLiveData<>();
    /**
     * Set by RewardVideoManager after construction; the load listener dereferences it on every
     * result, including errors.
     */
    public RewardVideoManager rewardManager = null;

    private MMAdRewardVideo rewardVideo = null;
    /**
     * Created once at field initialisation with this instance, so every load reports to the same
     * pair of LiveData.
     */
    private MMAdRewardVideo.RewardVideoAdListener loadListener = new RewardVideoLoadListener(this);

    public RewardVideoViewModel(Application application) {
        super(application);
        rewardVideo = new MMAdRewardVideo(getApplication(), application.getString(R.string.reward));
        rewardVideo.onCreate();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Destroys only the ad still held in the LiveData; an ad already cleared by onAdShown is
        // not reached from here.
        MMRewardVideoAd videoAd = rewardAdLiveData.getValue();
        if (videoAd != null) {
            videoAd.destroy();
        }
    }

    public MutableLiveData<MMRewardVideoAd> getRewardAdLiveData() {
        return rewardAdLiveData;
    }

    public void loadAd() {
        MMAdConfig mimoConfig = new MMAdConfig();
        mimoConfig.supportDeeplink = true;
        mimoConfig.imageHeight = 1920;
        mimoConfig.imageWidth = 1080;
        mimoConfig.viewWidth = 1080;
        mimoConfig.viewHeight = 1920;
        // Each load asks for a reward count of 5 under rewardName and uses the activity from
        // setActivity as host. The image and view sizes match the interstitial's 1080x1920
        // portrait setting.
        mimoConfig.rewardCount = 5;
        mimoConfig.rewardName = "金币";
        mimoConfig.userId = "test1234";
        mimoConfig.setRewardVideoActivity(activity);
        rewardVideo.load(mimoConfig, loadListener);
    }
}
