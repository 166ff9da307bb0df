/*
 * Opens each network's offer wall through the activity's bridge methods under Robolectric, then
 * checks the loading dialog and which activity gets started. The ironSource tests differ only in
 * whether an ad config was set first. With no config, nothing is shown or started. Once a config
 * is set, the dialog stays up until the activity resumes from the wall.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tapjoy.TJPlacement;

import intents.IntentProvider;

import mediation.LifecycleHelper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

/** The ironSource stand-in stays started for the whole run, so the test from before its start goes first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OfferwallTest extends GameTest {
    @Test
    public void aIronsourceOfferwallDoesNothingBeforeTheSdkStarts() {
        activity.slidey_openIronsource();
        idle();
        // With no ad config set yet, neither a loading dialog nor a started activity appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void fyberStartsTheOfferWallItHandsBack() {
        activity.slidey_openFyber();
        idle();
        // No dialog is checked for Fyber; the started activity alone shows its wall was launched.
        assertEquals(IntentProvider.OfferWallActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void ironsourceShowsTheLoadingIndicatorAndItsOfferwallAndHidesItOnTheReturn() {
        // Even an empty JSON object as config is enough to let the ironSource wall open below.
        activity.slidey_setAdConfig("{}");
        idle();
        activity.slidey_openIronsource();
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(LifecycleHelper.OfferwallActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Pausing and resuming imitates coming back from the offer wall, which is when the dialog
        // must close.
        controller.pause().resume();
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void tapjoyRequestsThePlacementAndShowsItsContent() {
        activity.slidey_openTayjor();
        // The dialog is read before idle() because it is already showing; the queued main-looper
        // work run by idle() is what dismisses it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertEquals(TJPlacement.ContentActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
