/*
 * Receives the outcome of a social sign-in: the provider type with the Firebase user id, or an
 * error message.
 */
package app.auth;

public interface LoginCallback {
    void onLoginSuccess(String type, String thirdPartyUserId);

    void onLoginFailed(String type, String errorMessage);
}
