/*
 * Sets up the ad loader for the app. The static block runs when the class is initialized, before
 * initialize's body, and stores one ad id under key in idMap and in the video config map.
 * initialize sets up AdLoader with adCodes, adds a source factory, attaches a listener and then
 * requests a load for key. The listener logs each lifecycle event; loaded, closed and shown events
 * also go to AdEventTracker, and rewarded events go to Analytics. RewardedVideoAdapter.getAdId
 * reads the same idMap.
 */
package ads.config;

import android.app.Activity;

import ads.banner.AdEventTracker;
import ads.banner.AdSourceFactory;

import analytics.util.Analytics;

import com.game.App;

import java.util.HashMap;
import java.util.Map;

import loader.AdLoadListener;
import loader.AdLoader;
import loader.AdProvider;

import analytics.util.Logger;

import strings.StringDecoder;

public class SdkInit {
    public static String emptyValue = "";

    /**
     * Passed unchanged to AdLoader.setup.
     */
    public static int[] adCodes = new int[]{
            3, 18, 15
    };

    /**
     * Public and mutable; adapters look up ids here by their ad key.
     */
    public static Map<String, String> idMap = new HashMap<>();
    public static String key = StringDecoder.decode(new byte[]{}, "");

    static {
        // The same key indexes both maps, and initialize later loads it.
        idMap.put(key, StringDecoder.decode(new byte[]{}, ""));
        AdConfigLoader.videoConfigs.videoIds.put(key, StringDecoder.decode(new byte[]{}, ""));
    }

    public static void initialize(Activity activity) {
        // Setup runs first so the factory, listener and load call that follow act on a configured
        // loader.
        AdLoader.setup(activity, adCodes);
        AdLoader.addFactory(new AdSourceFactory());
        AdLoader.addListener(new AdLoadListener() {
            @Override
            public void onLoaded(AdProvider adProvider) {
                // getAdId is called once for the log and once for the event; on rewarded providers
                // each call also writes a log line.
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + adProvider.adKey + StringDecoder.decode(new byte[]{}, "") + adProvider.getAdId());
                AdEventTracker.reportAdEvent(adProvider.getEventName(), StringDecoder.decode(new byte[]{}, ""), adProvider.getAdId(), adProvider.adKey, StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onStarted(AdProvider adProvider) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onFailed(AdProvider adProvider, int errorCode, String error) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onClosed(AdProvider adProvider) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + adProvider.adKey + StringDecoder.decode(new byte[]{}, "") + adProvider.getAdId());
                AdEventTracker.reportAdEvent(adProvider.getEventName(), StringDecoder.decode(new byte[]{}, ""), adProvider.getAdId(), adProvider.adKey, StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onRewarded(AdProvider adProvider) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + adProvider.adKey + StringDecoder.decode(new byte[]{}, "") + adProvider.getAdId());
                // Uses App.context, not the activity passed to initialize.
                Analytics.onEvent(App.context, StringDecoder.decode(new byte[]{}, ""), adProvider.getEventName());
            }

            @Override
            public void onShown(AdProvider adProvider) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + adProvider.adKey + StringDecoder.decode(new byte[]{}, "") + adProvider.getAdId());
                AdEventTracker.reportAdEvent(adProvider.getEventName(), StringDecoder.decode(new byte[]{}, ""), adProvider.getAdId(), adProvider.adKey, StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onCompleted(AdProvider adProvider) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + adProvider.adKey + StringDecoder.decode(new byte[]{}, "") + adProvider.getAdId());
            }
        });

        // Load is requested last, so the listener is already registered when the loader's first
        // callbacks arrive.
        AdLoader.load(key);
    }
}
