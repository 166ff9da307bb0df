// Stand-in for the ironSource mediation SDK's entry class (shrunk names). No ad server: once started it
// serves plain banners, a rewarded video that is ready again as soon as one plays, and an offerwall screen;
// before that it refuses. Its events come on the main looper, as the SDK's do.
package mediation;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import callbacks.RewardedVideoCallback;

import errors.AdError;

public class LifecycleHelper {
    private static final String TAG = "ironSource";
    private static Activity activity;
    private static boolean started;
    private static boolean videoAvailable;
    private static RewardedVideoCallback videoListener;

    /** The offerwall's screen. */
    public static class OfferwallActivity extends Activity {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void start(Activity activity, String appKey) {
        Log.d(TAG, "start " + appKey);
        LifecycleHelper.activity = activity;
        started = true;
        // Ready one main-looper turn after start; ironSource waits until an ad network loads a
        // video.
        post(() -> setVideoAvailable(true));
    }

    private static void setVideoAvailable(boolean available) {
        videoAvailable = available;
        if (videoListener != null) {
            videoListener.onAvailabilityChanged(available);
        }
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    /**
     * Only logs; ironSource uses these calls to follow the activity's lifecycle.
     */
    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static BannerView createBanner(Activity activity, BannerSize size) {
        return new BannerView(activity, size);
    }

    public static void loadBanner(BannerView banner) {
        post(() -> {
            if (banner.listener == null || banner.destroyed) {
                return;
            }
            if (started) {
                banner.listener.onBannerLoaded();
            } else {
                banner.listener.onBannerLoadFailed(new AdError(AdError.NOT_STARTED));
            }
        });
    }

    public static void destroyBanner(BannerView banner) {
        banner.destroyed = true;
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void setVideoListener(RewardedVideoCallback listener) {
        videoListener = listener;
    }

    public static boolean isVideoReady() {
        return started && videoAvailable;
    }

    /** Plays the ready video; the next one is loaded while it plays. */
    public static void showVideo(String placement) {
        RewardedVideoCallback listener = videoListener;
        if (listener == null) {
            return;
        }
        if (!isVideoReady()) {
            post(() -> listener.onVideoShowFailed(new AdError(started ? AdError.NO_VIDEO : AdError.NOT_STARTED)));
            return;
        }
        Log.d(TAG, "showVideo " + placement);
        videoAvailable = false;
        // This sequence sends no reward event; ironSource reports a reward for a completed video.
        post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onAvailabilityChanged(false);
            listener.onVideoStarted();
            setVideoAvailable(true);
            listener.onVideoEnded();
            listener.onRewardedVideoAdClosed();
        });
    }

    /**
     * True once started, with no offerwall loaded, unlike ironSource.
     */
    public static boolean isOfferwallAvailable() {
        return started;
    }

    public static void showOfferwall() {
        if (started) {
            activity.startActivity(new Intent(activity, OfferwallActivity.class));
        }
    }
}
