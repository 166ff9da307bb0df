// Stand-in for Umeng's game analytics: no server; it logs what it is given.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Each call here only writes a log line; Umeng's game agent records these events and uploads them.
 */
public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void startLevel(String level) {
        Log.d(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.d(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.d(TAG, "failLevel " + level);
    }

    public static void onProfileSignIn(String userId) {
        Log.d(TAG, "onProfileSignIn " + userId);
    }

    public static void setPlayerLevel(int level) {
        Log.d(TAG, "setPlayerLevel " + level);
    }
}
