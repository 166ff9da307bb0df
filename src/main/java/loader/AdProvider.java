/*
 * Base for one network's rewarded video under one unit key. Subclasses call the protected on*
 * hooks. These update the loading and loaded flags and pass each event first to the request
 * listener, then to every global listener. The static impressions map is keyed by adKey, so all
 * providers of a unit share one count: onAdOpened records it and impressionLimitation checks it
 * against AdRules.
 */
package loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import core.AdRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** One rewarded video network serving one ad unit. */
public abstract class AdProvider {
    // By ad unit: how many times its ads opened, and when last.
    private static final Map<String, long[]> impressions = new HashMap<>();

    public final String adKey;
    protected final Context context;
    /**
     * Handler on the main looper, available to subclasses for posting work to the UI thread.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected String adSource = "";
    protected String adUnitId;
    protected boolean loading;
    protected boolean loaded;
    private String subLabel = "";
    /**
     * Package-private so AdLoader.providers() can overwrite it. It holds the last request that
     * attached, or null.
     */
    reward.AdLoadListener listener;

    public AdProvider(Activity activity, String adKey) {
        this.context = activity;
        this.adKey = adKey;
    }

    protected void setPlacement(String placement) {
        adSource = placement;
    }

    protected void setSubLabel(String subLabel) {
        this.subLabel = subLabel;
    }

    /**
     * Example: placement "home" and sub-label "_b" give "home_b". Both parts start empty.
     */
    public String getEventName() {
        return adSource + subLabel;
    }

    public abstract String getAdId();

    public abstract String getName();

    public abstract void show();

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Defaults to isLoaded; AdLoader.readyProvider decides on this, so a subclass can add
     * conditions here.
     */
    public boolean isReady() {
        return isLoaded();
    }

    /**
     * The base version starts no request. It stores getAdId() in adUnitId and marks loading until
     * onAdLoaded or onAdFailed clears the flag.
     */
    public void load() {
        adUnitId = getAdId();
        loading = true;
    }

    public void dismiss() {
        loaded = false;
    }

    /** Whether the unit's rule allows one more show: at most maxCount, at least intervalMillis apart. */
    public boolean impressionLimitation() {
        // Example: with maxCount 3 and shown {3, t}, 3 is not below 3, so the result is false.
        // With intervalMillis 60000, shown {1, t} and 30000 ms elapsed, 30000 < 60000 gives false;
        // after 60000 ms the result is true. A maxCount of 0 or less lifts the count cap, and a
        // unit with no rule or no open yet passes.
        AdRules.Rule rule = AdRules.rules.get(adKey);
        long[] shown = impressions.get(adKey);
        if (rule == null || shown == null) {
            return true;
        }
        return (rule.maxCount <= 0 || shown[0] < rule.maxCount)
                && SystemClock.elapsedRealtime() - shown[1] >= rule.intervalMillis;
    }

    protected void onLoadStarted() {
        // Only global listeners hear that a load started, because the request interface has no
        // matching method.
        dispatch(null, l -> l.onStarted(this));
    }

    protected void onAdLoaded() {
        loading = false;
        loaded = true;
        dispatch(l -> l.onAdLoaded(this), l -> l.onLoaded(this));
    }

    protected void onAdOpened() {
        // The count is per adKey, not per provider, so every network for one unit shares the cap.
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        long[] shown = impressions.computeIfAbsent(adKey, k -> new long[2]);
        shown[0]++;
        shown[1] = SystemClock.elapsedRealtime();
        dispatch(l -> l.onAdOpened(this), l -> l.onShown(this));
    }

    protected void onAdClosed() {
        loaded = false;
        dispatch(l -> l.onAdClosed(this), l -> l.onClosed(this));
    }

    /**
     * Clears both flags without sending any event.
     */
    protected void onAdFinished() {
        loading = false;
        loaded = false;
    }

    protected void onRewarded() {
        dispatch(l -> l.onRewarded(this), l -> l.onRewarded(this));
    }

    protected void onAdLeftApplication() {
        // Only the request listener hears clicks, because the global interface has no click
        // method.
        dispatch(l -> l.onAdClicked(this), null);
    }

    protected void onAdFailed(int errorCode, String message) {
        loading = false;
        loaded = false;
        dispatch(l -> l.onAdFailed(this, errorCode, message), l -> l.onFailed(this, errorCode, message));
    }

    protected void onAdCompleted() {
        dispatch(l -> l.onAdCompleted(this), l -> l.onCompleted(this));
    }

    /**
     * Copying AdLoader.listeners before looping lets a callback add or remove listeners without a
     * ConcurrentModificationException. A null consumer skips that side.
     */
    private void dispatch(Consumer<reward.AdLoadListener> toRequest, Consumer<AdLoadListener> toAll) {
        if (toRequest != null && listener != null) {
            toRequest.accept(listener);
        }
        if (toAll != null) {
            for (AdLoadListener l : new ArrayList<>(AdLoader.listeners)) {
                toAll.accept(l);
            }
        }
    }
}
