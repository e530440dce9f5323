/*
 * Stand-in for Google Play services on the device (com.google.android.gms): the app's connection
 * to them. They are present, so connect() always succeeds: onConnected follows on the main thread,
 * as on a device, and a connection never fails.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context mContext;
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        /** Not kept: connecting never fails here. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /** Location is the one API served, so there is nothing to choose. */
        public Builder addApi(Api api) {
            return this;
        }

        /**
         * Builds even when addApi was never called, unlike Play services, whose Builder throws
         * IllegalArgumentException without at least one API.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mCallbacks);
        }
    }

    private final Context mContext;
    private final List<ConnectionCallbacks> mCallbacks;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private boolean mConnecting, mConnected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        mContext = context;
        mCallbacks = callbacks;
    }

    /** The context the client was built with; the location API reads the device's LocationManager through it. */
    public Context getContext() {
        return mContext;
    }

    public void connect() {
        if (mConnecting || mConnected) return;
        mConnecting = true;
        mMain.post(() -> {
            if (!mConnecting) return;
            mConnecting = false;
            mConnected = true;
            for (ConnectionCallbacks c : new ArrayList<>(mCallbacks)) c.onConnected(null);
        });
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public void disconnect() {
        mConnecting = false;
        mConnected = false;
    }
}
