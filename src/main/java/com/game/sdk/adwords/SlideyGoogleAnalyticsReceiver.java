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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import strings.StringDecoder;

public class SlideyGoogleAnalyticsReceiver extends BroadcastReceiver {
    public static String extraKey = StringDecoder.decode(new byte[]{}, "");

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ReferralReceiver kochavReferralReceiver = new ReferralReceiver();
            kochavReferralReceiver.onReceive(context, intent);
        } catch (Exception e) {
        }

        if (intent.hasExtra(extraKey)) {
            String referrer = intent.getStringExtra(extraKey);
            if (!TextUtils.isEmpty(referrer)) {
                try {
                    this.trackReferral(context, referrer);
                    if (intent.getExtras() != null) {
                        // Logs every extra of the broadcast
                        Iterator extraIterator = intent.getExtras().keySet().iterator();

                        while (extraIterator.hasNext()) {
                            String temp = (String) extraIterator.next();
                            String extra;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                extra = intent.getExtras().get(temp).toString();
                            } else {
                                extra = (String) intent.getExtras().get(temp);
                            }

                            if (!TextUtils.isEmpty(extra)) {
                                Log.v(StringDecoder.decode(new byte[]{}, "") + temp, extra);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                if (referrer.length() > 1024) {
                    referrer = referrer.substring(0, 1024);
                }

                AppUtils.saveString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
                if (SdkContext.adwordsTracker != null) {
                    SdkContext.adwordsTracker.onReferralReceived(referrer);
                }

            }
        }
    }

    // Reads selected query parameters of the referral and reports them as an event
    private void trackReferral(Context context, String referral) {
        Uri referralUri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + referral);
        List<String> keys = Arrays.asList(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Map<String, String> kv = new LinkedHashMap();
        Iterator iterator = keys.iterator();

        String key;
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            putQueryParameter(referralUri, key, kv);
        }

        iterator = kv.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            Log.v(StringDecoder.decode(new byte[]{}, ""), (String) entry.getKey() + StringDecoder.decode(new byte[]{}, "") + (String) entry.getValue());
        }

        Analytics.onEvent(context, StringDecoder.decode(new byte[]{}, ""), kv);
    }

    private void putQueryParameter(Uri uri, String key, Map<String, String> kv) {
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            kv.put(key, value);
        }

    }
}
