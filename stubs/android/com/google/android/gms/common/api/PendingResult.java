/*
 * Stand-in for Google Play services on the device (com.google.android.gms): a result that Play
 * services give later. It is worked out when it is delivered, on the main thread, after what the
 * main thread already has queued (such as the client's connection).
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class PendingResult<R> {

    private final Supplier<R> mResult;

    public PendingResult(Supplier<R> result) {
        mResult = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(mResult.get()));
    }
}
