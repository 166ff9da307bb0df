/*
 * Handles install-referral broadcasts. Each broadcast is first passed to the Kochava receiver,
 * then to its own handling. A non-empty referrer under extraKey is reported as an analytics event
 * built from selected query parameters, and every extra of the intent is logged. The referrer is
 * then saved through AppUtils and forwarded to SdkContext.adwordsTracker when one is set.
 */
package com.game.sdk.adwords;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import analytics.util.Analytics;
import analytics.util.AppUtils;

import app.bridge.SdkContext;

import com.kochava.base.ReferralReceiver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import strings.StringDecoder;

public class SlideyGoogleAnalyticsReceiver extends BroadcastReceiver {
    /**
     * Resolved once when the class loads. A broadcast whose intent lacks this extra is ignored
     * apart from the Kochava hand-off.
     */
    public static String extraKey = StringDecoder.decode(new byte[]{}, "");

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Exceptions from the Kochava receiver are swallowed, so its failure never stops the
            // handling below.
            ReferralReceiver kochavaReferralReceiver = new ReferralReceiver();
            kochavaReferralReceiver.onReceive(context, intent);
        } catch (Exception e) {
        }

        if (intent.hasExtra(extraKey)) {
            String referrer = intent.getStringExtra(extraKey);
            if (!TextUtils.isEmpty(referrer)) {
                try {
                    // Any exception from tracking or extra logging, such as a cast failure, ends
                    // that block silently, and the referrer is still saved and forwarded.
                    this.trackReferral(context, referrer);
                    if (intent.getExtras() != null) {
                        // Logs every extra of the broadcast
                        for (String key : intent.getExtras().keySet()) {
                            String extra;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                extra = intent.getExtras().get(key).toString();
                            } else {
                                extra = (String) intent.getExtras().get(key);
                            }

                            if (!TextUtils.isEmpty(extra)) {
                                Log.v(StringDecoder.decode(new byte[]{}, "") + key, extra);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // Caps the stored and forwarded referrer at 1024 characters; a 1500-character
                // referrer keeps only its first 1024.
                if (referrer.length() > 1024) {
                    referrer = referrer.substring(0, 1024);
                }

                AppUtils.saveString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
                // The listener is optional; when it is null the referrer is only saved.
                if (SdkContext.adwordsTracker != null) {
                    SdkContext.adwordsTracker.onReferralReceived(referrer);
                }

            }
        }
    }

    // Reads selected query parameters of the referral and reports them as an event
    private void trackReferral(Context context, String referral) {
        // The referral is appended to a decoded prefix before parsing, and the resulting Uri is
        // then queried for each key below.
        Uri referralUri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + referral);
        List<String> keys = Arrays.asList(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // LinkedHashMap keeps the order of the keys list, so the log lines and the event list
        // parameters in that order.
        Map<String, String> kv = new LinkedHashMap<>();
        for (String key : keys) {
            putQueryParameter(referralUri, key, kv);
        }

        for (Map.Entry<String, String> entry : kv.entrySet()) {
            Log.v(StringDecoder.decode(new byte[]{}, ""), entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }

        // The event is sent even when no parameter was found and the map is empty.
        Analytics.onEvent(context, StringDecoder.decode(new byte[]{}, ""), kv);
    }

    private void putQueryParameter(Uri uri, String key, Map<String, String> kv) {
        String value = uri.getQueryParameter(key);
        // Absent or empty parameter values are left out of the map rather than stored as blanks.
        if (!TextUtils.isEmpty(value)) {
            kv.put(key, value);
        }

    }
}
