/*
 * Holds the app-wide shared state and services. The constructor builds the web service,
 * configuration, logging, database and alarm helpers, loads the report list and device flags, and
 * copies the stored credentials into the web service. It then starts four single-thread
 * schedulers: a user check every hour, a pending-send check every five minutes, and log clearing
 * and PDF/image cleanup every twelve hours. It also asks the back end for any visit left in
 * progress. Several lookups are cached lazily in fields and reloaded through BusWSIQ when null or
 * after a Clear call. processLogOut and SetServerChecked change userConfiguration and webService
 * together so both describe the same user.
 */
package si.Cynerio.IQube;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import si.Cynerio.IQube.Data.DSOResult_MMAPodjetje;
import si.Cynerio.IQube.Data.DSOSearchParameters;
import si.Cynerio.IQube.Data.DSOSupportedReports;
import si.Cynerio.IQube.Data.cNotif_SignOutArray;
import si.Cynerio.IQube.Data.cNotif_SignOutInfo;
import si.Cynerio.IQube.Data.cResSupportedReports;
import si.Cynerio.IQube.DataBase.DBHelper;
import si.Cynerio.IQube.DataWSIQ.cRetObiskInProgress;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_LestvicaProvizije;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_RabatRang;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.SSL.CynerioWebHelper;
import si.Cynerio.IQube.Util.AlarmHelper;
import si.Cynerio.IQube.Util.LogHelper;
import si.Cynerio.IQube.Util.NotificationHelper;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.BusWSIQ;
import si.Cynerio.IQube.WSIQ.cJsonHelper;
import si.Cynerio.IQube.services.LocationGatherServiceGL;
import si.Cynerio.IQube.services.LocationWorker;
import si.Cynerio.IQube.services.RegistrationIntentService;

/**
 * One instance keeps the single Context passed in, and every helper built in the constructor
 * shares that Context.
 */
public class ApplicationSingletonClass {

    public WebService webService;
    public TranslatableText translatableText;
    public UserConfiguration userConfiguration;
    public SyncConfiguration syncConfiguration;
    public CynerioWebHelper mWebHelper;
    public LogConfiguration logConfiguration;
    public LogHelper mLogHelper;
    /**
     * Used for system services, file folders and starting services, and captured by every
     * anonymous AsyncTask below.
     */
    private final Context context;
    private DBHelper mdbHelper;
    private AlarmHelper mAlarmHelper;
    public NotificationHelper mNotifHelper;
    /**
     * Visit currently in progress, or null; only setObiskInProgress assigns it.
     */
    private dbcIQAgentObisk locObiskInProgress;
    private dbcWSIQ_AgentNastavitve mAgentNastavitve;
    /**
     * Handle of the short-interval foreground location runnable;
     * loc_NastaviAgentLokacijaSpremljanje cancels it before scheduling a new one.
     */
    ScheduledFuture<?> AgentLokacijaHandle;
    private ScheduledExecutorService schedulerAgentLokacija;

    /**
     * Set once in the constructor by loc_setDeviceParams and never reset afterwards.
     */
    private boolean mIsTablet = false;
    /**
     * Tri-state cache: -1 not yet checked, 1 a dial activity exists, 0 none.
     */
    private int mIsPhoneAvailable = -1;
    /**
     * Set to true here only by processLogOut, and only when a sync is running at logout time.
     */
    public boolean syncAbort = false;
    /**
     * Same tri-state as mIsPhoneAvailable; it stays -1 if the feature query throws, so the query
     * runs again on the next call.
     */
    private int mIsDeviceCapableOfLocation = -1;

    public ArrayList<dbcWSIQ_Artikel> tmpCacheNarociloArtikli = null;
    public long tmpCacheNarociloArtikel_NumberAll = 0L;

