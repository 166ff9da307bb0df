/*
 * Events sent to every listener in AdLoader.listeners by AdProvider.dispatch, after the request's
 * own reward listener has been notified.
 */
package loader;

/** The events of every rewarded video provider. */
public interface AdLoadListener {
    void onLoaded(AdProvider adProvider);

    void onStarted(AdProvider adProvider);

    void onFailed(AdProvider adProvider, int errorCode, String error);

    void onClosed(AdProvider adProvider);

    void onRewarded(AdProvider adProvider);

    void onShown(AdProvider adProvider);

    void onCompleted(AdProvider adProvider);
}
