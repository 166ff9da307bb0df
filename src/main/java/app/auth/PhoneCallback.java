/*
 * Receives the outcome of a phone check: the number checked, or an error message.
 */
package app.auth;

public interface PhoneCallback {
    void onPhoneReceived(String phone);

    void onPhoneFailed(String errorMessage);
}
