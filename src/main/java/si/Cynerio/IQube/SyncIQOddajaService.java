/*
 * Runs the orders-module update as an Android service. onStartCommand checks the user
 * configuration and decides whether to start, then records the update as in progress in the shared
 * SyncConfiguration. It then calls BusIQOddajaUpdate.Update with a listener that mirrors progress
 * in a notification. OnSuccess, OnError and onDestroy all clear the in-progress flag, save it and
 * cancel that notification, so a later start is not blocked. After starting an update it also
 * queries the web service for PrevzemZaloge documents when the last check is over a day old, and
 * posts a separate notification that opens Activity_WSIQ_Main_V2 with the result.
 */
package si.Cynerio.IQube;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.Activity.Activity_WSIQ_Main_V2;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.Util.NotificationHelper;
import si.Cynerio.IQube.WSIQ.BusIQOddajaUpdate;

public class SyncIQOddajaService extends Service {
    private static final String logAssert = "SyncIQOddajService";
    ApplicationSingletonClass asc;
    BusIQOddajaUpdate mBus;
     NotificationCompat.Builder mBuilder;
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        asc.syncConfiguration.setSyncInProgress(false);
        asc.syncAbort = false;
        asc.syncConfiguration.WriteSettings();
        Log.d(logAssert, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }
    @Override
    public void onCreate() {
        Log.d("SyncIQOddajService", "oncreate");
        // onCreate runs before onStartCommand, so asc and mBus are ready there. The application
        // context must be a CynerioApplication or this cast throws.
        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        mBus = new BusIQOddajaUpdate(this,asc);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logAssert,"start");
        Log.d(logAssert,"sync in progress:" + Boolean.toString(asc.syncConfiguration.isUpdate_SyncInProgress()));

