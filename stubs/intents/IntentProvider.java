// Stand-in for the Fyber offer wall requester (shrunk names): no offer server; a request hands back the
// intent of a plain offer-wall screen, on the main looper.
package intents;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IntentProvider {
    private final IntentCallback callback;

    /** The offer wall's screen. */
    public static class OfferWallActivity extends Activity {
    }

    private IntentProvider(IntentCallback callback) {
        this.callback = callback;
    }

    public static IntentProvider create(IntentCallback callback) {
        return new IntentProvider(callback);
    }

    public void request(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null) {
                callback.onError(new IntentError("no activity to show the offer wall in"));
            } else {
                callback.onIntent(new Intent(activity, OfferWallActivity.class));
            }
        });
    }
}
