/*
 * Turns a JSON ad configuration into source lists and per-unit placements and hands them to the
 * banner, interstitial, native and video managers. Gson maps the JSON onto AdConfigRoot, and
 * applyConfig then walks four pairs of source list and unit map. Each source list becomes an int
 * type array through parseIds. Each unit map becomes Placement objects through parseUnits, which
 * also copies slot ids into one of the four shared ConfigStore instances. Ad adapters later look
 * up their unit ids in those stores by key.
 */
package ads.config;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import core.Placement;
import json.JsonKey;
import nativead.NativeAdManager;
import loader.AdCache;
import loader.AdLoader;
import banner.AdManager;

public class AdConfigLoader {

    /**
     * Shared unit-id stores, one per ad format, filled by parseUnits and read elsewhere by key,
     * for example RewardedVideoAdapter reading videoConfigs.videoIds. Entries are added or
     * overwritten on each load and never removed here.
     */
    public static final ConfigStore bannerConfigs = new ConfigStore();
    public static final ConfigStore interstitialConfigs = new ConfigStore();
    public static final ConfigStore videoConfigs = new ConfigStore();
    public static final ConfigStore nativeConfigs = new ConfigStore();

    /**
     * Any parse failure, including malformed JSON, is swallowed, so nothing is applied and callers
     * get no signal.
     */
    public static void loadFromJson(String json) {
        try {
            AdConfigRoot config = new Gson().fromJson(json, AdConfigRoot.class);
            applyConfig(config);
        } catch (Exception e) {
        }
    }

