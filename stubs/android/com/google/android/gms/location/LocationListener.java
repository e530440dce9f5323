/*
 * Stand-in for Google Play services on the device (com.google.android.gms): receives the fused
 * location's updates (see LocationServices).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
