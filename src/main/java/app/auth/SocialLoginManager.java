/*
 * Starts a sign-in screen for Facebook or Google, each under its own request code, and turns the
 * result passed to onActivityResult into a listener call. The request code alone decides the
 * provider type reported; signIn reads the account from the result intent and hands it to
 * FirebaseAuth. The key from the constructor goes into every sign-in intent.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import strings.StringDecoder;

/** Facebook and Google sign-in: the provider's screen answers with the account, which signs into Firebase. */
public class SocialLoginManager {
    static final int RC_FACEBOOK = 64206;
    static final int RC_GOOGLE = 9001;
    private static final String FACEBOOK = "facebook";
    private static final String GOOGLE = "google";

    private final Activity activity;
    /**
     * Passed as an extra to the sign-in screen for both providers.
     */
    private final String key;
    private LoginCallback listener;

    public SocialLoginManager(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    public void loginWithFacebook() {
        startSignIn(RC_FACEBOOK);
    }

    public void loginWithGoogle() {
        startSignIn(RC_GOOGLE);
    }

    /**
     * Both providers get the same intent; only the request code tells them apart when the result
     * returns.
     */
    private void startSignIn(int requestCode) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), key);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other screens, and any result while no listener is set, are dropped without
        // a callback.
        if (requestCode != RC_FACEBOOK && requestCode != RC_GOOGLE || listener == null) {
            return;
        }
        String type = requestCode == RC_FACEBOOK ? FACEBOOK : GOOGLE;
        FirebaseUser user = signIn(resultCode, data);
        if (user == null) {
            listener.onLoginFailed(type, "sign-in cancelled or failed: " + resultCode);
        } else {
            listener.onLoginSuccess(type, user.getUid());
        }
    }

    /** The account that the sign-in screen gave back, signed into Firebase; null when there is none. */
    static FirebaseUser signIn(int resultCode, Intent data) {
        // A cancelled screen, any code other than RESULT_OK, or a missing intent gives null.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        FirebaseUser user = (FirebaseUser) data.getSerializableExtra(StringDecoder.decode(new byte[]{}, ""));
        if (user != null) {
            // updateCurrentUser returns a Task that is not awaited; the user is returned straight
            // away.
            FirebaseAuth.getInstance().updateCurrentUser(user);
        }
        return user;
    }
}
