/*
 * Receives the broadcasts attached to push notifications, reading an action code and an optional
 * data string from the intent. Code 10, a click, sends an analytics event with the data when an
 * activity is known, logs, and launches SdkContext.activityClass. Code 11, a dismissal, only logs.
 */
package com.game.sdk.upush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.util.Analytics;
import analytics.util.Logger;

import app.bridge.SdkContext;

import strings.StringDecoder;

public class SlideyFbNotificationBroadcast extends BroadcastReceiver {
    /**
     * Both keys are set in the static block at the end of the class, before any instance handles a
     * broadcast.
     */
    public static String actionExtraKey = "";
    public static String dataExtraKey = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = StringDecoder.decode(new byte[]{}, "");
        if (intent.hasExtra(dataExtraKey)) {
            data = intent.getStringExtra(dataExtraKey);
        }

        // A missing action extra leaves -1, which matches no case, so nothing happens.
        int action = -1;
        if (intent.hasExtra(actionExtraKey)) {
            action = intent.getIntExtra(actionExtraKey, -1);
        }

        switch(action) {
            case 10:
                if (SdkContext.activity != null) {
                    Analytics.onEvent(SdkContext.activity, StringDecoder.decode(new byte[]{}, ""), data);
                }

                Logger.d(StringDecoder.decode(new byte[]{}, ""));
                this.launchTargetActivity(context, data);
                break;
            case 11:
                Logger.d(StringDecoder.decode(new byte[]{}, ""));
        }

    }

    /**
     * Nothing is launched when no activity class has been registered in SdkContext.
     */
    private void launchTargetActivity(Context context, String data) {
        if (SdkContext.activityClass != null) {
            Intent intent = new Intent(context, SdkContext.activityClass);

            // Empty data is not attached, so the activity receives the extra only when there is a
            // value.
            if (!TextUtils.isEmpty(data)) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), data);
            }

            // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
            // brings an existing instance of the activity forward instead of stacking a new one
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    static {
        actionExtraKey = StringDecoder.decode(new byte[]{}, "");
        dataExtraKey = StringDecoder.decode(new byte[]{}, "");
    }
}
