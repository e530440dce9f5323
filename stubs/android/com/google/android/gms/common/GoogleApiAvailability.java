/*
 * Stand-in for Google Play services on the device (com.google.android.gms): whether they are
 * installed. They are: the stand-in itself serves the location API (see LocationServices).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, whereas Play services checks what the device has installed.
        return ConnectionResult.SUCCESS;
    }

    /** SUCCESS is the only answer here; any other code would get the dialog below, which names it. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode != ConnectionResult.SUCCESS;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services: " + errorCode).create();
    }
}
