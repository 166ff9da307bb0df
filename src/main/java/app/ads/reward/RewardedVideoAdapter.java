/*
 * Adapts the legacy Google Mobile Ads RewardedVideoAd to the AdProvider lifecycle. The constructor
 * sets a placement and builds a listener that forwards load, open, close, reward, leave and
 * failure callbacks to the matching base-class hooks. The SDK object is created lazily on the
 * first real load, and its id comes from AdConfigLoader.videoConfigs.videoIds under this adapter's
 * key. The video-start and completion callbacks only log.
 */
package app.ads.reward;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import analytics.util.Logger;
import strings.StringDecoder;
import loader.AdProvider;

import ads.config.AdConfigLoader;

/**
 * Video Ads
 * 视频
 *
 */
public class RewardedVideoAdapter extends AdProvider {
    private String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Created on the first load that gets past the guards and reused afterwards, so it is null
     * until then and isLoaded reports false.
     */
    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAdListener rewardListener;

    public RewardedVideoAdapter(Activity activity, String adKey) {
        super(activity, adKey);

        setPlacement(StringDecoder.decode(new byte[]{}, ""));

        rewardListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                // 广告加载成功回调
                onAdLoaded();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                // 广告展示回调
                onAdOpened();
            }

            @Override
            public void onRewardedVideoStarted() {
                Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));

            }

            @Override
            public void onRewardedVideoAdClosed() {
                Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                // 广告关闭回调
                onAdClosed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                // 广告击中奖励回调
                RewardedVideoAdapter.this.onRewarded();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                // 广告离开应用回调
                onAdLeftApplication();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                // 广告加载失败回调
                onAdFailed(errorCode, "");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            }
        };
    }

    /**
     * 获取广告 Id
     *
     * @return
     */
    @Override
    public String getAdId() {
        // Null when the loaded config gave this key no type-3 slot id.
        return AdConfigLoader.videoConfigs.videoIds.get(adKey);
    }

    /**
     * 提供商名称
     *
     * @return Provider Name.
     */
    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * 展示广告，只有已经load之后才能show成功
     *
     * Show Ad, only load successfully can be shown.
     */
    @Override
    public void show() {
        // When the ad is not ready, showing only logs and nothing is displayed.
        if (isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * 加载成功返回true，负责返回false
     *
     * Check if ad is ready or not.
     * when load ad successfully, return true;
     * when ad loading, ad loading or load failed, return false.
     *
     * @return isReady
     */
    @Override
    public boolean isLoaded() {
        // On the main thread the SDK object is queried directly. On any other thread the base
        // class's loaded flag is used instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // UI Thread.
            return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
        } else {
            // Not ui thread.
            return rewardedVideoAd != null && loaded;
        }
    }

    /**
     * 加载广告。
     *
     * Load Ads
     */
    @Override
    public void load() {
        // Guards run in order: the impression limit, an in-flight load, then an ad already loaded.
        // In the last case onAdLoaded is fired again instead of requesting a new ad.
        if (!impressionLimitation()) {
            return;
        }
        if (loading) {
            return;
        }

        if (isLoaded()) {
            Logger.v(getName(), getName() + StringDecoder.decode(new byte[]{}, ""));
            onAdLoaded();
            return;
        }
        super.load();

        // The listener is attached only when the instance is created, so repeated loads do not
        // register it again.
        if (rewardedVideoAd == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideoAd.setRewardedVideoAdListener(rewardListener);
        }
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());

        // onLoadStarted runs after the request is issued, not after it completes.
        onLoadStarted();
    }
}
