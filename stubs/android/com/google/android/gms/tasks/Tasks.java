/*
 * Stand-in for Google Play services on the device (com.google.android.gms): makes and waits for
 * tasks. A task is done when made (see Task), so waiting returns its result at once.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.TimeUnit;

public final class Tasks {

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    /**
     * Returns at once on any thread, whereas Play services' await throws on the main thread.
     */
    public static <T> T await(Task<T> task, long timeout, TimeUnit unit) {
        return task.mResult;
    }
}
