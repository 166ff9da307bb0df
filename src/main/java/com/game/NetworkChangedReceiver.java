/*
 * Registers itself with the given activity for connectivity-change broadcasts as soon as it is
 * built. On each broadcast it forwards IntentHelper.isNetworkAvailable to Unity as text.
 */
package com.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import analytics.util.IntentHelper;

import com.unity3d.player.UnityPlayer;

import strings.StringDecoder;

/** Tells Unity whether the network is up each time connectivity changes. */
public class NetworkChangedReceiver extends BroadcastReceiver {
    public NetworkChangedReceiver(Activity activity) {
        // Registration happens in the constructor, so building an instance is all the caller needs
        // to do to start receiving.
        activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the Unity target name and the method name come from StringDecoder.decode, which
        // returns its fallback argument.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                String.valueOf(IntentHelper.isNetworkAvailable(context)));
    }
}
