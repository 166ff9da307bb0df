/*
 * Sends named events through the Facebook AppEventsLogger, creating a fresh logger for each call,
 * optionally with a value, a Bundle of parameters or both. The single-string variants wrap their
 * string in a Bundle built by params.
 */
package analytics.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import strings.StringDecoder;

public class EventLogger {
    public static void logEvent(Context context, String name) {
        AppEventsLogger.newLogger(context).logEvent(name);
    }

    public static void logEvent(Context context, String name, Bundle params) {
        AppEventsLogger.newLogger(context).logEvent(name, params);
    }

    public static void logValueEvent(Context context, String name, double value) {
        AppEventsLogger.newLogger(context).logEvent(name, value);
    }

    public static void logParamEvent(Context context, String name, String param) {
        AppEventsLogger.newLogger(context).logEvent(name, params(param));
    }

    public static void logValueParamEvent(Context context, String name, double value, String param) {
        AppEventsLogger.newLogger(context).logEvent(name, value, params(param));
    }

    private static Bundle params(String param) {
        Bundle params = new Bundle();
        // The one key comes from StringDecoder, so every event sent through params carries its
        // string under the same key.
        params.putString(StringDecoder.decode(new byte[]{}, ""), param);
        return params;
    }
}
