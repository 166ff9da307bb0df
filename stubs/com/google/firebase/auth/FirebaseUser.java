// Stand-in for Firebase Auth's user: the account that a sign-in screen gives back.
package com.google.firebase.auth;

import android.net.Uri;

import java.io.Serializable;

public class FirebaseUser implements Serializable {
    private final String uid;
    private final String displayName;
    private final String email;
    private final String photoUrl;

    /**
     * Built directly here; in Firebase Auth the user class is abstract and made by the SDK.
     */
    public FirebaseUser(String uid, String displayName, String email, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
