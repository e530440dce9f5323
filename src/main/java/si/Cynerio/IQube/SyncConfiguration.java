/*
 * Keeps sync bookkeeping in memory and loads it from the private preference file sp_syncinfo when
 * constructed. It covers in-progress flags, start and last-updated times, the SyncDelovniDanKM
 * flag, the PrevzemZaloge check time and document count, and the location-check time. Setters
 * change only the in-memory copy, and callers must call WriteSettings to persist it, since nothing
 * is saved automatically. Both read and write go through EncryptSharedPreferences: booleans and
 * dates are kept as strings, dates are converted by Utils, and only the document count is stored
 * as an int.
 */
package si.Cynerio.IQube;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

public class SyncConfiguration {
    /**
     * Every key below lives in this one file, so renaming it or any key constant leaves earlier
     * saved values unreadable under the new name.
     */
    private static final String SETTINGS_NAME = "sp_syncinfo";
    private static final String SETTINGS_SyncInProgress = "s_SyncInProgress";
    private static final String SETTINGS_SyncStartTime = "s_SyncStartTime";
    private static final String SETTINGS_SyncLastUpdated = "s_SyncLastUpdated";
    private static final String SETTINGS_SyncOK = "s_SyncOK";
    private static final String SETTINGS_UPDATE_SyncInProgress = "s_Update_SyncInProgress";
    private static final String SETTINGS_UPDATE_SyncStartTime = "s_Update_SyncStartTime";
    private static final String SETTINGS_SyncDelovniDanKM = "s_SyncDelovniDanKM";
    private static final String SETTINGS_PrevzemZaloge_TimeLastChecked = "s_PrevzemZaloge_TimeLastChecked";
    private static final String SETTINGS_PrevzemZaloge_NumberOfDocuments = "s_PrevzemZaloge_NumberOfDocuments";
    private static final String SETTINGS_LocationCheck_TimeLastChecked = "s_LocationCheck_TimeLastChecked";
    private final Context context;

    /**
     * The constructor's ReadSettings call overwrites every field initializer, so on a first run
     * the defaults that count are the ones passed to getString and getInt there, not these.
     */
    private boolean mUpdate_SyncInProgress = false;
    public boolean isUpdate_SyncInProgress() {
        return mUpdate_SyncInProgress;
    }
    public void setUpdate_SyncInProgress(boolean update_SyncInProgress) {
        mUpdate_SyncInProgress = update_SyncInProgress;
    }

    private Date mUpdate_SyncStartTime = new Date();
    public Date getUpdate_SyncStartTime() {
        return mUpdate_SyncStartTime;
    }
    public void setUpdate_SyncStartTime(Date update_SyncStartTime) {
        mUpdate_SyncStartTime = update_SyncStartTime;
    }

    private boolean mSyncDelovniDanKM = true;
    public boolean isSyncDelovniDanKM() {
        return mSyncDelovniDanKM;
    }
    public void setSyncDelovniDanKM(boolean syncDelovniDanKM) {
        this.mSyncDelovniDanKM = syncDelovniDanKM;
    }
    private boolean mSyncInProgress = false;

    public boolean isSyncInProgress() {
        return mSyncInProgress;
    }
    public void setSyncInProgress(boolean syncInProgress) {
        this.mSyncInProgress = syncInProgress;
    }
    private boolean mSyncOk = false;

    public boolean isSyncOk() {
        return mSyncOk;
    }
    public void setSyncOk(boolean syncOk) {
        this.mSyncOk = syncOk;
    }
    private Date mSyncStartTime = new Date();

    public Date getSyncStartTime() {
        return mSyncStartTime;
    }
    public void setSyncStartTime(Date syncStartTime) {
        this.mSyncStartTime = syncStartTime;
    }

    private Date mSyncLastUpdated = new Date();
    public Date getSyncLastUpdated() {
        return mSyncLastUpdated;
    }
    public void setSyncLastUpdated(Date syncLastUpdated) {
        this.mSyncLastUpdated = syncLastUpdated;
    }

    private Date mPrevzemZaloge_TimeLastChecked = new Date();
    public Date getPrevzemZaloge_TimeLastChecked() {
        return mPrevzemZaloge_TimeLastChecked;
    }
    public void setPrevzemZaloge_TimeLastChecked(Date PrevzemZaloge_TimeLastChecked) {
        this.mPrevzemZaloge_TimeLastChecked = PrevzemZaloge_TimeLastChecked;
    }

    private int mPrevzemZaloge_NumberOfDocuments = 0;
    public int getPrevzemZaloge_NumberOfDocuments() {
        return mPrevzemZaloge_NumberOfDocuments;
    }
    public void setPrevzemZaloge_NumberOfDocuments(int PrevzemZaloge_NumberOfDocuments) {
        this.mPrevzemZaloge_NumberOfDocuments = PrevzemZaloge_NumberOfDocuments;
    }


