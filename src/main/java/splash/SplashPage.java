/*
 * Covers the window with a dark gray view tagged by key, and later removes the view carrying that
 * tag.
 */
package splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A plain full-screen splash over the activity's window. */
public class SplashPage {
    public static void show(Activity activity, String key) {
        View splash = new View(activity);
        splash.setTag(key);
        splash.setBackgroundColor(Color.DKGRAY);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The view is added to the decor view itself, so it sits above the activity's content.
        decor.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hide(Activity activity, String key) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // findViewWithTag returns the first match, so two shows with one key need two hides. A
        // hide with no match does nothing.
        View splash = decor.findViewWithTag(key);
        if (splash != null) {
            decor.removeView(splash);
        }
    }
}
