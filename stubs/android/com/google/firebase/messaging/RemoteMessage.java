/*
 * Stand-in for firebase-messaging's RemoteMessage (that library is not served here): a push
 * message that carries only its data map, which is all the app reads from it.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
