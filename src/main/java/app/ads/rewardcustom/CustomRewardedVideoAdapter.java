/*
 * Variant of RewardedVideoAdapter with its own provider name and sub label that takes its ad id
 * from videoConfigs.nativeIds instead of videoIds. That map is seeded by the static blocks of
 * SdkInitializer and ViewAdInitializer and also filled by AdConfigLoader for type-18 slots of
 * video units.
 */
package app.ads.rewardcustom;

import android.app.Activity;

import app.ads.reward.RewardedVideoAdapter;

import strings.StringDecoder;

import ads.config.AdConfigLoader;

/**
 * Video Ads
 * 视频
 *
 */
public class CustomRewardedVideoAdapter extends RewardedVideoAdapter {

    public CustomRewardedVideoAdapter(Activity activity, String adKey) {
        super(activity, adKey);
        setSubLabel(StringDecoder.decode(new byte[]{}, ""));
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
     * 获取广告 Id
     *
     * @return
     */
    @Override
    public String getAdId() {
        // Returns null when neither the static seeds nor the loaded config put an id under this
        // key.
        return AdConfigLoader.videoConfigs.nativeIds.get(adKey);
    }

}
