/*
 * Tests of sign-in, phone check and identity values. Each login starts a sign-in activity for
 * result. answer() plays back that result, with a FirebaseUser extra on success, and the activity
 * then sends the user JSON or a failure to Unity.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import analytics.util.AppUtils;

import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTest {
    /**
     * Expected user JSON, where %s takes the login type. The photo URL sits in the lastName field,
     * as the activity sends it.
     */
    private static final String ANN = "{\"type\":\"%s\",\"id\":\"u-1\",\"verified\":true,\"firstName\":\"Ann\","
            + "\"lastName\":\"http://photos.test/ann.png\",\"email\":\"ann@mail.test\"}";

    /** The sign-in screen that the login started answers, as Android hands its result back. */
    private void answer(int resultCode, FirebaseUser user) {
        // Takes the next intent started for result, so each answer has to follow its own start.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = user == null ? null : new Intent().putExtra("", user);
        shadowOf(activity).receiveResult(signIn, resultCode, data);
        idle();
    }

    private void login(Runnable start, String type) {
        unity();
        start.run();
        answer(Activity.RESULT_OK, new FirebaseUser("u-1", "Ann", "ann@mail.test", "http://photos.test/ann.png"));
        // A successful sign-in sends one message: the user JSON with its type.
        assertEquals(Arrays.asList(String.format(ANN, type)), unity());
        assertTrue(activity.slidey_firebaseIsLogin());
        activity.slidey_firebaseSignOut();
        assertFalse(activity.slidey_firebaseIsLogin());
        start.run();
        answer(Activity.RESULT_CANCELED, null);
        // A cancelled sign-in sends only verified false and leaves the user signed out.
        assertEquals(Arrays.asList("{\"verified\":false}"), unity());
        assertFalse(activity.slidey_firebaseIsLogin());
    }

    @Test
    public void googleLoginSendsTheSignedInUserOrItsFailure() {
        login(activity::slidey_googleLogin, "google");
    }

    @Test
    public void facebookLoginSendsTheSignedInUserOrItsFailure() {
        login(activity::slidey_facebookLogin, "facebook");
    }

    @Test
    public void phoneCheckSendsTheNumberOrShowsTheError() {
        unity();
        activity.slidey_accountKitTokenCheck("+15550100");
        answer(Activity.RESULT_OK, new FirebaseUser("p-1", null, null, null));
        // A successful phone check sends the number it was given.
        assertEquals(Arrays.asList("+15550100"), unity());
        activity.slidey_accountKitTokenCheck("+15550100");
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(""), unity());
        // A cancelled check sends an empty message and shows a toast starting with "phone check
        // cancelled".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("phone check cancelled"));
    }

    @Test
    public void identityValuesAreKeptUnderTheOneHiddenKey() {
        String token = activity.slidey_getFirebaseToken();
        // Before any uid is sent, the token is 36 characters of hex digits and hyphens.
        assertTrue(token, token.matches("[0-9a-f-]{36}"));
        activity.slidey_sendUID("uid-7");
        assertEquals("uid-7", App.uid);
        // After sendUID the token getter returns the uid, so both share one stored value.
        assertEquals("uid-7", activity.slidey_getFirebaseToken());
        activity.slidey_onProfileSignIn("player-7");
        assertEquals("player-7", App.userId);
        assertTrue(logs("UMGameAgent").contains("onProfileSignIn " + "player-7".hashCode()));
        activity.slidey_clearAdWords();
        assertEquals("", activity.slidey_getAdWords());
        // The default "x" does not come back, so the entry exists and holds an empty value.
        assertEquals("", AppUtils.getString(activity, "", "x"));
    }
}