        // From API 26 the service is promoted to foreground with this notification. Below that the
        // same builder is made, but nothing is shown until the listener's OnStart or OnProgress
        // posts it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(this, asc.mNotifHelper.ChannelID_OddajaService);
            mBuilder
                    .setContentTitle("IQube sync")
                    .setContentText("Starting sync")
                    .setSmallIcon(R.drawable.iqube_white);
            Notification notification = mBuilder.build();
            startForeground(NotificationHelper.NOTIFICATIONID_ODDAJASERVICE, notification);
        }else{
            mBuilder = new NotificationCompat.Builder(this, asc.mNotifHelper.ChannelID_OddajaService);
            mBuilder
                    .setContentTitle("IQube sync")
                    .setContentText("Starting sync")
                    .setSmallIcon(R.drawable.iqube_white);
        }

        boolean StartSyncing = false;
        // Syncing requires a user name, an enabled orders module and a company ID. If any is
        // missing, the service stops without syncing.
        if(!(asc.getUserConfiguration().getUserName().equalsIgnoreCase(""))
                && (asc.getUserConfiguration().getSeUporabljamodulNarocil())
                && !(asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") )) {
            if(asc.syncConfiguration.isUpdate_SyncInProgress()){
                // a running update is only restarted once it started more than 15 minutes ago
                Date sd = new Date();
                Calendar sc = Calendar.getInstance();
                sc.setTime(sd);
                sc.add(Calendar.MINUTE, -15);
                Date sychAbortTime = sc.getTime();
                // For example, with the flag saved at 10:00 and now 10:20, the cutoff is 10:05 and
                // 10:00 is before it, so a new update starts. At 10:10 the cutoff is 9:55 and
                // nothing starts.
                if(asc.syncConfiguration.getUpdate_SyncStartTime().before(sychAbortTime))
                {
                    StartSyncing = true;
                }else{
                    StartSyncing = false;
                }
            }else{
                StartSyncing = true;
            }
        }else{
            StartSyncing = false;
            // stopSelf only requests the stop: the method still continues, skips the update and
            // returns START_STICKY.
            stopSelf();
        }
        Log.d(logAssert,"StartSyncing:" + Boolean.toString(StartSyncing));
        if(StartSyncing){
            mBus.setOnUpdateListener(locOnProggress);
            // The flag and start time are saved before Update is called, so another onStartCommand
            // during the next 15 minutes sees the run as active and does not start a second one.
            asc.syncConfiguration.setUpdate_SyncInProgress(true);
            asc.syncConfiguration.setUpdate_SyncStartTime(new Date());
            asc.syncConfiguration.WriteSettings();
            mBus.Update();

            // For example, with the last check yesterday at 08:00 and now 09:00, the cutoff is
            // yesterday at 09:00, so the PrevzemZaloge check runs.
            Date sd = new Date();
            Calendar sc = Calendar.getInstance();
            sc.setTime(sd);
            sc.add(Calendar.DATE, -1);
            Date sychCheckNeprevzetaZaloga = sc.getTime();
            if(asc.syncConfiguration.getPrevzemZaloge_TimeLastChecked().before(sychCheckNeprevzetaZaloga)) {
                //preveri dokumente
                CheckNeprevzetaZaloga();
            }

        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read here, so a null redelivered intent does not matter.
        return START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only started.
        return null;
    }
    @Override
    public void onDestroy() {
        Log.d(logAssert,"on destroy");
        if(mBus != null){
            mBus.setOnUpdateListener(null);
        }

        // Clearing and saving the flag here lets the next start proceed without waiting out the
        // 15-minute window, whichever way the service stopped.
        asc.syncConfiguration.setUpdate_SyncInProgress(false);

        asc.syncConfiguration.WriteSettings();
        asc.mNotifHelper.mNotificationManager.cancel(NotificationHelper.NOTIFICATIONID_ODDAJASERVICE);
    }
    /**
     * Callbacks from mBus all edit the service's single mBuilder and repost or cancel the same
     * notification id, so only one sync notification is ever visible.
     */
    BusBase.OnUpdateListener locOnProggress = new BusBase.OnUpdateListener() {
        @Override
        public void OnProgress(String MsgText, String Current, String Total) {
            // When Current is non-empty, both Current and Total must be integer strings or
            // parseInt throws. For example, "3" and "10" show "MsgText 3 / 10" with the bar at 3
            // of 10.
            if(Current.equalsIgnoreCase("")) {
                mBuilder.setContentText(MsgText);
            }else{
                mBuilder.setContentText(MsgText + " " + Current + " / " + Total);
                mBuilder.setProgress(Integer.parseInt(Total), Integer.parseInt(Current),false);
            }
            asc.mNotifHelper.mNotificationManager.notify(NotificationHelper.NOTIFICATIONID_ODDAJASERVICE, mBuilder.build());
        }

        @Override
        public void OnError(String text) {
            // Errors and success are handled alike: the notification is removed, the flag cleared
            // and saved, then the service stops, which later runs onDestroy too.
            asc.mNotifHelper.mNotificationManager.cancel(NotificationHelper.NOTIFICATIONID_ODDAJASERVICE);
            asc.syncConfiguration.setUpdate_SyncInProgress(false);
            asc.syncConfiguration.WriteSettings();
            stopSelf();
        }

        @Override
        public void OnSuccess(Boolean success) {
            asc.mNotifHelper.mNotificationManager.cancel(NotificationHelper.NOTIFICATIONID_ODDAJASERVICE);
            asc.syncConfiguration.setUpdate_SyncInProgress(false);
            asc.syncConfiguration.WriteSettings();
            stopSelf();
        }

        @Override
        public void OnStart() {
            mBuilder
                    .setContentTitle("IQube sync")
                    .setContentText("Starting sync")
                    .setSmallIcon(R.drawable.iqube_white);
            asc.mNotifHelper.mNotificationManager.notify(NotificationHelper.NOTIFICATIONID_ODDAJASERVICE, mBuilder.build());
        }
    };

    private void CheckNeprevzetaZaloga() {
        WebService ws = asc.getWebService();
        // The listener is attached to the shared WebService before the request is made, so the
        // response of getiSkl_NeprevzetiDokumeti is delivered here.
        ws.setOnGetiSkl_NeprevzetiDokumentiListener(new WebService.OnGetiSkl_NeprevzetiDokumentiListener() {
            @Override
            public void OnStart() {

            }

            @Override
            public void OnSuccess(cRetISkl_NeprevzetiDokumenti data) {
                try {
                    // A null result, one with HasErrors set, or one without a Dokumenti list
                    // leaves the saved document count unchanged.
                    if((data == null)
                            || (data.HasErrors)
                            || (data.Dokumenti == null))
                    {
                        //error pri klicu web service

                    }else{
                        // The notification is sent only when at least one document is returned,
                        // but the count is saved even when it is zero.
                        if(data.Dokumenti.size() > 0) {
                            String poruka = asc.getTranslatableText().getTranslatedText("Število dokumentov: ") + Integer.toString(data.Dokumenti.size());
                            sendNotification_PrevzemZaloge(poruka
                                    , asc.getTranslatableText().getTranslatedText("Novi dokumenti za prevzem zaloge")
                                    , data);
                        }
                        asc.syncConfiguration.setPrevzemZaloge_NumberOfDocuments(data.Dokumenti.size());
                        asc.syncConfiguration.WriteSettings();

                    }
                }catch (Exception ex){

                }
                // The catch above means this line runs even if processing throws, so the listener
                // is always detached after a success callback. Later calls on the shared
                // WebService then no longer reach this service.
                asc.getWebService().setOnGetiSkl_NeprevzetiDokumentiListener(null);
            }

            @Override
            public void OnError(int ErrorCode, String ErrorMessage) {

                asc.getWebService().setOnGetiSkl_NeprevzetiDokumentiListener(null);
            }
        });
        asc.getWebService().getiSkl_NeprevzetiDokumeti();

        // The check time is stamped after the request call returns, whatever the listener reports.
        // A failed query is therefore not retried until a day has passed.
        asc.syncConfiguration.setPrevzemZaloge_TimeLastChecked(new Date());
        asc.syncConfiguration.WriteSettings();
    }


    private void sendNotification_PrevzemZaloge(String describe, String title, cRetISkl_NeprevzetiDokumenti neprevzetiDokumenti) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Activity_WSIQ_Main_V2 in the task and closes
        // the activities above it, instead of stacking another copy.
        Intent intent = new Intent(this, Activity_WSIQ_Main_V2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();

        // The document list travels as a string built by createStringFromObject, together with the
        // entry-point code that tells the activity which path opened it.
        extras.putString("ExtraData_NeprevzetiDokumenti", cRetISkl_NeprevzetiDokumenti.createStringFromObject(neprevzetiDokumenti));
        extras.putInt("wsIQMain2_EntryPoint", Config.iWSIQMain2_EntryPoint_PrevzemZalogeFromMessage);
        intent.putExtras(extras);

        // FLAG_ONE_SHOT lets the PendingIntent fire only once. FLAG_IMMUTABLE stops the sender's
        // extras from being changed when it is used.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, asc.mNotifHelper.ChannelID_ImportantMessage)
                .setSmallIcon(R.drawable.iqube_white)
                .setContentTitle(title)
                .setContentText(describe)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        // Every such message uses id 0, so a newer one replaces an older one that is still shown.
        asc.mNotifHelper.mNotificationManager.notify(0, notificationBuilder.build());
    }
}
