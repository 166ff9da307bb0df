// Stand-in for the Fyber offer wall's request callback (shrunk names).
package intents;

import android.content.Intent;

public interface IntentCallback {
    void onIntent(Intent intent);

    void onError(IntentError error);
}
