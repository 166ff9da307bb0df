/*
 * Exposes static device, app and navigation helpers that read all their state from the Activity
 * held in SdkContext. Query methods return values such as locale, model, network name and device
 * identifiers, or pass through to AppUtils and EmulatorChecker checks. Action methods turn JSON or
 * plain arguments into Intents, toasts, clipboard copies or share sheets, and most of them post
 * that work to the UI thread. SdkContext.setActivity must run before nearly every method here,
 * because they dereference SdkContext.activity without a null check.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import analytics.util.AppUtils;
import analytics.util.EmulatorChecker;
import analytics.util.IntentHelper;
import analytics.util.PendingMessageStore;

import app.model.KeyValuePair;
import app.model.LinkInfo;

import com.ads.R;
import com.google.gson.Gson;
import com.ut.device.UTDevice;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import strings.StringDecoder;

public class DeviceHelper {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Posts to the UI thread so the toast is created there, whatever thread calls this.
     */
    public static void showToast(String text) {
        SdkContext.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SdkContext.activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The JSON is parsed on the calling thread, before the Runnable is posted, so malformed input
     * fails in the caller rather than on the UI thread.
     */
    public static void update(String message) {
        LinkInfo linkInfo = SdkContext.gson.fromJson(message, LinkInfo.class);
        SdkContext.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the label names this app, no launch intent is looked up: an empty URL opens
                // the market page for the label, and a non-empty one is opened with a decoded
                // action.
                if (TextUtils.equals(linkInfo.getLabel(), SdkContext.activity.getPackageName())) {
                    if (TextUtils.isEmpty(linkInfo.getUrl())) {
                        Intent marketIntent = IntentHelper.createMarketIntent(SdkContext.activity, linkInfo.getLabel(), false);
                        if (marketIntent != null) {
                            SdkContext.activity.startActivity(marketIntent);
                        }
                    }
                    else {
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(linkInfo.getUrl()));
                        SdkContext.activity.startActivity(intent);
                    }
                }
                else {
                    // For any other label, the app's launcher Intent is preferred; the market or
                    // URL fallback is used only when that package has none.
                    PackageManager pm = SdkContext.activity.getPackageManager();
                    Intent i = pm.getLaunchIntentForPackage(linkInfo.getLabel());

                    if (i == null) {
                        if (TextUtils.isEmpty(linkInfo.getUrl())) {
                            Intent marketIntent = IntentHelper.createMarketIntent(SdkContext.activity, linkInfo.getLabel(), false);
                            if (marketIntent != null) {
                                SdkContext.activity.startActivity(marketIntent);
                            }
                        }
                        else {
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(linkInfo.getUrl()));
                            SdkContext.activity.startActivity(intent);
                        }
                    }
                    else {

                        SdkContext.activity.startActivity(i);
                    }
                }

            }
        });
    }

    public static boolean isEmulator() {
        return EmulatorChecker.isEmulator();
    }

    public static boolean isVpn() {
        return AppUtils.hasVpnInterface();

    }

    public static boolean isProxy() {
        return AppUtils.isProxy();
    }


    /**
     * Reads a Settings.Secure value under a decoded key and returns a decoded default when the
     * value is empty or null, or when any exception is thrown.
     */
    public static String getSecureAndroidId() {
        try
        {
            String android_id = Settings.Secure.getString(SdkContext.activity.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(android_id)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return  android_id;
        }
        catch (
                Exception e1)
        {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static String getUtdid()
    {
        return UTDevice.getUtdid(SdkContext.activity);
    }
    /**
     * Returns "" when no Activity is set; otherwise it digests this app's first signing
     * certificate.
     */
    public static String getSignatureHash() {
        Context context = SdkContext.activity;
        if (context == null) return "";
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo info = null;
        byte[] cert = null;
        try {
            info = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e)
        {

            e.printStackTrace();

        }
        // Only signatures[0] is used, so for an app with several signers the result depends on
        // that entry alone.
        cert = info.signatures[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        }
        catch (
                CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            // The raw signature bytes are parsed into a certificate, and the hash below is taken
            // over its re-encoded form.
            c = (X509Certificate) cf.generateCertificate(input);
        }
        catch (
                CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));

            byte[] publicKey = md.digest(c.getEncoded());
            // Despite the variable name, the digest is Base64-encoded with NO_WRAP, so the string
            // has no line breaks.
            hexString = Base64.encodeToString(publicKey, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();

        } catch (CertificateEncodingException e1) {
            e1.printStackTrace();

        }

        // Null here means the digest or encoding step threw, since hexString is only assigned
        // after both succeed.
        return hexString;
    }

    public static String getVersionName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getLocale() {
        return SdkContext.activity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return AppUtils.collapseWhitespace(Build.MANUFACTURER);
    }

    public static String getModel() {
        return AppUtils.collapseWhitespace(Build.MODEL);
    }

    public static String getNetworkName() {
        return AppUtils.getNetworkName(SdkContext.activity);
    }

    /**
     * A new Gson instance is built for each call here, not the shared SdkContext.gson, and parsing
     * happens before the UI post.
     */
    public static void share(final String message) {
        Gson gson = new Gson();
        KeyValuePair keyValuePair = gson.fromJson(message, KeyValuePair.class);
        SdkContext.activity.runOnUiThread(new  Runnable() {
            public void run() {
                // When sharing the key with a decoded first argument returns false, the value is
                // copied to the clipboard and then shared with a null first argument as the
                // fallback.
                if (!PendingMessageStore.share(SdkContext.activity, StringDecoder.decode(new byte[]{}, ""), keyValuePair.key)) {
                    PendingMessageStore.copy(SdkContext.activity, keyValuePair.value, StringDecoder.decode(new byte[]{}, ""));
                    PendingMessageStore.share(SdkContext.activity, null, keyValuePair.value);
                }
            }
        });
    }

    public static boolean isDebug() {
        return false;
    }

    /**
     * Falls back to an Intent whose URI is a decoded prefix followed by pkg when IntentHelper
     * returns no market Intent.
     */
    public static void openMarketPage(String pkg) {
        Intent marketIntent = IntentHelper.createMarketIntent(SdkContext.activity, pkg, false);
        if (marketIntent != null) {
            SdkContext.activity.startActivity(marketIntent);
        }
        else {
            SdkContext.activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(StringDecoder.decode(new byte[]{}, "") + pkg)));
        }
    }



    /**
     * Builds the mail Intent from the context argument, not SdkContext.activity, so it can be
     * called before setActivity.
     */
    public static void sendFeedbackEmail(Context context, String to, int defaultMessageResource, String prefilledMessage, String header, String source) {
        String version = "";
        try {
            // An unknown package leaves version as "", which then appears empty in both the
            // subject and the body.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
         }

        Intent emailIntent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        emailIntent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, "") + to));
        String app = context.getString(R.string.app_name);
        // The subject extra comes from defaultMessageResource formatted with two arguments, the
        // app name and the version.
        emailIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(defaultMessageResource, app, version));

        // Body order: prefilled text, a blank line, optional source, then header, manufacturer and
        // model, OS release, app version and locale, each after its own decoded label.
        String body = prefilledMessage + "\n\n";

        if (!TextUtils.isEmpty(source)) {
            body += StringDecoder.decode(new byte[]{}, "") + source;
        }


        body += StringDecoder.decode(new byte[]{}, "") + header;


        body += StringDecoder.decode(new byte[]{}, "") + Build.MANUFACTURER + " " + Build.MODEL;


        body += StringDecoder.decode(new byte[]{}, "") + Build.VERSION.RELEASE;


        body += StringDecoder.decode(new byte[]{}, "") + version;


        body += StringDecoder.decode(new byte[]{}, "") + context.getResources().getConfiguration().locale.toString();

        body += "\n\n";

        emailIntent.putExtra(StringDecoder.decode(new byte[]{}, ""), body);

        // Any failure to start the mail activity, such as no handler, is swallowed silently.
        try {
            context.startActivity(emailIntent);
        } catch (Exception e) {
        }
    }

    public static void copy(String label, String value) {
        PendingMessageStore.copy(SdkContext.activity, label, value);
    }

    /**
     * Unlike update, this starts the activity on the calling thread and lets any exception from
     * startActivity reach the caller.
     */
    public static void openUri(String url) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url));
        SdkContext.activity.startActivity(intent);
    }

    public static Boolean isPackageAvailable(String packageName) {
        return AppUtils.isAppInstalled(SdkContext.activity, packageName);
    }

    /**
     * The launch is posted to the UI thread; what happens when the package is absent depends on
     * AppUtils.launchPackage.
     */
    public static void openApp(final String packageName) {
        SdkContext.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.launchPackage(SdkContext.activity, packageName);
            }
        });
    }

    /**
     * getOsVersion, getVersionCode and getChannel return fixed values, independent of the device.
     */
    public static String getOsVersion() {
        return "";
    }

    public static int getVersionCode() {
        return 9;
    }

    public static String getChannel() {
        return "";
    }

}
