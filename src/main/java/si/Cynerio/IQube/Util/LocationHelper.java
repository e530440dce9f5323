/*
 * Standalone helper that gives an Activity one current location from the fused location provider
 * and reports it through the onLocationHelperEvents listener. Construction already checks Play
 * services and, if they are available, builds and connects the client and runs the settings check,
 * so onConnected can fire without a call to Start. onConnected delivers the last known fix if it
 * is under 60 seconds old; otherwise it requests updates, and onLocationChanged delivers the first
 * non-null fix and removes them. Priority and the settings dialog's always-show form are
 * configurable. The resolution dialog is launched at most once per helper, and its result goes to
 * the owning activity's onActivityResult.
 */
package si.Cynerio.IQube.Util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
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

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener {

    private static final String logTag = "LocationManagaer";

    /**
     * Built by buildGoogleApiClient from inside checkPlayServices; stays null when Play services
     * are unavailable.
     */
    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;

    /**
     * The activity used to build the client, show dialogs and receive the settings resolution
     * result.
     */
    private Activity mContext;

    /**
     * Rebuilt by each createLocationRequest call, so it always reflects mPriority.
     */
    LocationRequest mLocationRequest;

    private boolean mblnIsPlayServiceAvailable=false;
    private boolean mblnAreLocationUpdates =false;
    private boolean mblnIsPlayServiceUpdateAvailable=false;

    /**
     * Defaults to balanced power accuracy; the three-argument constructor can override it.
     */
    private int mPriority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
    private boolean mblnAlwaysShow = false;

    /**
     * The later buildGoogleApiClient call does nothing when checkPlayServices already built the
     * client, because of its null guard.
     */
    public LocationHelper(Activity context){
        mContext = context;
        checkPlayServices();
        if (mblnIsPlayServiceAvailable){
            buildGoogleApiClient();
        }
    }

    /**
     * Priority and alwaysShow are stored before checkPlayServices, because that call builds the
     * location request and the settings request immediately.
     */
    public LocationHelper(Activity context, int priority, boolean alwaysShow){
        mContext = context;
        mPriority = priority;
        mblnAlwaysShow= alwaysShow;
        checkPlayServices();
        if (mblnIsPlayServiceAvailable){
            buildGoogleApiClient();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(logTag, "on Location changed");
        mLastLocation = location;
        if (location !=null) {
            //gotCurrentLocation
            if(mListener!=null){
                mListener.onLocationHelperEvents_gotCurrentLocation(location);
            }

            try{
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,this);
            } catch (Exception e){
                e.printStackTrace();
            }
            mblnAreLocationUpdates = false;


        }
    }

    /**
     * Set it before the connection completes, or a fix delivered from onConnected or
     * onLocationChanged finds it null and is not reported.
     */
    private onLocationHelperEvents mListener;

    public interface onLocationHelperEvents{
        public void onLocationHelperEvents_gotCurrentLocation(Location location);
    }

    public void setOnLocationHelperEvents(onLocationHelperEvents listener){
        mListener = listener;
    }


    /**
     * Unlike the activity version, it always creates a new request: 1000 ms interval, 900 ms
     * fastest interval, mPriority.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(900);
        mLocationRequest.setPriority(mPriority);
    }

    /**
     * On success it also builds the client, connects it and starts the settings check, and only
     * then marks Play services as available. A user-resolvable error shows the Play services error
     * dialog under request code 100.
     */
    private void checkPlayServices() {
        try {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                    Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(mContext, resultCode, 100);
                    errorDialog.show();
                }
                mblnIsPlayServiceAvailable = false;
                return;
            }
            buildGoogleApiClient();
            mGoogleApiClient.connect();
            checkLocationUpdatesEnabled();
            mblnIsPlayServiceAvailable = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The owning activity receives the settings dialog's outcome in its onActivityResult under
     * this code; the helper's own flag is set only by a SUCCESS result from the check.
     */
    public static final int LOCATIONHELPER_REQUEST_ENABLE_LOCATIONUPDATES = 233;

    /**
     * Asynchronous; the callback sets the settings flag only on SUCCESS, so Start reruns the check
     * until then.
     */
    private void checkLocationUpdatesEnabled(){
        try {
            createLocationRequest();
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            if(mblnAlwaysShow ){
                builder.setAlwaysShow(true);
            }

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,builder.build());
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
                                // Guarded by mRequestedLocationUpdates, so a helper instance
                                // launches the dialog at most once even though Start may rerun the
                                // check.
                                if(!mRequestedLocationUpdates) {
                                    mRequestedLocationUpdates = true;
                                    // Show the dialog by calling startResolutionForResult(),
                                    // the result is delivered to the activity's onActivityResult().
                                    status.startResolutionForResult(
                                            mContext,
                                            LOCATIONHELPER_REQUEST_ENABLE_LOCATIONUPDATES);
                                }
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
    /**
     * Never reset, so after the first dialog later checks needing resolution show nothing for the
     * lifetime of this helper.
     */
    private boolean mRequestedLocationUpdates = false;

    @Override
    public void onConnected(Bundle arg0) {
        try {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if(mLastLocation!=null){
                long age =age_seconds(mLastLocation);
                Log.d(logTag,"gotLocation "+Long.toString(age));
                if(age < 60) {
                    // last known location is recent enough
                    if(mListener!=null){
                        mListener.onLocationHelperEvents_gotCurrentLocation(mLastLocation);
                    }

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
     * Integer division truncates, so 59999 ms gives 59 s and still counts as fresh.
     */
    public long age_seconds(Location loc) {
        return age_ms(loc) / 1000L;
    }

    /**
     * API 17 and later uses the elapsed-realtime clock, which wall-clock changes do not affect;
     * older versions use wall-clock time, which can go negative if the fix's time is ahead.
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
        // Only logs; nothing retries until Start is called.
        Log.d("LocationHelper","GotConnection erre");
    }

    /**
     * The null guard makes the constructor, checkPlayServices and Start share one client.
     */
    protected synchronized void buildGoogleApiClient() {
        if(mGoogleApiClient==null) {
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

        }

    }

    /**
     * After construction Play services are usually already marked available, so Start reruns the
     * connect and the settings check until settings are confirmed, then only reconnects a
     * disconnected client.
     */
    public void Start(){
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
            if(mGoogleApiClient!=null){
                if(!mGoogleApiClient.isConnected()){
                    mGoogleApiClient.connect();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void Stop(){
        try {
            // Updates are removed only when connected and registered; a client that is still
            // connecting is just disconnected.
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
}