    private java.util.Date mLocationCheck_TimeLastChecked = Calendar.getInstance().getTime();
    public Date getLocationCheck_TimeLastChecked() {
        return mLocationCheck_TimeLastChecked;
    }
    public void setLocationCheck_TimeLastChecked(java.util.Date mLocationCheck_TimeLastChecked) {
        this.mLocationCheck_TimeLastChecked = mLocationCheck_TimeLastChecked;
    }



    /**
     * Settings are loaded at once, so a new instance sees whatever the last committed
     * WriteSettings stored. Unsaved in-memory changes held by another instance are not seen.
     */
    public SyncConfiguration(Context ctx)
    {
        context = ctx;
        ReadSettings();
    }
    private void ReadSettings ( ){

        // A missing key falls back to false for the progress and OK flags, true for
        // SyncDelovniDanKM and 0 for the document count. For every date, an empty string is handed
        // to Utils.StringToDateTime.
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        EncryptSharedPreferences eprefs = new EncryptSharedPreferences(context, prefs);

        // Boolean.parseBoolean returns true only for "true", ignoring case, so any other stored
        // text reads as false.
        mSyncInProgress = Boolean.parseBoolean(eprefs.getString(SETTINGS_SyncInProgress,"false"));
        mSyncStartTime = Utils.StringToDateTime(eprefs.getString(SETTINGS_SyncStartTime,""));
        mSyncLastUpdated = Utils.StringToDateTime(eprefs.getString(SETTINGS_SyncLastUpdated,""));

        mSyncOk = Boolean.parseBoolean(eprefs.getString(SETTINGS_SyncOK,"false"));
        mUpdate_SyncInProgress = Boolean.parseBoolean(eprefs.getString(SETTINGS_UPDATE_SyncInProgress,"false"));
        mUpdate_SyncStartTime = Utils.StringToDateTime(eprefs.getString(SETTINGS_UPDATE_SyncStartTime,""));
        mSyncDelovniDanKM = Boolean.parseBoolean(eprefs.getString(SETTINGS_SyncDelovniDanKM,"true"));
        mPrevzemZaloge_TimeLastChecked = Utils.StringToDateTime(eprefs.getString(SETTINGS_PrevzemZaloge_TimeLastChecked,""));
        // The document count is the only value read with getInt, and it must stay paired with the
        // putInt in WriteSettings.
        mPrevzemZaloge_NumberOfDocuments = eprefs.getInt(SETTINGS_PrevzemZaloge_NumberOfDocuments,0);
        mLocationCheck_TimeLastChecked = Utils.StringToDateTime(eprefs.getString(SETTINGS_LocationCheck_TimeLastChecked,""));
    }
    /**
     * All ten fields are written through one editor, mirroring ReadSettings key for key and in the
     * same string or int form. A value added to one method must be added to the other or it will
     * not round-trip.
     */
    public void WriteSettings (){
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        EncryptSharedPreferences eprefs = new EncryptSharedPreferences(context, prefs);
        EncryptSharedPreferences.Editor prefEditor = eprefs.edit();
        prefEditor.putString(SETTINGS_SyncInProgress , Boolean.toString(mSyncInProgress));
        prefEditor.putString(SETTINGS_SyncStartTime,Utils.DateTimeToString(mSyncStartTime));
        prefEditor.putString(SETTINGS_SyncLastUpdated,Utils.DateTimeToString(mSyncLastUpdated));

        prefEditor.putString(SETTINGS_SyncOK , Boolean.toString(mSyncOk));
        prefEditor.putString(SETTINGS_UPDATE_SyncInProgress , Boolean.toString(mUpdate_SyncInProgress));
        prefEditor.putString(SETTINGS_UPDATE_SyncStartTime,Utils.DateTimeToString(mUpdate_SyncStartTime));

        prefEditor.putString(SETTINGS_SyncDelovniDanKM , Boolean.toString(mSyncDelovniDanKM));

        prefEditor.putString(SETTINGS_PrevzemZaloge_TimeLastChecked,Utils.DateTimeToString(mPrevzemZaloge_TimeLastChecked));
        prefEditor.putInt(SETTINGS_PrevzemZaloge_NumberOfDocuments, mPrevzemZaloge_NumberOfDocuments);
        prefEditor.putString(SETTINGS_LocationCheck_TimeLastChecked, Utils.DateTimeToString(mLocationCheck_TimeLastChecked));
        // Nothing reaches storage until this commit, so setters called after WriteSettings need
        // another WriteSettings call to be saved.
        prefEditor.commit();
    }

}
