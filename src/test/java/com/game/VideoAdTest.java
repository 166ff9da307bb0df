/*
 * Drives the rewarded-video path through the activity's bridge methods. A config picks the
 * sources, a preload asks them to load, and a show plays a ready one while Unity gets plain
 * opened, rewarded and closed messages mixed with JSON tracker reports. Tests share static state:
 * AdRules is cleared after each test, AdLoader listeners added here are not removed, and shows
 * stay counted by unit.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads.banner.AdController;

import core.AdRules;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import loader.AdLoadListener;
import loader.AdLoader;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The video unit's key is hidden, so "", and a unit of that key is passed over: the video sources decide.
 * Shows are counted by unit for the whole run, so the limit's test goes first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VideoAdTest extends GameTest {
    /**
     * Turns on the tertiary sources, listing the admob_custom and ironsource providers in that
     * order.
     */
    private static final String BOTH = "{\"tertiarySources\":{\"enabled\":true,\"ids\":[\"admob_custom\",\"ironsource\"]}}";

    /**
     * Sets the config, preloads, then reads Unity's messages so a later show() returns only what
     * the show sends; each idle() runs the queued main-looper work first.
     */
    private void configure(String config) {
        activity.slidey_setAdConfig(config);
        idle();
        activity.slidey_preLoadVideoAd("");
        idle();
        unity();
    }

    /**
     * Returns every message Unity received between the bridge's show call and the end of the
     * queued work.
     */
    private List<String> show() {
        activity.slidey_showVideoAd("");
        idle();
        return unity();
    }

    private static void assertOpenedRewardedClosed(List<String> messages) {
        // opened, the tracker's shown report, its report of the next video loaded while this one plays,
        // rewarded, closed, the tracker's closed report
        assertEquals(6, messages.size());
        // Positions 0, 3 and 4 are the plain messages, which must match; the JSON reports sit at
        // 1, 2 and 5.
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(messages.get(0), messages.get(3), messages.get(4)));
        assertTrue(messages.get(1).startsWith("{") && messages.get(2).startsWith("{") && messages.get(5).startsWith("{"));
    }

    @Test
    public void showPlaysTheFirstReadyProviderAndUnityGetsOpenedRewardedClosed() {
        configure(BOTH);
        assertTrue(activity.slidey_isPreLoadVideoAdSuccess(""));
        assertOpenedRewardedClosed(show());
        // The show is also counted as an analytics event.
        assertTrue(logs("MobclickAgent").contains("onEvent  "));
    }

    @Test
    public void onlyAWatchedVideoRewardsNotOneThatBecomesReadyOrIsDismissed() {
        List<String> events = new ArrayList<>();
        // A dynamic proxy records the name of every AdLoadListener callback, so no class has to
        // implement each method.
        AdLoader.addListener((AdLoadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdLoadListener.class}, (proxy, method, args) -> events.add(method.getName())));
        configure(BOTH);
        // Setting the same config again while a video is loaded must still bring no reward before
        // a show.
        activity.slidey_setAdConfig(BOTH);
        idle();
        assertTrue(events.contains("onLoaded"));
        assertFalse(events.contains("onRewarded"));
        show();
        // The reward has to come after the shown callback, not only exist.
        assertTrue(events.indexOf("onRewarded") > events.indexOf("onShown"));
    }

    @Test
    public void aShowAskedBeforeTheLoadPlaysOnceLoaded() {
        // Unit u1 has one admob_custom slot, and no preload is asked for it before the controller
        // is built.
        activity.slidey_setAdConfig("{\"videoUnits\":{\"u1\":{\"enabled\":true,\"slots\":[{\"name\":\"admob_custom\",\"id\":\"x\"}]}}}");
        idle();
        unity();
        // showAd runs before idle() lets the controller's load finish, so the show has to wait for
        // that load.
        new AdController(activity, "u1").showAd("u1");
        idle();
        // opened, rewarded and closed, beside the tracker's reports
        assertEquals(Arrays.asList("u1", "u1", "u1"), unity().stream().filter("u1"::equals).collect(Collectors.toList()));
    }

    @Test
    public void configStartsTheSdkAndBadConfigLeavesItAsItWas() {
        assertFalse(activity.slidey_isPreLoadVideoAdSuccess(""));
        configure(BOTH);
        // Unparseable JSON must leave the earlier config and its loaded video as they were.
        activity.slidey_setAdConfig("{not json");
        idle();
        assertTrue(activity.slidey_isPreLoadVideoAdSuccess(""));
        // The ironSource start line in the log proves the earlier config started the SDK.
        assertTrue(logs("ironSource").contains("start "));
    }

    @After
    public void dropRules() {
        AdRules.rules.clear();
    }

    @Test
    public void aLimitOfOneShowRefusesTheSecond() {
        configure(BOTH);
        // Allows one show for the unit, so after the first show a preload gives no ready ad.
        activity.slidey_setAdLimitConfig("{\"\":{\"\":1}}");
        assertOpenedRewardedClosed(show());
        activity.slidey_preLoadVideoAd("");
        idle();
        assertFalse(activity.slidey_isPreLoadVideoAdSuccess(""));
        // A refused show sends Unity a single message, against six for a played one.
        assertEquals(Arrays.asList(""), show());
    }

    @Test
    public void aSourceWithoutIdFailsToLoadAndShowSaysNotReady() {
        // An admob_custom source with no id: AdMob's loadAd is still called, but the unit never
        // becomes ready.
        configure("{\"tertiarySources\":{\"enabled\":true,\"ids\":[\"admob_custom\"]}}");
        assertFalse(activity.slidey_isPreLoadVideoAdSuccess(""));
        assertTrue(logs("AdMob").contains("loadAd "));
        assertEquals(Arrays.asList(""), show());
    }
}
