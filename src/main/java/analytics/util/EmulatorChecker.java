/*
 * Guesses whether the app runs on an emulator from build properties, returning true as soon as any
 * fingerprint, model, manufacturer or product test matches, or when brand and device both start
 * with generic.
 */
package analytics.util;

import android.os.Build;

public class EmulatorChecker {
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk".equals(Build.PRODUCT);
    }
}
