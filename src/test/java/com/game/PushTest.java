/*
 * Covers the service and receivers behind push messages, notification taps, install referrals and
 * connectivity changes. Pushes go straight to the messaging service through Robolectric's service
 * controller, and the other events are broadcasts sent from the activity. After idle() runs the
 * queued work, each test checks analytics log lines, started activities, stored values or the
 * messages sent to Unity.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import analytics.util.AppUtils;

import com.game.sdk.upush.SlideyFbMessagingService;
import com.game.sdk.upush.SlideyFbNotificationBroadcast;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends GameTest {
    /**
     * Puts the Firebase messaging action on the given intent, creates the service, and runs one
     * start command with flags 0 and start id 1.
     */
    private void deliverPush(Intent data) {
        Robolectric.buildService(SlideyFbMessagingService.class, data.setAction("com.google.firebase.MESSAGING_EVENT"))
                .create().startCommand(0, 1);
    }

    /**
     * Checks every millisecond from from to to + 1, cast to int as a request code, for an existing
     * tap PendingIntent. FLAG_NO_CREATE makes getBroadcast return null instead of creating one.
     * The loop costs one lookup per millisecond, so the window must stay short.
     */
    private boolean notificationIntentMadeBetween(long from, long to) {
        Intent tap = new Intent(activity, SlideyFbNotificationBroadcast.class);
        for (long time = from; time <= to + 1; time++) {
            if (PendingIntent.getBroadcast(activity, (int) time, tap, PendingIntent.FLAG_NO_CREATE) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushIsCountedAndBuildsItsNotification() {
        long from = System.currentTimeMillis();
        // Titles and bodies come as JSON maps keyed by language code, and the type extra is what
        // the analytics event names.
        deliverPush(new Intent().putExtra("titles", "{\"en\":\"Hi\",\"fr\":\"Salut\"}")
                .putExtra("bodies", "{\"en\":\"A gift\",\"fr\":\"Un cadeau\"}").putExtra("type", "gift"));
        assertTrue(logs("MobclickAgent").contains("onEvent  gift"));
        assertTrue(notificationIntentMadeBetween(from, System.currentTimeMillis()));
        int events = logs("MobclickAgent").size();
        // A title that is not a JSON map must not break counting: the next two analytics lines are
        // onResume then onPause, with no event between them.
        deliverPush(new Intent().putExtra("titles", "[not a map"));
        assertEquals(Arrays.asList("onResume", "onPause"), logs("MobclickAgent").subList(events, events + 2));
    }

    @Test
    public void notificationTapOpensTheGameAndDismissalOnlyLogs() {
        Intent tap = new Intent(activity, SlideyFbNotificationBroadcast.class);
        // With 11 in the extra, nothing is started; the same intent with 10, sent next, opens the
        // game.
        activity.sendBroadcast(new Intent(tap).putExtra("", 11));
        idle();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        activity.sendBroadcast(tap.putExtra("", 10));
        idle();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // Starting an activity from a receiver's non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is checked.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void referralIsCutStoredAndSentToUnity() {
        // 150 copies of a 10-character string make 1500 characters, well past the 1024-character
        // cut checked below.
        String referral = String.join("", Collections.nCopies(150, "utm_x=1234"));
        // Reading Unity's messages first leaves the later unity() check with only what the
        // referral sends.
        unity();
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("", referral));
        idle();
        assertEquals(Arrays.asList(referral.substring(0, 1024)), unity());
        assertEquals(referral.substring(0, 1024), AppUtils.getString(activity, "", ""));
        assertEquals(referral.substring(0, 1024), activity.slidey_getAdWords());
        // The Kochava log line carries the whole 1500-character referral, not the cut one.
        assertTrue(logs("Kochava").get(0).contains(referral));
    }

    @Test
    public void networkChangesTellUnityWhetherItIsUp() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The default active network is kept so the second broadcast can restore it.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        unity();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // One message per broadcast: false while no network is active, then true once one is back.
        assertEquals(Arrays.asList("false", "true"), unity());
    }
}
