/*
 * Receives Firebase data messages and turns them into system notifications. The payload's string
 * form is parsed by gson into a PushMessage, and its type is reported as an analytics event.
 * Unless the type is the reserved one, a notification is built with a title and body chosen for
 * the device locale. Tapping or dismissing the notification sends a broadcast to
 * SlideyFbNotificationBroadcast, tagged with action code 10 or 11. When SdkContext.activity is
 * set, the whole handling runs between Umeng onResume and onPause calls.
 */
package com.game.sdk.upush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import analytics.util.Analytics;
import analytics.util.Logger;

import app.bridge.SdkContext;

import com.game.free.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import strings.StringDecoder;

public class SlideyFbMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Paired with the onPause below, so the event sent in between is recorded inside an
        // analytics session.
        if (SdkContext.activity != null) {
            MobclickAgent.onResume(SdkContext.activity.getApplication());
        }

        super.onMessageReceived(remoteMessage);

        try {
            Logger.v(StringDecoder.decode(new byte[]{}, ""), remoteMessage.getData().toString());
            // Any parse, event or notification failure in this block is swallowed, and onPause
            // still runs.
            PushMessage message = SdkContext.gson.fromJson(remoteMessage.getData().toString(), PushMessage.class);
            if (SdkContext.activity != null) {
                Analytics.onEvent(SdkContext.activity.getApplication(), StringDecoder.decode(new byte[]{}, ""), message.getType());
            }

            // Messages of one reserved type are only counted, not shown
            if (!TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), message.getType())) {
                this.showNotification(message);
            }
        } catch (Exception e) {
        }

        if (SdkContext.activity != null) {
            MobclickAgent.onPause(SdkContext.activity.getApplication());
        }

    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    private void showNotification(PushMessage message) {
        // The result may be null; it is only used after a null check.
        NotificationManager notificationManager = (NotificationManager)this.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        int notifyId;
        try {
            // The id is derived from the type's hash, so a newer message of the same type replaces
            // the earlier notification. A negative hash such as -5 becomes 0, and a null type
            // throws and also falls back to 0.
            notifyId = notificationId(message);
            if (notifyId < 0) {
                notifyId = 0;
            }
        } catch (Exception e) {
            notifyId = 0;
        }

        // The package name serves as the channel id for the builder and for the channel created on
        // Android O and later.
        String channelId = this.getPackageName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId).setContentTitle(this.pickLocalizedText(message.getTitles())).setContentText(this.pickLocalizedText(message.getBodies())).setContentIntent(this.createClickIntent(this, message.getType())).setDeleteIntent(this.createDismissIntent(this)).setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true).setWhen(System.currentTimeMillis());
        Notification notification;
        // On Lollipop and later the launcher icon, primary color and a dedicated small icon are
        // set. Any exception here, for example a drawable that is not a BitmapDrawable, is
        // ignored.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Bitmap largeIcon = ((BitmapDrawable) ContextCompat.getDrawable(this, R.mipmap.ic_launcher)).getBitmap();
                builder.setLargeIcon(largeIcon).setColor(ContextCompat.getColor(this, R.color.colorPrimary)).setSmallIcon(R.drawable.ic_fb_small);
            } catch (Exception e) {
            }
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }


        // Sound is added only for hours 8 to 23. At 7:59 the hour is 7, so the notification posts
        // without the default sound.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hourOfDay > 7) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not create a duplicate, so calling
            // this for every message is allowed.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, this.getString(com.ads.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notification = builder.build();
        } else {
            notification = builder.build();
        }

        if (notificationManager != null) {
            // Cancelling first removes any notification already shown under this id before the new
            // one is posted.
            notificationManager.cancel(notifyId);
            notificationManager.notify(notifyId, notification);
        }

    }

    public static int notificationId(PushMessage message) {
        return message.getType().hashCode();
    }

    private PendingIntent createClickIntent(Context context, String type) {
        Intent intent = new Intent();
        intent.setClass(context, SlideyFbNotificationBroadcast.class);
        // Action code 10 marks a click; the receiver's switch matches on it.
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), 10);
        if (type != null) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), type);
        }

        // The current time is used as the request code and FLAG_CANCEL_CURRENT is set, so each
        // notification gets its own PendingIntent instead of reusing an older one.
        return PendingIntent.getBroadcast(context, (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createDismissIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SlideyFbNotificationBroadcast.class);
        // Action code 11 marks a dismissal, which the receiver only logs.
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), 11);
        // Adding 1 ms keeps this request code different from the click intent's code, even when
        // both are created in the same millisecond.
        return PendingIntent.getBroadcast(context, (int)(System.currentTimeMillis() + 1L), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    // Picks the text for the full locale, then the language, then a fallback key
    private String pickLocalizedText(Map<String, String> values) {
        // Returns null for a null or empty map, but an empty string when the map is non-empty and
        // no key matches.
        if (values == null) {
            return null;
        } else if (values.isEmpty()) {
            return null;
        } else {
            Locale defaultLocale = Locale.getDefault();
            // For an en_US locale the first lookup uses "en_us" and the second uses "en".
            String currentLocale = defaultLocale.toString().toLowerCase();
            String primaryLocale = defaultLocale.getLanguage();
            String finalValue = "";
            if (values.containsKey(currentLocale)) {
                finalValue = values.get(currentLocale);
            } else if (values.containsKey(primaryLocale)) {
                finalValue = values.get(primaryLocale);
            } else if (values.containsKey(StringDecoder.decode(new byte[]{}, ""))) {
                finalValue = values.get(StringDecoder.decode(new byte[]{}, ""));
            }

            return finalValue;
        }
    }
}
