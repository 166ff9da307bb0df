// Stand-in for Firebase Instance ID: no server; this install's token is made once, at random.
package com.google.firebase.iid;

import java.util.UUID;

import tasks.Task;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task getInstanceId() {
        return new Task(new InstanceIdResult(token));
    }
}
