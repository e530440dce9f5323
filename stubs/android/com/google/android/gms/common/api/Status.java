/*
 * Stand-in for Google Play services on the device (com.google.android.gms): a status code, with
 * the screen that resolves it when there is one (for location settings, the device's own).
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {

    private final int mStatusCode;
    private final Intent mResolution;

    public Status(int statusCode, Intent resolution) {
        mStatusCode = statusCode;
        mResolution = resolution;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /** Opens the resolution for the activity's result under requestCode; nothing when there is none. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (mResolution != null) activity.startActivityForResult(mResolution, requestCode);
    }
}
