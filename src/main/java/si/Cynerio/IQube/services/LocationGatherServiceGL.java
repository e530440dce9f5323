package si.Cynerio.IQube.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentLokacija;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.NotificationHelper;

/**
 * Takes the agent's location once and stores it in IQAgentLokacija with status 2, from where
 * BusIQOddajaUpdate sends it. Runs as a foreground service; the location comes from Google Play
 * services' fused provider.
 */
public class LocationGatherServiceGL extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        ApplicationSingletonClass asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        // From Android 8, a service started with startForegroundService must call startForeground
        // soon or the system stops it. Below that, no notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NotificationHelper.NOTIFICATIONID_LocationGatherService,
                    new NotificationCompat.Builder(this, asc.mNotifHelper.ChannelID_SyncService)
                            .setContentTitle("IQube")
                            .setContentText(asc.getTranslatableText().getTranslatedText("Lokacija"))
                            .setSmallIcon(R.drawable.iqube_white)
                            .build());
        }
        // onStartCommand runs on the main thread, and the location wait blocks for up to 30 s, so
        // the work gets its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gatherLocation(getApplicationContext());
                // stopSelf(startId) stops the service only if no later start has arrived, so an
                // overlapping start keeps it alive for its own run.
                stopSelf(startId);
            }
        }).start();
        // If the process dies mid-run, the service is not restarted; that location is simply
        // skipped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stores the current location for the logged-in agent; blocks, so call it off the main thread. */
    public static void gatherLocation(Context ctx) {
        ApplicationSingletonClass asc = ((CynerioApplication) ctx.getApplicationContext()).getSingletonClass();
        // With no one logged in, nothing is stored.
        if (asc.getUserConfiguration().getUserName().equals("")) return;
        Location loc = locGetLocation(ctx);
        // With no fix, nothing is stored and nothing retries here.
        if (loc == null) return;
        dbcIQAgentLokacija l = new dbcIQAgentLokacija();
        l.ZaposlenecID = asc.getUserConfiguration().getZaposlenecID();
        l.Lokacija_Latitude = loc.getLatitude();
        l.Lokacija_Longitude = loc.getLongitude();
        l.Lokacija_Accuracy = loc.getAccuracy();
        l.Lokacija_Provider = loc.getProvider();
        l.DeviceDescription = Build.FINGERPRINT;
        // This is the time of the fix, not of storing: getLastLocation can return an older cached
        // fix.
        l.DatumUraLokacije = new Date(loc.getTime());
        l.Status = "2";
        ContentValues cv = l.toContentValues();
        // LokacijaID is the table's integer key, so SQLite numbers the row.
        cv.remove(dbcIQAgentLokacija.CN_LokacijaID);
        asc.getDBHelper().GetDatabase().insert(dbcIQAgentLokacija.TableName, null, cv);
    }

    /** The fused provider's last fix; none where Play services are missing or refuse it. */
    private static Location locGetLocation(Context ctx) {
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) == ConnectionResult.SUCCESS) {
                // Tasks.await throws if called on the main thread. A timeout after 30 s throws too
                // and ends as null below. The task itself may also yield null when no fix is
                // cached.
                return Tasks.await(LocationServices.getFusedLocationProviderClient(ctx).getLastLocation(), 30, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
