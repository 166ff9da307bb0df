/*
 * Callbacks for banner events, each with the holder's view, possibly null, and the network view;
 * AdManager calls onAdLoaded, onAdClicked and onAdShown.
 */
package banner;

import android.view.View;

public interface AdViewListener {
    void onAdShown(View view, AdView adView);

    void onAdLoaded(View view, AdView adView);

    void onAdEvent(View view, AdView adView, Object extra, String action);

    void onAdClicked(View view, AdView adView);

    void onAdClosed(View view, AdView adView);

    void onAdRewarded(View view, AdView adView);
}
