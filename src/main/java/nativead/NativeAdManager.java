/*
 * Keeps native ad sources and placements apart from the video ones, but builds providers through
 * AdLoader.createProviders, so the factories and defaults from AdLoader.setup apply. Each load
 * bypasses AdCache: it builds fresh providers, adds them to one shared list and starts them.
 * clearAll dismisses each provider and empties the list.
 */
package nativead;

import core.Placement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loader.AdLoader;
import loader.AdProvider;

/** Native ad units, loaded through the rewarded video factories. */
public class NativeAdManager {
    private static int[] nativeSources;
    private static boolean nativeSourcesEnabled;
    private static Map<String, Placement> nativePlacements = new HashMap<>();
    private static final List<AdProvider> providers = new ArrayList<>();

    public static void setNativeSources(int[] types, boolean enabled) {
        nativeSources = types;
        nativeSourcesEnabled = enabled;
    }

    public static void setNativePlacements(Map<String, Placement> placements) {
        nativePlacements = placements;
    }

    public static void load(String unitId) {
        // Loading the same unit twice keeps both sets of providers in the list.
        for (AdProvider provider : AdLoader.createProviders(unitId, nativePlacements, nativeSources, nativeSourcesEnabled)) {
            providers.add(provider);
            provider.load();
        }
    }

    public static void clearAll() {
        for (AdProvider provider : providers) {
            provider.dismiss();
        }
        providers.clear();
    }
}
