// Stand-in for the Tapjoy SDK's entry class: no server; connecting succeeds on the main looper.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Tapjoy {
    private static Context context;
    private static boolean connected;

    public static void connect(Context context, String sdkKey) {
        Log.d("Tapjoy", "connect " + sdkKey);
        Tapjoy.context = context;
        new Handler(Looper.getMainLooper()).post(() -> connected = true);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(context, name, listener);
    }
}
