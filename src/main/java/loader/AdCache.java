package loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The providers of each rewarded video unit, kept until a new config comes. */
public class AdCache {
    private static final AdCache instance = new AdCache();
    private final Map<String, List<AdProvider>> providers = new HashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    List<AdProvider> get(String unitId) {
        return providers.computeIfAbsent(unitId, AdLoader::createProviders);
    }

    public void recycle() {
        providers.clear();
    }
}
