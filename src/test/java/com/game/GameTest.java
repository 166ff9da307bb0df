package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game's activity as Android does and reads what reaches the Unity stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Only lines starting with exactly this prefix count as Unity messages.
     */
    private static final String SENT = "UnitySendMessage(\"\", \"\", \"";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void startGame() {
        stdout = System.out;
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().visible();
        activity = controller.get();
        idle();
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    protected static void idle() {
        // Runs the queued main-thread tasks so that posted work finishes before the assertions.
        ShadowLooper.idleMainLooper();
    }

    /** The messages that Unity got since the last call. */
    protected List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (String line : out.toString().split("\n")) {
            if (line.startsWith(SENT)) {
                // Drops the prefix and the closing quote and parenthesis, so a printed call ending
                // in "true") yields true.
                messages.add(line.substring(SENT.length(), line.length() - 2));
            }
        }
        // Resetting the buffer makes each call return only what arrived since the previous call,
        // which is why tests call unity() first to drain it.
        out.reset();
        return messages;
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
