/*
 * One shared black view stretched over the Unity view. attach removes any earlier one first, so at
 * most one is shown at a time, and dismiss takes it off whatever parent holds it.
 */
package com.game;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A plain launch view laid over the Unity view until the game is ready. */
public class LaunchScreen {
    private static final LaunchScreen instance = new LaunchScreen();
    private View view;

    public static LaunchScreen getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup unityView) {
        dismiss();
        view = new View(activity);
        view.setBackgroundColor(Color.BLACK);
        unityView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Also works when the view was never attached or was already removed: only a view with a
        // parent is taken off, and the reference is dropped either way.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
