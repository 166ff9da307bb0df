/*
 * Robolectric tests of the banner bridge calls: showing before and after the SDK starts, and
 * hiding.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.free.R;

import java.util.Collections;

import mediation.BannerView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The ironSource stand-in stays started for the whole run, so the test of a show before its start goes first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BannerTest extends GameTest {

    @Test
    public void aShowBeforeTheSdkStartsFailsTheLoadAndReportsNoShow() {
        // Draining the messages from activity start first means the final check sees only what the
        // show sent.
        unity();
        activity.slidey_showBannerAdView();
        idle();
        // Without a started SDK, the loading view stays visible and the banner container stays
        // empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_loading_view).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_banner_view)).getChildCount());
        assertEquals(Collections.emptyList(), unity());
    }

    private void showOnceStarted() {
        // An empty config object is enough to start the SDK before the show.
        activity.slidey_setAdConfig("{}");
        idle();
        unity();
        activity.slidey_showBannerAdView();
        idle();
    }

    @Test
    public void showPutsTheLoadedBannerAtTheBottomAndReportsIt() {
        showOnceStarted();
        // The banner's root is the parent of ad_view. The gravity checked is on that root's
        // FrameLayout params.
        View root = (View) activity.findViewById(R.id.ad_view).getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_loading_view).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_banner_view)).getChildAt(0) instanceof BannerView);
        // A successful show sends exactly one message to Unity.
        assertEquals(1, unity().size());
    }

    @Test
    public void hideRemovesTheBannerAndIsHarmlessBeforeAnyShow() {
        // Hiding before any show must not throw, and it runs first so the test covers that case
        // too.
        activity.slidey_hideBannerAdView();
        showOnceStarted();
        BannerView banner = (BannerView) ((ViewGroup) activity.findViewById(R.id.ad_banner_view)).getChildAt(0);
        activity.slidey_hideBannerAdView();
        // After the hide, ad_view is gone from the hierarchy and the BannerView has no parent.
        assertNull(activity.findViewById(R.id.ad_view));
        assertNull(banner.getParent());
    }
}
