package app.auth;

import android.app.Activity;
import android.app.ProgressDialog;

import app.bridge.SdkContext;

/** Base of the offerwall ads: the game's activity and a progress indicator over it. */
public class AdUnit {
    protected Activity activity = SdkContext.activity;
    private ProgressDialog loading;

    protected void showLoading() {
        hideLoading();
        loading = ProgressDialog.show(activity, null, null, true);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
