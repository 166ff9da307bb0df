/*
 * Connects the mediation SDK's rewarded video to the provider lifecycle. The constructor registers
 * the listener object with LifecycleHelper, so SDK video events arrive in its callbacks. Each
 * callback re-posts its work through mainHandler, so base-class notifications such as onAdLoaded
 * run from that handler and not from the SDK's calling thread. Readiness is never stored here:
 * show, isReady and dismiss all ask LifecycleHelper.isVideoReady each time. getAdId resolves the
 * ad id by looking up adKey in SdkInit.idMap.
 */
package ads.adapter;

import android.app.Activity;

import ads.config.SdkInit;

import callbacks.RewardedVideoCallback;

import errors.AdError;

import loader.AdProvider;

import analytics.util.Logger;

import mediation.LifecycleHelper;

import strings.StringDecoder;

import video.RewardedVideoError;

public class RewardedVideoAdapter extends AdProvider {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Field initializers run right after the super constructor call and before the constructor
     * body, so this listener is already set when the constructor registers it.
     */
    private RewardedVideoCallback listener = new RewardedVideoCallback() {

        @Override
        public void onVideoEnded() {
            // The end of the video is treated as the reward point; onVideoStarted does nothing.
            mainHandler.post(RewardedVideoAdapter.this::onRewarded);
        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdOpened() {
            Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            mainHandler.post(this::notifyOpened);
        }

        private void notifyOpened() {
            onAdOpened();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            mainHandler.post(this::notifyClosed);
        }

        private void notifyClosed() {
            // Closed is reported before finished, so handlers of the close event see the ad before
            // it is marked finished.
            onAdClosed();
            onAdFinished();
        }

        @Override
        public void onAvailabilityChanged(boolean available) {
            // The flag is captured by the lambda so the posted task sees the value from this
            // callback.
            mainHandler.post(() -> notifyAvailable(available));
        }

        private void notifyAvailable(boolean available) {
            // Only true counts as a load; false only logs and reports no failure.
            if (available) {
                Logger.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                onAdLoaded();
            } else {
                Logger.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        }

        @Override
        public void onVideoLoadFailed(RewardedVideoError error) {
            Logger.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            mainHandler.post(this::notifyLoadFailed);
        }

        private void notifyLoadFailed() {
            // Load, show and play failures all report code 0 and the same message literal; the SDK
            // error object is not passed on.
            onAdFailed(0, "");
        }

        @Override
        public void onVideoShowFailed(AdError error) {
            Logger.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            mainHandler.post(this::notifyShowFailed);
        }

        private void notifyShowFailed() {
            onAdFailed(0, "");
        }

        @Override
        public void onVideoPlayFailed(RewardedVideoError error) {
            Logger.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            mainHandler.post(this::notifyPlayFailed);
        }

        private void notifyPlayFailed() {
            onAdFailed(0, "");
        }
    };

    public RewardedVideoAdapter(Activity activity, String adKey) {
        super(activity, adKey);
        Logger.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + adKey);
        // The placement is set once per adapter, before the listener is registered.
        setPlacement(StringDecoder.decode(new byte[]{}, ""));
        LifecycleHelper.setVideoListener(listener);
    }

    @Override
    public String getAdId() {
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + adKey + StringDecoder.decode(new byte[]{}, "") + SdkInit.idMap.get(adKey));
        // Returns null when adKey has no entry in the map.
        return SdkInit.idMap.get(adKey);
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public void show() {
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + LifecycleHelper.isVideoReady());
        // When the video is not ready, show only logs, and no failure or close callback follows.
        if (LifecycleHelper.isVideoReady()) {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + adSource);
            LifecycleHelper.showVideo(adSource);
        } else {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public boolean isReady() {
        return LifecycleHelper.isVideoReady();
    }

    @Override
    public void dismiss() {
        // If a video is still ready, it is only marked finished; otherwise the base dismiss runs
        // only for an ad that has loaded and is not loading.
        if (LifecycleHelper.isVideoReady()) {
            Logger.v(TAG, getName() + StringDecoder.decode(new byte[]{}, ""));
            onAdFinished();
        } else {
            if (isLoaded() && !loading) {
                super.dismiss();
                onAdFinished();

            }
        }
    }
}