    /**
     * Construction order matters: loc_fillSupportedReports reads translatableText and
     * userConfiguration, and DBHelper takes mLogHelper, so these must be built before those calls.
     */
    public ApplicationSingletonClass(Context context) {
        this.context = context;

        webService = new WebService(this.context, this);
        translatableText = new TranslatableText(this.context);
        userConfiguration = new UserConfiguration(this.context);
        syncConfiguration = new SyncConfiguration(this.context);
        mWebHelper = new CynerioWebHelper(this.context);
        logConfiguration = new LogConfiguration(this.context);
        mLogHelper = new LogHelper(this.context);
        mdbHelper = new DBHelper(this.context, mLogHelper);
        mAlarmHelper = new AlarmHelper(this.context);
        mWebHelper.copyTrustStore(userConfiguration);

        loc_fillSupportedReports();
        loc_setDeviceParams();

        // The stored user, password, root path and language go into webService before the
        // schedulers start, so the first checkUser run already uses them.
        webService.UserName = userConfiguration.getUserName();
        webService.Password = userConfiguration.getPassword();
        webService.UrlPath = userConfiguration.getWebServiceRootPath();
        webService.strJezik = translatableText.Language;

        // mNotifHelper must exist before locCheckNeoddaneObiskeOnStart, whose result may reach
        // setObiskInProgress and post a notification.
        mNotifHelper = new NotificationHelper(this.context, this);

        // Each job gets its own single-thread executor, so a slow job cannot delay the others. The
        // local variable is reassigned, but each executor keeps running its task for the life of
        // the process.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();


        // checkUser runs at once and then every 3600 seconds.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                checkUser();
            }
        }, 0, 60 * 60, TimeUnit.SECONDS);

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // checkNeoddano runs at once and then every 300 seconds.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                checkNeoddano();
            }
        }, 0, 60 * 5, TimeUnit.SECONDS);

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Old-log clearing waits 60 seconds and then repeats every 43200 seconds, which is twelve
        // hours.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                mLogHelper.clearOldLogs();
            }
        }, 60, 60 * 60 * 12, TimeUnit.SECONDS);

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // File cleanup runs at once and then every twelve hours.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                deletePDFFiles();
            }
        }, 0, 60 * 60 * 12, TimeUnit.SECONDS);

        // Asks the back end, off the main thread, for an unfinished visit so its notification and
        // alarm are restored after a restart.
        locCheckNeoddaneObiskeOnStart();
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public dbcIQAgentObisk getObiskInprogress(){
        return locObiskInProgress;
    }

    /**
     * Stores the visit and updates the visit notification and alarm. A null visit or a duration of
     * zero or less cancels both. Otherwise the start time is compared with now minus the duration.
     * For a start at 10:00 with 45 minutes: at 11:00 the shifted time is 10:15, which is after the
     * start, so the overdue warning is posted and no alarm is set. At 10:30 the shifted time is
     * 9:45, so a running chronometer from 10:00 is shown and an alarm is set for 10:45.
     */
    public void setObiskInProgress(dbcIQAgentObisk pObisk, int pTrajanjeObiskaMinut){
        locObiskInProgress = pObisk;

        if(!(locObiskInProgress != null && pTrajanjeObiskaMinut > 0)){
            mNotifHelper.mNotificationManager.cancel(NotificationHelper.NOTIFICATIONID_OBISK);
            mAlarmHelper.unschedulePendingIntent();
        } else {
            // The builder is created up front but is only used in the branch where the duration
            // has not yet run out.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mNotifHelper.ChannelID_ImportantMessage);

            Calendar cObiskOD = Calendar.getInstance();
            cObiskOD.setTime(locObiskInProgress.DatumUraOD);
            Calendar cNow = Calendar.getInstance();
            // Shifting now back by the duration lets a single after() call tell whether the visit
            // has already run longer than allowed.
            cNow.add(Calendar.MINUTE, pTrajanjeObiskaMinut * -1);

            if(cNow.after(cObiskOD)){
                AgentObisk_Notify(pObisk);
            } else {
                builder.setContentTitle(translatableText.getTranslatedText("IQube obisk"))
                        .setContentText(translatableText.getTranslatedText("Obisk v teku"))
                        .setUsesChronometer(true)
                        .setWhen(cObiskOD.getTimeInMillis())
                        .setShowWhen(true)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.imagecargrey);

                final Notification notification = builder.build();
                mNotifHelper.mNotificationManager.notify(NotificationHelper.NOTIFICATIONID_OBISK, notification);

                // cObiskOD becomes the planned end time, start plus duration, and is handed to
                // mAlarmHelper together with the visit id.
                cObiskOD.add(Calendar.MINUTE, pTrajanjeObiskaMinut);
                mAlarmHelper.schedulePendingIntent(cObiskOD.getTimeInMillis(), pObisk.ObiskID);
            }


        }
    }

    /**
     * Runs BusWSIQ.AgentObisk_CheckDuration for the given id on a background thread. Exceptions
     * are printed and swallowed, and nothing is reported back to the caller.
     */
    public void checkVisit(final int pObiskID){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    BusWSIQ busWSIQ = new BusWSIQ(context);
                    busWSIQ.AgentObisk_CheckDuration(pObiskID);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }

    /**
     * Posts the overdue warning under the same notification id as the running-visit notification,
     * so it replaces that one. The chronometer still counts from the visit start, the default
     * notification sound plays, and the ongoing flag keeps the user from dismissing it.
     */
    public void AgentObisk_Notify(dbcIQAgentObisk pObiskInProgress){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mNotifHelper.ChannelID_ImportantMessage);

        Uri notificationSound  = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Calendar cObiskOD = Calendar.getInstance();
        cObiskOD.setTime(pObiskInProgress.DatumUraOD);

        builder.setContentTitle(translatableText.getTranslatedText("IQube obisk"))
                .setContentText(translatableText.getTranslatedText("Dol\u017eina obiska prekora\u010dena"))
                .setUsesChronometer(true)
                .setWhen(cObiskOD.getTimeInMillis())
                .setSound(notificationSound)
                .setShowWhen(true)
                .setOngoing(true)
                .setSmallIcon(R.drawable.imagecargreywarning);

        final Notification notification = builder.build();
        mNotifHelper.mNotificationManager.notify(NotificationHelper.NOTIFICATIONID_OBISK, notification);

    }

    /**
     * The back-end call runs in doInBackground. onPostExecute runs on the main thread and restores
     * the visit only when both the visit and a positive duration came back. A failed call yields
     * null, and then nothing changes.
     */
    private void locCheckNeoddaneObiskeOnStart(){
        new AsyncTask<Void, Void, cRetObiskInProgress>() {
            @Override
            protected cRetObiskInProgress doInBackground(Void... params) {
                cRetObiskInProgress retVal = null;
                try {
                    BusWSIQ busWSIQ = new BusWSIQ(context);
                    retVal = busWSIQ.getObiskInProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return retVal;
            }

            @Override
            protected void onPostExecute(cRetObiskInProgress pRes) {
                if(pRes != null){
                    if(pRes.Obisk != null && pRes.TrajanjeObiska > 0){
                        setObiskInProgress(pRes.Obisk, pRes.TrajanjeObiska);
                    }
                }
            }
        }.execute();
    }

    /**
     * Lazily checks the location system feature and caches the answer in
     * mIsDeviceCapableOfLocation.
     */
    public boolean IsDeviceCapableOfLocation(){
        if(mIsDeviceCapableOfLocation == -1){
        try {
            if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)){
                mIsDeviceCapableOfLocation = 1;
            } else {
                mIsDeviceCapableOfLocation = 0;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        }

        return (mIsDeviceCapableOfLocation == 1);
    }

    /**
     * Maps the stored letter A to F, ignoring case, to a style resource. For example, "c" gives
     * Theme_C. A null or unknown value falls back to Theme_A.
     */
    public int getThemeID(){
        String strCurrent = "A";
        if(userConfiguration.getThemeID() != null){
            strCurrent = userConfiguration.getThemeID();
        }

        int retVal = 0;
        if(strCurrent.equalsIgnoreCase("A")){
            retVal = R.style.Theme_A;
        } else if(strCurrent.equalsIgnoreCase("B")){
            retVal = R.style.Theme_B;
        } else if(strCurrent.equalsIgnoreCase("C")){
            retVal = R.style.Theme_C;
        } else if(strCurrent.equalsIgnoreCase("D")){
            retVal = R.style.Theme_D;
        } else if(strCurrent.equalsIgnoreCase("E")){
        retVal = R.style.Theme_E;
        } else if(strCurrent.equalsIgnoreCase("F")){
            retVal = R.style.Theme_F;
        } else {
            retVal = R.style.Theme_A;
        }

        return retVal;
    }

    /**
     * Always cancels the WorkManager jobs tagged LTS and the foreground runnable first. It then
     * schedules again only when settings exist, tracking is on and a user name is set.
     * processLogOut calls it after clearing the user name, so at logout it only cancels.
     */
    private void loc_NastaviAgentLokacijaSpremljanje(){

        WorkManager.getInstance(context).cancelAllWorkByTag("LTS");

        if (AgentLokacijaHandle != null) {
            AgentLokacijaHandle.cancel(true);
        }

        if(mAgentNastavitve != null){
            if(mAgentNastavitve.Lokacija_SeSpremlja){
                if(userConfiguration.getUserName() != null && !userConfiguration.getUserName().equalsIgnoreCase("")) {

                    // WorkManager enforces a 15-minute minimum for periodic work. For shorter
                    // configured intervals, the extra executor below also runs at the requested
                    // rate. With 5 minutes, for example, the worker runs every 15 minutes and the
                    // runnable every 300 seconds.
                    PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(LocationWorker.class, mAgentNastavitve.Lokacija_IntervalSpremljanjaVMinutah, TimeUnit.MINUTES).addTag("LTS").build();

                    WorkManager.getInstance(context).enqueue(periodicWorkRequest);

                    if (mAgentNastavitve.Lokacija_IntervalSpremljanjaVMinutah < 15) {
                        // A new executor is created on every call; only the old handle was
                        // cancelled above.
                        schedulerAgentLokacija = Executors.newSingleThreadScheduledExecutor();
                        AgentLokacijaHandle = schedulerAgentLokacija.scheduleAtFixedRate(new Runnable() {
                            public void run() {
                                AgentLokacija_IzvediOnForeground();
                            }
                        }, 0, mAgentNastavitve.Lokacija_IntervalSpremljanjaVMinutah * 60, TimeUnit.SECONDS);
                    }
                }
            }
        }

    }

    /**
     * Starts LocationGatherServiceGL from a background thread, but only on weekdays during working
     * hours. Exceptions while starting the service are printed and swallowed.
     */
    public void AgentLokacija_IzvediOnForeground(){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // only on weekdays, between 8:00 and 18:00
                    Calendar extraCalendar = Calendar.getInstance();
                    int weekDay = extraCalendar.get(Calendar.DAY_OF_WEEK);
                    if ((weekDay != Calendar.SATURDAY) && (weekDay != Calendar.SUNDAY)) {
                        // Hours above 7 and below 18 mean 08:00 through 17:59; a call at exactly
                        // 18:00 does nothing.
                        if((extraCalendar.get(Calendar.HOUR_OF_DAY) > 7) && (extraCalendar.get(Calendar.HOUR_OF_DAY) < 18)) {
                            Intent intent = new Intent(context, LocationGatherServiceGL.class);
                            // From API 26, starting a service from the background has to go
                            // through startForegroundService.
                            if (Build.VERSION.SDK_INT >= 26) {
                                context.startForegroundService(intent);
                            } else {
                                context.startService(intent);
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }

    /**
     * The whole commission scale. Null means not loaded yet, and the first getter loads it through
     * BusWSIQ on the caller's thread.
     */
    private ArrayList<dbcWSIQ_LestvicaProvizije> mS1LestvicaProvizije;
    /**
     * Stores the caller's list reference itself, so later getters and ClearS1LestvicaProvizije act
     * on that same list.
     */
    public void setS1_LestvicaProvizije(ArrayList<dbcWSIQ_LestvicaProvizije> pS1_LestvicaProvizije){
        mS1LestvicaProvizije = pS1_LestvicaProvizije;
    }
    /**
     * Loads the cache if needed, then returns a new list of the rows whose S1_TipProvizijeID
     * equals the argument, ignoring case. The row objects are shared with the cache. A null
     * argument matches nothing and gives an empty list.
     */
    public ArrayList<dbcWSIQ_LestvicaProvizije> getS1LestvicaProvizije(String pS1_TipProvizijeID){
        if(mS1LestvicaProvizije == null){
            mS1LestvicaProvizije = new ArrayList<>();
            BusWSIQ busWSIQ = new BusWSIQ(context);
            mS1LestvicaProvizije.addAll(busWSIQ.getLestvicaProvizije());
        }

        ArrayList<dbcWSIQ_LestvicaProvizije> retVal = new ArrayList<>();
        for(dbcWSIQ_LestvicaProvizije l : mS1LestvicaProvizije){
            if(l.S1_TipProvizijeID.equalsIgnoreCase(pS1_TipProvizijeID)){
                retVal.add(l);
            }
        }

        return retVal;
    }

    /**
     * Returns a new list holding every cached row; the row objects themselves are shared with the
     * cache.
     */
    public ArrayList<dbcWSIQ_LestvicaProvizije> getS1LestvicaProvizije(){
        if(mS1LestvicaProvizije == null){
            mS1LestvicaProvizije = new ArrayList<>();
            BusWSIQ busWSIQ = new BusWSIQ(context);
            mS1LestvicaProvizije.addAll(busWSIQ.getLestvicaProvizije());
        }

        ArrayList<dbcWSIQ_LestvicaProvizije> retVal = new ArrayList<>();
        retVal.addAll(mS1LestvicaProvizije);

        return retVal;
    }

    /**
     * clear() also empties any list that was handed to setS1_LestvicaProvizije. Nulling the field
     * makes the next getter reload from BusWSIQ.
     */
    public void ClearS1LestvicaProvizije(){
        if(mS1LestvicaProvizije != null){
            mS1LestvicaProvizije.clear();
            mS1LestvicaProvizije = null;
        }
    }

    /**
     * Storing new settings immediately re-applies location tracking with the new interval and
     * flags.
     */
    public void setAgentNastavitve(dbcWSIQ_AgentNastavitve pAgentNastavitve){
        mAgentNastavitve = pAgentNastavitve;
        loc_NastaviAgentLokacijaSpremljanje();
        Log.w("asc", "SetAgentNastavitve");
    }

    /**
     * Starts the BusWSIQ asynchronous fetch only when nothing is cached, and returns at once; this
     * method stores no result itself.
     */
    public void asyncPickAgentNastavitve(){
        if(mAgentNastavitve == null){
            Log.w("asc", "GetAgentNastvitve Async");
            BusWSIQ busWSIQ = new BusWSIQ(context);
            busWSIQ.asyncGetAgentNastavitve();
        }
    }

    /**
     * When nothing is cached, it fetches the settings synchronously and stores them without
     * re-applying location tracking, unlike setAgentNastavitve. It returns a new object filled
     * from the cached one's content values, not the cached object itself.
     */
    public dbcWSIQ_AgentNastavitve getAgentNastavitve(){
        if(mAgentNastavitve == null){
            Log.w("asc", "GetAgentNastvitve NO NO Async");
            BusWSIQ busWSIQ = new BusWSIQ(context);
            mAgentNastavitve = busWSIQ.getAgentNastavitve();
        }

        dbcWSIQ_AgentNastavitve retval = new dbcWSIQ_AgentNastavitve();
        retval.fromContentValues(mAgentNastavitve.toContentValues());

        return  retval;
    }

    /**
     * Cached rabat rank rows. Null means not loaded; getRabatRang fills it through BusWSIQ on
     * first use.
     */
    private ArrayList<dbcWSIQ_RabatRang> mRangRabat;

    /**
     * Same lazy pattern as getS1LestvicaProvizije: it loads once and returns a fresh list that
     * shares the row objects.
     */
    public ArrayList<dbcWSIQ_RabatRang> getRabatRang(){
        if(mRangRabat == null){
            mRangRabat = new ArrayList<>();
            BusWSIQ busWSIQ = new BusWSIQ(context);
            mRangRabat.addAll(busWSIQ.getRabatRang());
        }

        ArrayList<dbcWSIQ_RabatRang> retVal = new ArrayList<>();
        retVal.addAll(mRangRabat);

        return retVal;
    }

    /**
     * Empties the list, including one passed to setRabatRang, and nulls the field so the next read
     * reloads it.
     */
    public void ClearRabatRang(){
        if(mRangRabat != null){
            mRangRabat.clear();
            mRangRabat = null;
        }
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setRabatRang(ArrayList<dbcWSIQ_RabatRang> pRabatRang){
        mRangRabat = pRabatRang;
    }


    /**
     * Only drops the cached settings; location tracking that is already scheduled keeps running.
     */
    public void ClearAgentNastavitve(){
        if(mAgentNastavitve != null){
            mAgentNastavitve = null;
        }
    }

    /**
     * Computes the screen diagonal in inches from the pixel size and the dpi on each axis. For
     * example, 1200 by 1920 pixels at 240 dpi gives 5 and 8 inches; the square root of 25 + 64 is
     * about 9.43, so the device counts as a tablet. Anything of 8 inches or more is a tablet.
     */
    private void loc_setDeviceParams() {
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);
            if (screenInches >= 8) {
                mIsTablet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getIsTablet(){
        return  mIsTablet;
    }

    /**
     * Returns true when at least one activity resolves the action with the default category.
     */
    public boolean isIntentAvailable(String action) {
        final PackageManager packageManager = this.context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks ACTION_DIAL once and caches the result in mIsPhoneAvailable.
     */
    public boolean isPhoneAvailable(){
        if(mIsPhoneAvailable == -1){
            if(isIntentAvailable(Intent.ACTION_DIAL)){
                mIsPhoneAvailable = 1;
            } else {
                mIsPhoneAvailable = 0;
            }
        }
        return (mIsPhoneAvailable == 1);
    }

    public WebService getWebService(){
        return webService;
    }
    public TranslatableText getTranslatableText(){
        return translatableText;
    }
    public UserConfiguration getUserConfiguration(){
        return  userConfiguration;
    }

    /**
     * In-memory string cache kept for the life of the process; processLogOut clears it.
     */
    Map<String,String> casheData = new HashMap<>();
    public void putCasheData(String pKey, String pValue) {
        casheData.put(pKey, pValue);
    }
    public boolean containsCasheData(String pKey) {
        return casheData.containsKey(pKey);
    }
    public String getCasheData(String pKey) {
        return casheData.get(pKey);
    }
    public void clearCacheData() {
        casheData.clear();
    }

    /**
     * In-memory object cache; processLogOut clears all of it, and the overload taking a key
     * removes a single entry.
     */
    Map<String,Object> ocasheData = new HashMap<>();
    public void oputCasheData(String pKey, Object pValue) {
        ocasheData.put(pKey, pValue);
    }
    public boolean ocontainsCasheData(String pKey) {
        return ocasheData.containsKey(pKey);
    }
    public Object ogetCasheData(String pKey) {
        return ocasheData.get(pKey);
    }
    public void oclearCacheData() {
        ocasheData.clear();
    }

    public void oclearCacheData(String pKey) {
        if(ocasheData.containsKey(pKey))
        ocasheData.remove(pKey);
    }

    /**
     * Bitmap cache; entries are only added or replaced here, and processLogOut does not clear it.
     */
    Map<String,Bitmap> cacheBitmaps = new HashMap<>();
    public void putImageCache(String pKey, Bitmap pValue) {
        cacheBitmaps.put(pKey, pValue);
    }
    public boolean containsImageCache(String pKey) {
        return cacheBitmaps.containsKey(pKey);
    }
    public Bitmap GetImageCache(String pKey) {
        return cacheBitmaps.get(pKey);
    }

    /**
     * Builds a new list from the input, keeping only ids present in msupportedReports. The name
     * comes from that map and the position from mReportsOrder. Ids without a stored position are
     * numbered after the map size: with 20 supported reports, two such ids get positions 21 and
     * 22. Duplicate ids in the input produce duplicate entries.
     */
    public ArrayList<DSOSupportedReports> ClearAndFillSupportedReports(ArrayList<DSOSupportedReports> pArrList){
        ArrayList<DSOSupportedReports> retVal = new ArrayList<>();

        int notfoundNumber = msupportedReports.size();
        for(DSOSupportedReports dso : pArrList){
            if(msupportedReports.containsKey(dso.ReportID)){
                DSOSupportedReports dsoS = new DSOSupportedReports();
                dsoS.ReportID = dso.ReportID;
                dsoS.ReportName = msupportedReports.get(dso.ReportID);
                if(mReportsOrder.containsKey(dso.ReportID)){
                    dsoS.Position = mReportsOrder.get(dso.ReportID);
                } else {
                    notfoundNumber += 1;
                    dsoS.Position = notfoundNumber;
                }
                retVal.add(dsoS);
            }
        }

        return retVal;
    }

    /**
     * msupportedReports maps a report id to its translated name, limited to the reports the user
     * may see; mReportsOrder maps a report id to its position.
     */
    private Map<String,String> msupportedReports = new HashMap<>();
    private Map<String,Integer> mReportsOrder = new HashMap<>();
    /**
     * Rebuilds the full set of 28 reports, then removes every id missing from the user's
     * configured list, matching ids while ignoring case. When that list is null or empty, all 28
     * reports stay. It then reloads the order.
     */
    public void loc_fillSupportedReports(){
        msupportedReports.clear();
        msupportedReports.put("0001",getTranslatableText().getTranslatedText("Prodaja - moji kupci"));
        msupportedReports.put("0002",getTranslatableText().getTranslatedText("Prodaja podjetja (V)"));
        msupportedReports.put("0003",getTranslatableText().getTranslatedText("Artikel (V)"));
        msupportedReports.put("0004",getTranslatableText().getTranslatedText("Moja prodaja"));
        msupportedReports.put("0005",getTranslatableText().getTranslatedText("Artikel"));
        msupportedReports.put("0006",getTranslatableText().getTranslatedText("Zaključnice na čakanju"));
        msupportedReports.put("0010",getTranslatableText().getTranslatedText("Zaključnice na čakanju (V)"));
        msupportedReports.put("0008",getTranslatableText().getTranslatedText("Odprte postavke partnerjev"));
        msupportedReports.put("0007",getTranslatableText().getTranslatedText("Odprte postavke partnerjev (V)"));
        msupportedReports.put("0009",getTranslatableText().getTranslatedText("Prodaja - vsi kupci (V)"));
        msupportedReports.put("0011",getTranslatableText().getTranslatedText("Kartica kupcev"));
        msupportedReports.put("0012",getTranslatableText().getTranslatedText("Nedobavljeno"));
        msupportedReports.put("0013",getTranslatableText().getTranslatedText("Nedobavljeno (V)"));
        msupportedReports.put("0014",getTranslatableText().getTranslatedText("Kartica kupcev (V)"));
        msupportedReports.put("0015",getTranslatableText().getTranslatedText("Prodaja po artiklih"));
        msupportedReports.put("0016",getTranslatableText().getTranslatedText("Prodaja po artiklih (V)"));
        msupportedReports.put("0017",getTranslatableText().getTranslatedText("Prodaja po klas PP"));
        msupportedReports.put("0018",getTranslatableText().getTranslatedText("Prodaja po klas PP (V)"));
        msupportedReports.put("0019",getTranslatableText().getTranslatedText("Moja zaloga"));
        msupportedReports.put("0020",getTranslatableText().getTranslatedText("Urejanje PP dejavnost"));
        msupportedReports.put("0021",getTranslatableText().getTranslatedText("Trend vrednosti naročil"));
        msupportedReports.put("0022",getTranslatableText().getTranslatedText("Točkovanje agentov I"));
        msupportedReports.put("0023",getTranslatableText().getTranslatedText("Cenik konkurence"));
        msupportedReports.put("0024",getTranslatableText().getTranslatedText("Spremljanje agentov"));
        msupportedReports.put("0025",getTranslatableText().getTranslatedText("Finančna odobritev zaključnic"));
        msupportedReports.put("0026",getTranslatableText().getTranslatedText("Komercialna odobritev zaključnic"));
        msupportedReports.put("0027",getTranslatableText().getTranslatedText("Casa report"));
        msupportedReports.put("0028",getTranslatableText().getTranslatedText("Plan prodaje po partnerjih"));

        if(userConfiguration != null && userConfiguration.getReports() != null && userConfiguration.getReports().Reports != null && userConfiguration.getReports().Reports.size() > 0){
            // Removal goes through the iterator, because removing from the map inside this loop
            // would throw ConcurrentModificationException.
            Iterator it = msupportedReports.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String,String> pair = (Map.Entry)it.next();
                boolean found = false;
                for(DSOSupportedReports r : userConfiguration.getReports().Reports){
                    if(pair.getKey().equalsIgnoreCase(r.ReportID)){
                        found = true;
                        break;
                    }
                }

                if(!found){
                    it.remove();
                }
            }
        }

        refreshReportsOrder();
    }

    /**
     * Default positions 1 to 28 for all 28 ids; refreshReportsOrder replaces them when a saved
     * order file exists.
     */
    private void loc_setDefaultReportsOrder(){
        mReportsOrder.clear();
        mReportsOrder.put("0011",1);
        mReportsOrder.put("0001",2);
        mReportsOrder.put("0004",3);
        mReportsOrder.put("0005",4);
        mReportsOrder.put("0006",5);
        mReportsOrder.put("0008",6);
        mReportsOrder.put("0012",7);
        mReportsOrder.put("0015",8);
        mReportsOrder.put("0017",9);
        mReportsOrder.put("0019",10);
        mReportsOrder.put("0020",11);
        mReportsOrder.put("0009",12);
        mReportsOrder.put("0002",13);
        mReportsOrder.put("0003",14);
        mReportsOrder.put("0010",15);
        mReportsOrder.put("0007",16);
        mReportsOrder.put("0013",17);
        mReportsOrder.put("0014",18);
        mReportsOrder.put("0016",19);
        mReportsOrder.put("0018",20);
        mReportsOrder.put("0021",21);
        mReportsOrder.put("0022",22);
        mReportsOrder.put("0023",23);
        mReportsOrder.put("0024",24);
        mReportsOrder.put("0025",25);
        mReportsOrder.put("0026",26);
        mReportsOrder.put("0027",27);
        mReportsOrder.put("0028",28);
    }

    public interface OnLanguageSelected {
        void onLanguageSelected(String strLanguage);
    }

    public interface OnItemSelectedListener_SearchParameters {
        void onItemSelected_SearchParameters(DSOSearchParameters item);
    }

    /**
     * Runs hourly on a background thread. When a user is set and the device is online, it starts
     * SyncService with reason 3 if the ordering module is enabled. It then re-checks the company
     * with the server when the credential date has passed or the protocol version is below 2. The
     * listener is registered before the call, so the result reaches SetServerChecked.
     */
    public void checkUser() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // If no credential date is stored, format throws, and the catch skips the
                    // whole check.
                    Log.d("DateCredentialsValidTO:", dateFormat.format(userConfiguration.getDateCredentialsValid()));
                    Log.d("UserName:", userConfiguration.getUserName());
                    if (!userConfiguration.getUserName().equalsIgnoreCase("") && isOnline()) {
                        if(userConfiguration.getSeUporabljamodulNarocil()) {
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, SyncService.class);
                                    intent.putExtra("ExtraData_SyncReason", 3);
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        context.startForegroundService(intent);
                                    } else {
                                        context.startService(intent);
                                    }
                                }
                            };

                            // run() executes on this same background thread; no new thread is
                            // started.
                            r.run();
                        }

                        // After a successful check, SetServerChecked sets the date to one day
                        // ahead and the version to 2, so the next hourly runs skip the call until
                        // that day has passed.
                        if (userConfiguration.getDateCredentialsValid().before(new Date())) {
                            Log.d("Checking on back tread:", userConfiguration.getPodjetjeKoda());
                            RegisterListener();
                            webService.getCheckPodjetje(userConfiguration.getUserName(), userConfiguration.getPassword(), userConfiguration.getPodjetjeKoda());
                        } else if (userConfiguration.getCurrentProtocolVersion() < 2) {
                            Log.d("ChOnBTread-Pchange :", userConfiguration.getPodjetjeKoda());
                            RegisterListener();
                            webService.getCheckPodjetje(userConfiguration.getUserName(), userConfiguration.getPassword(), userConfiguration.getPodjetjeKoda());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }

    /**
     * Runs every five minutes and starts SyncIQOddajaService when a user and company are set, the
     * device is online and the ordering module is enabled.
     */
    public void checkNeoddano() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (userConfiguration.getUserName() != "" && isOnline() && !userConfiguration.getPodjetjeID().equalsIgnoreCase("")) {
                        if(userConfiguration.getSeUporabljamodulNarocil()) {
                            if(userConfiguration.getSeUporabljamodulNarocil()) {

                                Intent intent = new Intent(context, SyncIQOddajaService.class);
                                if (Build.VERSION.SDK_INT >= 26) {
                                context.startForegroundService(intent);
                                } else {
                                    context.startService(intent);
                                }
                }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Trims the DownPDF and DownPic folders under the app's external downloads folder. Files older
     * than 30 days are deleted first. While the size kept is still above the limit, the age limit
     * drops by one day and the pass repeats. The limits are 20,000,000 bytes for DownPDF and
     * 200,000,000 bytes for DownPic.
     */
    public void deletePDFFiles(){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    File dir = new File(root, "DownPDF");
                    // mkdirs makes sure the folder exists before it is listed.
                    dir.mkdirs();
                    // while the folder holds more than about 20MB, delete ever younger files
                    int daysold = 30;
                    long calcSizePDF = locDeleteFiles(dir, daysold);
                    if(calcSizePDF > 20000000){
                        // For example, 25 MB kept at 30 days triggers passes at 29, 28 and so on.
                        // The last possible pass uses -1, whose negative cutoff also deletes files
                        // stamped up to a day in the future.
                        while (daysold > -1){
                            daysold = daysold - 1;
                            calcSizePDF = locDeleteFiles(dir, daysold);
                            if(calcSizePDF < 20000000){
                                break;
                            }
                        }
                    }
                    File rootPic = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    File dirPic = new File(rootPic, "DownPic");
                    dirPic.mkdirs();
                    daysold = 30;
                    calcSizePDF = locDeleteFiles(dirPic, daysold);
                    if (calcSizePDF > 200000000){
                        while (daysold > -1) {
                            daysold = daysold - 1;
                            calcSizePDF = locDeleteFiles(dirPic, daysold);
                            if (calcSizePDF < 200000000) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            // Deletes .pdf and .imgCache files older than daysold times 86,400,000 ms and returns
            // the total bytes of the files kept. For 30 days the cutoff is 2,592,000,000 ms. If
            // listFiles returns null, the exception ends the whole cleanup in the outer catch.
            private long locDeleteFiles(File pDir, int daysold){
                long retValue = 0;


                    long oneDayInMillis = 86400000;
                    // oneDayInMillis is a long, so the product is computed in long arithmetic and
                    // does not overflow int.
                    long dateTimeEnd = oneDayInMillis * daysold;

                    File[] files = pDir.listFiles(new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".pdf");
                        }
                    });

                    if(files.length > 0) {

                        Date date = new Date();
                        long theDiff = date.getTime();
                        for (File file : files) {
                            try {
                                // now minus lastModified is the file's age in milliseconds; files
                                // younger than the cutoff add their size to the total instead.
                                if (theDiff - file.lastModified() > dateTimeEnd) {
                                    file.delete();
                                } else {
                                    retValue = retValue + file.length();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                // The .imgCache files use the same cutoff, and their sizes go into the same total.
                File[] pfiles = pDir.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".imgCache");
                    }
                });

                if(pfiles.length > 0) {

                    Date date = new Date();
                    long theDiff = date.getTime();
                    for (File file : pfiles) {
                        try {
                            if (theDiff - file.lastModified() > dateTimeEnd) {
                                file.delete();
                            } else {
                                retValue = retValue + file.length();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                return retValue;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaces the listener on the shared webService with a one-shot handler. Success passes the
     * response to SetServerChecked, and both success and error remove the listener again.
     */
    private void RegisterListener() {
        getWebService().setOnPodjetjeCheckListener(new WebService.OnPodjetjeCheckListener() {

            @Override
            public void OnStart() {

            }

            @Override
            public void OnSuccess(DSOResult_MMAPodjetje pResponse) {
                SetServerChecked(pResponse);
                UnRegisterListener();
            }

            @Override
            public void OnError(int pErrorCode, String pErrorMessage) {
                UnRegisterListener();
            }
        });
    }

    /**
     * If a push token was sent, a sign-out record is first appended to the JSON queue in shared
     * preferences and RegistrationIntentService is started with the unregister flag. The record
     * reads webService.UserName, Password and UrlPath, so this part must run before those are
     * cleared below. Then the user settings and webService are reset, a running sync is flagged to
     * abort, the company images and caches are cleared, the visit ends and location tracking is
     * cancelled.
     */
    public void processLogOut(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPref.contains("sentTokenToServer") && sharedPref.getBoolean("sentTokenToServer", false)){

        cNotif_SignOutArray notif_SignOutArray = new cNotif_SignOutArray();

        cJsonHelper jHelper = new cJsonHelper();
        if(sharedPref.contains("fcm_UnRegistration_List")) {
            // Earlier records still in the queue are kept, and the new one is appended; a null
            // parse result is replaced below.
            notif_SignOutArray = jHelper.parseString_CNotif_SignOutArray(sharedPref.getString("fcm_UnRegistration_List", ""));
        }

            cNotif_SignOutInfo aSignOutInfo = new cNotif_SignOutInfo();
            aSignOutInfo.FullUrlPath = webService.UrlPath + "/SetNotification_SignOut";
            aSignOutInfo.Password = webService.Password;
            aSignOutInfo.Token = sharedPref.getString("FCMRegistrationToken", "");
            // Falls back to the current instance token when no token was stored.
            if(aSignOutInfo.Token.equalsIgnoreCase(""))
            aSignOutInfo.Token = FirebaseInstanceId.getInstance().getToken();
            aSignOutInfo.UserName = webService.UserName;

            if(notif_SignOutArray == null) notif_SignOutArray = new cNotif_SignOutArray();
            if(notif_SignOutArray.aSignOuts == null) notif_SignOutArray.aSignOuts = new ArrayList<>();
            notif_SignOutArray.aSignOuts.add(aSignOutInfo);

            SharedPreferences.Editor editor = sharedPref.edit();
            // apply() updates the in-memory preferences at once and writes to disk asynchronously;
            // the service is started right after.
            editor.putString("fcm_UnRegistration_List", jHelper.getJSonString_Notif_SignOutArray(notif_SignOutArray)).apply();

            Intent registrationIntent = new Intent(context, RegistrationIntentService.class);
            registrationIntent.putExtra("fcm_ExtraData_Unregister", true);
            context.startService(registrationIntent);
        }

        userConfiguration.setUserName("");
        userConfiguration.setPassword("");
        // getUserName now returns the empty string just set, so the display name becomes empty
        // too.
        userConfiguration.setDispalyName(userConfiguration.getUserName());
        userConfiguration.setSeUporabljaModulNarocil(false);
        userConfiguration.setSeUporabljaProstiPP(false);
        userConfiguration.setSeUporabljaAnkete(false);
        userConfiguration.setThemeID("A");
        userConfiguration.WriteSettings();
        webService.UserName = "";
        webService.Password = "";
        webService.UrlPath = "";
        if (syncConfiguration.isSyncInProgress()) {
            syncAbort = true;
        }
        // PodjetjeKoda is not cleared above, so the image paths still name the current company's
        // files.
        DeleteImagesForPodjetje();
        clearCacheData();
        oclearCacheData();
        // A null visit cancels the visit notification and the alarm.
        setObiskInProgress(null, 0);
        // The user name is now empty, so this call only cancels tracking.
        loc_NastaviAgentLokacijaSpremljanje();
    }
    /**
     * On an error response, the user is logged out only when the credential date plus 5 days is
     * already past. Expired 3 days ago, the user stays; expired 6 days ago, processLogOut runs. On
     * success, validity moves to now plus one day, the protocol becomes 2, and the server's URL,
     * company, theme, employee, module flags and report list are stored. The settings are then
     * written and the report list is rebuilt.
     */
    private void SetServerChecked(DSOResult_MMAPodjetje pResponse){
        if(pResponse.HasErrors) {
            Log.d("CheckServer", pResponse.ErrorMessage);
            Date dZEONasof = userConfiguration.getDateCredentialsValid();
            Calendar c = Calendar.getInstance();
            c.setTime(dZEONasof);
            c.add(Calendar.DATE, 5);
            Date outDate = c.getTime();
            Date todaysDate = Calendar.getInstance().getTime();
            if(outDate.before(todaysDate)) {
                processLogOut();
            }
        } else {
            Date dNow = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(dNow);
            c.add(Calendar.DATE, 1);
            dNow = c.getTime();
            userConfiguration.setDateCredentialsValid(dNow);
            userConfiguration.setCurrentProtoclVersion(2);
            userConfiguration.setWebServiceRootPath(pResponse.UrlPovezava);
            userConfiguration.setPodjetjeID(pResponse.PodjetjeID);
            userConfiguration.setThemeID(pResponse.ThemeID);
            userConfiguration.setZaposlenecID(pResponse.ZaposlenecID);
            userConfiguration.setSeUporabljaModulNarocil(pResponse.SeUporabljaModulNarocil);
            userConfiguration.setSeUporabljaProstiPP(pResponse.SeUporabljaProstiPP);
            userConfiguration.setSeUporabljaAnkete(pResponse.SeUporabljaAnkete);
            userConfiguration.setSeUporabljaPlanObiskov(pResponse.SeUporabljaPlanObiskov);
            webService.UrlPath = pResponse.UrlPovezava;
            cResSupportedReports sReports = new cResSupportedReports();
            sReports.Reports = new ArrayList<>();
            // A null report list is stored as empty, which loc_fillSupportedReports treats as no
            // filter, so all reports remain.
            if (pResponse.Reports != null) {
                sReports.Reports = pResponse.Reports;
            }
            userConfiguration.setReports(sReports);
            userConfiguration.WriteSettings();
            loc_fillSupportedReports();
        }

    }
    /**
     * Clearing the listener keeps later company checks started elsewhere from landing in
     * SetServerChecked.
     */
    private void UnRegisterListener() {
        getWebService().setOnPodjetjeCheckListener(null);
    }

    public String GetImagePathForSplashScreen(){
        return locGetImagePath("_SplashImage.bin");
    }
    public String GetImagePathForMainMenu(){
        return locGetImagePath("_MainMenuImage.bin");
    }
    public String GetImagePathForReportsHeader(){
        return locGetImagePath("_ReportsHeaderImage.bin");
    }
    public String GetImagePathForReportsBullet(){
        return locGetImagePath("_ReportsBulletImage.bin");
    }
    /**
     * The path is the company code plus the suffix inside the app's internal files folder; a null
     * code is concatenated as the text "null". The result is the empty string only if an exception
     * occurs.
     */
    private String locGetImagePath(String pSuffix){
        String retVal = "";
        try {
            File folder = context.getFilesDir();
            String strFileName = getUserConfiguration().getPodjetjeKoda() + pSuffix;
            File ctxFile = new File(folder, strFileName);

            retVal = ctxFile.getAbsolutePath();
        } catch (Exception e){
            e.printStackTrace();
        }

        return retVal;
    }

    /**
     * Deletes the four company image files when they exist, using the current company code to
     * build each path.
     */
    public void DeleteImagesForPodjetje(){

        String strLocation = GetImagePathForMainMenu();
        if(strLocation != null){
            File fileToDelete = new File(strLocation);
            if(fileToDelete.exists()){
                fileToDelete.delete();
            }
        }

        strLocation = GetImagePathForReportsBullet();
        if(strLocation != null){
            File fileToDelete = new File(strLocation);
            if(fileToDelete.exists()){
                fileToDelete.delete();
            }
        }

        strLocation = GetImagePathForReportsHeader();
        if(strLocation != null){
            File fileToDelete = new File(strLocation);
            if(fileToDelete.exists()){
                fileToDelete.delete();
            }
        }

        strLocation = GetImagePathForSplashScreen();
        if(strLocation != null){
            File fileToDelete = new File(strLocation);
            if(fileToDelete.exists()){
                fileToDelete.delete();
            }
        }
    }

    public static boolean fileExists(String pLocation) {
        File file = new File(pLocation);
        return fileExists(file);
    }
    public static boolean fileExists(File file) {
        return file.exists();
    }

    /**
     * Deletes any existing file, writes the whole buffer, then flushes and syncs in finally so the
     * bytes reach storage before close. A failed sync is ignored. The method returns true only
     * when no IOException occurs; after a failed write the old file is already gone.
     */
    public static boolean SaveImageToFilePath(byte[] pBuffer, String vPathToFile) {
        final File imgFile = new File(vPathToFile);

        boolean bSuccess = false;
        try {
            if (imgFile.exists()) {
                imgFile.delete();
            }
            FileOutputStream oFileOutputStream = new FileOutputStream(imgFile);
            try {
                oFileOutputStream.write(pBuffer);
            } finally {
                oFileOutputStream.flush();
                try {
                    oFileOutputStream.getFD().sync();
                } catch (IOException e) {
                }
                oFileOutputStream.close();
            }
            bSuccess = true;
        } catch (IOException e) {
            bSuccess = false;
        }

        return bSuccess;
    }

    /**
     * Builds "SuppRep_" plus the company code, "_" and the user name, turns every character other
     * than letters, digits, "_", "-" and "." into "_", and adds ".bin". For example, code "AB 1"
     * and user "user@x" give SuppRep_AB_1_user_x.bin. Null parts are left out, so each company and
     * user pair gets its own file.
     */
    private String locGetPathForReportsOrderFile(){
        String retVal = "";
        try {
            File folder = context.getFilesDir();
            String strFileName = "SuppRep_";
            if(getUserConfiguration().getPodjetjeKoda() != null){
                strFileName = strFileName + getUserConfiguration().getPodjetjeKoda();
            }
            strFileName = strFileName + "_";
            if(getUserConfiguration().getUserName() != null){
                strFileName = strFileName + getUserConfiguration().getUserName();
            }
            strFileName = strFileName.replaceAll("[^a-zA-Z0-9_\\-\\.]", "_");
            strFileName = strFileName + ".bin";
            File ctxFile = new File(folder, strFileName);

            retVal = ctxFile.getAbsolutePath();
        } catch (Exception e){
            e.printStackTrace();
        }

        return retVal;
    }

    /**
     * Replaces mReportsOrder with the given positions; a later duplicate id overwrites an earlier
     * one. It then writes the whole list as JSON to the per-user file. Write errors are only
     * printed, so the in-memory order changes even when saving fails.
     */
    public void setReportsOrder(ArrayList<DSOSupportedReports> pReportsOrder){
        mReportsOrder.clear();
        for(DSOSupportedReports supRep : pReportsOrder){
            if(mReportsOrder.containsKey(supRep.ReportID)){
                mReportsOrder.put(supRep.ReportID, supRep.Position);
            } else {
                mReportsOrder.put(supRep.ReportID, supRep.Position);
            }
        }

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        ReportsOrderHelper repOrderHelper = new ReportsOrderHelper();
        repOrderHelper.ID = "HAHA";
        repOrderHelper.ReportsOrder = pReportsOrder;
        String strPath = locGetPathForReportsOrderFile();
        final File jsonFile = new File(strPath);
        try {
            mapper.writeValue(jsonFile, repOrderHelper);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts from the defaults. A readable, non-empty saved list then replaces them entirely
     * rather than being merged, so ids missing from the file get fallback positions in
     * ClearAndFillSupportedReports. A missing or unreadable file keeps the defaults.
     */
    public void refreshReportsOrder(){
        loc_setDefaultReportsOrder();

        String strPath = locGetPathForReportsOrderFile();
        final File jsonFile = new File(strPath);
        if(jsonFile.exists()){
            ArrayList<DSOSupportedReports> prevReportsOrder = new ArrayList<>();
            ReportsOrderHelper repOrderHelper = new ReportsOrderHelper();
            ObjectMapper mapper = new ObjectMapper();
            // Ignoring unknown properties lets saved files with extra fields still load.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                repOrderHelper = mapper.readValue(jsonFile, ReportsOrderHelper.class);
                if(repOrderHelper != null){
                    prevReportsOrder = repOrderHelper.ReportsOrder;
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(prevReportsOrder != null && prevReportsOrder.size() > 0) {
                mReportsOrder.clear();
                for(DSOSupportedReports supRep : prevReportsOrder){
                    if(mReportsOrder.containsKey(supRep.ReportID)){
                        mReportsOrder.put(supRep.ReportID, supRep.Position);
                    } else {
                        mReportsOrder.put(supRep.ReportID, supRep.Position);
                    }
                }
            }
        }
    }

    public  DBHelper getDBHelper(){
        return mdbHelper;
    }

    /**
     * True only when an active network exists and reports itself connected; any exception gives
     * false.
     */
    public  boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Checks only the Wi-Fi network; a null result or an exception gives false.
     */
    public boolean isOnline_WIFI(){
        try {
            final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            final android.net.NetworkInfo wifiNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifiNetwork != null && wifiNetwork.isConnected()) {
                return true;
            }

            return false;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns 0 when the package info cannot be found.
     */
    public int getAppVersionCode(){
        int res = 0;


        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            res = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            res = 0;
        }

        return res;
    }

    /**
     * Falls back to the built-in default string when the package info cannot be found.
     */
    public String getAppVersionName(){
        String res = "2.2";


        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            res = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            res = "2.2";
        }

        return res;
    }

    /**
     * Only builds the File object in the internal files folder; nothing is created on disk.
     */
    public File getFile_GeneralFolder(String strFileName){
        File folder = context.getFilesDir();
        File ctxFile = new File(folder, strFileName);

        return  ctxFile;
    }

    /**
     * The path is external pictures, then PodjetjeID, then Temp, then the file name. Both folders
     * are created, and the Uri uses the file scheme.
     */
    public  Uri GetUriForPhotoAtachment_Temp(String pFileName){
        File docs = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(docs, userConfiguration.getPodjetjeID());
        dir.mkdirs();
        dir = new File(dir, "Temp");
        dir.mkdirs();
        Uri retVal = Uri.fromFile(new File(dir, pFileName));

        return retVal;
    }

    /**
     * Same layout with an Upload folder; getUnsentImages lists this folder, so files saved here
     * are what it returns.
     */
    public  Uri GetUriForPhotoAtachment_ForUpload(String pFileName){
        File docs = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(docs, userConfiguration.getPodjetjeID());
        dir.mkdirs();
        dir = new File(dir, "Upload");
        dir.mkdirs();
        Uri retVal = Uri.fromFile(new File(dir, pFileName));

        return retVal;
    }

    /**
     * DownPDF is the folder deletePDFFiles trims, so files kept here are removed after 30 days or
     * when the size limit is exceeded.
     */
    public File getFileOnExternalLocation(String strFileName){

        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(root, "DownPDF");
        dir.mkdirs();

        File f = new File(dir, strFileName);

        return  f;
    }

    /**
     * DownPic is trimmed the same way by deletePDFFiles, with the larger 200,000,000-byte limit.
     */
    public File getFileOnExternalLocation_Image(String strFileName){

        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(root, "DownPic");
        dir.mkdirs();

        File f = new File(dir, strFileName);

        return  f;
    }

    public static boolean copyFile(String pSource, String pDestination){
        return copyFile(new File(pSource), new File(pDestination));
    }

    /**
     * The input stream is closed in finally. Any IOException, including a missing source, gives
     * false.
     */
    public static boolean copyFile(File pSrc, File pDest) {
        boolean success = false;
        try {
            InputStream in = new FileInputStream(pSrc);
            try {

                // Copy the bits from input stream to output stream
                success = copyToFile(in, pDest);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            success = false;
        }

        return success;
    }


    public static boolean moveFile(String pSource, String pDestination){
        return moveFile(new File(pSource), new File(pDestination));
    }

    /**
     * Tries a rename first. If it fails, for example across file systems, the file is copied and
     * the source deleted. The result is true only when both steps succeed; a failed delete leaves
     * the copy in place and returns false.
     */
    public static boolean moveFile(File pSrc, File pDest){
        boolean success = false;
        try {
            success = pSrc.renameTo(pDest);
            if(!success){
                InputStream in = new FileInputStream(pSrc);
                try {

                    // Copy the bits from input stream to output stream
                    success = copyToFile(in, pDest);
                } finally {
                    in.close();
                }
                if(success) success = pSrc.delete();
            }
        } catch (Exception e) {
            success = false;
        }

        return success;
    }


    /**
     * Deletes the destination, copies in 4096-byte chunks until read returns -1, and flushes and
     * syncs before closing. The input stream is not closed here; the caller owns it.
     */
    public static boolean copyToFile(InputStream inputStream, File destFile) {
        try {
            if (destFile.exists()) {
                destFile.delete();
            }
            FileOutputStream out = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) >= 0) {
                    out.write(buffer, 0, bytesRead);
                }
            } finally {
                out.flush();
                try {
                    out.getFD().sync();
                } catch (IOException e) {
                }
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns File.delete's result: false when nothing was deleted.
     */
    public static boolean deleteFile(String pFilePath){
        return new File(pFilePath).delete();
    }

    /**
     * Returns every entry of the Upload folder, directories included. The null check covers a
     * folder that cannot be listed.
     */
    public ArrayList<File> getUnsentImages(){
        ArrayList<File> retVal = new ArrayList<File>();

        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(root, userConfiguration.getPodjetjeID());
        dir.mkdirs();
        dir = new File(dir, "Upload");
        dir.mkdirs();

        File [] files = dir.listFiles();
        if(files != null) {
            for (File f : files) {
                try {
                    retVal.add(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }

        return retVal;
    }

    /**
     * Returns the stored id when present. Otherwise it takes ANDROID_ID, or generates an id
     * through Utils.GenerateDeviceID_Luhn when ANDROID_ID is null or starts with the zero prefix
     * checked here. The result is written to the settings, so later calls return the same value.
     */
    public String getDeviceUUID(){
        String retVal = userConfiguration.getDeviceUUID();
        if(retVal == null || retVal.equalsIgnoreCase("")){
            retVal = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if(retVal == null || retVal.startsWith("000000000")){
                retVal = Utils.GenerateDeviceID_Luhn();
            }
            userConfiguration.setDeviceUUID(retVal);
            userConfiguration.WriteSettings();
        }

        return retVal;
    }

}
