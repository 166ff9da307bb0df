/*
 * Holds the process-wide state that DeviceHelper reads: the current Activity and its class, a
 * referral listener, a shared Gson instance and key names decoded when the class loads. Callers
 * must run setActivity before using DeviceHelper.
 */
package app.bridge;

import android.app.Activity;

import com.game.sdk.adwords.ReferralListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import strings.StringDecoder;

public class SdkContext   {
    public static Activity activity = null;
    public static Class activityClass = null;
    public static final String facebookUidKey;
    public static ReferralListener adwordsTracker = null;
    public static final String adwordsReferrerKey;
    public static final String launcherTypeKey;
    public static final String firebaseTokenKey;

    /**
     * Shared parser used by DeviceHelper.update.
     */
    public static Gson gson = new GsonBuilder().create();

    // Key names are decoded when the class is loaded.
    static {
        facebookUidKey = StringDecoder.decode(new byte[]{}, "");
        adwordsReferrerKey = StringDecoder.decode(new byte[]{}, "");
        launcherTypeKey = StringDecoder.decode(new byte[]{}, "");
        firebaseTokenKey = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Throws NullPointerException for a null Activity, because getClass is called on it;
     * activityClass always matches the last Activity set.
     */
    public static void setActivity(Activity activity) {
        SdkContext.activity = activity;
        activityClass = activity.getClass();

    }

    public static void setAdwordsTracker(ReferralListener adwordsTracker) {
        SdkContext.adwordsTracker = adwordsTracker;
    }
}
