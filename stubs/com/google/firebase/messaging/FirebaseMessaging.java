// Stand-in for Firebase Cloud Messaging: no server; it logs what it is given.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        Log.d("FirebaseMessaging", "setAutoInitEnabled " + enabled);
    }

    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribeToTopic " + topic);
    }
}
