/*
 * login records the number and starts the verification screen for a result. The hosting activity
 * must pass its results to onActivityResult, which ignores other request codes and reports through
 * the listener, using SocialLoginManager.signIn to read the answer.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

import strings.StringDecoder;

/** The phone check: the verification screen answers with the account of the number asked for. */
public class PhoneLoginManager {
    /**
     * Differs from the Google and Facebook codes, 9001 and 64206, so both managers can be handed
     * the same results.
     */
    static final int RC_PHONE = 9002;

    private final Activity activity;
    private PhoneCallback listener;
    private String phone;

    public PhoneLoginManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PhoneCallback listener) {
        this.listener = listener;
    }

    public void login(String phone) {
        this.phone = phone;
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), phone);
        activity.startActivityForResult(intent, RC_PHONE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PHONE || listener == null) {
            return;
        }
        if (SocialLoginManager.signIn(resultCode, data) == null) {
            listener.onPhoneFailed("phone check cancelled or failed: " + resultCode);
        } else {
            // Reports the number given to login, not one read from the result.
            listener.onPhoneReceived(phone);
        }
    }
}
