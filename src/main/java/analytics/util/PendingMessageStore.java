package analytics.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/** Copies and shares text; the one that waits is reported to Unity on the next resume. */
public class PendingMessageStore {
    private static boolean pending;

    public static void copy(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        pending = true;
    }

    /** Shares the text, to the named app when one is given; false when that app cannot take it. */
    public static boolean share(Context context, String packageName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (packageName != null) {
            intent.setPackage(packageName);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
        } else {
            intent = Intent.createChooser(intent, null);
        }
        context.startActivity(intent);
        pending = true;
        return true;
    }

    public static boolean hasPending() {
        return pending;
    }

    public static void recycle() {
        pending = false;
    }
}
