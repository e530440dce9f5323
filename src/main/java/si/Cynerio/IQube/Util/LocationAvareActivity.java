/*
 * Abstract activity base that, while the activity is started, gets one current location from
 * Google Play services' fused location provider and hands it to subclasses through the
 * onGotCurrentLocation hook. onStart calls StartLocation, which checks Play services, builds and
 * connects the shared GoogleApiClient, and asks the settings API whether high-accuracy location is
 * enabled; a resolution dialog's outcome returns through onActivityResult. When connected,
 * onConnected uses the last known fix if it is under 120 seconds old, otherwise it requests
 * updates, and onLocationChanged removes them after the first non-null fix. onStop calls
 * StopLocation, which removes any registered updates before disconnecting.
 */
package si.Cynerio.IQube.Util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public abstract class LocationAvareActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener{
    private static final String logTag = "LocationManager";

    /**
     * Built lazily by buildGoogleApiClient and reused by every later call; stays null until Play
     * services were found available, so each use checks for null first.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult; results
     * under any other code go to the superclass.
     */
    private static final int REQUEST_CHECK_SETTINGS = 776;
    /**
     * Latest fix, from getLastLocation or onLocationChanged; can be null if neither has produced
     * one yet.
     */
    protected Location mLastLocation;
    /**
     * Built once by createLocationRequest and reused for both the settings check and the update
     * request.
     */
    LocationRequest mLocationRequest;

    /**
     * Set by checkPlayServices; once true, StartLocation stops re-checking Play services.
     */
    private boolean mblnIsPlayServiceAvailable=false;
    /**
     * Becomes true when the settings check returns SUCCESS or the user accepts the settings
     * dialog; while false, every StartLocation reruns the settings check.
     */
    private boolean mblnIsPlayServiceUpdateAvailable=false;

    /**
     * True only between requestLocationUpdates and their removal, so StopLocation removes only
     * updates that were actually registered.
     */
    private boolean mblnAreLocationUpdates =false;

    @Override
    protected void onStart() {
        super.onStart();
        StartLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        StopLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(logTag, "on Location chnaged");
        mLastLocation = location;
        if (location !=null) {
            onGotCurrentLocation();
            try{
                if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                    mblnAreLocationUpdates =false;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    /**
     * No-op when a request already exists: 1000 ms interval, 900 ms fastest interval,
     * high-accuracy priority.
     */
    protected void createLocationRequest() {
        if(mLocationRequest==null){
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(900);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    /**
     * On a user-resolvable error it shows the Play services error dialog under request code 100,
     * which onActivityResult passes to the superclass. An exception leaves the availability flag
     * unchanged, so the next StartLocation checks again.
     */
    private void checkPlayServices() {
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 100);
                    errorDialog.show();
                }
                mblnIsPlayServiceAvailable = false;
                return;
            }
            mblnIsPlayServiceAvailable = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Asynchronous: the outcome arrives later in the callback. Only SUCCESS marks settings as
     * satisfied; a cancelled dialog or SETTINGS_CHANGE_UNAVAILABLE leaves the flag false.
     */
    private void checkLocationUpdatesEnabled(){
        try {
            createLocationRequest();
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            // Requests the always-show form of the settings dialog.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied. The client can initialize location
                            // requests here.
                            mblnIsPlayServiceUpdateAvailable=true;
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(
                                        LocationAvareActivity.this,
                                        REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.

                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle arg0) {
        try {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if(mLastLocation!=null){
                long age =age_seconds(mLastLocation);
                Log.d(logTag,"gotLocation "+Long.toString(age));
                if(age < 120) {
                    onGotCurrentLocation();
                    return;
                }
            }
            Log.d(logTag,"creating location updates ");
            createLocationRequest();
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
            mblnAreLocationUpdates =true;

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Integer division truncates, so 119999 ms gives 119 s and still counts as fresh in
     * onConnected.
     */
    public long age_seconds(Location loc) {
        return age_ms(loc) / 1000L;
    }

    /**
     * On API 17 and later it uses the elapsed-realtime clock, which wall-clock changes do not
     * affect; on older versions it uses the difference between wall-clock times, which can be
     * negative if the fix's time is ahead of the device clock.
     */
    public long age_ms(Location loc) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return age_ms_api_17(loc);
        } else {
            return age_ms_api_pre_17(loc);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private long age_ms_api_17(Location loc) {
        // Nanoseconds divided by 1,000,000 give milliseconds.
        return (SystemClock.elapsedRealtimeNanos() - loc.getElapsedRealtimeNanos()) / 1000000L;
    }

    private long age_ms_api_pre_17(Location loc) {
        return System.currentTimeMillis() - loc.getTime();
    }


    @Override
    public void onConnectionSuspended(int i) {
        if (mGoogleApiClient!=null) mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs; the client is not retried until the next StartLocation.
        Log.d("LocationHelper","GotConnection erre");
    }

    /**
     * The null guard makes repeated StartLocation calls reuse one client with this activity as
     * callbacks and listener.
     */
    protected synchronized void buildGoogleApiClient() {
        if(mGoogleApiClient==null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

        }

    }

    /**
     * On a later start where Play services and settings are already confirmed, only the final
     * block runs, reconnecting the client that StopLocation disconnected.
     */
    public void StartLocation(){
        try {
            if(!mblnIsPlayServiceAvailable){
                checkPlayServices();
            }
            if(mblnIsPlayServiceAvailable && !mblnIsPlayServiceUpdateAvailable){
                try {
                    buildGoogleApiClient();
                    mGoogleApiClient.connect();
                    checkLocationUpdatesEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Also covers the path where the settings branch was skipped; onConnected fires on
            // each new connection.
            if(mGoogleApiClient!=null){
                if(!mGoogleApiClient.isConnected()){
                    mGoogleApiClient.connect();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void StopLocation(){
        try {
            // A client that is merely connecting is disconnected without removing updates, because
            // removal is attempted only when connected.
            if(mGoogleApiClient!=null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())){
                if(mblnAreLocationUpdates && mGoogleApiClient.isConnected()){
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,this);
                    mblnAreLocationUpdates =false;
                }
                mGoogleApiClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        mblnIsPlayServiceUpdateAvailable=true;
                        StartLocation();
                        // All required changes were successfully made
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to


                        break;
                    default:
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode,resultCode,data);
        }
    }


    /**
     * Subclass hook, empty by default; called from onConnected with a fresh last fix or from
     * onLocationChanged, and the fix is available in mLastLocation.
     */
    public void onGotCurrentLocation(){

    }
}
