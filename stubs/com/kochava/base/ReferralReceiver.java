// Stand-in for Kochava's install referrer receiver: no server; it logs the referral it is given.
package com.kochava.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Kochava", "referral " + intent.getExtras());
    }
}
