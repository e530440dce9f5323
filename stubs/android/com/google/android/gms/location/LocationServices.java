/*
 * Stand-in for Google Play services on the device (com.google.android.gms): the fused location and
 * the location settings check, both from the device's own LocationManager. The fused fix is the
 * newest last known fix of the providers that are on, then the updates of every provider, on or
 * off, so that a request made while location is off delivers once it is turned on; the settings
 * check answers SUCCESS while a provider is on and RESOLUTION_REQUIRED, resolved by the device's
 * location settings, when all are off. The passive provider only relays the others' fixes, so it
 * is left out.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {

    public static final Api API = new Api();
    public static final Fused FusedLocationApi = new Fused();
    public static final SettingsCheck SettingsApi = new SettingsCheck();

    public static FusedClient getFusedLocationProviderClient(Context context) {
        return new FusedClient(context);
    }

    public static final class Fused {
        private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

        /**
         * No connected client is needed here, whereas Play services throws while the client is not
         * connected.
         */
        public Location getLastLocation(GoogleApiClient client) {
            return lastLocation(client.getContext());
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            removeLocationUpdates(client, listener);
            android.location.LocationListener relay = listener::onLocationChanged;
            mListeners.put(listener, relay);
            LocationManager lm = manager(client.getContext());
            for (String p : lm.getProviders(false)) if (!p.equals(LocationManager.PASSIVE_PROVIDER)) lm.requestLocationUpdates(p, request.mInterval, 0, relay, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener relay = mListeners.remove(listener);
            if (relay != null) manager(client.getContext()).removeUpdates(relay);
        }
    }

    public static final class SettingsCheck {
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            return new PendingResult<>(() -> new LocationSettingsResult(providersOn(manager(client.getContext())).isEmpty()
                    ? new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    : new Status(LocationSettingsStatusCodes.SUCCESS, null)));
        }
    }

    public static final class FusedClient {
        private final Context mContext;

        FusedClient(Context context) {
            mContext = context;
        }

        public Task<Location> getLastLocation() {
            return Tasks.forResult(lastLocation(mContext));
        }
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static List<String> providersOn(LocationManager lm) {
        List<String> on = new ArrayList<>(lm.getProviders(true));
        on.remove(LocationManager.PASSIVE_PROVIDER);
        return on;
    }

    /** The newest of the last known fixes of the providers that are on; null when there is none. */
    private static Location lastLocation(Context context) {
        LocationManager lm = manager(context);
        Location newest = null;
        for (String p : providersOn(lm)) {
            Location l = lm.getLastKnownLocation(p);
            if (l != null && (newest == null || l.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) newest = l;
        }
        return newest;
    }
}
