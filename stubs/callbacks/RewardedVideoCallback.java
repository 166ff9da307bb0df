// Stand-in for the ironSource SDK's rewarded video listener (shrunk names).
package callbacks;

import errors.AdError;

import video.RewardedVideoError;

public interface RewardedVideoCallback {
    void onVideoEnded();

    void onVideoStarted();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onAvailabilityChanged(boolean available);

    void onVideoLoadFailed(RewardedVideoError error);

    void onVideoShowFailed(AdError error);

    void onVideoPlayFailed(RewardedVideoError error);
}
