/*
 * Picks the banner types for a unit from static configuration, asks the factory for a view of each
 * in turn and keeps the first one it returns loading. AdView calls back into onAdViewLoaded or
 * onAdViewFailed: a failure recycles that view and moves to the next type, and a load shows the
 * view in the holder once attach has supplied one. The static setters have to run before loadAd,
 * since loadNext uses the factory and context they set.
 */
package banner;

import android.content.Context;
import android.view.View;

import analytics.util.Logger;

import core.Placement;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/** Loads a banner unit through the factory, one type after another until one loads, and shows it in the attached view. */
public class AdManager {
    private static final String TAG = AdManager.class.getSimpleName();
    private static AdFactory factory;
    private static Context context;
    /**
     * Fallback types handed to Placement.typesFor; empty until init.
     */
    private static int[] bannerTypes = new int[0];
    private static int[] interstitialTypes = new int[0];
    private static AdViewListener listener;
    private static int[] bannerSources;
    private static boolean bannerSourcesEnabled;
    private static Map<String, Placement> bannerPlacements = new HashMap<>();
    private static int[] interstitialSources;
    private static boolean interstitialSourcesEnabled;
    private static Map<String, Placement> interstitialPlacements = new HashMap<>();

    private String unitId;
    private boolean isTest;
    /**
     * Types still to try for the current unit, in the order typesFor gave them; emptied by
     * recycle.
     */
    private final ArrayDeque<Integer> typesLeft = new ArrayDeque<>();
    private AdView adView;
    private AdViewHolder holder;

    public static void setFactory(AdFactory factory) {
        AdManager.factory = factory;
    }

    public static void init(Context context, int[] bannerTypes, int[] interstitialTypes) {
        AdManager.context = context;
        AdManager.bannerTypes = bannerTypes;
        AdManager.interstitialTypes = interstitialTypes;
    }

    public static void setListener(AdViewListener listener) {
        AdManager.listener = listener;
    }

    public static void setBannerSources(int[] types, boolean enabled) {
        bannerSources = types;
        bannerSourcesEnabled = enabled;
    }

    public static void setBannerPlacements(Map<String, Placement> placements) {
        bannerPlacements = placements;
    }

    public static void setInterstitialSources(int[] types, boolean enabled) {
        interstitialSources = types;
        interstitialSourcesEnabled = enabled;
    }

    public static void setInterstitialPlacements(Map<String, Placement> placements) {
        interstitialPlacements = placements;
    }

    public AdManager loadAd(String unitId, boolean isTest) {
        // Drops any earlier view, holder and queued types, so attach has to come after loadAd to
        // show the new unit.
        recycle();
        this.unitId = unitId;
        this.isTest = isTest;
        for (int type : Placement.typesFor(unitId, bannerPlacements, bannerSources, bannerSourcesEnabled, bannerTypes)) {
            typesLeft.add(type);
        }
        loadNext();
        return this;
    }

    private void loadNext() {
        while (!typesLeft.isEmpty()) {
            // poll removes the type before it is tried, so a type that gives null or later fails
            // is not tried again in this load.
            AdView view = factory.createAdView(context, typesLeft.poll(), unitId, isTest);
            if (view != null) {
                adView = view;
                // The manager is set before load, so a view that reports while still inside load
                // reaches this manager.
                view.manager = this;
                view.load(new AdConfig(unitId, isTest));
                // Stops at the first view; the rest of the queue waits for a failure. With an
                // empty queue nothing loads and no callback comes.
                return;
            }
        }
    }

    public void attach(View itemView) {
        // If the view loaded before attach, it is shown now; otherwise onAdViewLoaded shows it
        // when the load finishes.
        holder = factory.createViewHolder(this, itemView, isTest);
        if (adView != null && adView.isLoaded()) {
            adView.attach(holder);
        }
    }

    private View holderView() {
        // The listener gets a null view while nothing is attached.
        return holder == null ? null : holder.view;
    }

    /**
     * The listener hears first, then the view goes into the holder, if one is attached.
     */
    void onAdViewLoaded(AdView view) {
        if (listener != null) {
            listener.onAdLoaded(holderView(), view);
        }
        if (holder != null) {
            view.attach(holder);
        }
    }

    void onAdViewFailed(AdView view, int errorCode, String message) {
        Logger.d(TAG, view.getName() + " " + errorCode + " " + message);
        // recycle clears the view's manager, so later callbacks from the failed view are not
        // passed on.
        view.recycle();
        adView = null;
        // Example: with types 2, 3 and 15 queued, a failure of 2 creates and loads 3; once all
        // have failed the queue is empty and nothing more happens.
        loadNext();
    }

    void onAdViewClicked(AdView view) {
        if (listener != null) {
            listener.onAdClicked(holderView(), view);
        }
    }

    /**
     * Called through AdViewHolder.onAdShown; nothing is reported once the view has failed or been
     * recycled.
     */
    public void onAdViewShown(View view, boolean isTest) {
        if (listener != null && adView != null) {
            listener.onAdShown(view, adView);
        }
    }

    /**
     * The view is detached from the holder before either is recycled.
     */
    public void recycle() {
        typesLeft.clear();
        if (adView != null) {
            if (holder != null) {
                adView.detach(holder);
            }
            adView.recycle();
            adView = null;
        }
        if (holder != null) {
            holder.recycle();
            holder = null;
        }
    }
}
