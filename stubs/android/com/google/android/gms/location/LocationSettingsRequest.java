/*
 * Stand-in for Google Play services on the device (com.google.android.gms): what a settings check
 * is asked about. The stand-in's check asks only whether any location provider is on, so the
 * requests and the always-show choice are taken but change nothing.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
