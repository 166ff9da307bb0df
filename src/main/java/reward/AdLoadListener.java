/*
 * Per-request callbacks. AdProvider.dispatch sends these to the single listener an AdLoader
 * attached, before the global loader listeners.
 */
package reward;

import loader.AdProvider;

/** The events of one ad request. */
public interface AdLoadListener {
    void onAdOpened(AdProvider provider);

    void onAdLoaded(AdProvider provider);

    void onAdFailed(AdProvider provider, int errorCode, String message);

    void onAdClicked(AdProvider provider);

    void onRewarded(AdProvider provider);

    void onAdCompleted(AdProvider provider);

    void onAdClosed(AdProvider provider);
}
