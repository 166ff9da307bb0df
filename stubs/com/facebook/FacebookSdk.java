// Stand-in for the Facebook SDK: no server; it logs what it is given.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        Log.d("FacebookSdk", "setAutoLogAppEventsEnabled " + enabled);
    }
}
