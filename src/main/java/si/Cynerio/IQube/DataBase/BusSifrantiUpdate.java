package si.Cynerio.IQube.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentPP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentPP;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {

    protected OnUpdateListener mOnUpdateListener;
    private ApplicationSingletonClass asc;
    private DBHelper oDbHelper;
    private cSyncHelper mSyncHelper;
    private static final String mLogTag = "BusSync";


    public void setOnUpdateListener(OnUpdateListener mOnUpdateListener) {
        this.mOnUpdateListener = mOnUpdateListener;
    }

    public BusSifrantiUpdate(Context cnt, ApplicationSingletonClass asc, cSyncHelper aSyncHelper) {
        super(cnt);
        this.asc = asc;
        oDbHelper = asc.getDBHelper();
        this.mSyncHelper = aSyncHelper;
    }

    public void Update(){
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting in the default serial queue.
        new loc_UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }


    /**
     * Runs the whole catalogue refresh off the UI thread; callbacks to mOnUpdateListener happen on
     * the UI thread in onPreExecute, onProgressUpdate and onPostExecute.
     */
    private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mOnUpdateListener != null)
                mOnUpdateListener.OnStart();
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            Log.d("Async task", "Canceled1");
            super.onCancelled(aBoolean);
        }

        @Override
        protected void onCancelled() {
            Log.d("Async task", "Canceled");
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean isOk) {
            Log.d("Async task", "onPostExecute");
            super.onPostExecute(isOk);
            // Exceptions thrown by the listener's OnSuccess are turned into an OnError call
            // instead of reaching the UI thread.
            try {
                if (mOnUpdateListener != null) {
                    mOnUpdateListener.OnSuccess(isOk);
                }
            } catch (Exception ex) {
                if (mOnUpdateListener != null)
                    mOnUpdateListener.OnError("Prišlo je do napake");
            }
        }

        @Override
        protected  void onProgressUpdate(String... progress) {
            // Every publishProgress call must pass three strings, because all three indexes are
            // read; the final "Končano" message passes empty strings for step and total.
            if (mOnUpdateListener != null)
                mOnUpdateListener.OnProgress(progress[0],progress[1],progress[2]);
        }

        @Override
        protected Boolean doInBackground(String... arg) {
            if (!asc.isOnline())
                return false;
            // fifteenMin is not read anywhere in this method.
            Long fifteenMin = 15 * 60L;
            mSyncHelper.timeStart = Calendar.getInstance().getTime();
            if (!mSyncHelper.isUpdate_PP){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem PP"),Integer.toString(1),Integer.toString(22));
                locUpdate_PP_Chunks();
            }

            if (!mSyncHelper.isUpdate_Prejemnik){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem prejemnike"),Integer.toString(2),Integer.toString(22));
                locUpdate_Prejemnik_Chunks();
            }
            if (!mSyncHelper.isUpdate_NaslovDostave){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem naslove dostave"),Integer.toString(3),Integer.toString(22));
                locUpdate_NaslovDostave_Chunks();
            }

            if (!mSyncHelper.isUpdate_PPRabat){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem PP Rabat"),Integer.toString(4),Integer.toString(22));
                locUpdate_PPRabat();
            }
            if (!mSyncHelper.isUpdate_AgentNastavitev){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem nastavitve"),Integer.toString(5),Integer.toString(22));
                locUpdate_IQAgentNastavitev();
            }
            if (!mSyncHelper.isUpdate_DavcnaDatum){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem davčne skupine"),Integer.toString(6),Integer.toString(22));
                locUpdate_DavcnaDatum();
            }
            if (!mSyncHelper.isUpdate_VrstaPosla){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem vrste posla"),Integer.toString(7),Integer.toString(22));
                locUpdate_VrstaPosla();
            }
            if (!mSyncHelper.isUpdate_PogojiDobave){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem pogoje dobave"),Integer.toString(8),Integer.toString(22));
                locUpdate_PogojiDobave();
            }
            if (!mSyncHelper.isUpdate_ObiskVrsta){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem vrste obiskov"),Integer.toString(9),Integer.toString(22));
                locUpdate_IQObiskVrsta();
            }

            if (!mSyncHelper.isUpdate_ObiskRazlog){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem razloge obiskov"),Integer.toString(10),Integer.toString(22));
                locUpdate_IQObiskRazlog();
            }
            if (!mSyncHelper.isUpdate_ObiskRezultat){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem rezultat obiskov"),Integer.toString(11),Integer.toString(22));
                locUpdate_IQObiskRezultat();
            }

            if (!mSyncHelper.isUpdate_PlanObiskov){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem plan obiskov"),Integer.toString(12),Integer.toString(22));
                locUpdate_IQPlanObiskov();
            }

            if (!mSyncHelper.isUpdate_RabatRang){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem rang rabat"),Integer.toString(13),Integer.toString(22));
                locUpdate_RabatRang();
            }
            if (!mSyncHelper.isUpdate_Artikel){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem artikle"),Integer.toString(14),Integer.toString(22));
                locUpdate_ArtikelChunks();
            }
            if (!mSyncHelper.isUpdate_Pakiranje){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem pakiranja"),Integer.toString(15),Integer.toString(22));
                locUpdate_Pakiranje_Chunks();
            }
            if (!mSyncHelper.isUpdate_Cenik){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem cenike"),Integer.toString(16),Integer.toString(22));
                locUpdate_Cenik();
            }
            if (!mSyncHelper.isUpdate_AkcijskiSet){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem akcijske sete"),Integer.toString(17),Integer.toString(22));
                locUpdate_AkcijskiSet();
            }
            if (!mSyncHelper.isUpdate_VrstaPoslaMozneZamenjave){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem vrste posla možne zamenjave"),Integer.toString(18),Integer.toString(22));
                locUpdate_VrstaPosla_MozneZamenjave();
            }
            if (!mSyncHelper.isUpdate_AgentPP){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem agente partnerjev"),Integer.toString(19),Integer.toString(22));
                locUpdate_AgentPP_Chunks();
            }
            if (!mSyncHelper.isUpdate_LestvicaProvizije){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem lestvico provizije"),Integer.toString(20),Integer.toString(22));
                locUpdate_LestvicaProvizije();
            }
            if (!mSyncHelper.isUpdate_StroskiDostave){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem stroške dostave"),Integer.toString(21),Integer.toString(22));
                locUpdate_StroskiDostave();
            }
            publishProgress(asc.getTranslatableText().getTranslatedText("Končano"),"","");
            return true;
        }


        /**
         * All four conditions are checked so that each failing reason is logged, not just the
         * first; an empty user name counts the same as no user.
         */
        private boolean isUpdateStillOk(){
            boolean retVal = true;
            if (!asc.isOnline()){
                retVal = false;
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"No update - not online");
            }
            if (!asc.getUserConfiguration().getSeUporabljamodulNarocil()){
                retVal = false;
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"No update - not orders");
            }
            if (asc.getUserConfiguration().getUserName().equalsIgnoreCase("")){
                retVal = false;
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"No update - no username");
            }
            if (asc.syncAbort){
                retVal = false;
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"No update - sync abort");
            }

            return retVal;
        }

        private void locUpdate_AgentPP_Chunks(){
            try {
            int counter = 0;
            int offset = 0;
            int chunkSize = 10000;
            int length = 0;
            boolean next = true;
            boolean error = false;
            String hashCode = "";
            while (next) {
            // The end index is exclusive of nothing the client checks; each request asks for rows
            // offset to offset + chunkSize, and hashCode stays empty on the first call and then
            // carries the server's RecordHash so later chunks are tied to the same snapshot.
            cResWSIQ_AgentPP cResult = lgetUpdateAgentPP_Chunks(offset,offset + chunkSize,hashCode);
                next = cResult != null && cResult.WSIQ_AgentPP != null;
                if (next)
                {
                    // on failure in this block the same chunk is requested again
                    try {
                    SQLiteDatabase db =  oDbHelper.GetDatabase();
                    if (db != null) {
                        //DO DELETE AND COMMIT
                        if (offset == 0) {
                            publishProgress(asc.getTranslatableText().getTranslatedText("Brišem agente poslovnih partnerjev"), "", "");
                            db.beginTransaction();
                            try {
                                db.delete("WSIQ_AgentPP", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW(mLogTag, ex);
                                ex.printStackTrace();
                                error = true;
                            } finally {
                                db.endTransaction();
                            }
                        }
                        //SET VALUE FROM ONLINE VALUE
                        if (offset == 0) {
                            length = cResult.RecordCount;
                            hashCode = cResult.RecordHash;
                        }
                        // All inserts of one chunk run in a single transaction, so a failing row
                        // rolls back the whole chunk while earlier chunks stay committed.
                        db.beginTransaction();
                        //DO INSERT
                        Date dateS = new Date();
                        int countAll = cResult.WSIQ_AgentPP.size();
                        try {
                            for (dbcWSIQ_AgentPP item : cResult.WSIQ_AgentPP) {
                                db.insert("WSIQ_AgentPP", null, item.toContentValues());
                                counter++;
                                // Progress is published every 500 rows to limit UI thread traffic;
                                // with length 23000 the listener sees 500/23000, 1000/23000 and so
                                // on.
                                if (counter%500 == 0) {
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem agente poslovnih partnerjev"), Integer.toString(counter), Integer.toString(length));
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            asc.mLogHelper.LogW(mLogTag, ex);
                            ex.printStackTrace();
                            error = true;
                        } finally {
                            db.endTransaction();
                        }
                        Date dateE = new Date();
                        Long timeDif = dateE.getTime() - dateS.getTime();
                        Log.d("No. Records:",Integer.toString(countAll));
                        Log.d("TIME Insert ",timeDif.toString());
                        // counter is cumulative across chunks, so a full chunk leaves it equal to
                        // offset + chunkSize and paging continues; a short chunk means the server
                        // has no more rows. Example: 10000 then 3200 rows gives counter 13200 <
                        // 20000, so the loop stops.
                        if (counter < offset + chunkSize) {
                            next = false;
                        }
                        else
                        {
                            offset = offset + chunkSize;
                        }
                    }
                    } catch (SQLiteException ex) {
                        ex.printStackTrace();
                        error = true;
                    } catch (Exception ex) {
                        asc.mLogHelper.LogW(mLogTag, ex);
                        ex.printStackTrace();
                    }
                }
                else {
                    next = false;
                    error = true;
                }
            }
            // The flag is set only when every chunk and the delete succeeded; doInBackground skips
            // this table on later runs once it is true.
            mSyncHelper.isUpdate_AgentPP = !error;
            } catch (Throwable t) {
                throw rethrow$(t);
            }
        }

    }
}
