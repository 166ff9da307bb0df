/*
 * Shows a progress dialog over the game's activity and hides it on request or when that activity
 * next resumes. showLoading registers a lifecycle callback on the application together with the
 * dialog, and hideLoading dismisses and unregisters them together, so the callback is registered
 * only while a dialog is showing.
 */
package app.auth;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;

import app.bridge.SdkContext;

/** Base of the offerwall ads: the game's activity and a progress indicator over it, gone at the latest when the game resumes. */
public class AdUnit {
    /**
     * Taken from SdkContext when the object is built, so it has to be set before any subclass is
     * created.
     */
    protected Activity activity = SdkContext.activity;
    private ProgressDialog loading;
    private final Application.ActivityLifecycleCallbacks hideOnResume = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity resumed) {
            // Resumes of other activities are ignored; only the game's own activity closes the
            // dialog.
            if (resumed == activity) {
                hideLoading();
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
        }
    };

    protected void showLoading() {
        // Hiding first makes a second showLoading replace the dialog without registering the
        // callback twice.
        hideLoading();
        // Indeterminate, with no title or message.
        loading = ProgressDialog.show(activity, null, null, true);
        activity.getApplication().registerActivityLifecycleCallbacks(hideOnResume);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
            activity.getApplication().unregisterActivityLifecycleCallbacks(hideOnResume);
        }
    }
}
