/*
 * Tests three parts of the ad loader with fixed inputs. AdLoader picks provider types for a unit.
 * impressionLimitation applies the per-unit show rule. AdConfigLoader spreads a unit's slots into
 * ids by network and cached providers. Before each test, defaults 1 and 2 are set and a factory is
 * added that builds a TypedAd for every type but 9, so provider lists compare as strings of type
 * numbers.
 */
package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ads.config.AdConfigLoader;
import ads.config.ConfigParser;

import core.Placement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    /** A provider of one type that opens when shown. */
    static class TypedAd extends AdProvider {
        /**
         * The type this provider stands for; getName turns it into text so lists print as "[3,
         * 4]".
         */
        final int type;

        TypedAd(int type, String unitId) {
            // No activity is passed; these tests never need one, since show() only reports the ad
            // as opened.
            super(null, unitId);
            this.type = type;
        }

        public String getAdId() {
            return "";
        }

        public String getName() {
            return String.valueOf(type);
        }

        public void show() {
            // Reporting the ad as opened is what counts a show against the unit's rule.
            onAdOpened();
        }
    }

    /**
     * Names in list order as List.toString prints them, for example "[3, 4]".
     */
    private static String types(List<AdProvider> providers) {
        return providers.stream().map(AdProvider::getName).collect(Collectors.toList()).toString();
    }

    @Before
    public void factoryServingAllButNine() {
        // Types 1 and 2 become the defaults, used when createProviders is told not to use the
        // sources.
        AdLoader.setup(null, new int[]{1, 2});
        AdLoader.addFactory(new AdProviderFactory() {
            @Override
            public AdProvider createAdProvider(Activity activity, int type, String param) {
                // A null for type 9 lets the tests check that a type without a provider is
                // dropped.
                return type == 9 ? null : new TypedAd(type, param);
            }
        });
    }

    @Test
    public void typesComeFromTheEnabledPlacementElseTheEnabledSourcesElseTheDefaults() {
        Placement placement = new Placement();
        placement.types = new int[]{3, 9, 4};
        placement.enabled = true;
        Map<String, Placement> placements = Map.of("u", placement);
        // Enabled placement: types 3, 9 and 4 give [3, 4], because 9 gets no provider.
        assertEquals("[3, 4]", types(AdLoader.createProviders("u", placements, new int[]{5}, true)));
        placement.enabled = false;
        // A disabled placement falls back to the given sources, here type 5.
        assertEquals("[5]", types(AdLoader.createProviders("u", placements, new int[]{5}, true)));
        // With the last argument false, the defaults 1 and 2 are used even though sources are
        // given.
        assertEquals("[1, 2]", types(AdLoader.createProviders("u", placements, new int[]{5}, false)));
    }

    @Test
    public void aRuleAllowsAtMostMaxCountShowsAtLeastTheIntervalApart() {
        // The rule's keys are hidden, so one value sets them all: at most 2 shows, 2 s apart.
        ConfigParser.parseConfig("{\"unit\":{\"\":2}}");
        AdProvider ad = new TypedAd(1, "unit");
        assertTrue(ad.impressionLimitation());
        ad.show();
        // Right after a show the 2 s interval has not passed, so the ad is refused.
        assertFalse(ad.impressionLimitation());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(ad.impressionLimitation());
        ad.show();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two shows have reached the maximum, so the unit stays refused even once the interval is
        // over.
        assertFalse(ad.impressionLimitation());
        // The rule is per unit; a unit with no rule is allowed.
        assertTrue(new TypedAd(1, "other unit").impressionLimitation());
    }

    @Test
    public void slotsGiveEachUnitItsTypesAndTheirIdsByNetwork() {
        AdConfigLoader.loadFromJson("{\"bannerUnits\":{\"b\":{\"enabled\":true,\"slots\":[{\"name\":\"facebook\",\"id\":\"fb-1\"},"
                + "{\"name\":\"unknown\",\"id\":\"x\"}]}},\"videoUnits\":{\"v\":{\"enabled\":true,\"slots\":[{\"name\":\"admob\",\"id\":\"am-1\"},"
                + "{\"name\":\"ironsource\",\"id\":\"\"},{\"name\":\"admob_custom\",\"id\":\"amc-1\"}]},\"\":{\"enabled\":true,\"slots\":["
                + "{\"name\":\"admob\",\"id\":\"passed over\"}]}}}");
        // The facebook slot's id lands in bannerIds, and the slot of an unknown network does not
        // change it.
        assertEquals("fb-1", AdConfigLoader.bannerConfigs.bannerIds.get("b"));
        assertEquals("am-1", AdConfigLoader.videoConfigs.videoIds.get("v"));
        // Ids are split by network: admob goes to videoIds, admob_custom to nativeIds.
        assertEquals("amc-1", AdConfigLoader.videoConfigs.nativeIds.get("v"));
        // The unit under the empty key is passed over, so its slot id is stored nowhere in
        // videoIds.
        assertFalse(AdConfigLoader.videoConfigs.videoIds.containsValue("passed over"));
        assertEquals("[3, 15, 18]", types(AdCache.getInstance().get("v")));
        // The passed-over unit gets the default types 1 and 2 instead of its slot.
        assertEquals("[1, 2]", types(AdCache.getInstance().get("")));
    }
}
