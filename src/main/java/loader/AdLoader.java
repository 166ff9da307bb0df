/*
 * Plays rewarded video by ad unit. It shares static configuration: the activity, default types,
 * factories, global listeners, and video sources and placements. Providers for a unit are built on
 * first use through AdCache and kept there. Each AdLoader instance is one request for one unit: it
 * attaches its reward listener to the cached providers, loads them, and shows the first one that
 * is ready and within its impression limit.
 */
package loader;

import android.app.Activity;

import core.Placement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Rewarded video by ad unit: the unit's providers load, and the first ready one shows. */
public class AdLoader {
    private static Activity activity;
    private static int[] defaultTypes = new int[0];
    private static final List<AdProviderFactory> factories = new ArrayList<>();
    static final List<AdLoadListener> listeners = new ArrayList<>();
    private static int[] videoSources;
    private static boolean videoSourcesEnabled;
    private static Map<String, Placement> videoPlacements = new HashMap<>();

    private final String unitId;
    private reward.AdLoadListener listener;

    public static void setup(Activity activity, int[] defaultTypes) {
        AdLoader.activity = activity;
        AdLoader.defaultTypes = defaultTypes;
        // Clearing here means addFactory and addListener calls made before setup are lost, so they
        // have to follow it.
        factories.clear();
        listeners.clear();
    }

    public static void addFactory(AdProviderFactory factory) {
        factories.add(factory);
    }

    public static void addListener(AdLoadListener listener) {
        listeners.add(listener);
    }

    /** Preloads a unit into the cache. */
    public static void load(String unitId) {
        for (AdProvider provider : AdCache.getInstance().get(unitId)) {
            provider.load();
        }
    }

    /**
     * Changes to sources or placements only affect providers built later. Units already in AdCache
     * keep their lists until AdCache.recycle clears the cache.
     */
    public static void setVideoSources(int[] types, boolean enabled) {
        videoSources = types;
        videoSourcesEnabled = enabled;
    }

    public static void setVideoPlacements(Map<String, Placement> placements) {
        videoPlacements = placements;
    }

    /**
     * This is the cache-miss builder that AdCache passes to computeIfAbsent. It reads the video
     * settings as they stand at the moment of the miss.
     */
    static List<AdProvider> createProviders(String unitId) {
        return createProviders(unitId, videoPlacements, videoSources, videoSourcesEnabled);
    }

    /** The providers of a unit, made by the factories from its types; a type that no factory serves is skipped. */
    public static List<AdProvider> createProviders(String unitId, Map<String, Placement> placements, int[] sources, boolean sourcesEnabled) {
        List<AdProvider> providers = new ArrayList<>();
        // Types keep their order, and factory order decides which factory wins. Example: with
        // types {2,5} and factories A then B, for 2 A returns null and B returns a provider, so
        // B's is added and the inner loop stops. If no factory serves 5, nothing is added, and the
        // list holds one provider. With the initial empty defaultTypes and nothing else set, the
        // list is empty.
        for (int type : Placement.typesFor(unitId, placements, sources, sourcesEnabled, defaultTypes)) {
            for (AdProviderFactory factory : factories) {
                AdProvider provider = factory.createAdProvider(activity, type, unitId);
                if (provider != null) {
                    providers.add(provider);
                    break;
                }
            }
        }
        return providers;
    }

    public AdLoader(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Every call re-points all of the unit's shared providers at this request's listener. If two
     * AdLoader instances exist for one unit, the one that called this last receives the events.
     */
    private List<AdProvider> providers() {
        List<AdProvider> providers = AdCache.getInstance().get(unitId);
        for (AdProvider provider : providers) {
            provider.listener = listener;
        }
        return providers;
    }

    public void load() {
        for (AdProvider provider : providers()) {
            provider.load();
        }
    }

    /**
     * List order is priority: the first provider that is ready and passes impressionLimitation
     * wins. The result is null when none qualifies.
     */
    private AdProvider readyProvider() {
        for (AdProvider provider : providers()) {
            if (provider.isReady() && provider.impressionLimitation()) {
                return provider;
            }
        }
        return null;
    }

    public boolean isLoaded() {
        return readyProvider() != null;
    }

    public void show() {
        AdProvider provider = readyProvider();
        // When nothing is ready, show does nothing and no event is sent.
        if (provider != null) {
            provider.show();
        }
    }

    public void setListener(reward.AdLoadListener listener) {
        this.listener = listener;
        // Calling providers() at once attaches the listener to the cached providers without
        // waiting for a load or a show.
        providers();
    }

    /** Detaches this request from the unit's providers. */
    public void recycle() {
        // Passing null also clears the listener set by any other request on the same unit, since
        // the providers are shared.
        setListener(null);
    }
}
