/*
 * Maps a numeric provider type to a rewarded-video adapter. Type 15 gives RewardedVideoAdapter and
 * type 18 gives CustomRewardedVideoAdapter. Every other type, including 3, returns null, which
 * callers must handle.
 */
package ads.banner;

import ads.adapter.RewardedVideoAdapter;

import android.app.Activity;

import loader.AdProvider;
import loader.AdProviderFactory;

import app.ads.rewardcustom.CustomRewardedVideoAdapter;

public class AdSourceFactory extends AdProviderFactory {
    @Override
    public AdProvider createAdProvider(Activity activity, int type, String param) {
        switch (type) {
            case 3:
                return null;
            case 15:
                return new RewardedVideoAdapter(activity, param);
            case 18:
                return new CustomRewardedVideoAdapter(activity, param);
            default:
                return null;
        }
    }
}
