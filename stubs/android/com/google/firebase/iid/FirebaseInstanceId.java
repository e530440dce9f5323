/*
 * Stand-in for firebase-iid's FirebaseInstanceId (Google's push service, which issues the token,
 * can't run here): one instance per process with a token made once, at random.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String mToken = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, whereas the real getToken gives null until a token is issued.
     */
    public String getToken() {
        return mToken;
    }
}
