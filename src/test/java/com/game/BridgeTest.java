/*
 * Robolectric tests of the activity's slidey_ bridge calls. They cover device facts, opening links
 * and apps, the update flow, feedback mail, copy and share reports, and analytics forwarding. The
 * helpers fake installed packages and launcher handlers through the shadow package manager.
 * Started intents are read one at a time with nextStarted.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends GameTest {
    /**
     * The activity class is the package name plus ".Main", which the tests later expect as the
     * launched component.
     */
    private static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    /**
     * Registers both the package and a launcher activity for it, so install checks and launch
     * lookups find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(main, handler(packageName));
    }

    private Intent updateApp(String label, String url) {
        // The url appears only when given: label "a" with url "u" gives {"label":"a","url":"u"}.
        // The return value is null when nothing started.
        activity.slidey_updateApp("{\"label\":\"" + label + "\"" + (url == null ? "" : ",\"url\":\"" + url + "\"") + "}");
        idle();
        return nextStarted();
    }

    @Test
    public void deviceFactsAreTheMachinesOwn() {
        // Padded and doubled spaces check that the bridge trims the values and collapses runs of
        // spaces.
        ShadowBuild.setManufacturer(" Big   Phone Co ");
        ShadowBuild.setModel("X  1");
        install("com.other.game");
        assertEquals(9, activity.slidey_ver_code());
        assertEquals(Build.VERSION.SDK_INT, activity.slidey_sdk_int());
        assertEquals("Big Phone Co", activity.slidey_dev_fac());
        assertEquals("X 1", activity.slidey_dev_model());
        assertEquals("en_US", activity.slidey_lang());
        assertTrue(activity.slidey_checkAppInstalled("com.other.game"));
        assertFalse(activity.slidey_checkAppInstalled("com.missing.game"));
        assertTrue(activity.slidey_isNetworkAvailable());
        // Two calls return the same id, so it is stable within a run.
        assertEquals(activity.slidey_umid(), activity.slidey_umid());
        assertFalse(activity.slidey_isRoot());
        // Changing only the fingerprint flips isRoot to true, so the check reads the build
        // fingerprint.
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15/user");
        assertTrue(activity.slidey_isRoot());
        // Proxy detection follows the http.proxyHost system property. The property is cleared
        // again so later checks and tests are unaffected.
        System.setProperty("http.proxyHost", "proxy.test");
        assertTrue(activity.slidey_isProxy());
        System.clearProperty("http.proxyHost");
        assertFalse(activity.slidey_isProxy());
    }

    @Test
    public void storeAndLinksOpenWhatTheyName() {
        // openWebPage starts its intent without an idle() call, so it runs right away; the calls
        // below need the looper run first.
        activity.slidey_openWebPage("https://game.test/news");
        assertEquals(Uri.parse("https://game.test/news"), nextStarted().getData());
        install("com.other.game");
        activity.slidey_openApp("com.other.game");
        idle();
        assertEquals("com.other.game.Main", nextStarted().getComponent().getClassName());
        activity.slidey_openAppInGooglePlayByPg("com.other.game");
        idle();
        // The store intent carries the bare package name as its data URI.
        assertEquals(Uri.parse("com.other.game"), nextStarted().getData());
    }

    @Test
    public void updateAppTakesEachBranch() {
        String self = activity.getPackageName();
        // With the app's own package, no store handler and no url, nothing starts.
        assertNull(updateApp(self, null));
        // Once something can view the package name, the update opens the store.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(self)), handler("store"));
        Intent store = updateApp(self, null);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(self), store.getData());
        // When a url is given, it wins over the store handler for the app's own package.
        assertEquals(Uri.parse("https://game.test/apk"), updateApp(self, "https://game.test/apk").getData());
        install("com.other.game");
        // For another installed package, its launcher activity starts instead of the url.
        assertEquals("com.other.game.Main", updateApp("com.other.game", "https://game.test/other").getComponent().getClassName());
        // For a package that is not installed, the url opens.
        assertEquals(Uri.parse("https://game.test/missing"), updateApp("com.missing.game", "https://game.test/missing").getData());
    }

    @Test
    public void feedbackMailCarriesTheTextTheDeviceAndTheVersion() {
        // userId is static, so it is set before feedback for the id to appear in the body.
        App.userId = "player-9";
        activity.slidey_feedback("The level froze");
        Intent mail = nextStarted();
        assertEquals(Uri.parse("feedback@example.com"), mail.getData());
        String body = mail.getStringExtra("");
        // The body starts with the prompt and the text, then carries the user id, the manufacturer
        // and model joined by a space, and the version.
        assertTrue(body, body.startsWith("Please tell us what happened:\n\nThe level froze") && body.contains("player-9")
                && body.contains(Build.MANUFACTURER + " " + Build.MODEL) && body.contains("1.0"));
    }

    @Test
    public void copyAndShareAreReportedOnTheNextResume() {
        // Drains earlier messages so that only the resume reports are read.
        unity();
        activity.slidey_copy("code", "ABC-123");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("ABC-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy is reported on resume, not at copy time, so a pause and resume makes the
        // message appear.
        controller.pause().resume();
        assertEquals(Arrays.asList("", "", "true"), unity());
        // The named app to share to cannot take it: the text is copied and shared through the chooser.
        activity.slidey_share("{\"key\":\"https://game.test/invite\",\"value\":\"Join me\"}");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text is the JSON's value field.
        assertEquals("Join me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        controller.pause().resume();
        assertEquals(Arrays.asList("", "", "true"), unity());
        controller.pause().resume();
        // A third resume with nothing pending drops the "true", so each copy or share is reported
        // once.
        assertEquals(Arrays.asList("", ""), unity());
        activity.slidey_toast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analyticsCallsReachTheirSdks() {
        activity.slidey_startLevel("3");
        activity.slidey_finishLevel("3");
        activity.slidey_failLevel("4");
        activity.slidey_setPlayerLevel(5);
        activity.slidey_onEvent("tap");
        activity.slidey_onEventParam("tap", "shop");
        activity.slidey_onEvent("buy", Collections.singletonMap("item", "sword"));
        activity.slidey_onEventValue("coins", 40);
        activity.slidey_onFBEvent("open");
        activity.slidey_onFBEvent("spend", 2.5);
        activity.slidey_onFBEvent("share", "friend");
        activity.slidey_onFBEvent("gift", 1.5, "friend");
        assertTrue(logs("UMGameAgent").containsAll(Arrays.asList("startLevel 3", "finishLevel 3", "failLevel 4", "setPlayerLevel 5")));
        assertTrue(logs("MobclickAgent").containsAll(Arrays.asList("onEvent tap", "onEvent tap shop", "onEvent buy {item=sword}",
                "onEventValue coins null 40")));
        assertTrue(logs("AppEventsLogger").containsAll(Arrays.asList("logEvent open", "logEvent spend 2.5",
                "logEvent share Bundle[{=friend}]", "logEvent gift 1.5 Bundle[{=friend}]")));
    }
}
