/*
 * Stand-in for Google Play services on the device (com.google.android.gms): receives the result of
 * a PendingResult on the main thread.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
