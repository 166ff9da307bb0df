/*
 * Configures AdManager for banner and interstitial ads and attaches a listener that logs every
 * callback. Shown, clicked and rewarded events are also reported to AdEventTracker with the view's
 * placement, a label chosen by isDefault(), the unit id and the source name. The static block
 * seeds one default id into defaultIds and into videoConfigs.nativeIds, ahead of any config loaded
 * later through AdConfigLoader.
 */
package ads.config;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ads.banner.AdEventTracker;
import ads.banner.BannerAdFactory;
import analytics.util.Logger;
import strings.StringDecoder;
import banner.AdManager;
import banner.AdView;
import banner.AdViewListener;

/**
 * 广告初始化
 */
public class ViewAdInitializer {
    public static final String adTag = StringDecoder.decode(new byte[]{}, "");
    public static int[] bannerTypes = new int[]{3, 18, 15};
    public static int[] interstitialTypes = new int[]{3, 18, 15};

    public static Map<String, String> adUnitMap = new HashMap<>();
    public static Map<String, String> adIdMap = new HashMap<>();
    public static Map<String, String> defaultIds = new HashMap<>();
    static {
        defaultIds.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        AdConfigLoader.videoConfigs.nativeIds.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    public static void init(Context context) {
        // The factory is set before AdManager.init receives the type priority arrays, and the
        // listener is attached last.
        AdManager.setFactory(new BannerAdFactory());
        AdManager.init(context, bannerTypes, interstitialTypes);

        AdManager.setListener(new AdViewListener() {
            @Override
            public void onAdShown(View view, AdView adView) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                // isDefault() picks between two event labels, so default and regular views report
                // under different labels.
                AdEventTracker.reportAdEvent(adView.getPlacement(), adView.isDefault() ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), adView.getUnitId(), adView.getSourceName(), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdLoaded(View view, AdView adView) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdEvent(View view, AdView adView, Object extra, String action) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdClicked(View view, AdView adView) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                AdEventTracker.reportAdEvent(adView.getPlacement(), adView.isDefault() ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), adView.getUnitId(), adView.getSourceName(), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdClosed(View view, AdView adView) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdRewarded(View view, AdView adView) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                AdEventTracker.reportAdEvent(adView.getPlacement(), adView.isDefault() ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), adView.getUnitId(), adView.getSourceName(), StringDecoder.decode(new byte[]{}, ""));
            }
        });
    }
}
