/*
 * Intent helpers: a store-page view intent for a package, and a check for a connected network.
 */
package analytics.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import strings.StringDecoder;

public class IntentHelper {
    /** The store page of a package, or null when nothing on the device opens it. */
    public static Intent createMarketIntent(Context context, String packageName, boolean newTask) {
        // The URI is a decoded prefix with the package name appended.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringDecoder.decode(new byte[]{}, "") + packageName));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // resolveActivity checks that some activity takes the intent, so a non-null result can be
        // started without an ActivityNotFoundException.
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False both with no active network and with one that is not yet connected.
        return info != null && info.isConnected();
    }
}
