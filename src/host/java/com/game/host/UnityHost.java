/*
 * Runs the game's activity under Robolectric and drives its public methods from standard input,
 * printing results, exceptions, new toasts and started activities. main hands the class to JUnit
 * so that the Robolectric runner sets up Android before run starts. For each non-blank line, run
 * passes the text to call, which picks a method by name and lets arguments decide whether the rest
 * of the line fits its parameters. After every non-blank line the main looper is idled, so posted
 * work runs before showScreen reports what it produced.
 */
package com.game.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.UnityPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity engine's part, with Robolectric as Android: starts the game's activity, then reads one
 * bridge call a line from standard input, "name arg…" (the name after its prefix, e.g. _copy label text,
 * or the full name; the last argument takes the rest of the line, "" is an empty one), calls it and prints
 * what it returns. At the end of input the activity pauses, stops and is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Shared by arguments to read Map parameters from JSON text.
     */
    private static final Gson gson = new Gson();

    public static void main(String[] args) {
        // Going through JUnitCore instead of calling run directly lets RobolectricTestRunner set
        // up the Android environment; each failure prints its trace and makes the exit code 1.
        Result result = JUnitCore.runClasses(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The activity goes through create, start, resume and visible in that order, as on a
        // device, before any line is read.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().visible();
        // Runs what the lifecycle posted to the main looper, so the first command meets a settled
        // activity.
        ShadowLooper.idleMainLooper();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                // The line is trimmed first, so call splits the name off at the first run of
                // whitespace inside it.
                call(controller.get(), line.trim());
            } catch (InvocationTargetException e) {
                // The invoked method itself threw; its own exception is printed, not the
                // reflective wrapper.
                System.out.println("exception: " + e.getCause());
            } catch (Exception e) {
                // Anything else, for instance no method matching the name and arguments, is
                // printed as an error, and reading goes on.
                System.out.println("error: " + e);
            }
            // Lets work posted by the call run before showScreen looks for toasts and started
            // activities.
            ShadowLooper.idleMainLooper();
            showScreen(controller.get());
        }
        // Reached at end of input; the idle afterwards runs what the teardown posted.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Toasts already reported, so each line prints only a toast shown since the previous line; if
     * several were shown, only the latest is printed.
     */
    private int toastsShown;

    /** What a player would see: the toasts and the screens that the call started. */
    private void showScreen(UnityPlayerActivity activity) {
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity consumes each intent it returns, so the loop prints each start
        // once and ends when none is left.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started.toUri(0));
        }
    }

    /**
     * Collects the activity's public methods that match the first word and invokes the first
     * candidate, in sorted order, whose parameters arguments can fill from the rest of the line.
     */
    private static void call(Object activity, String line) throws Exception {
        // Splits at the first whitespace run: "f a b c" gives the name "f" and the rest "a b c".
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        List<Method> candidates = new ArrayList<>();
        for (Method method : activity.getClass().getMethods()) {
            String name = method.getName();
            int prefix = name.indexOf('_');
            // A name matches in full, or from its first underscore on, so a method named
            // unity_copy answers to _copy; prefix > 0 means a name starting with an underscore
            // matches only in full.
            if (name.equals(parts[0]) || prefix > 0 && name.substring(prefix).equals(parts[0])) {
                candidates.add(method);
            }
        }
        // Most arguments first; among equals, the one with fewer text parameters, so that numbers read as numbers.
        candidates.sort(Comparator.comparingInt((Method m) -> -m.getParameterCount())
                .thenComparingLong(m -> List.of(m.getParameterTypes()).stream().filter(String.class::equals).count()));
        // Example: "_f 3 4" with f(int, int) and f(String): f(int, int) is tried first and gets 3
        // and 4; with only f(String), it would get "3 4" as one string.
        for (Method method : candidates) {
            Object[] args = arguments(method, rest);
            if (args != null) {
                Object result = method.invoke(activity, args);
                // Void methods print nothing; any other method prints its result, a null one as
                // "null".
                if (method.getReturnType() != void.class) {
                    System.out.println(result);
                }
                return;
            }
        }
        // Reached when no method has the name or none accepts the arguments.
        throw new NoSuchMethodException(line);
    }

    /**
     * Returns the converted arguments, or null when the rest cannot fill this method's parameters,
     * which sends call on to the next candidate.
     */
    private static Object[] arguments(Method method, String rest) {
        Class<?>[] types = method.getParameterTypes();
        // At most one piece per parameter, so the last takes the remaining text with its spaces:
        // with two parameters, "a b c" gives "a" and "b c".
        String[] words = types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
        // A method without parameters needs an empty rest; otherwise the piece count must equal
        // the parameter count. An empty rest splits into one empty piece, so it fits one parameter
        // but not two.
        if (types.length == 0 ? !rest.isEmpty() : words.length != types.length) {
            return null;
        }
        Object[] args = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                // A piece that is exactly two double quotes stands for an empty string.
                String word = words[i].equals("\"\"") ? "" : words[i];
                if (types[i] == String.class) {
                    args[i] = word;
                } else if (types[i] == int.class) {
                    args[i] = Integer.parseInt(word);
                } else if (types[i] == double.class) {
                    args[i] = Double.parseDouble(word);
                } else if (types[i] == Map.class) {
                    // Read as a JSON object of string keys and values; JSON containing spaces only
                    // stays whole as the last parameter.
                    args[i] = gson.fromJson(word, new TypeToken<Map<String, String>>() {}.getType());
                } else {
                    // Any other parameter type rules this method out.
                    return null;
                }
            }
        } catch (RuntimeException e) {
            // Parse failures, such as "x" for an int or malformed JSON, reject this method instead
            // of ending the call.
            return null;
        }
        return args;
    }
}
