/*
 * Stand-in for firebase-messaging's RemoteMessage (that library is not served here): a push
 * message that carries only its data map, read from the delivered intent's string extras, which
 * is all the app reads from it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null) mData.put(key, value);
        }
    }

    public Map<String, String> getData() {
        return mData;
    }
}
