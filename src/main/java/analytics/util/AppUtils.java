/*
 * Static helpers on a context: string and boolean settings kept in two private SharedPreferences
 * files, network, VPN and proxy checks, installed-package lookups and launches, and whitespace
 * clean-up. The methods share only the two file names, so a value saved with saveString is read
 * back by getString with the same key, never by getBoolean.
 */
package analytics.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

public class AppUtils {
    // Every key in the code is hidden, so strings and booleans keep to files of their own.
    private static final String STRINGS = "app_strings";
    private static final String BOOLEANS = "app_booleans";

    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context, STRINGS).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background and returns at once; SharedPreferences holds the
        // new value in memory, so a following getString already sees it.
        prefs(context, STRINGS).edit().putString(key, value).apply();
    }

    public static void removeString(Context context, String key) {
        prefs(context, STRINGS).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context, BOOLEANS).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context, BOOLEANS).edit().putBoolean(key, value).apply();
    }

    public static boolean hasVpnInterface() {
        try {
            // True at the first interface that is up and named tun… or ppp…; any exception while
            // listing, such as a null interface list, is swallowed and gives false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isProxy() {
        // An unset property and an empty one both count as no proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static String collapseWhitespace(String text) {
        // Example: "  a \t b\n" becomes "a b"; null gives an empty string.
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    public static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Empty when there is no connectivity service or no active network; otherwise the type
        // name, such as WIFI or MOBILE.
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; the returned info is not kept.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchPackage(Context context, String packageName) {
        // null when the package is missing or has no launcher activity, and then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
