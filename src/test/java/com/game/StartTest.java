/*
 * Checks start-up through the App class. The Unity player view is the only child of the content
 * view, and its calls follow the activity lifecycle. A launch screen sits inside that view until
 * the bridge hides it or ten seconds pass.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends GameTest {
    /**
     * Fails unless the content view has exactly one child, then returns that child as the Unity
     * player; the splash counts as the player's own child.
     */
    private UnityPlayer unityView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        return (UnityPlayer) content.getChildAt(0);
    }

    @Test
    public void activityStartsThroughAppAndUnityFollowsItsLifecycle() {
        assertSame(activity.getApplication(), App.getInstance());
        assertSame(App.application, App.context);
        assertEquals(Arrays.asList("", ""), unity());
        // The back key goes on to Unity and is reported as handled; it appears as injectEvent in
        // the UnityPlayer log.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("", "", ""), unity());
        // Only each log line's first word is compared, and window lines are dropped, so just the
        // order of lifecycle calls is checked.
        assertEquals(Arrays.asList("start", "resume", "injectEvent", "pause", "stop", "quit"), logs("UnityPlayer").stream()
                .map(msg -> msg.split(" ")[0]).filter(msg -> !msg.startsWith("window")).collect(Collectors.toList()));
    }

    @Test
    public void hidingTheSplashLeavesOnlyTheUnityView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertNotNull(decor.findViewWithTag(""));
        assertEquals(1, unityView().getChildCount());
        activity.slidey_hideSplashPage();
        assertNull(decor.findViewWithTag(""));
        assertEquals(0, unityView().getChildCount());
    }

    @Test
    public void launchScreenGoesByItselfAfterTenSeconds() {
        // Nine seconds leave the splash in place; one more, ten in all, removes it with no call
        // from the game.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(1, unityView().getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, unityView().getChildCount());
    }
}
