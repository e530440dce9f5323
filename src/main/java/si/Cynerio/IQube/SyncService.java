/*
 * Runs a background sync as an Android service. onStartCommand uses the shared sync settings to
 * decide whether a sync is due; if so, it marks the sync in progress and calls mBus.Update(), and
 * the bus reports back through locOnProggress. A success while online ends through
 * locFinish(true). A success while offline enters locRetrySync, which waits for connectivity in
 * 5-second steps and runs the bus again through locReStartSyncing, until a retry limit or a failed
 * user check ends it with locFinish(false). Errors, task removal and destruction each clear the
 * persisted in-progress flag, so a later start is not blocked.
 */
package si.Cynerio.IQube;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataBase.BusSifrantiUpdate;
import si.Cynerio.IQube.Util.NotificationHelper;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class SyncService extends Service {

    /**
     * Created in onStartCommand before mBus.Update() is first called there; every callback and
     * retry step edits and reposts this same builder.
     */
    NotificationCompat.Builder mBuilder;

    private static final String logAssert = "SyncService";
    private static final String mLogTag = "SyncServiceL";

    //region retry
    private static final int constTimeBetweenOnlineRetryInSec = 5;
    /**
     * With 5 seconds between checks, the offline counter allows at most 5 waits, about 25 seconds,
     * before locRetrySync gives up.
     */
    private static final int constMaxNumberOfOnlineRetry = 6;
    /**
     * Caps the mBus.Update() runs. onStartCommand counts the first run and locReStartSyncing
     * counts each later one, so at most 5 runs happen before locRetrySync finishes with failure.
     */
    private static final int constMaxNumberOfRetry = 5;
    private SimpleDateFormat sdfFull = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    /**
     * Stays 0 until this instance starts a sync; onStartCommand treats a nonzero value as this
     * service's own sync still running and does not stop.
     */
    private int mNumberOfRetry = 0;
    /**
     * Counts offline waits in the current retry round and is reset to 0 each time the bus reports
     * a success without Online.
     */
    private int mNumberOfNoOnlineRetry = 0;
    //endregion

    private cSyncHelper mSyncHelper;
    /**
     * Built once in onCreate and reused for the first run and every retry; the listener is
     * attached only when a sync actually starts.
     */
    BusSifrantiUpdate mBus;
    ApplicationSingletonClass asc;

    //region proggress
    BusBase.OnUpdateListener locOnProggress = new BusBase.OnUpdateListener(){

        @Override
        public void OnStart() {


            mBuilder.setContentTitle("IQube sync")
                    .setContentText("Starting sync")
                    .setSmallIcon(R.drawable.iqube_white);


            asc.mNotifHelper.mNotificationManager.notify(NotificationHelper.NOTIFICATIONID_SYNCSERVICE, mBuilder.build());
        }

        @Override
        public void OnSuccess(Boolean Online) {

            // A success without Online is not recorded as a finished sync; instead it starts a
            // fresh retry round with the offline counter reset.
            if (Online)
            {
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"sync completed OK");
                locFinish(true);

            }
            else
            {
                mNumberOfNoOnlineRetry = 0;
                locRetrySync();
            }

        }

        @Override
        public void OnError(String Message) {

            // Ends without retrying. Unlike locFinish, it leaves the last-updated time and the
            // sync-OK flag untouched, so SyncOk keeps the false written at start and the one-day
            // check still sees the earlier time.
            if (asc.logConfiguration.getDoLogging_Sync())
                asc.mLogHelper.LogW(mLogTag,"sync onError:" + Message);

            asc.mNotifHelper.mNotificationManager.cancel(NotificationHelper.NOTIFICATIONID_SYNCSERVICE);


            asc.syncConfiguration.setSyncInProgress(false);
            asc.syncAbort = false;
            asc.syncConfiguration.WriteSettings();

            stopSelf();

        }

        @Override
        public void OnProgress(String Message, String Current, String Total) {

            // An empty Current means there is no count to show, so only the message changes and
            // the bar stays as it was. Otherwise both counts must be decimal integers, because
            // parseInt throws on anything else.
            if (Current.equalsIgnoreCase(""))
            {
                //indetermite progress
                mBuilder.setContentText(Message);
            }
            else
            {
                // For example, Message "Items", Current "3" and Total "10" show "Items 3 / 10"
                // with the bar at 3 of 10.
                mBuilder.setContentText(Message + " " + Current + " / " + Total);
                mBuilder.setProgress(Integer.parseInt(Total), Integer.parseInt(Current), false);
            }

            asc.mNotifHelper.mNotificationManager.notify(NotificationHelper.NOTIFICATIONID_SYNCSERVICE, mBuilder.build());
        }
    };
    //endregion

    //region retry sync

    private void locRetrySync()
    {
        if (asc.logConfiguration.getDoLogging_Sync())
            asc.mLogHelper.LogW(mLogTag,"sync retry: OR:"+Integer.toString(mNumberOfNoOnlineRetry)+" RE:" +
                Integer.toString(mNumberOfRetry));

        // Retries only while the three user settings that gate onStartCommand still hold; if any
        // of them was cleared in the meantime, the sync ends as failed.
        if (!asc.getUserConfiguration().getUserName().equalsIgnoreCase("")
                && asc.getUserConfiguration().getSeUporabljamodulNarocil()
                && !asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase(""))
        {

            mBuilder.setContentText(asc.getTranslatableText().getTranslatedText("Ponovno poizkušam sinhroniziranje ") + Integer.toString(mNumberOfNoOnlineRetry)+"/"+Integer.toString(constMaxNumberOfOnlineRetry));
            // The maximum of 30 is constMaxNumberOfOnlineRetry times constMaxNumberOfRetry, and
            // the filled part is the product of the two counters; for example, 2 offline waits
            // after 3 runs show 6 of 30.
            mBuilder.setProgress(6*5,mNumberOfNoOnlineRetry*mNumberOfRetry,false);
            asc.mNotifHelper.mNotificationManager.notify(NotificationHelper.NOTIFICATIONID_SYNCSERVICE, mBuilder.build());

            // Incremented after the notification, so the text shows the value from before this
            // step. Tracing from 0: the calls show 0 to 5, and the sixth call raises the count to
            // 6, fails the test below and finishes with failure.
            mNumberOfNoOnlineRetry++;
            if (mNumberOfNoOnlineRetry < constMaxNumberOfOnlineRetry && mNumberOfRetry < constMaxNumberOfRetry)
            {
                if (asc.isOnline())
                    locReStartSyncing();
                else
                {
                    // new Handler() binds to the calling thread's Looper, so the delayed retry
                    // runs on that same thread; each wait re-enters locRetrySync and counts again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            locRetrySync();
                        }
                    }, constTimeBetweenOnlineRetryInSec * 1000);
                }
            }
            else
            {
                locFinish(false);
            }

        }
        else
        {
            if (asc.logConfiguration.getDoLogging_Sync())
                asc.mLogHelper.LogW(mLogTag,"sync retry finish: UN:"+Boolean.toString(asc.getUserConfiguration().getUserName().equalsIgnoreCase(""))+
                        " ORDERS:"+Boolean.toString(asc.getUserConfiguration().getSeUporabljamodulNarocil())+
                        " PODJETJE:"+Boolean.toString(asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("")));
            locFinish(false);
        }
    }

    /**
     * Common end for completed and abandoned syncs: it removes the notification, clears the
     * in-progress and abort flags and persists them before stopping. The last-updated time is
     * stamped even when OK is false, so the one-day check in onStartCommand then counts from this
     * moment.
     */
    private void locFinish(boolean OK)
    {

        asc.mNotifHelper.mNotificationManager.cancel(NotificationHelper.NOTIFICATIONID_SYNCSERVICE);

        asc.syncConfiguration.setSyncInProgress(false);
        asc.syncConfiguration.setSyncLastUpdated(new Date());
        asc.syncConfiguration.setSyncOk(OK);
        asc.syncAbort = false;
        asc.syncConfiguration.WriteSettings();
        stopSelf();
    }


    /**
     * Runs the bus again only when the same three user settings hold; otherwise it does nothing.
     */
    private void locReStartSyncing(){
        if (!asc.getUserConfiguration().getUserName().equalsIgnoreCase(""))
            if (asc.getUserConfiguration().getSeUporabljamodulNarocil())
                if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("")) {

                    if (asc.syncConfiguration.isSyncInProgress())
        {


            Date dtCompare = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(dtCompare);
            c.add(Calendar.MINUTE, -15);
            dtCompare = c.getTime();


            // onStartCommand set the in-progress flag and start time, so retries within one run
            // end as failed once 15 minutes have passed since that start.
            if (asc.syncConfiguration.getSyncStartTime().before(dtCompare)) {
                //sync zaspal
                locFinish(false);
                return;
            }

        }
        {
            // Reached when no sync is marked in progress or the marked sync is under 15 minutes
            // old.
            mNumberOfRetry++;
            if (asc.logConfiguration.getDoLogging_Sync())
                asc.mLogHelper.LogW(mLogTag,"retry sync "+Integer.toString(mNumberOfRetry));
            mBus.Update();
        }
    }
    }

    //endregion

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears the persisted flags when the app's task is removed, so the next onStartCommand
        // does not have to wait out the 15-minute window.
        asc.syncConfiguration.setSyncInProgress(false);
        asc.syncAbort = false;
        asc.syncConfiguration.WriteSettings();

        Log.d(logAssert, "onTaskRemoved");

        super.onTaskRemoved(rootIntent);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(logAssert,"oncreate");

        // Requires the application object to be a CynerioApplication, otherwise the cast throws
        // ClassCastException.
        asc = ((CynerioApplication) this.getApplicationContext()).getSingletonClass();

        mSyncHelper = new cSyncHelper();
        mBus = new BusSifrantiUpdate(this,asc, mSyncHelper);

    }

    /**
     * Syncs only when the user is set up and either no sync is in progress and the last update is
     * over a day old, or the in-progress sync started over 15 minutes ago. Otherwise it stops at
     * once, unless this service's own sync is still running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(logAssert, "start" );

        //notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(this, asc.mNotifHelper.ChannelID_SyncService);

            mBuilder.setContentTitle("IQube sync")
                        .setContentText("Checking sync")
                        .setSmallIcon(R.drawable.iqube_white);
            // From Android O onward the service is moved to the foreground with this notification;
            // earlier versions build the same notification without calling startForeground.
            startForeground(NotificationHelper.NOTIFICATIONID_SYNCSERVICE, mBuilder.build());
        }
        else
        {
            mBuilder = new NotificationCompat.Builder(this, asc.mNotifHelper.ChannelID_SyncService);

            mBuilder.setContentTitle("IQube sync")
                        .setContentText("Checking sync")
                        .setSmallIcon(R.drawable.iqube_white);
        }

            if (asc.logConfiguration.getDoLogging_Sync())
            {
                asc.mLogHelper.LogW(mLogTag,"startcommand sync ");

                // A sticky restart can deliver a null intent, so the extra is read only when it is
                // present; its value is used for logging only.
                if ((intent != null) && (intent.hasExtra("ExtraData_SyncReason"))){
                    int sr = intent.getIntExtra("ExtraData_SyncReason", Config.iExtraSyncReason_LogInSync);
                    if (sr == Config.iExtraSyncReason_LogInSync)
                        asc.mLogHelper.LogW(mLogTag,"LogIn sync ");
                    else if (sr == Config.iExtraSyncReason_ManualSync)
                        asc.mLogHelper.LogW(mLogTag,"Manual sync ");
                    else if (sr == Config.iExtraSyncReason_Scheduled)
                        asc.mLogHelper.LogW(mLogTag,"Scheduled sync ");
                }

            }

            mSyncHelper = new cSyncHelper();


            Log.d(logAssert, "sync in progress:" + Boolean.toString(asc.syncConfiguration.isSyncInProgress()));

        Boolean SyncStarted = false;
        // A sync is due only with a non-empty user name, getSeUporabljamodulNarocil returning true
        // and a non-empty getPodjetjeID; if any check fails, SyncStarted stays false.
        if (!asc.getUserConfiguration().getUserName().equalsIgnoreCase(""))
            if (asc.getUserConfiguration().getSeUporabljamodulNarocil())
                    if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("")) {

            if (!asc.syncConfiguration.isSyncInProgress()) {

                Date dtCompare = new Date();
                Calendar c = Calendar.getInstance();
                c.setTime(dtCompare);
                c.add(Calendar.DATE, -1);
                dtCompare = c.getTime();
                // Only the log line is guarded; a formatting failure is printed and does not
                // change the decision below.
                try
                {
                    if (asc.logConfiguration.getDoLogging_Sync())
                        asc.mLogHelper.LogW(mLogTag,"Last successful sync: " + sdfFull.format(asc.syncConfiguration.getSyncLastUpdated()));
                }
                catch (Exception e)
                {e.printStackTrace();}

                // Due when the last update is over a day old. At 10:00 the cutoff is 10:00 the day
                // before, so an update at 09:59 that day qualifies and one at 10:01 does not.
                if (asc.syncConfiguration.getSyncLastUpdated().before(dtCompare)) {
                    SyncStarted = true;
                }
            } else {
                Date dtCompare = new Date();
                Calendar c = Calendar.getInstance();
                c.setTime(dtCompare);
                c.add(Calendar.MINUTE, -15);
                dtCompare = c.getTime();

                try
                {
                    if (asc.logConfiguration.getDoLogging_Sync())
                        asc.mLogHelper.LogW(mLogTag,"Sync started at: " + sdfFull.format(asc.syncConfiguration.getSyncStartTime()) + " waiting until: " + sdfFull.format(dtCompare));
                }
                catch (Exception e)
                {e.printStackTrace();}

                // An in-progress mark older than 15 minutes is taken over. For example, with a
                // start at 09:40 and a check at 10:00, the cutoff is 09:45; 09:40 is before it, so
                // a new sync starts.
                if (asc.syncConfiguration.getSyncStartTime().before(dtCompare)) {
                    //sync zaspal
                    SyncStarted = true;
                }
            }
        }


            if (asc.logConfiguration.getDoLogging_Sync())
                asc.mLogHelper.LogW(mLogTag,"start syncing:" + Boolean.toString(SyncStarted));
        Log.d(logAssert, "StartSyncing:" + Boolean.toString(SyncStarted) );



        if (SyncStarted) {
            mBus.setOnUpdateListener(locOnProggress);
            // The flag, start time and a false OK are persisted before Update, so the 15-minute
            // rule and later starts see this run even if it never reports back.
            asc.syncConfiguration.setSyncInProgress(true);
            asc.syncConfiguration.setSyncStartTime(new Date());

            asc.syncConfiguration.setSyncOk(false);

            asc.syncConfiguration.WriteSettings();


            // Counts as the first of the constMaxNumberOfRetry runs.
            mNumberOfRetry++;
            mBus.Update();

        }
        else if (mNumberOfRetry == 0)
        {
            // Stops only if this instance never started a sync, so a repeated start while its own
            // sync runs leaves the service alive.
            stopSelf();
        }

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(logAssert, "on destroy" );

        if (mBus!=null)
            mBus.setOnUpdateListener(null);

        // Only the in-progress flag and the notification are cleared here; last-updated and
        // sync-OK keep whatever locFinish or onStartCommand last wrote.
        asc.syncConfiguration.setSyncInProgress(false);
        asc.syncConfiguration.WriteSettings();

        asc.mNotifHelper.mNotificationManager.cancel(NotificationHelper.NOTIFICATIONID_SYNCSERVICE);
    }

}
