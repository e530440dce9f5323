/*
 * Stand-in for Google Play services on the device (com.google.android.gms): how often updates are
 * wanted. The interval goes to the device's LocationManager; every provider that is on is asked,
 * so the priority and the fastest interval change nothing here.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long mInterval;

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
