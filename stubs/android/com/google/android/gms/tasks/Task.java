/*
 * Stand-in for Google Play services on the device (com.google.android.gms): the result of an
 * asynchronous call. The stand-in's calls have their answer at hand, so a task is done when made.
 */
package com.google.android.gms.tasks;

public final class Task<T> {

    final T mResult;

    Task(T result) {
        mResult = result;
    }
}
