// Stand-in for Firebase Auth: no sign-in service; it keeps the user that was signed in, until sign-out.
package com.google.firebase.auth;

import android.util.Log;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void updateCurrentUser(FirebaseUser user) {
        Log.d("FirebaseAuth", "signed in " + user.getUid());
        currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
