/*
 * Drives one rewarded-style ad flow for Unity around the single AdLoader built in the constructor;
 * the unitId arguments of the public methods are not read, and the field is used instead. showAd
 * installs a fresh listener and then either shows a loaded ad or starts a load and marks a pending
 * show. Listener callbacks forward open, click and completion events to Unity through
 * UnitySendMessage and record whether a reward arrived. On close, finishAd reports the result and
 * recycles the loader. The showPending flag is the state shared between showAd, onAdLoaded and
 * onAdFailed.
 */
package ads.banner;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import analytics.util.Logger;

import reward.AdLoadListener;
import loader.AdLoader;
import loader.AdProvider;

import strings.StringDecoder;

public class AdController {
    private String TAG = StringDecoder.decode(new byte[]{}, "");
    private Activity activity;
    private AdLoader adLoader = null;
    /**
     * Set only by onRewarded and reset whenever setupCallbacks runs, so a reward from an earlier
     * showing cannot reach finishAd.
     */
    private boolean rewarded = false;
    private String unitId = "";
    /**
     * True while a show is waiting on a load. onAdLoaded consumes it by showing, and onAdFailed
     * clears it only after onLoadFailed has read it.
     */
    private boolean showPending = false;

    public AdController(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
        adLoader = new AdLoader(unitId);
    }

    public void requestLoad(String unitId) {
        adLoader.load();
    }

    public boolean isAdReady(String unitId) {
        return adLoader != null && adLoader.isLoaded();
    }

    public void showAd(String unitId) {
        // The listener is replaced before either branch, so the reward flag is cleared and the
        // load started below reports to the pending-show logic.
        setupCallbacks();
        if (isAdReady(unitId)) {
            adLoader.show();
        } else {
            // Example: the ad is not loaded yet, so showPending becomes true and a load starts;
            // when onAdLoaded fires, it resets the flag and calls show.
            showPending = true;
            adLoader.load();
        }
    }

    private void setupCallbacks() {
        rewarded = false;
        adLoader.setListener(new AdLoadListener() {
            @Override
            public void onAdOpened(AdProvider provider) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unitId);
            }

            @Override
            public void onAdLoaded(AdProvider provider) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                if (showPending) {
                    showPending = false;
                    adLoader.show();
                }
            }

            @Override
            public void onAdFailed(AdProvider provider, int errorCode, String message) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + errorCode + StringDecoder.decode(new byte[]{}, "") + message);
                // This runs before showPending is cleared, so onLoadFailed can still tell whether
                // a caller was waiting to show and notify Unity.
                onLoadFailed(provider.getName());
                showPending = false;
            }

            @Override
            public void onAdClicked(AdProvider provider) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unitId);
            }

            @Override
            public void onRewarded(AdProvider provider) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                rewarded = true;
            }

            @Override
            public void onAdCompleted(AdProvider provider) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unitId);
            }

            @Override
            public void onAdClosed(AdProvider provider) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                finishAd();
            }
        });
    }

    public void recycle() {
        if (adLoader != null) {
            adLoader.recycle();
        }
    }

    /**
     * Sends the reward message only when onRewarded fired during this showing, always sends the
     * second message, and then recycles the loader.
     */
    private void finishAd() {
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + rewarded);
        if (rewarded) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unitId);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unitId);
        recycle();
    }

    private void onLoadFailed(String providerName) {
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + providerName + StringDecoder.decode(new byte[]{}, "") + showPending);
        // A failed load with no show waiting sends nothing to Unity; it is only logged.
        if (showPending) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), unitId);
        }
    }
}
