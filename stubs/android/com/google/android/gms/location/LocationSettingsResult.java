/*
 * Stand-in for Google Play services on the device (com.google.android.gms): the answer of a
 * location settings check (see LocationServices.SettingsApi).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {

    private final Status mStatus;

    LocationSettingsResult(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }
}