    /**
     * Steps run in a fixed order: banner, interstitial, native, a cache recycle, then video. An
     * exception in any step, including a null config, is caught and skips every later step, while
     * managers set by earlier steps keep their new values.
     */
    public static void applyConfig(AdConfigRoot config) {
        try {
            if (config.primarySources != null) {
                AdManager.setBannerSources(parseIds(config.primarySources),
                        config.primarySources.enabled);
            }

            if (config.bannerUnits != null) {
                Map<String, Placement> configs = parseUnits(
                        config.bannerUnits,
                        bannerConfigs);
                if (configs != null) {
                    AdManager.setBannerPlacements(configs);
                }
            }

            if (config.secondarySources != null) {
                AdManager.setInterstitialSources(parseIds(config.secondarySources),
                        config.secondarySources.enabled);
            }

            if (config.interstitialUnits != null) {
                Map<String, Placement> configs = parseUnits(
                        config.interstitialUnits,
                        interstitialConfigs);
                if (configs != null) {
                    AdManager.setInterstitialPlacements(configs);
                }
            }

            if (config.quaternarySources != null) {
                NativeAdManager.setNativeSources(parseIds(config.quaternarySources),
                        config.quaternarySources.enabled);
            }

            if (config.nativeUnits != null) {
                Map<String, Placement> configs = parseUnits(
                        config.nativeUnits,
                        nativeConfigs);
                if (configs != null) {
                    NativeAdManager.setNativePlacements(configs);
                }
            }

            // The cache is recycled after the native settings and before the video settings are
            // pushed. It is skipped when no cache instance exists.
            if (AdCache.getInstance() != null) {
                AdCache.getInstance().recycle();
            }

            if (config.tertiarySources != null) {
                AdLoader.setVideoSources(parseIds(config.tertiarySources),
                        config.tertiarySources.enabled);
            }

            if (config.videoUnits != null) {
                Map<String, Placement> configs = parseUnits(
                        config.videoUnits,
                        videoConfigs);
                if (configs != null) {
                    AdLoader.setVideoPlacements(configs);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one Placement per usable unit, with slot types kept in slot order and duplicates
     * kept. Returns null rather than an empty map when no unit yields a recognised type, which is
     * why callers check for null before pushing placements.
     */
    private static Map<String, Placement> parseUnits(Map<String, UnitConfig> units, ConfigStore store) {
        Map<String, Placement> result = null;

        for (Map.Entry<String, UnitConfig> entry : units.entrySet()) {
            String unitId = entry.getKey();
            UnitConfig unitConfig = entry.getValue();

            // Units with an empty key, a null config or no slot array are dropped entirely and get
            // no Placement.
            if (TextUtils.isEmpty(unitId) || unitConfig == null || unitConfig.slots == null) {
                continue;
            }

            List<Integer> types = new LinkedList<>();

            for (AdItem ad : unitConfig.slots) {
                if (ad == null) {
                    continue;
                }
                // Slot names that AdTypes does not recognise map to -1 and are ignored.
                int type = com.ads.AdTypes.getType(ad.name);
                if (type == -1) {
                    continue;
                }

                // The type is recorded before the id check, so a slot with a known name but no id
                // still counts toward the unit's Placement.
                types.add(type);

                if (TextUtils.isEmpty(ad.id)) {
                    continue;
                }

                // Only types 2, 3 and 18 store an id, in bannerIds, videoIds or nativeIds of the
                // given store. Inside this switch, continue and break both move on to the next
                // slot. Example: unit "u" with slots of type 3 with id "a" and type 18 with id "b"
                // gives types [3, 18], videoIds u→a and nativeIds u→b. A later slot of the same
                // type in the same unit overwrites the earlier id.
                switch (type) {
                    case 2:
                        store.bannerIds = putUnitId(store.bannerIds, unitId, ad);
                        continue;
                    case 3:
                        store.videoIds = putUnitId(store.videoIds, unitId, ad);
                        continue;
                    case 18:
                        store.nativeIds = putUnitId(store.nativeIds, unitId, ad);
                        break;
                }
            }

            if (types.size() > 0) {
                if (result == null) {
                    result = new HashMap<>();
                }

                int[] typeArray = new int[types.size()];
                for (int i = 0; i < types.size(); i++) {
                    typeArray[i] = types.get(i);
                }

                Placement configItem = new Placement();
                configItem.types = typeArray;
                // The unit's enabled flag is copied as parsed; Gson leaves it false when the key
                // is absent.
                configItem.enabled = unitConfig.enabled;
                result.put(unitId, configItem);
            }
        }

        return result;
    }

    /**
     * Lazily creates the map when a store field is null, and returns it so the caller can assign
     * it back.
     */
    private static Map<String, String> putUnitId(Map<String, String> map, String unitId, AdItem ad) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(unitId, ad.id);
        return map;
    }

    /**
     * Returns null when the config or its id array is missing, or when no name maps to a known
     * type. Callers still pass the enabled flag alongside that null.
     */
    private static int[] parseIds(IdListConfig config) {
        if (config == null || config.ids == null) {
            return null;
        }

        List<Integer> types = new LinkedList<>();
        for (String name : config.ids) {
            int type = com.ads.AdTypes.getType(name);
            if (type != -1) {
                types.add(type);
            }
        }

        if (types.size() > 0) {
            int[] typeArray = new int[types.size()];
            for (int i = 0; i < types.size(); i++) {
                typeArray[i] = types.get(i);
            }
            return typeArray;
        } else {
            return null;
        }
    }

    /**
     * Mutable holder for unit-key to ad-id maps, one map per ad type that parseUnits stores.
     */
    public static class ConfigStore {
         public Map<String, String> bannerIds = new HashMap<>();
         public Map<String, String> videoIds = new HashMap<>();
         public Map<String, String> nativeIds = new HashMap<>();
    }

    /**
     * Gson target for the whole configuration; each fields pair a source list with a unit map for
     * one ad format.
     */
    public class AdConfigRoot {
        @JsonKey(name = "")
        IdListConfig primarySources;
        @JsonKey(name = "")
        Map<String, UnitConfig> bannerUnits;

        @JsonKey(name = "")
        IdListConfig secondarySources;
        @JsonKey(name = "")
        Map<String, UnitConfig> interstitialUnits;

        @JsonKey(name = "")
        IdListConfig tertiarySources;
        @JsonKey(name = "")
        Map<String, UnitConfig> videoUnits;

        @JsonKey(name = "")
        IdListConfig quaternarySources;
        @JsonKey(name = "")
        Map<String, UnitConfig> nativeUnits;
    }

    class IdListConfig {
        @JsonKey(name = "")
        boolean enabled;
        @JsonKey(name = "")
        String[] ids;
    }

    class UnitConfig {
        @JsonKey(name = "")
        AdItem[] slots;
        @JsonKey(name = "")
        boolean enabled;
    }

    class AdItem {
        @JsonKey(name = "")
        String name;
        @JsonKey(name = "")
        String id;
    }
}
