/*
 * Refreshes the app's local SQLite code tables from the web service on a background AsyncTask, one
 * table group after another, and reports start, progress and outcome through an optional listener.
 * Each step pairs a fetch method with a store method. The fetch method builds a GET query from the
 * service settings held by the application object, downloads JSON and maps it with Jackson into a
 * result object. The store method deletes the table's rows and inserts the received ones inside
 * transactions. The larger tables are fetched in ranges of record numbers; the first response's
 * record count drives progress, and its hash is sent back on later requests. Per-table success
 * flags on the shared sync helper record each outcome and let a later run skip tables that already
 * succeeded, while a failed precondition before any pending step stops the whole run.
 */
package si.Cynerio.IQube.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.DataWSIQ.cResPRAkcijskiSet;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentPP;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_DavcnaSkupinaDatum;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_LestvicaProvizije;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_ObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_ObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_ObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Pakiranje;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PlanObiska;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PogojiDobave;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_RabatRang;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_StroskiDostave;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_VrstaPoslaMozneZamenjave;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetGlava;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetPP;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetTipCenika;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentPP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_DavcnaSkupinaDatum;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_LestvicaProvizije;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Pakiranje;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PogojiDobave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_RabatRang;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_StroskiDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPoslaMozneZamenjave;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

/**
 * Business object that refreshes the code tables from the web service, the large ones in chunks,
 * recording each table's outcome on the sync helper.
 */
public class BusSifrantiUpdate extends BusBase {

    /**
     * Optional callback receiver. Every callback site checks it for null, so an update also runs
     * with no listener set. The field is read again at each callback, so replacing it while a run
     * is active affects the callbacks that follow.
     */
    protected OnUpdateListener mOnUpdateListener;
    /**
     * Application-wide object that supplies connectivity state, the web-service base path and
     * credentials, translated texts, logging, the user configuration, the abort flag and the
     * in-memory caches that some steps refresh after writing their table.
     */
    private ApplicationSingletonClass asc;
    /**
     * Database helper, taken once from the application object in the constructor. Each store step
     * asks it for the database again and reacts to a null database: chunked steps request the same
     * range again, and single-request steps skip the write.
     */
    private DBHelper oDbHelper;
    /**
     * Shared sync state. It holds the run's start time and one success flag per table group. The
     * task reads each flag before the matching step to decide whether that step still has to run,
     * and the step writes the flag when it ends.
     */
    private cSyncHelper mSyncHelper;
    /**
     * Log tag used by the precondition check and by the agent-partner chunk step. The other steps
     * pass the same text as a literal, so a change here does not reach them.
     */
    private static final String mLogTag = "BusSync";


    /**
     * Replaces the listener. Because each callback reads the field at the moment it fires, setting
     * it after Update has started still affects the remaining callbacks.
     */
    public void setOnUpdateListener(OnUpdateListener mOnUpdateListener) {
        this.mOnUpdateListener = mOnUpdateListener;
    }

    /**
     * Keeps the application object and the sync helper, and caches the database helper from the
     * application object. The caller must inspect this same sync helper instance afterwards to see
     * which tables were refreshed.
     */
    public BusSifrantiUpdate(Context cnt, ApplicationSingletonClass asc, cSyncHelper aSyncHelper) {
        super(cnt);
        this.asc = asc;
        oDbHelper = asc.getDBHelper();
        this.mSyncHelper = aSyncHelper;
    }

    /**
     * Starts a fresh background task on AsyncTask's shared thread-pool executor, so it does not
     * queue behind tasks waiting on the default serial executor. The empty argument array is never
     * read by the task.
     */
    public void Update(){
        new loc_UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Throws any Throwable unchanged and unwrapped without forcing a throws clause on the caller.
     * At a call site with no throws clause the type parameter is inferred as an unchecked type.
     * The RuntimeException return type exists only so callers can write throw rethrow$(t), which
     * satisfies flow analysis; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        // The generic cast is erased at run time, so the original exception object, checked or
        // not, leaves here exactly as it came in.
        throw (T) t;
    }


    /**
     * Worker that runs the table steps. Its type parameters are unused input strings, three-string
     * progress messages and the Boolean handed to the listener. AsyncTask runs doInBackground on a
     * worker thread and onPreExecute, onProgressUpdate, onPostExecute and onCancelled on the main
     * thread.
     */
    private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts, so the listener hears of the
            // start before the first progress message arrives.
            if (mOnUpdateListener != null)
                mOnUpdateListener.OnStart();
        }

        /**
         * Called instead of onPostExecute when the task was cancelled. The superclass version
         * calls the no-argument overload below, so a cancelled run logs both messages and the
         * listener gets neither a success nor an error callback.
         */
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

        /**
         * Receives the value returned by doInBackground. That value is false when the device was
         * offline at the start or a precondition failed before a pending step, and true otherwise,
         * even when individual tables failed. Per-table failures are visible only through the sync
         * helper flags.
         */
        @Override
        protected void onPostExecute(Boolean isOk) {
            Log.d("Async task", "onPostExecute");
            super.onPostExecute(isOk);
            // An exception thrown by the listener's own success handler is caught here and turned
            // into an error callback with a fixed message that does not pass through the
            // translator.
            try {
                if (mOnUpdateListener != null) {
                    mOnUpdateListener.OnSuccess(isOk);
                }
            } catch (Exception ex) {
                if (mOnUpdateListener != null)
                    mOnUpdateListener.OnError("Prišlo je do napake");
            }
        }

        /**
         * Every publishProgress call in this task passes exactly three strings, because this
         * method reads indexes zero to two. The third value is a step number and step total,
         * stored and expected record counts, or two empty strings for a status with no numbers. A
         * call with fewer values would throw here on the main thread.
         */
        @Override
        protected  void onProgressUpdate(String... progress) {
            if (mOnUpdateListener != null)
                mOnUpdateListener.OnProgress(progress[0],progress[1],progress[2]);
        }

        /**
         * Runs the table steps in a fixed order and skips each table whose flag on the sync helper
         * is already true. It returns false as soon as a precondition fails before a pending step.
         * Tables processed earlier keep the flags their steps set, so a later call to Update
         * resumes with the first table still marked as not updated.
         */
        @Override
        protected Boolean doInBackground(String... arg) {
            // An offline device ends the run here, before the start time is recorded and before
            // any flag is touched.
            if (!asc.isOnline())
                return false;
            Long fifteenMin = 15 * 60L;
            // Records the run's start on the shared helper before any table is touched. The value
            // is overwritten on every run that gets past the connectivity check.
            mSyncHelper.timeStart = Calendar.getInstance().getTime();
            // Every block that follows uses the same pattern: run only if the table's flag is
            // false, recheck the preconditions, announce the step, then call the step, which sets
            // the flag itself. A step's own success or failure never stops the run; only a failed
            // precondition does.
            if (!mSyncHelper.isUpdate_PP){
                // The preconditions are rechecked before every pending step, so a connection lost
                // or an abort requested partway through the run stops it at the next table
                // boundary rather than in the middle of a step.
                if (!isUpdateStillOk())
                    return false;
                // The second and third strings are the step number and the step total, here 1 of
                // 22. The listener can show these as coarse progress before the chunk step starts
                // sending record counts.
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem PP"),Integer.toString(1),Integer.toString(22));
                // Partners are fetched in record ranges. The step clears the table once, while
                // handling its first chunk, and appends the later chunks.
                locUpdate_PP_Chunks();
            }

            if (!mSyncHelper.isUpdate_Prejemnik){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem prejemnike"),Integer.toString(2),Integer.toString(22));
                // Recipients are also chunked. The step's counters and hash are local variables,
                // so they start fresh each time the step runs.
                locUpdate_Prejemnik_Chunks();
            }
            if (!mSyncHelper.isUpdate_NaslovDostave){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem naslove dostave"),Integer.toString(3),Integer.toString(22));
                // Delivery addresses use the same chunked pattern as recipients, each with its own
                // record count and hash.
                locUpdate_NaslovDostave_Chunks();
            }

            if (!mSyncHelper.isUpdate_PPRabat){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem PP Rabat"),Integer.toString(4),Integer.toString(22));
                // Partner discounts come in one request, unlike the three chunked steps before
                // this one.
                locUpdate_PPRabat();
            }
            if (!mSyncHelper.isUpdate_AgentNastavitev){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem nastavitve"),Integer.toString(5),Integer.toString(22));
                // Besides writing the settings table, this step replaces the settings object held
                // by the application object.
                locUpdate_IQAgentNastavitev();
            }
            if (!mSyncHelper.isUpdate_DavcnaDatum){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem davčne skupine"),Integer.toString(6),Integer.toString(22));
                // Tax groups are fetched in one request and written with a single delete followed
                // by a single insert transaction.
                locUpdate_DavcnaDatum();
            }
            if (!mSyncHelper.isUpdate_VrstaPosla){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem vrste posla"),Integer.toString(7),Integer.toString(22));
                // Business types are fetched in one request; the step keeps its error state in one
                // flag that is inverted at the end.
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
                // The three visit code tables in this and the next two blocks each use a single
                // request and the same delete-then-insert pattern.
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
                // Visit plans are stored with a status value that the step sets on every row
                // before inserting it.
                locUpdate_IQPlanObiskov();
            }

            if (!mSyncHelper.isUpdate_RabatRang){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem rang rabat"),Integer.toString(13),Integer.toString(22));
                // After storing the table, this step also replaces the discount range list held by
                // the application object.
                locUpdate_RabatRang();
            }
            if (!mSyncHelper.isUpdate_Artikel){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem artikle"),Integer.toString(14),Integer.toString(22));
                // Articles are fetched in chunks whose size comes from the shared configuration
                // constant.
                locUpdate_ArtikelChunks();
            }
            if (!mSyncHelper.isUpdate_Pakiranje){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem pakiranja"),Integer.toString(15),Integer.toString(22));
                // Packaging rows are fetched in chunks; the loop ends after a short chunk or a
                // response without a list.
                locUpdate_Pakiranje_Chunks();
            }
            if (!mSyncHelper.isUpdate_Cenik){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem cenike"),Integer.toString(16),Integer.toString(22));
                // Prices use a fixed chunk size of 10000 records rather than the configuration
                // constant used by the other chunked steps.
                locUpdate_Cenik();
            }
            if (!mSyncHelper.isUpdate_AkcijskiSet){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem akcijske sete"),Integer.toString(17),Integer.toString(22));
                // One response carries four related lists. The step deletes all four tables in one
                // transaction and inserts all four lists in another.
                locUpdate_AkcijskiSet();
            }
            if (!mSyncHelper.isUpdate_VrstaPoslaMozneZamenjave){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem vrste posla možne zamenjave"),Integer.toString(18),Integer.toString(22));
                // Allowed business-type substitutions are fetched in one request and replace their
                // table completely.
                locUpdate_VrstaPosla_MozneZamenjave();
            }
            if (!mSyncHelper.isUpdate_AgentPP){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem agente partnerjev"),Integer.toString(19),Integer.toString(22));
                // Agent-partner links are the last chunked table; this step logs under the class's
                // own tag.
                locUpdate_AgentPP_Chunks();
            }
            if (!mSyncHelper.isUpdate_LestvicaProvizije){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem lestvico provizije"),Integer.toString(20),Integer.toString(22));
                // After writing the table, this step also replaces the commission scale cached on
                // the application object.
                locUpdate_LestvicaProvizije();
            }
            if (!mSyncHelper.isUpdate_StroskiDostave){
                if (!isUpdateStillOk())
                    return false;
                publishProgress(asc.getTranslatableText().getTranslatedText("Osvežujem stroške dostave"),Integer.toString(21),Integer.toString(22));
                // Last table step, numbered 21 against the step total of 22 used in every block.
                locUpdate_StroskiDostave();
            }
            // Final status message with empty counters. It is sent even when some tables failed,
            // because only a failed precondition stops the run early.
            publishProgress(asc.getTranslatableText().getTranslatedText("Končano"),"","");
            // True means the run reached the end, not that every table succeeded. The caller must
            // read the flags to learn which tables were refreshed.
            return true;
        }


        /**
         * Evaluates all four conditions instead of stopping at the first failure, so every failing
         * reason is logged, but only when sync logging is enabled in the log configuration. The
         * result is false if any one of the conditions fails.
         */
        private boolean isUpdateStillOk(){
            boolean retVal = true;
            // Connectivity is read again here, so a connection dropped during an earlier step
            // prevents the next step from starting.
            if (!asc.isOnline()){
                retVal = false;
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"No update - not online");
            }
            // A user configuration that does not use the orders module blocks the whole update,
            // whatever the state of the tables.
            if (!asc.getUserConfiguration().getSeUporabljamodulNarocil()){
                retVal = false;
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"No update - not orders");
            }
            // A user configuration whose user name is empty blocks the update. A null user name
            // would throw here instead, since the method is called on the returned value.
            if (asc.getUserConfiguration().getUserName().equalsIgnoreCase("")){
                retVal = false;
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"No update - no username");
            }
            // The application-wide abort flag lets other code stop the run between steps. A step
            // that has already begun runs to its end before this check is reached again.
            if (asc.syncAbort){
                retVal = false;
                if (asc.logConfiguration.getDoLogging_Sync())
                    asc.mLogHelper.LogW(mLogTag,"No update - sync abort");
            }

            // Each failing condition above has already been logged by this point, and the caller
            // only needs this single yes or no.
            return retVal;
        }

        /**
         * Downloads the agent-partner table in ranges of record numbers and rewrites the local
         * table chunk by chunk. The first chunk triggers the delete and supplies both the total
         * used for progress and the hash sent back with every later request. The loop ends when
         * the stored total falls short of the current upper bound or a response lacks its list.
         * The flag ends up true only if nothing set the error variable.
         */
        private void locUpdate_AgentPP_Chunks(){
            try {
            // Running total of rows stored across all chunks. After each chunk it is compared with
            // the current upper bound to detect the last chunk.
            int counter = 0;
            // Lower bound of the current request. It moves forward only after a chunk has been
            // stored, so every path that leaves it unchanged makes the next pass request the same
            // range again.
            int offset = 0;
            int chunkSize = Config.CHUNKS_NumberOfRecords;
            // Record count announced by the first response. It is used only as the total in
            // progress messages, never to decide when to stop.
            int length = 0;
            boolean next = true;
            // Set by a failed delete, a failed insert transaction, a SQLite error or a response
            // without a list. It is never cleared again within the call.
            boolean error = false;
            // Empty until the first response arrives; from then on it holds the hash that the
            // first response returned.
            String hashCode = "";
            // Each pass fetches one range. The variable next is recomputed from the response at
            // the top of every pass.
            while (next) {
            // Requests the range from offset up to offset plus the chunk size. With a chunk size
            // of 1000, the first call asks for 0 to 1000 and the second call asks for 1000 to
            // 2000.
            cResWSIQ_AgentPP cResult = lgetUpdateAgentPP_Chunks(offset,offset + chunkSize,hashCode);
                // A null result, or a result without its list, sends control to the else branch
                // below, which stops the loop and marks the table as failed.
                next = cResult != null && cResult.WSIQ_AgentPP != null;
                if (next)
                {
                    // on failure in this block the same chunk is requested again
                    try {
                    SQLiteDatabase db =  oDbHelper.GetDatabase();
                    // When the helper returns no database, nothing is stored, offset stays the
                    // same and next stays true, so the loop fetches the same range again.
                    if (db != null) {
                        //DO DELETE AND COMMIT
                        if (offset == 0) {
                            // Only the first chunk clears the table. The delete is committed in
                            // its own transaction, so rows removed here stay removed even if a
                            // later chunk fails.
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
                            // The count and hash are taken from the first response only; the
                            // values in later responses are ignored.
                            length = cResult.RecordCount;
                            hashCode = cResult.RecordHash;
                        }
                        // All rows of one chunk share a single transaction. This avoids an
                        // implicit transaction per insert, and if an exception escapes the loop,
                        // the chunk is rolled back as a whole.
                        db.beginTransaction();
                        //DO INSERT
                        Date dateS = new Date();
                        // Size of this chunk alone, kept only for the debug log line after the
                        // insert.
                        int countAll = cResult.WSIQ_AgentPP.size();
                        try {
                            for (dbcWSIQ_AgentPP item : cResult.WSIQ_AgentPP) {
                                // SQLiteDatabase.insert reports a failing row by returning -1
                                // rather than throwing. Such a row is therefore still counted and
                                // does not set the error variable.
                                db.insert("WSIQ_AgentPP", null, item.toContentValues());
                                counter++;
                                // A progress message goes out every 500 stored rows, carrying the
                                // running total across chunks and the announced record count.
                                if (counter%500 == 0) {
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem agente poslovnih partnerjev"), Integer.toString(counter), Integer.toString(length));
                                }
                            }
                            // Reached only when every row of the chunk was handed to insert.
                            // Without this call, endTransaction rolls the chunk back.
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            asc.mLogHelper.LogW(mLogTag, ex);
                            ex.printStackTrace();
                            error = true;
                        } finally {
                            // Ends the transaction on both paths. It commits or rolls back
                            // depending on whether the transaction was marked successful.
                            db.endTransaction();
                        }
                        // The row count and elapsed time of the chunk are written only to the
                        // debug log.
                        Date dateE = new Date();
                        Long timeDif = dateE.getTime() - dateS.getTime();
                        Log.d("No. Records:",Integer.toString(countAll));
                        Log.d("TIME Insert ",timeDif.toString());
                        // The counter is cumulative, so it falls below the upper bound only after
                        // a short chunk. With a chunk size of 1000 and 2350 records, the first two
                        // chunks each fill their range and the loop goes on; the third brings 350
                        // rows, making the counter 2350, which is below 3000, so the loop ends.
                        // With exactly 2000 records a third request is made: an empty list ends
                        // the loop cleanly, while a missing list marks the table as failed.
                        if (counter < offset + chunkSize) {
                            next = false;
                        }
                        else
                        {
                            // A full chunk moves the lower bound up by one chunk size; the next
                            // request then covers the following range.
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
                    // A missing list ends the loop even partway through, leaving in the table only
                    // the chunks stored before it.
                    next = false;
                    error = true;
                }
            }
            // The table counts as updated only when no failure was recorded, which lets the next
            // run skip it.
            mSyncHelper.isUpdate_AgentPP = !error;
            } catch (Throwable t) {
                // Any throwable from the loop, including errors such as running out of memory,
                // propagates unchanged out of the step and therefore out of doInBackground.
                throw rethrow$(t);
            }
        }

        /**
         * Fetches one range of agent-partner rows. The result starts as an error object and is
         * replaced only by a successfully parsed response. A null body or a parse error therefore
         * returns the prepared object with its error flag set, and offline, memory and other
         * failures also fill in a translated message. The caller checks only whether the returned
         * list is present.
         */
        private cResWSIQ_AgentPP lgetUpdateAgentPP_Chunks(int from, int to, String recordHash) {
            cResWSIQ_AgentPP cResWSIQ_AgentPP = new cResWSIQ_AgentPP();
            // Marks the prepared object as failed up front, so every early return and every caught
            // failure reports an error without further code.
            cResWSIQ_AgentPP.HasErrors=true;

            try {

                // Connectivity is checked again here as well as in the task, since it can change
                // between the precondition check and this request.
                if (!BusSifrantiUpdate.this.asc.isOnline()) {

                    cResWSIQ_AgentPP.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("No internet connection");
                    return cResWSIQ_AgentPP;
                }

                // Builds the query from the service's base path, user name, password and language,
                // each encoded for use in a URL.
                String UrlAddress = BusSifrantiUpdate.this.asc.webService.UrlPath.concat("/s_GetWSIQ_AgentPP_Chunks".concat("?UserName=").concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.UserName)));
                UrlAddress += "&Password=".concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.Password));
                UrlAddress += "&strJezik=".concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.strJezik));
                // The bounds are sent exactly as the caller passes them; the caller alone decides
                // how a range relates to the chunk size.
                UrlAddress += "&FromRecordN=".concat(Integer.toString(from));
                UrlAddress += "&ToRecordN=".concat(Integer.toString(to));
                // The hash is encoded like the other values. It is empty on the first request of a
                // run and holds the first response's hash afterwards.
                UrlAddress += "&recordHash=".concat(Utils.UrlEncode(recordHash));

                // Performs the GET through the shared helper. A null result leaves the prepared
                // error object in place.
                byte[] byteArrRes = Utils.ExecuteHTTP_WebGet(UrlAddress, BusSifrantiUpdate.this.asc);

                // Parsing is attempted only when there is a body; otherwise the prepared error
                // object is returned without a message.
                if (byteArrRes!=null){
                    ObjectMapper mapper = new ObjectMapper();
                    // Unknown JSON properties are ignored, so extra fields in the response do not
                    // make parsing fail.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {

                        // On success the whole result, including its error flag and message, comes
                        // from the response, replacing the prepared object.
                        cResWSIQ_AgentPP = mapper.readValue(byteArrRes, cResWSIQ_AgentPP.class);

                    } catch (JsonParseException e) {
                        // Parse and mapping failures are only printed; the prepared error object
                        // is returned without a message.
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            catch (OutOfMemoryError e) {
                // A response too large to download or map in memory is caught here and reported
                // with a translated message instead of ending the task.
                cResWSIQ_AgentPP.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }

            catch (Exception e) {
                // Any other exception, including one thrown by the HTTP helper, produces the
                // generic translated web-server error.
                cResWSIQ_AgentPP.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            // Returns either the parsed response or the prepared error object, never null.
            return cResWSIQ_AgentPP;
        }

        /**
         * Applies the same chunked rewrite as the agent-partner step to the article table, but
         * holds the range as explicit from and to bounds instead of an offset. flResultOK starts
         * true and is cleared by a failed delete or insert transaction, a SQLite error or a
         * response without its list.
         */
        private void locUpdate_ArtikelChunks() {

            try {
                SQLiteDatabase db = null;
                boolean flResultOK = true;
                String recordHash="";
                int from =0;
                // The first request's upper bound equals the configured chunk size. Each further
                // chunk moves both bounds by that size.
                int to =Config.CHUNKS_NumberOfRecords;

                boolean flContinue= true;

                // Total announced by the first response, used only in progress messages.
                int nSteviloArtiklov = 0;
                // Articles stored so far across all chunks. This is the value the end-of-data test
                // compares with the upper bound.
                int nStArtiklov=0;

                while (flContinue) {

                    // Fetches the current range with the stored hash. The hash is empty on the
                    // first pass.
                    cResWSIQ_Artikel cResWSIQ_Artikel = lgetUpdateArtikliChunks(from,to,recordHash);
                    if (cResWSIQ_Artikel != null && cResWSIQ_Artikel.WSIQ_Artikel!=null) {
                        try {

                            db = BusSifrantiUpdate.this.oDbHelper.GetDatabase();
                            // A null database skips the rest of the pass with continue, so the
                            // same range is requested again with unchanged bounds.
                            if (db == null) continue;


                            // The table is cleared only while the first range is processed; later
                            // chunks append to it.
                            if (from==0)
                            {
                                //On first get Delete whole table
                                publishProgress(new String[]{BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Brišem artikle"), "", ""});
                                db.beginTransaction();
                                try {
                                    db.delete("WSIQ_Artikel", null, null);
                                    db.setTransactionSuccessful();
                                } catch (Exception e) {
                                    BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                                    e.printStackTrace();
                                    flResultOK = false;
                                } finally {
                                    db.endTransaction();
                                }
                            }

                            if (from==0)
                            {
                                // The first response fixes both the progress total and the hash
                                // sent back on later requests.
                                nSteviloArtiklov = cResWSIQ_Artikel.RecordCount;
                                recordHash = cResWSIQ_Artikel.RecordHash;
                            }

                            // One transaction per chunk. If an exception leaves the insert loop,
                            // the chunk is rolled back and the flag is cleared.
                            db.beginTransaction();

                            Date result =   new Date();
                            int nSize=cResWSIQ_Artikel.WSIQ_Artikel.size();

                            try {

                                for (dbcWSIQ_Artikel cArtikel : cResWSIQ_Artikel.WSIQ_Artikel) {

                                    ContentValues newValues = cArtikel.toContentValues();
                                    // A row that insert rejects returns -1 and is still counted
                                    // below.
                                    db.insert("WSIQ_Artikel", null, newValues);
                                    nStArtiklov++;

                                    // A progress message goes out every 500 articles, carrying the
                                    // running total and the announced count.
                                    if (nStArtiklov % 500 == 0)
                                        publishProgress(new String[]{BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Shranjujem artikle"), Integer.toString(nStArtiklov), Integer.toString(nSteviloArtiklov)});
                                }

                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                                e.printStackTrace();
                                flResultOK = false;
                            } finally {
                                db.endTransaction();
                            }

                            Date resultDateEnd=   new Date();

                            Long timeMilisConsumed = resultDateEnd.getTime() - result.getTime();
                            Log.d("No. Records:",Integer.toString(nSize));
                            Log.d("TIME Insert ",timeMilisConsumed.toString());

                            // The loop ends when the running total falls below the upper bound.
                            // With a chunk size of 500 and 1200 articles: the range 0 to 500 gives
                            // 500 rows and a total of 500, which is not below 500; the range 500
                            // to 1000 gives a total of 1000; the range 1000 to 1500 gives 200
                            // rows, and a total of 1200 is below 1500, so the loop stops.
                            if (nStArtiklov<to)
                            {
                                flContinue=false;
                            }
                            else{
                                // Moves to the next range: the old upper bound becomes the new
                                // lower bound.
                                from = to;
                                to = to + Config.CHUNKS_NumberOfRecords;
                            }


                        } catch (SQLiteException e) {
                            // A SQLite failure clears the flag but keeps the bounds, so the loop
                            // repeats this range.
                            flResultOK = false;
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Other exceptions are logged only; the range is repeated with the
                            // flag unchanged.
                            BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        }
                    }
                    else{
                        // A missing result or list ends the loop and marks the article table as
                        // not updated.
                        flContinue=false;
                        flResultOK = false;
                    }
                }

                // The flag is written once, after the loop, from the accumulated result.
                BusSifrantiUpdate.this.mSyncHelper.isUpdate_Artikel = flResultOK;

            } catch (Throwable thrown) {
                // Throwables escape unchanged through the shared rethrow helper.
                throw rethrow$(thrown);
            }

        }

        /**
         * Fetches articles in the requested range. Like the agent-partner fetch, it returns the
         * parsed response on success, and otherwise the prepared object with its error flag set
         * and, for offline, memory or other failures, a translated message.
         */
        private cResWSIQ_Artikel lgetUpdateArtikliChunks(int from, int to, String recordHash) {
            cResWSIQ_Artikel cResWSIQ_Artikel = new cResWSIQ_Artikel();
            cResWSIQ_Artikel.HasErrors=true;

            try {

                // Returns early without a request when offline.
                if (!BusSifrantiUpdate.this.asc.isOnline()) {

                    cResWSIQ_Artikel.HasErrors=true;
                    cResWSIQ_Artikel.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("No internet connection");
                    return cResWSIQ_Artikel;
                }

                String UrlAddress = BusSifrantiUpdate.this.asc.webService.UrlPath.concat("/s_GetWSIQ_Artikel_Chunks".concat("?UserName=").concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.UserName)));
                UrlAddress += "&Password=".concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.Password));
                UrlAddress += "&strJezik=".concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.strJezik));
                UrlAddress += "&FromRecordN=".concat(Integer.toString(from));
                UrlAddress += "&ToRecordN=".concat(Integer.toString(to));
                UrlAddress += "&recordHash=".concat(Utils.UrlEncode(recordHash));


                byte[] byteArrRes = Utils.ExecuteHTTP_WebGet(UrlAddress, BusSifrantiUpdate.this.asc);

                if (byteArrRes!=null){
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {

                        // A successful parse replaces the prepared error object entirely.
                        cResWSIQ_Artikel = mapper.readValue(byteArrRes, cResWSIQ_Artikel.class);

                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            catch (OutOfMemoryError e) {
                // Memory exhaustion while downloading or mapping is reported as a translated
                // message rather than propagated.
                cResWSIQ_Artikel.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }

            catch (Exception e) {
                cResWSIQ_Artikel.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return cResWSIQ_Artikel;
        }


        /**
         * Rewrites the partner table in chunks exactly as the article step does, using from and to
         * bounds, a running total, and the first response's count and hash. The outcome goes to
         * the partner flag, which is the first flag the task checks.
         */
        private void locUpdate_PP_Chunks() {

            try {
                SQLiteDatabase db = null;
                boolean flResultOK = true;
                String recordHash="";
                int from =0;
                int to =Config.CHUNKS_NumberOfRecords;

                boolean flContinue= true;

                int nSteviloZapisov = 0;
                int nStZapisov=0;

                while (flContinue) {

                    // Requests the current range with the hash from the first response, or an
                    // empty hash on the first pass.
                    cResWSIQ_PP cResWSIQ_PP = lgetUpdatePP_Chunks(from,to,recordHash);
                    if (cResWSIQ_PP != null && cResWSIQ_PP.WSIQ_PP!=null) {
                        try {

                            db = BusSifrantiUpdate.this.oDbHelper.GetDatabase();
                            // With no database the pass is skipped and the same range is requested
                            // again.
                            if (db == null) continue;


                            // Only the first range clears the table.
                            if (from==0)
                            {
                                //On first get Delete whole table
                                publishProgress(new String[]{BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Brišem PP"), "", ""});
                                // The delete runs in its own committed transaction, before any
                                // insert.
                                db.beginTransaction();
                                try {
                                    db.delete("WSIQ_PP", null, null);
                                    db.setTransactionSuccessful();
                                } catch (Exception e) {
                                    BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                                    e.printStackTrace();
                                    flResultOK = false;
                                } finally {
                                    db.endTransaction();
                                }
                            }

                            if (from==0)
                            {
                                // The first response provides the progress total and the hash that
                                // later requests send back.
                                nSteviloZapisov = cResWSIQ_PP.RecordCount;
                                recordHash = cResWSIQ_PP.RecordHash;
                            }

                            // The rows of this chunk are inserted in one transaction.
                            db.beginTransaction();

                            Date result =   new Date();
                            int nSize=cResWSIQ_PP.WSIQ_PP.size();

                            try {

                                for (dbcWSIQ_PP cPP : cResWSIQ_PP.WSIQ_PP) {

                                    ContentValues newValues = cPP.toContentValues();
                                    // insert returns -1 for a rejected row instead of throwing, so
                                    // the row is still counted.
                                    db.insert("WSIQ_PP", null, newValues);

                                    nStZapisov++;
                                    // A progress message goes out every 500 partners stored across
                                    // all chunks.
                                    if (nStZapisov % 500 == 0)
                                        publishProgress(new String[]{BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Shranjujem PP"), Integer.toString(nStZapisov), Integer.toString(nSteviloZapisov)});
                                }

                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                                e.printStackTrace();
                                flResultOK = false;
                            } finally {
                                db.endTransaction();
                            }

                            Date resultDateEnd=   new Date();

                            Long timeMilisConsumed = resultDateEnd.getTime() - result.getTime();
                            Log.d("No. Records:",Integer.toString(nSize));
                            Log.d("TIME Insert ",timeMilisConsumed.toString());

                            // The loop stops after a chunk that leaves the running total below its
                            // upper bound; a full chunk moves both bounds on by the configured
                            // size.
                            if (nStZapisov<to)
                            {
                                flContinue=false;
                            }
                            else{
                                // The next range starts where the current one ended.
                                from = to;
                                to = to + Config.CHUNKS_NumberOfRecords;
                            }


                        } catch (SQLiteException e) {
                            // A SQLite error clears the flag without moving the bounds, so the
                            // range is retried.
                            flResultOK = false;
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Other exceptions are logged only and the range is retried with the
                            // flag unchanged.
                            BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        }
                    }
                    else{
                        // A missing response list ends the loop and marks partners as not updated.
                        flContinue=false;
                        flResultOK = false;
                    }
                }

                // The partner flag receives the accumulated result. A true value makes the next
                // run skip this step.
                BusSifrantiUpdate.this.mSyncHelper.isUpdate_PP = flResultOK;

            } catch (Throwable thrown) {
                // Propagates any throwable unchanged.
                throw rethrow$(thrown);
            }

        }

        // Pridobitev PP zapisov po kosih
        private cResWSIQ_PP lgetUpdatePP_Chunks(int iProcessedRecord, int preUpdateZnesek, String recordHash) {
            // Fetches one range of partner records. The first parameter is sent as the lower bound
            // and the second as the upper bound. Offline, empty, unparsable and failing requests
            // all return the prepared error object; only a successful parse returns the service's
            // own object.
            cResWSIQ_PP oRes = new cResWSIQ_PP();
            oRes.HasErrors=true;
            try {
                // When offline only the message is set; the single return at the end then hands
                // back the prepared object.
                if (!asc.isOnline()) {
                    oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                } else {
                    // The query is assembled in one chained expression from the base path,
                    // credentials, language, bounds and hash, with every value URL-encoded.
                    String sUrl = asc.webService.UrlPath.concat("/s_GetWSIQ_PP_Chunks");
                    sUrl = sUrl.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName))
                            .concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password))
                            .concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik))
                            .concat("&FromRecordN=").concat(Integer.toString(iProcessedRecord))
                            .concat("&ToRecordN=").concat(Integer.toString(preUpdateZnesek))
                            .concat("&recordHash=").concat(Utils.UrlEncode(recordHash));
                    // A null body skips parsing and returns the prepared error object.
                    byte[] oData = Utils.ExecuteHTTP_WebGet(sUrl, asc);
                    if (oData != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            // A successful parse replaces the prepared object with the service's
                            // result.
                            oRes = mapper.readValue(oData, cResWSIQ_PP.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                // Memory exhaustion is caught so that it does not end the task.
                oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }
            return oRes;
        }


        // Pridobitev prejemnikov
        private cResWSIQ_Prejemnik lgetUpdatePrejemnik_Chunks(int iProcessedRecord, int preUpdateZnesek, String recordHash) {
            // Fetches one range of recipients. The first argument becomes the from value and the
            // second the to value, and the hash is sent alongside. The result is the parsed
            // response or the prepared error object.
            cResWSIQ_Prejemnik oRes = new cResWSIQ_Prejemnik();
            oRes.HasErrors=true;
            try {
                if (!asc.isOnline()) {
                    oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                } else {
                    // Base path plus the recipient chunk method; the query values follow in the
                    // same order as in the other chunk fetches.
                    String sUrl = asc.webService.UrlPath.concat("/s_GetWSIQ_Prejemnik_Chunks");
                    sUrl = sUrl.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName))
                            .concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password))
                            .concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik))
                            .concat("&FromRecordN=").concat(Integer.toString(iProcessedRecord))
                            .concat("&ToRecordN=").concat(Integer.toString(preUpdateZnesek))
                            .concat("&recordHash=").concat(Utils.UrlEncode(recordHash));
                    // A null body leaves the prepared error object to be returned.
                    byte[] oData = Utils.ExecuteHTTP_WebGet(sUrl, asc);
                    if (oData != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            oRes = mapper.readValue(oData, cResWSIQ_Prejemnik.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }
            return oRes;
        }

        /**
         * Rewrites the recipient table in chunks. iFromRecord and preUpdateZnesek are the lower
         * and upper bounds, and iProcessedRecord is the running total that decides when the last
         * chunk has arrived. hasErrors collects failures, and its negation becomes the recipient
         * flag.
         */
        private void locUpdate_Prejemnik_Chunks() {
            SQLiteDatabase db;
            cResWSIQ_Prejemnik oRet;
            int iFromRecord = 0;
            // Rows stored across all chunks. After each chunk it is compared with the upper bound.
            int iProcessedRecord = 0;
            // Record count from the first response, used only as the progress total.
            int iRecordCount = 0;
            boolean hasErrors = false;
            boolean isNextChunk = true;
            ContentValues cv;
            int preUpdateZnesek = Config.CHUNKS_NumberOfRecords; // zgornja meja trenutnega kosa

            // Empty until the first response; afterwards it holds that response's hash.
            String recordHash = "";
            Date oDtStart;
            Date oDtEnd;
            Long oDtDiff;

            while (isNextChunk) {
                // Requests the current range. The hash is empty on the first call.
                oRet = lgetUpdatePrejemnik_Chunks(iFromRecord, preUpdateZnesek, recordHash);

                if (oRet != null && oRet.WSIQ_Prejemnik != null) {
                    try {
                        // The database is fetched again on every pass, so a database that was
                        // unavailable for one pass can be used on the next.
                        db = oDbHelper.GetDatabase();
                        if (db == null) {
                            // ponovim isti kos
                            continue;
                        }

                        // First range only: clear the table in its own committed transaction.
                        if (iFromRecord == 0) {
                            // Prva iteracija - pobrišem vse šifre.
                            publishProgress(asc.getTranslatableText().getTranslatedText("Brišem prejemnike"), "","");
                            // The delete transaction ends before the insert transaction begins, so
                            // the delete stays committed even if the inserts fail.
                            db.beginTransaction();
                            try {
                                db.delete("WSIQ_Prejemnik", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                asc.mLogHelper.LogW("BusSync", e);
                                e.printStackTrace();
                                hasErrors = true;
                            } finally {
                                db.endTransaction();
                            }
                        }

                        if (iFromRecord == 0) {
                            // Prva iteracija, zastavim RecordCount in Hash
                            iRecordCount = oRet.RecordCount;
                            recordHash = oRet.RecordHash;
                        }

                        // All inserts of one chunk share one transaction.
                        db.beginTransaction();

                        oDtStart = new Date();

                        // Chunk size, kept only for the debug log.
                        int iNoNewRecords = oRet.WSIQ_Prejemnik.size();
                        try {
                            Iterator<dbcWSIQ_Prejemnik> iterator = oRet.WSIQ_Prejemnik.iterator();
                            while (iterator.hasNext()) {
                                cv = iterator.next().toContentValues();
                                // A rejected row makes insert return -1 rather than throw, so the
                                // row is still counted.
                                db.insert("WSIQ_Prejemnik", null, cv);
                                iProcessedRecord++;
                                // A progress message goes out every 500 recipients, carrying the
                                // running total and the announced count.
                                if ((iProcessedRecord % 500) == 0)
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem prejemnike"),Integer.toString(iProcessedRecord),Integer.toString(iRecordCount));
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                            hasErrors = true;
                        } finally {
                            db.endTransaction();
                        }

                        oDtEnd = new Date();
                        oDtDiff = oDtEnd.getTime()- oDtStart.getTime();
                        Log.d("No. Records:", Integer.toString(iNoNewRecords));
                        Log.d("TIME Insert ", oDtDiff.toString());

                        // With a chunk size of 1000 and exactly 1000 recipients, the first chunk
                        // stores 1000, which is not below 1000, so a second request for 1000 to
                        // 2000 follows. An empty list then ends the loop without error, while a
                        // response without a list sets hasErrors.
                        if (iProcessedRecord < preUpdateZnesek) {
                            isNextChunk = false;
                        } else {
                            // naslednji kos
                            iFromRecord = preUpdateZnesek;
                            // Both bounds move by the configured chunk size.
                            preUpdateZnesek = preUpdateZnesek + Config.CHUNKS_NumberOfRecords;
                        }
                    } catch (SQLiteException e) {
                        // A SQLite error sets hasErrors and repeats the current range, since the
                        // bounds are unchanged.
                        e.printStackTrace();
                        hasErrors = true;
                    } catch (Exception e) {
                        // Other exceptions are logged only and repeat the current range.
                        asc.mLogHelper.LogW("BusSync", e);
                        e.printStackTrace();
                    }
                } else {
                    // Ni bilo rekordov za obdelavo:
                    isNextChunk = false;
                    hasErrors = true;
                }
            }
            // The recipient flag is true only if no failure was recorded.
            mSyncHelper.isUpdate_Prejemnik = !hasErrors;
        }


        // Pridobitev naslovov dostave
        private void locUpdate_NaslovDostave_Chunks() {
            // Rewrites the delivery-address table in chunks with the same structure as the
            // recipient step. The first chunk clears the table and fixes the count and hash, each
            // chunk is inserted in one transaction, and a short chunk or a response without a list
            // ends the loop.
            SQLiteDatabase db;
            cResWSIQ_PPNaslovDostave oRet;
            int iFromRecord = 0;
            int iProcessedRecord = 0;
            int iRecordCount = 0;
            boolean hasErrors = false;
            boolean isNextChunk = true;
            ContentValues cv;
            int preUpdateZnesek = Config.CHUNKS_NumberOfRecords; // zgornja meja trenutnega kosa

            String recordHash = "";
            Date oDtStart;
            Date oDtEnd;
            Long oDtDiff;

            while (isNextChunk) {
                // Calls the delivery-address fetch with the current bounds and the stored hash.
                oRet = lgetUpdateNaslovDOstave_Chunks(iFromRecord, preUpdateZnesek, recordHash);

                // Both a null result and a null list end the loop through the else branch.
                if (oRet != null && oRet.WSIQ_PPNaslovDostave != null) {
                    try {
                        db = oDbHelper.GetDatabase();
                        if (db == null) {
                            // ponovim isti kos
                            continue;
                        }

                        if (iFromRecord == 0) {
                            // Prva iteracija - pobrišem vse šifre.
                            publishProgress(asc.getTranslatableText().getTranslatedText("Brišem naslove dostave"), "","");
                            // The delete is committed before the first chunk's inserts start.
                            db.beginTransaction();
                            try {
                                db.delete("WSIQ_PPNaslovDostave", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                asc.mLogHelper.LogW("BusSync", e);
                                e.printStackTrace();
                                hasErrors = true;
                            } finally {
                                db.endTransaction();
                            }
                        }

                        if (iFromRecord == 0) {
                            // Prva iteracija, zastavim RecordCount in Hash
                            iRecordCount = oRet.RecordCount;
                            recordHash = oRet.RecordHash;
                        }

                        // The rows of one chunk are inserted in one transaction.
                        db.beginTransaction();

                        oDtStart = new Date();

                        int iNoNewRecords = oRet.WSIQ_PPNaslovDostave.size();
                        try {
                            Iterator<dbcWSIQ_PPNaslovDostave> iterator = oRet.WSIQ_PPNaslovDostave.iterator();
                            while (iterator.hasNext()) {
                                cv = iterator.next().toContentValues();
                                // Rejected rows return -1 and are still counted in the running
                                // total.
                                db.insert("WSIQ_PPNaslovDostave", null, cv);
                                iProcessedRecord++;
                                if ((iProcessedRecord % 500) == 0)
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem naslove dostave"), Integer.toString(iProcessedRecord), Integer.toString(iRecordCount));
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                            hasErrors = true;
                        } finally {
                            db.endTransaction();
                        }

                        oDtEnd = new Date();
                        oDtDiff = oDtEnd.getTime()- oDtStart.getTime();
                        Log.d("No. Records:", Integer.toString(iNoNewRecords));
                        Log.d("TIME Insert ", oDtDiff.toString());

                        // A short chunk, one whose running total ends below the upper bound, is
                        // the last one.
                        if (iProcessedRecord < preUpdateZnesek) {
                            isNextChunk = false;
                        } else {
                            // naslednji kos
                            iFromRecord = preUpdateZnesek;
                            preUpdateZnesek = preUpdateZnesek + Config.CHUNKS_NumberOfRecords;
                        }
                    } catch (SQLiteException e) {
                        // A SQLite error marks the table as failed and repeats the same range.
                        e.printStackTrace();
                        hasErrors = true;
                    } catch (Exception e) {
                        // Other exceptions are logged only and repeat the same range.
                        asc.mLogHelper.LogW("BusSync", e);
                        e.printStackTrace();
                    }
                } else {
                    // Ni bilo rekordov za obdelavo:
                    isNextChunk = false;
                    hasErrors = true;
                }
            }
            // The delivery-address flag receives the negation of hasErrors.
            mSyncHelper.isUpdate_NaslovDostave = !hasErrors;
        }

		   /***
		    * Prenese cenik po posodah in ga shrani v tabelo WSIQ_Cenik
		    */
		  	private void locUpdate_Cenik(){
		  		// Rewrites the price table in chunks with a fixed chunk size of 10000 records.
		  		// bRazdeljeno is the loop condition, zacetniIndex and MaxRecord are the bounds,
		  		// icnt is the running total, and isOk becomes the price flag.
		  		try{
		  		boolean isOk=true;
		  		int zacetniIndex=0;
		  		// Upper bound of the first request; every full chunk moves it on by 10000.
		  		int MaxRecord=10000;
		  		int bRazdeljeno=1; //dokler ni 0, se bere naslednja posoda
		  		// Prices stored across all chunks, compared with MaxRecord after each chunk.
		  		int icnt=0;
		  		// Count announced by the first response, used only in progress messages.
		  		int iSteviloVseh=0;
		  		
		  		// Holds the RecordHash of the first response, which is sent back with each later
		  		// request.
		  		String strLastRecordID="";
		  		while (bRazdeljeno!=0) {
			  		// Requests the range from zacetniIndex to MaxRecord.
			  		cResWSIQ_Cenik oRes=lgetUpdateCenik(zacetniIndex,MaxRecord,strLastRecordID);
			  		
			  		// A null result or a missing list sends control to the else branch, which ends
			  		// the loop and marks prices as failed.
			  		if (oRes!=null && oRes.WSIQ_Cenik!=null){
			  			SQLiteDatabase db=null;
			  			try{
			  				db = oDbHelper.GetDatabase();
			  				if (db==null) continue; //poskusi znova z isto posodo
			  				
			  				if (zacetniIndex==0){//ce je to prva posoda izbrisi tabelo
			  					//Izbrisi tabelo
		  						String[] status = new String[3];
								status[0] = asc.getTranslatableText().getTranslatedText("Brišem cenike");
								status[1] = "";
								status[2] ="";
								// An explicit three-element array; the two empty counters mark a
								// status with no numbers.
								publishProgress(status);
			  					// The delete runs in its own transaction, committed before any
			  					// insert of the first chunk.
			  					db.beginTransaction();
			  					try{
			  						db.delete("WSIQ_Cenik", null,null);
			  						db.setTransactionSuccessful();
			  					}catch (Exception e) {
			  						asc.mLogHelper.LogW("BusSync",e);
									e.printStackTrace();
									isOk=false;
								}finally{
									db.endTransaction();
								}
			  				}
			  				
			  				// The first response fixes the progress total and the hash.
			  				if (zacetniIndex==0){
				  				iSteviloVseh=oRes.RecordCount;
								strLastRecordID=oRes.RecordHash;
				  			}
			  				
			  				// One transaction covers every price row of this chunk.
			  				db.beginTransaction();
			  				java.util.Date dTimeInsert = new java.util.Date();
			  				// Chunk size, kept only for the debug log.
			  				int recordCount = oRes.WSIQ_Cenik.size();

			  				try {
			  					Iterator<dbcWSIQ_Cenik> oCenikObjects=oRes.WSIQ_Cenik.iterator();
			  					while (oCenikObjects.hasNext())
								{
			  						dbcWSIQ_Cenik oCenikObj=oCenikObjects.next();
			  						// insert returns -1 for a rejected row; the row is still
			  						// counted.
			  						db.insert("WSIQ_Cenik", null, oCenikObj.toContentValues());
			  						icnt++;
									// A progress message goes out every 500 prices, carrying the
									// running total and the announced count.
									if (icnt%500==0) {
										String[] status = new String[3];
										status[0] = asc.getTranslatableText().getTranslatedText("Shranjujem cenike");
										status[1] = Integer.toString(icnt);
										status[2] = Integer.toString(iSteviloVseh);
										publishProgress(status);
									}
								}

			  					// Commits the chunk only if the whole loop ran through.
			  					db.setTransactionSuccessful();
			  				}catch (Exception e) {
			  					// An exception during insertion rolls the chunk back and marks
			  					// prices as failed.
			  					isOk=false;
			  					asc.mLogHelper.LogW("BusSync",e);
			  					e.printStackTrace();
			  				}finally{
			  					db.endTransaction();
			  				}

		  					java.util.Date dTimeInsertEnd = new java.util.Date();

							//DEBUG
							Long milisecondsInsert=dTimeInsert.getTime() - dTimeInsertEnd.getTime();

							// The chunk size and insert timing go only to the debug log.
							Log.d("No. Records:", Integer.toString(recordCount));
							Log.d("TIME Insert " , milisecondsInsert.toString());

							//ce je vseh zapisov manj kot do konca posode, konec, sicer naslednja posoda
							if (icnt<MaxRecord) {
								// A chunk that leaves icnt below MaxRecord is the last one. With
								// 23000 prices, the ranges 0 to 10000 and 10000 to 20000 each
								// bring 10000 rows; the range 20000 to 30000 brings 3000, so icnt
								// is 23000, below 30000, and the loop ends.
								bRazdeljeno=0;
							} else {
								// The next request starts at the old upper bound, and the new
								// upper bound lies 10000 records further on.
								zacetniIndex=MaxRecord;
								MaxRecord=MaxRecord+10000;
							}
			  			
			  			}catch (SQLiteException e) {
			  				// A SQLite error marks prices as failed and repeats the same range,
			  				// since the bounds did not move.
			  				e.printStackTrace();
			  				isOk=false;
			  			}catch (Exception e) {
			  				// Other exceptions are logged only; the same range is requested again.
			  				asc.mLogHelper.LogW("BusSync",e);
							e.printStackTrace();
							
						}
				  		
			  		}else{
			  			// No result or no list: prices are marked as failed and the loop exits.
			  			isOk=false;
			  			bRazdeljeno=0; //Da zapusti zanko
			  		}
		  		}
		  		// The price flag receives the accumulated result.
		  		mSyncHelper.isUpdate_Cenik=isOk;
		  		}catch (Throwable thrown){
		  			// Propagates any throwable unchanged through the rethrow helper.
		  			throw rethrow$(thrown);
		  		}
		  	}
		
		   /**
		    * Fetches one range of prices: zacetek and konec become the from and to query values,
		    * and sLastRecordID becomes the hash. It returns the parsed response, or the prepared
		    * error object with a translated message when offline, out of memory or failing.
		    */
		   private cResWSIQ_Cenik lgetUpdateCenik(int zacetek, int konec,String sLastRecordID){
			   cResWSIQ_Cenik retValue = new cResWSIQ_Cenik();
			   retValue.HasErrors=true;
			   try{
				   if (!asc.isOnline()){
					   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("No internet connection");
					   return retValue;
				   }

				   // Base path plus the price chunk method; the query values are appended one by
				   // one below.
				   String sqURL=asc.webService.UrlPath.concat("/s_GetWSIQ_Cenik_Chunks");
				   String qURL=sqURL.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
				   qURL=qURL.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
				   qURL=qURL.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
				   qURL=qURL.concat("&FromRecordN=").concat(Integer.toString(zacetek));
				   qURL=qURL.concat("&ToRecordN=").concat(Integer.toString(konec));
				   // The hash from the first response goes last, encoded like the other values.
				   qURL=qURL.concat("&recordHash=").concat(Utils.UrlEncode(sLastRecordID));

				   // A null body leaves the prepared error object in place.
				   byte[] byteArrData=Utils.ExecuteHTTP_WebGet(qURL,  asc);

				   if (byteArrData!=null){
					   ObjectMapper oMapper = new ObjectMapper();
					   oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

					   try {
						   // Replaced only by a successful parse.
						   retValue=oMapper.readValue(byteArrData, cResWSIQ_Cenik.class);
					   } catch (JsonParseException e) {
						   e.printStackTrace();
					   } catch (JsonMappingException e) {
						   e.printStackTrace();
					   } catch (IOException e) {
						   e.printStackTrace();
					   }
				   }
			   }catch (OutOfMemoryError e){
				   // Memory exhaustion while handling a large chunk is reported as a translated
				   // message.
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Package too big");
				   e.printStackTrace();
			   }
			   catch (Exception e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Error on web server");
				   e.printStackTrace();
			   }
			   return retValue;
		   }

		   /**
		    * Fetches one range of delivery addresses. The two bounds and the hash become query
		    * values, and the result is the parsed response or the prepared error object.
		    */
		   private cResWSIQ_PPNaslovDostave lgetUpdateNaslovDOstave_Chunks(int zacetek, int konec,String sLastRecordID){
			   cResWSIQ_PPNaslovDostave retValue = new cResWSIQ_PPNaslovDostave();
			   retValue.HasErrors=true;
			   try{
				   if (!asc.isOnline()){
					   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("No internet connection");  
					   return retValue;
				   }
				   
				   // Base path plus the delivery-address chunk method; the query values follow in
				   // the usual order.
				   String sqURL=asc.webService.UrlPath.concat("/s_GetWSIQ_PPNaslovDostave_Chunks");
				   String qURL=sqURL.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
				   qURL=qURL.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
				   qURL=qURL.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
				   qURL=qURL.concat("&FromRecordN=").concat(Integer.toString(zacetek));
				   qURL=qURL.concat("&ToRecordN=").concat(Integer.toString(konec));
				   qURL=qURL.concat("&recordHash=").concat(Utils.UrlEncode(sLastRecordID));

				   byte[] byteArrData=Utils.ExecuteHTTP_WebGet(qURL,  asc);
			   
				   if (byteArrData!=null){
					   ObjectMapper oMapper = new ObjectMapper(); 
					   oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); 
					   
					   try {
						   // A successful parse replaces the prepared object; a failed parse
						   // leaves it in place.
						   retValue=oMapper.readValue(byteArrData, cResWSIQ_PPNaslovDostave.class);
					   } catch (JsonParseException e) {
						   e.printStackTrace();
					   } catch (JsonMappingException e) {
						   e.printStackTrace();
					   } catch (IOException e) {
						   e.printStackTrace();
					   }  
					   
				   }
			   }catch (OutOfMemoryError e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Package too big");
				   e.printStackTrace();
			   }
			   catch (Exception e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Error on web server");
				   e.printStackTrace();
			   }
			   return retValue;
		   }
		   
		   /***
		    * Prenese PP rabat in ga shrani v tabelo WSIQ_PPRabat
		    */
		  	private void locUpdate_PPRabat(){
		  		// Fetches all partner discounts in one request and replaces their table. The
		  		// delete and all inserts happen on one database handle within this call, and a
		  		// failure leaves the flag false while the rest of the run continues.
		  		boolean isOk=true;
		  		// A single request with no ranges or hash.
		  		cResWSIQ_PPRabat oRes=lgetUpdatePPRabat();
		  		
		  		if (oRes!=null && oRes.WSIQ_PPRabat!=null){
		  			SQLiteDatabase db=null;
		  			
	  				// The deletion status is announced before the database is opened.
	  				String[] status = new String[3];
					status[0] = asc.getTranslatableText().getTranslatedText("Brišem PP rabat");
					status[1] = "";
					status[2] ="";
					publishProgress(status);
		  			try{
		  				// The database is requested only once; nothing is retried here.
		  				db = oDbHelper.GetDatabase();
		  				if (db!=null){
							// The delete is committed on its own before the insert transaction
							// opens.
							db.beginTransaction();
		  					try{
		  						db.delete("WSIQ_PPRabat", null,null);
		  						db.setTransactionSuccessful();
		  					}catch (Exception e) {
		  						asc.mLogHelper.LogW("BusSync",e);
								e.printStackTrace();
								isOk=false;
							}finally{
								db.endTransaction();
							}
		  		
							// All discount rows go in one transaction.
							db.beginTransaction();
		  					java.util.Date dTimeInsert = new java.util.Date();
		  					int recordCount = oRes.WSIQ_PPRabat.size();

		  					try {
		  						// Counter local to the insert loop; a progress message goes out
		  						// every 500 rows, measured against the size of the received list.
		  						int icnt=0;
		  						Iterator<dbcWSIQ_PPRabat> oRabatObjects=oRes.WSIQ_PPRabat.iterator();
		  						while (oRabatObjects.hasNext())
								{
		  							dbcWSIQ_PPRabat oRabatObj=oRabatObjects.next();
		  							// A rejected row returns -1 and is still counted.
		  							db.insert("WSIQ_PPRabat", null, oRabatObj.toContentValues());
		  							icnt++;
									if (icnt%500==0) {
										String[] status1 = new String[3];
										status1[0] = asc.getTranslatableText().getTranslatedText("Shranjujem PP rabat");
										status1[1] = Integer.toString(icnt);
										status1[2] = Integer.toString(recordCount);
										publishProgress(status1);
									}
								}
		  						// Commits only if the loop finished.
		  						db.setTransactionSuccessful();
		  					}catch (Exception e) {
		  						asc.mLogHelper.LogW("BusSync",e);
		  						e.printStackTrace();
		  						isOk=false;
		  					}finally{
		  						db.endTransaction();
		  					}

							java.util.Date dTimeOut = new java.util.Date();
							//DEBUG
							Long milisecondsInsert=dTimeInsert.getTime() - dTimeOut.getTime();

							Log.d("No. Records:", Integer.toString(recordCount));
							Log.d("TIME Insert " , milisecondsInsert.toString());
		  				}
		  			}catch (SQLiteException e) {
		  				// A SQLite error marks the discount table as failed; the exception branch
		  				// below only logs.
		  				e.printStackTrace();
		  				isOk=false;
		  			}catch (Exception e) {
		  				// Other exceptions are logged without changing isOk.
		  				asc.mLogHelper.LogW("BusSync",e);
						e.printStackTrace();
					}
			  		
		  		}else{
		  			// A missing result or list marks the discounts as failed without touching the
		  			// table.
		  			isOk=false;
		  		}
		  		
		  		// Writes the outcome to the discount flag.
		  		mSyncHelper.isUpdate_PPRabat=isOk;
		  	}
		
		   /**
		    * Fetches the whole partner discount list. The query carries only credentials and
		    * language, with no range or hash, and the method returns the parsed response or the
		    * prepared error object.
		    */
		   private cResWSIQ_PPRabat lgetUpdatePPRabat(){
			   cResWSIQ_PPRabat retValue = new cResWSIQ_PPRabat();
			   retValue.HasErrors=true;
			   try{
				   if (!asc.isOnline()){
					   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("No internet connection");  
					   return retValue;
				   }
				   // Base path plus the discount method, followed by the encoded credentials and
				   // language.
				   String sqURL=asc.webService.UrlPath.concat("/s_GetWSIQ_PPRabat");
				   String qURL=sqURL.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
				   qURL=qURL.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
				   qURL=qURL.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
				   // A null body leaves the prepared error object to be returned.
				   byte[] byteArrData=Utils.ExecuteHTTP_WebGet(qURL,  asc);
			   
				   if (byteArrData!=null){
					   ObjectMapper oMapper = new ObjectMapper(); 
					   oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); 
					   
					   try {
						   retValue=oMapper.readValue(byteArrData, cResWSIQ_PPRabat.class);
					   } catch (JsonParseException e) {
						   e.printStackTrace();
					   } catch (JsonMappingException e) {
						   e.printStackTrace();
					   } catch (IOException e) {
						   e.printStackTrace();
					   }  
					   
				   }
			   }catch (OutOfMemoryError e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Package too big");
				   e.printStackTrace();
			   }
			   catch (Exception e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Error on web server");
				   e.printStackTrace();
			   }
			   return retValue;
		   }

        /**
         * Replaces the commission scale table and the copy cached on the application object. A
         * null result, or a result without a list, only sets the error variable. Otherwise the
         * table is cleared, refilled in one transaction, and the cache is reset from the received
         * list.
         */
        private void locUpdate_LestvicaProvizije() {
            cResWSIQ_LestvicaProvizije oRes;
            oRes = lgetUpdateLestvicaProvizije();
            // True means this step failed; its negation becomes the step's flag.
            boolean isErrorTranzaction = false;
            // A null result needs no further checks; only the flag is affected.
            if (oRes == null) {
                isErrorTranzaction = true;
            }

            if (oRes != null) {
                // A response without a list marks the step as failed and leaves the table
                // untouched.
                if (oRes.WSIQ_LestvicaProvizije == null) isErrorTranzaction = true;
                if (oRes.WSIQ_LestvicaProvizije != null) {
                    // The status is published before the database is requested.
                    publishProgress(asc.getTranslatableText().getTranslatedText("Brišem lestvice provizije"), "", "");
                    // iSkupaj receives the list size for use as the progress total, and iCount
                    // counts the inserted rows.
                    int iSkupaj = 0;
                    int iCount = 0;
                    Date Start = null;
                    Date End = null;
                    try {
                        // The database is requested once; without one, nothing is written and no
                        // error is recorded.
                        SQLiteDatabase db = oDbHelper.GetDatabase();

                        if (db != null) {
                            //----------------------------
                            // Brisanje stare lestvice provizije
                            //----------------------------
                            db.beginTransaction();
                            try {
                                db.delete("WSIQ_LestvicaProvizije", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW("BusSync", ex);
                                ex.printStackTrace();
                                isErrorTranzaction = true;
                            } finally {
                                db.endTransaction();
                            }
                            //----------------------------
                            // KONEC :: Brisanje stare lestvice provizije
                            //----------------------------

                            //----------------------------
                            // Vstavljanje nove lestvice
                            //----------------------------
                            db.beginTransaction();
                            Start = new Date();
                            try {
                                iSkupaj = 0;
                                // The progress total is the size of the received list.
                                iSkupaj = oRes.WSIQ_LestvicaProvizije.size();
                                for (dbcWSIQ_LestvicaProvizije oDb : oRes.WSIQ_LestvicaProvizije) {
                                    // Rejected rows return -1 and are still counted.
                                    db.insert("WSIQ_LestvicaProvizije", null, oDb.toContentValues());
                                    iCount = iCount + 1;
                                    if (iCount % 500 == 0)
                                        publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem lestvico provizije"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                }
                                // Commits the whole scale at once.
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW("BusSync", ex);
                                ex.printStackTrace();
                                isErrorTranzaction = true;
                            } finally {
                                db.endTransaction();
                            }
                            //----------------------------
                            // KONEC :: Vstavljanje nove lestvice
                            //----------------------------
                            asc.ClearS1LestvicaProvizije();
                            // After the table write, the cache is cleared and refilled from the
                            // received list, whether or not the insert transaction succeeded.
                            if (oRes.WSIQ_LestvicaProvizije != null) {
                                asc.setS1_LestvicaProvizije(oRes.WSIQ_LestvicaProvizije);
                            }
                            End = new Date();
                            Long lTime = Start.getTime() - End.getTime();
                            Log.d("No. Records:", Integer.toString(iSkupaj));
                            Log.d("TIME Insert ", lTime.toString());
                        }//if (db != null) {
                    } catch (SQLiteException ex) {
                        // A SQLite error marks the scale as failed.
                        isErrorTranzaction = true;
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        asc.mLogHelper.LogW("BusSync", ex);
                        ex.printStackTrace();
                    }
                }
            }
            // The commission scale flag receives the negation of the error variable.
            mSyncHelper.isUpdate_LestvicaProvizije = !isErrorTranzaction;
        }

        /**
         * Fetches the whole commission scale in one request and returns the parsed response or the
         * prepared error object with a translated message.
         */
        private cResWSIQ_LestvicaProvizije lgetUpdateLestvicaProvizije() {
            cResWSIQ_LestvicaProvizije res = new cResWSIQ_LestvicaProvizije();
            res.HasErrors = true;
            try {
                if (!asc.isOnline()) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return res;
                }
                byte[] responsePage;
                // Only the method path; the encoded arguments are built separately and appended to
                // it.
                String path = "/s_GetWSIQ_LestvicaProvizijeS1";
                String args = "?UserName=".concat(Utils.UrlEncode(asc.webService.UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
                // The method path and arguments are joined first and then appended to the base
                // path.
                path = asc.webService.UrlPath.concat(path.concat(args));
                // A null body leaves the prepared error object in place.
                responsePage = Utils.ExecuteHTTP_WebGet(path,asc);
                if (responsePage != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        res = mapper.readValue(responsePage, cResWSIQ_LestvicaProvizije.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception ex) {
                res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                ex.printStackTrace();
            }
            return res;
        }

        /**
         * Replaces the four promotion-set tables from one response. The head and item lists are
         * required; the partner and price-type lists are optional. The four deletes share one
         * transaction and the inserts share another, so each group is committed or rolled back as
         * a whole.
         */
        private void locUpdate_AkcijskiSet() {
            cResPRAkcijskiSet oRes;
            oRes = lgetUpdateAkcijskiSet();
            boolean isErrorTranzaction = false;
            if (oRes == null) {
                isErrorTranzaction = true;
            }

            if (oRes != null) {
                // A missing head list makes the step fail.
                if (oRes.AkcijskiSetGlava == null) isErrorTranzaction = true;
                if (oRes.AkcijskiSetPostavka == null) isErrorTranzaction = true;
                // Both required lists must be present before anything is deleted, so a missing one
                // leaves the old sets in place.
                if (oRes.AkcijskiSetGlava != null && oRes.AkcijskiSetPostavka != null) {
                    // The deletion status is shown only when both required lists are present.
                    publishProgress(asc.getTranslatableText().getTranslatedText("Brišem akcijske sete"), "", "");
                    int iSkupaj = 0;
                    // Sum of every list size, logged at the end as the record count.
                    int iVsota = 0;
                    int iCount = 0;
                    Date Start = null;
                    Date End = null;
                    try {
                        SQLiteDatabase db = oDbHelper.GetDatabase();
                        if (db != null) {
                            //----------------------------
                            // Brisanje starih akcijsikh setov
                            //----------------------------
                            db.beginTransaction();
                            try {
                                // Partner links, price types and items are deleted before the head
                                // table, so the heads go last.
                                db.delete("PRAkcijskiSetPP", null, null);
                                db.delete("PRAkcijskiSetTipCenika", null, null);
                                db.delete("PRAkcijskiSetPostavka", null, null);
                                db.delete("PRAkcijskiSetGlava", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW("BusSync", ex);
                                ex.printStackTrace();
                                isErrorTranzaction = true;
                            } finally {
                                db.endTransaction();
                            }
                            //----------------------------
                            // KONEC :: Brisanje starih akcijskih setov
                            //----------------------------
                            //----------------------------
                            // Vstavljanje novega seta
                            //----------------------------
                            db.beginTransaction();
                            // One transaction covers heads, items and both optional lists.
                            Start = new Date();
                            try {
                                // iSkupaj and iCount are reused for each list in turn, so progress
                                // messages count within the current list only.
                                iSkupaj = oRes.AkcijskiSetGlava.size();
                                iVsota = iVsota + iSkupaj;
                                iCount = 0;
                                for (dbcPRAkcijskiSetGlava oDb : oRes.AkcijskiSetGlava) {
                                    db.insert("PRAkcijskiSetGlava", null, oDb.toContentValues());
                                    iCount = iCount + 1;
                                    if (iCount % 500 == 0)
                                        publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem akcijski set glave"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                }

                                // Items follow the heads within the same transaction.
                                iSkupaj = oRes.AkcijskiSetPostavka.size();
                                iVsota = iVsota + iSkupaj;
                                iCount = 0;
                                for (dbcPRAkcijskiSetPostavka oDb : oRes.AkcijskiSetPostavka) {
                                    db.insert("PRAkcijskiSetPostavka", null, oDb.toContentValues());
                                    iCount = iCount + 1;
                                    if (iCount % 500 == 0)
                                        publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem akcijski set postavke"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                }
                                // An absent optional list is skipped, so its table stays empty
                                // after the delete above.
                                if (oRes.AkcijskiSetPP != null) {
                                    iSkupaj = oRes.AkcijskiSetPP.size();
                                    iVsota = iVsota + iSkupaj;
                                    iCount = 0;
                                    for (dbcPRAkcijskiSetPP oDb : oRes.AkcijskiSetPP) {
                                        db.insert("PRAkcijskiSetPP", null, oDb.toContentValues());
                                        iCount = iCount + 1;
                                        if (iCount % 500 == 0)
                                            publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem akcijski set pp"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                    }
                                }
                                // Price-type rows are inserted last, still inside the same
                                // transaction.
                                if (oRes.AkcijskiSetTipcenika != null) {
                                    iSkupaj = oRes.AkcijskiSetTipcenika.size();
                                    iVsota = iVsota + iSkupaj;
                                    iCount = 0;
                                    for (dbcPRAkcijskiSetTipCenika oDb : oRes.AkcijskiSetTipcenika) {
                                        db.insert("PRAkcijskiSetTipCenika", null, oDb.toContentValues());
                                        iCount = iCount + 1;
                                        if (iCount % 500 == 0)
                                            publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem akcijski set tip cenika"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                    }
                                }
                                // Commits all inserted lists together; an exception in any of them
                                // rolls back every insert of this step.
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW("BusSync", ex);
                                ex.printStackTrace();
                                isErrorTranzaction = true;
                            } finally {
                                db.endTransaction();
                            }
                            //----------------------------
                            // KONEC :: Vstavljanje novega seta
                            //----------------------------
                            End = new Date();
                            Long lTime = Start.getTime() - End.getTime();
                            Log.d("No. Records:", Integer.toString(iVsota));
                            Log.d("TIME Insert ", lTime.toString());
                        }
                    } catch (SQLiteException ex) {
                        // A SQLite error marks the promotion sets as failed.
                        isErrorTranzaction = true;
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        asc.mLogHelper.LogW("BusSync", ex);
                        ex.printStackTrace();
                    }
                }
            }
            // The promotion-set flag receives the negation of the error variable.
            mSyncHelper.isUpdate_AkcijskiSet = !isErrorTranzaction;
        }

        /**
         * Fetches all four promotion-set lists in one request and returns the parsed response or
         * the prepared error object.
         */
        private cResPRAkcijskiSet lgetUpdateAkcijskiSet() {
            cResPRAkcijskiSet res = new cResPRAkcijskiSet();
            res.HasErrors = true;
            try {
                if (!asc.isOnline()) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return res;
                }
                byte[] responsePage;
                // The path is joined with the encoded arguments and then appended to the base
                // path.
                String path = "/s_GetPRAkcijskiSet";
                String args = "?UserName=".concat(Utils.UrlEncode(asc.webService.UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
                path = asc.webService.UrlPath.concat(path.concat(args));
                responsePage = Utils.ExecuteHTTP_WebGet(path,asc);
                if (responsePage != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        res = mapper.readValue(responsePage, cResPRAkcijskiSet.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception ex) {
                res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                ex.printStackTrace();
            }
            return res;
        }

		/**
		 * Replaces the tax-group table from a single request. lbFailed collects failures from a
		 * missing list, a missing database, the delete or the inserts. li_i holds the received
		 * list size and li2_i the number of rows inserted so far.
		 */
		private void locUpdate_DavcnaDatum() {
			// True once any failure has been seen; its negation becomes the step's flag.
			boolean lbFailed = false;
			// Starts at -1 and takes the list size when the insert phase begins.
			int li_i = -1;
			// Inserted-row counter used for the progress messages.
			int li2_i = 0;
			SQLiteDatabase loDatabase = null;
			cResWSIQ_DavcnaSkupinaDatum loDavcnaDatum;
			Date loStart;

			loDavcnaDatum = lgetUpdateDavcnaDatum();
			// A null result and a missing list are treated alike and leave the table untouched.
			if (loDavcnaDatum == null
					|| loDavcnaDatum.WSIQ_DavcnaSkupinaDatum == null) {
				lbFailed = true;
			} else {
				// Clear tables from old records first then insert updated
				// records
				publishProgress(new String[]{asc.getTranslatableText()
						.getTranslatedText("Brišem davčne skupine"), "", ""});
				try {
					// The database is requested only once.
					loDatabase = oDbHelper.GetDatabase();
					// A missing database counts as a failure here; the chunked steps retry
					// instead.
					if (loDatabase == null) {
						lbFailed = true;
					} else {
						// The delete is committed in its own transaction.
						loDatabase.beginTransaction();
						try {
							loDatabase.delete("WSIQ_DavcnaSkupinaDatum", null, null);
							loDatabase.setTransactionSuccessful();
						} catch (Exception e) {
							lbFailed = true;
							asc.mLogHelper.LogW("BusSync", e);
							e.printStackTrace();
						} finally {
							loDatabase.endTransaction();
						}

						// Insert updated data
						// Dekodiraj podatke in napolni tabelo
						loDatabase.beginTransaction();
						// Start time for the debug timing of the insert phase.
						loStart = new Date();
						// Size of the received list, used as the progress total and in the log.
						li_i = loDavcnaDatum.WSIQ_DavcnaSkupinaDatum.size();
						try {
							for (dbcWSIQ_DavcnaSkupinaDatum item : loDavcnaDatum.WSIQ_DavcnaSkupinaDatum) {
								loDatabase.insert("WSIQ_DavcnaSkupinaDatum", null,
										item.toContentValues());
								li2_i++;
								// A progress message goes out every 500 inserted tax groups.
								if ((li2_i % 500) == 0) {
									publishProgress(new String[]{asc.getTranslatableText()
											.getTranslatedText("Shranjujem davčne skupine"),
											Integer.toString(li2_i),
											Integer.toString(li_i)});
								}
							}
							// Commits all tax groups at once.
							loDatabase.setTransactionSuccessful();
						} catch (Exception e) {
							lbFailed = true;
							asc.mLogHelper.LogW("BusSync", e);
							e.printStackTrace();
						} finally {
							loDatabase.endTransaction();
						}
						// The timing and the row count go only to the debug log.
						Date laEnd = new Date();
						Long stopTime = (laEnd.getTime() - loStart.getTime());
						Log.d("No. Records:", Integer.toString(li_i));
						Log.d("TIME Insert ", stopTime.toString());
					}
				} catch (SQLiteException e) {
					e.printStackTrace();
				} catch (Exception e) {
					asc.mLogHelper.LogW("BusSync", e);
					e.printStackTrace();
				}
			}
			// The tax-group flag receives the negation of lbFailed.
			mSyncHelper.isUpdate_DavcnaDatum = !lbFailed;
		}

		/**
		 * Fetches the whole tax-group list in one request and returns the parsed response or the
		 * prepared error object with a translated message.
		 */
		private cResWSIQ_DavcnaSkupinaDatum lgetUpdateDavcnaDatum() {
			String lsUrl;
			byte[] loRawData;
			ObjectMapper objectMapper;
			cResWSIQ_DavcnaSkupinaDatum loDavcnaDatum = new cResWSIQ_DavcnaSkupinaDatum();

			loDavcnaDatum.HasErrors = true;

			try {
				if (!asc.isOnline()) {
					loDavcnaDatum.ErrorMessage = asc
							.getTranslatableText()
							.getTranslatedText(
									"No internet connection");
					return loDavcnaDatum;
				}
				// The URL is built with string concatenation rather than concat calls; each value
				// is URL-encoded as elsewhere.
				lsUrl = asc.webService.UrlPath
						+ "/s_GetWSIQ_DavcnaDatum"
						+ ("?UserName=" + Utils
						.UrlEncode(asc.webService.UserName))
						+ ("&Password=" + Utils
						.UrlEncode(asc.webService.Password))
						+ ("&strJezik=" + Utils
						.UrlEncode(asc.webService.strJezik));

				// A null body leaves the prepared error object to be returned.
				loRawData = Utils.ExecuteHTTP_WebGet(lsUrl, asc);
				if (loRawData != null) {
					// Let's see what we get
					objectMapper = new ObjectMapper();
					objectMapper.configure(
							DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);
					try {
						// Replaced only by a successful parse.
						loDavcnaDatum = objectMapper.readValue(loRawData,
								cResWSIQ_DavcnaSkupinaDatum.class);
					} catch (JsonParseException ex) {
						ex.printStackTrace();
					} catch (JsonMappingException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			} catch (java.lang.OutOfMemoryError ex) {
				loDavcnaDatum.ErrorMessage = asc
						.getTranslatableText()
						.getTranslatedText(
								"Package too big");
				ex.printStackTrace();
			} catch (Exception ex) {
				loDavcnaDatum.ErrorMessage = asc
						.getTranslatableText()
						.getTranslatedText("Error on web server");
				ex.printStackTrace();
			}

			return loDavcnaDatum;
		}

		/**
		 * Rewrites the packaging table in chunks. li4_i is the lower bound, li_i the upper bound,
		 * li2_i the running total, li_j the announced record count and li3_i the size of the
		 * current chunk. A short chunk ends the loop; a response without a list sets lbFailed and
		 * ends it too.
		 */
		private void locUpdate_Pakiranje_Chunks() {
			// Loop exit condition; it becomes true after a short chunk or a response without a
			// list.
			boolean lbAllDataDownloaded;
			boolean lbFailed = false;
			int li_i;
			// Progress total; -1 until the first response supplies its count.
			int li_j = -1;
			// Running total across all chunks, compared with li_i after each chunk.
			int li2_i = 0;
			// Overwritten with each chunk's size before it is read.
			int li3_i = 0;
			int li4_i = 0;
			SQLiteDatabase loDatabase = null;
			cResWSIQ_Pakiranje loPakiranja;
			Date loStart;
			String lsRecordHash;

			// Clear tables from old records first then insert updated
			// records
			li_i = Config.CHUNKS_NumberOfRecords;
			// Lower bound of the first request.
			li4_i = 0;
			// Overwritten with the chunk size before it is read.
			li3_i = 1;
			lbAllDataDownloaded = false;
			lsRecordHash = "";
			lbFailed = false;
			// Loops until a short chunk or a missing list has been seen.
			while (lbAllDataDownloaded == false) {
				// Get Chunk of data
				loPakiranja = lgetUpdatePakiranje_Chunks(li4_i, li_i, lsRecordHash);
				// A null result or missing list marks packaging as failed and ends the loop.
				if (loPakiranja == null
						|| loPakiranja.WSIQ_Pakiranje == null) {
					lbFailed = true;
					lbAllDataDownloaded = true;
				} else {
					try {
						// The database is requested again on every pass.
						loDatabase = oDbHelper.GetDatabase();
						if (loDatabase == null) {
							// With no database the bounds stay unchanged, so the next pass
							// requests the same range.
							continue;
						}

						// The table is cleared only while handling the first range.
						if (li4_i == 0) {
							publishProgress(new String[]{asc
									.getTranslatableText()
									.getTranslatedText(
											"Brišem pakiranja"), "", ""});
							loDatabase.beginTransaction();
							try {
								loDatabase.delete("WSIQ_Pakiranje",
										null,
										null);
								loDatabase.setTransactionSuccessful();
							} catch (Exception e) {
								asc.mLogHelper.LogW("BusSync", e);
								e.printStackTrace();
								lbFailed = true;
							} finally {
								loDatabase.endTransaction();
							}
						}

						// Insert updated data
						// Dekodiraj podatke in napolni tabelo
						if (li4_i == 0) {
							// The first response fixes the progress total and the hash sent back
							// on later requests.
							li_j = loPakiranja.RecordCount;
							lsRecordHash = loPakiranja.RecordHash;
						}

						// One insert transaction per chunk.
						loDatabase.beginTransaction();
						loStart = new Date();
						// Chunk size, used only in the debug log.
						li3_i = loPakiranja.WSIQ_Pakiranje.size();
						try {
							for (dbcWSIQ_Pakiranje item : loPakiranja.WSIQ_Pakiranje) {
								loDatabase.insert("WSIQ_Pakiranje", null,
										item.toContentValues());
								// Rows rejected by insert return -1 and are still counted.
								li2_i++;
								if ((li2_i % 500) == 0) {
									publishProgress(new String[]{asc
											.getTranslatableText()
											.getTranslatedText(
													"Shranjujem pakiranja"),
											Integer.toString(li2_i),
											Integer.toString(li_j)});
								}
							}
							// Commits the chunk only after all its rows were handed to insert.
							loDatabase.setTransactionSuccessful();
						} catch (Exception e) {
							// An insert exception rolls back the chunk and marks packaging as
							// failed.
							lbFailed = true;
							asc.mLogHelper.LogW("BusSync", e);
							e.printStackTrace();
						} finally {
							loDatabase.endTransaction();
						}
						Date laEnd = new Date();
						Long stopTime = (laEnd.getTime() - loStart
								.getTime());
						Log.d("No. Records:", Integer.toString(li3_i));
						Log.d("TIME Insert ", stopTime.toString());
						// A chunk that did not reach the upper bound was the last one
						lbAllDataDownloaded = (li2_i < li_i ? true : false);
						// Both bounds move on after every stored chunk, including the last, where
						// the loop ends anyway.
						li4_i = li_i;
						li_i = li_i + Config.CHUNKS_NumberOfRecords;
					} catch (SQLiteException e) {
						// A SQLite error marks packaging as failed; the bounds have not moved, so
						// the same range is requested again.
						lbFailed = true;
						e.printStackTrace();
					} catch (Exception e) {
						// Other exceptions are logged only; the bounds have not moved, so the same
						// range is requested again.
						asc.mLogHelper.LogW("BusSync", e);
						e.printStackTrace();
					}
				}
			}
			// The packaging flag receives the negation of lbFailed.
			mSyncHelper.isUpdate_Pakiranje = !lbFailed;
		}

		/**
		 * Fetches one range of packaging rows. The three parameters become the from, to and hash
		 * query values, and the method returns the parsed response or the prepared error object.
		 */
		private cResWSIQ_Pakiranje lgetUpdatePakiranje_Chunks(int pi_FromRecordN,
		                                                       int pi_ToRecordN,
		                                                       String pi_RecordHash) {
			String lsUrl;
			byte[] loRawData;
			ObjectMapper objectMapper;
			cResWSIQ_Pakiranje loPakiranje = new cResWSIQ_Pakiranje();

			loPakiranje.HasErrors = true;

			try {
				if (!asc.isOnline()) {
					loPakiranje.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("No internet connection");
					return loPakiranje;
				}

				// Built by concatenation; every value, including the bounds, goes into its own
				// query parameter.
				lsUrl = asc.webService.UrlPath
						+ "/s_GetWSIQ_Pakiranje_Chunks"
						+ ("?UserName=" + Utils
						.UrlEncode(asc.webService.UserName))
						+ ("&Password=" + Utils
						.UrlEncode(asc.webService.Password))
						+ ("&strJezik=" + Utils
						.UrlEncode(asc.webService.strJezik))
						+ ("&FromRecordN=" + Integer
						.toString(pi_FromRecordN))
						+ ("&ToRecordN=" + Integer
						.toString(pi_ToRecordN))
						+ ("&recordHash=" + Utils
						.UrlEncode(pi_RecordHash));
				// A null body skips parsing and returns the prepared error object.
				loRawData = Utils.ExecuteHTTP_WebGet(lsUrl, asc);
				if (loRawData != null) {
					// Let's see what we get
					objectMapper = new ObjectMapper();
					objectMapper.configure(
							DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);
					try {
						loPakiranje = objectMapper.readValue(loRawData,
								cResWSIQ_Pakiranje.class);
					} catch (JsonParseException ex) {
						ex.printStackTrace();
					} catch (JsonMappingException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			} catch (java.lang.OutOfMemoryError ex) {
				loPakiranje.ErrorMessage = asc
						.getTranslatableText()
						.getTranslatedText(
								"Package too big");
				ex.printStackTrace();
			} catch (Exception ex) {
				loPakiranje.ErrorMessage = asc
						.getTranslatableText()
						.getTranslatedText(
								"Error on web server");
				ex.printStackTrace();
			}

			return loPakiranje;
		}

    /**
     * Replaces the business-type table from one request. mboolean is the error flag: it starts
     * true, is cleared once a list is present, and is set again by a missing database, a failed
     * delete or insert, or a SQLite error. Its negation becomes the step's flag.
     */
    private void locUpdate_VrstaPosla(){
      cResWSIQ_VrstaPosla mResponse;
      mResponse = lgetUpdateVrstaPosla();
      Integer noRecords;
      Date d1;
      Date d2;
      {
        // True means failure; it stays true when the response or its list is missing.
        Boolean mboolean = true;
        // A null response keeps the failure state and skips the write.
        if (mResponse != null) {
          if (mResponse.WSIQ_VrstaPosla != null) {
            String[] sp = {asc.getTranslatableText().getTranslatedText("Brišem vrste poslov"), "", ""};
            // Cleared before any database work, so only the failures below can set it again.
            mboolean = false;
            publishProgress(sp);
            SQLiteDatabase mSQLiteDatabase;
            try {
              // The database is requested once, with no retry.
              mSQLiteDatabase = oDbHelper.GetDatabase();
              if (mSQLiteDatabase != null) {
                // The delete is committed in its own transaction, before the inserts.
                mSQLiteDatabase.beginTransaction();
                try {
                  try {
                    mSQLiteDatabase.delete("WSIQ_VrstaPosla", null, null);
                    mSQLiteDatabase.setTransactionSuccessful();
                    // Assigning false again after the delete has no effect, since nothing before
                    // it could have set the flag.
                    mboolean = false;
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    // A failed delete marks the step as failed, but the inserts below still run.
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                // All business types are inserted in one transaction.
                mSQLiteDatabase.beginTransaction();
                d1 = new Date();
                // List size, used as the progress total and in the log.
                noRecords = mResponse.WSIQ_VrstaPosla.size();
                try {
                  try {
                    int iCount = 0;
                    Iterator<dbcWSIQ_VrstaPosla> iter = mResponse.WSIQ_VrstaPosla.iterator();
                    while (iter.hasNext()) {
                      dbcWSIQ_VrstaPosla p = iter.next();
                      mSQLiteDatabase.insert("WSIQ_VrstaPosla", null, p.toContentValues());
                      iCount++;
                      // A progress message goes out every 500 inserted rows.
                      if (iCount % 500 == 0) {
                        sp = new String[]{asc.getTranslatableText().getTranslatedText("Shranjujem vrste poslov"), Integer.toString(iCount), Integer.toString(noRecords)};
                        publishProgress(sp);
                      }
                    }
                    // Commits the full list.
                    mSQLiteDatabase.setTransactionSuccessful();
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                d2 = new Date();
                Long Diff = d1.getTime() - d2.getTime();
                {
                  String t = "No. Records:";
                  Log.d(t, Integer.toString(noRecords));
                }
                {
                  String t = "TIME Insert ";
                  Log.d(t, Diff.toString());
                }
              } else {
                // A missing database marks the step as failed.
                mboolean = true;
              }
            } catch (SQLiteException e) {
              // A SQLite error marks the step as failed.
              e.printStackTrace();
              mboolean = true;
            } catch (Exception e) {
              asc.mLogHelper.LogW("BusSync", e);
              e.printStackTrace();
            }
          } else {
            mboolean = true;
          }
        } else {
          mboolean = true;
        }

        // The business-type flag receives the negation of the error flag.
        mSyncHelper.isUpdate_VrstaPosla = !mboolean;
      }
    }

    /**
     * Fetches the whole business-type list through the method path ending in V2 and returns the
     * parsed response or the prepared error object with a translated message.
     */
    private cResWSIQ_VrstaPosla lgetUpdateVrstaPosla() {
      cResWSIQ_VrstaPosla mResponse = new cResWSIQ_VrstaPosla();
      mResponse.HasErrors = true;
      try {
        if (!asc.isOnline()) {
          mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
        } else {
          String ARequestStr;
          // Base path plus the method; credentials and language follow as encoded query values.
          ARequestStr = asc.webService.UrlPath.concat("/s_GetWSIQ_VrstaPoslaV2");
          ARequestStr = ARequestStr.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
          ARequestStr = ARequestStr.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
          ARequestStr = ARequestStr.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
          // A null body leaves the prepared error object in place.
          byte[] webData = Utils.ExecuteHTTP_WebGet(ARequestStr, asc);
          if (webData != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
              mResponse = objectMapper.readValue(webData, cResWSIQ_VrstaPosla.class);
            } catch (JsonParseException e) {
              e.printStackTrace();
            } catch (JsonMappingException e) {
              e.printStackTrace();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      } catch (OutOfMemoryError ex) {
        mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
        ex.printStackTrace();
      } catch (Exception ex) {
        mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
        ex.printStackTrace();
      }

      return mResponse;
    }

    /**
     * Replaces the table of allowed business-type substitutions with the same pattern as the
     * business-type step: delete in one transaction, insert the whole list in another, and keep
     * the failure state in mboolean.
     */
    private void locUpdate_VrstaPosla_MozneZamenjave(){
      cResWSIQ_VrstaPoslaMozneZamenjave mResponse;
      mResponse = lgetUpdateVrstaPoslaMozneZamenjave();
      Integer noRecords;
      Date d1;
      Date d2;
      {
        Boolean mboolean = true;
        if (mResponse != null) {
          // A missing list keeps the failure state and leaves the table untouched.
          if (mResponse.WSIQ_VrstaPoslaMozneZamenjave != null) {
            String[] sp = {asc.getTranslatableText().getTranslatedText("Brišem vrste poslov možne zamenjave"), "", ""};
            mboolean = false;
            publishProgress(sp);
            SQLiteDatabase mSQLiteDatabase;
            try {
              mSQLiteDatabase = oDbHelper.GetDatabase();
              if (mSQLiteDatabase != null) {
                mSQLiteDatabase.beginTransaction();
                try {
                  try {
                    mSQLiteDatabase.delete("WSIQ_VrstaPoslaMozneZamenjave", null, null);
                    mSQLiteDatabase.setTransactionSuccessful();
                    mboolean = false;
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                // The whole substitution list goes in one transaction.
                mSQLiteDatabase.beginTransaction();
                d1 = new Date();
                noRecords = mResponse.WSIQ_VrstaPoslaMozneZamenjave.size();
                try {
                  try {
                    int iCount = 0;
                    Iterator<dbcWSIQ_VrstaPoslaMozneZamenjave> iter = mResponse.WSIQ_VrstaPoslaMozneZamenjave.iterator();
                    while (iter.hasNext()) {
                      dbcWSIQ_VrstaPoslaMozneZamenjave p = iter.next();
                      mSQLiteDatabase.insert("WSIQ_VrstaPoslaMozneZamenjave", null, p.toContentValues());
                      iCount++;
                      // A progress message goes out every 500 rows, measured against the list
                      // size.
                      if (iCount % 500 == 0) {
                        sp = new String[]{asc.getTranslatableText().getTranslatedText("Shranjujem vrste poslov možne zamenjave"), Integer.toString(iCount), Integer.toString(noRecords)};
                        publishProgress(sp);
                      }
                    }
                    mSQLiteDatabase.setTransactionSuccessful();
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                d2 = new Date();
                Long Diff = d1.getTime() - d2.getTime();
                {
                  String t = "No. Records:";
                  Log.d(t, Integer.toString(noRecords));
                }
                {
                  String t = "TIME Insert ";
                  Log.d(t, Diff.toString());
                }
              } else {
                // No database: the step fails without writing anything.
                mboolean = true;
              }
            } catch (SQLiteException e) {
              e.printStackTrace();
              mboolean = true;
            } catch (Exception e) {
              asc.mLogHelper.LogW("BusSync", e);
              e.printStackTrace();
            }
          } else {
            mboolean = true;
          }
        } else {
          mboolean = true;
        }

        // The substitution flag receives the negation of the error flag.
        mSyncHelper.isUpdate_VrstaPoslaMozneZamenjave = !mboolean;
      }
    }

    /**
     * Replaces the delivery-terms table with the same delete-then-insert pattern and the same
     * error flag handling as the business-type step.
     */
    private void locUpdate_PogojiDobave(){
      cResWSIQ_PogojiDobave mResponse;
      mResponse = lgetUpdatePogojiDobave();
      Integer noRecords;
      Date d1;
      Date d2;
      {
        Boolean mboolean = true;
        if (mResponse != null) {
          // The table is touched only when the response carries its list.
          if (mResponse.WSIQ_PogojiDobave != null) {
            String[] sp = {asc.getTranslatableText().getTranslatedText("Brišem pogoje dobave"), "", ""};
            mboolean = false;
            publishProgress(sp);
            SQLiteDatabase mSQLiteDatabase;
            try {
              mSQLiteDatabase = oDbHelper.GetDatabase();
              if (mSQLiteDatabase != null) {
                mSQLiteDatabase.beginTransaction();
                try {
                  try {
                    mSQLiteDatabase.delete("WSIQ_PogojiDobave", null, null);
                    mSQLiteDatabase.setTransactionSuccessful();
                    mboolean = false;
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                // All delivery terms go in one transaction.
                mSQLiteDatabase.beginTransaction();
                d1 = new Date();
                noRecords = mResponse.WSIQ_PogojiDobave.size();
                try {
                  try {
                    int iCount = 0;
                    Iterator<dbcWSIQ_PogojiDobave> iter = mResponse.WSIQ_PogojiDobave.iterator();
                    while (iter.hasNext()) {
                      dbcWSIQ_PogojiDobave p = iter.next();
                      mSQLiteDatabase.insert("WSIQ_PogojiDobave", null, p.toContentValues());
                      iCount++;
                      // A progress message goes out every 500 rows, measured against the list
                      // size.
                      if (iCount % 500 == 0) {
                        sp = new String[]{asc.getTranslatableText().getTranslatedText("Shranjujem pogoje dobave"), Integer.toString(iCount), Integer.toString(noRecords)};
                        publishProgress(sp);
                      }
                    }
                    mSQLiteDatabase.setTransactionSuccessful();
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                d2 = new Date();
                Long Diff = d1.getTime() - d2.getTime();
                {
                  String t = "No. Records:";
                  Log.d(t, Integer.toString(noRecords));
                }
                {
                  String t = "TIME Insert ";
                  Log.d(t, Diff.toString());
                }
              } else {
                mboolean = true;
              }
            } catch (SQLiteException e) {
              e.printStackTrace();
              mboolean = true;
            } catch (Exception e) {
              asc.mLogHelper.LogW("BusSync", e);
              e.printStackTrace();
            }
          } else {
            mboolean = true;
          }
        } else {
          mboolean = true;
        }

        // The delivery-terms flag receives the negation of the error flag.
        mSyncHelper.isUpdate_PogojiDobave= !mboolean;
      }
    }

    /**
     * Fetches the whole delivery-terms list and returns the parsed response or the prepared error
     * object.
     */
    private cResWSIQ_PogojiDobave lgetUpdatePogojiDobave() {
      cResWSIQ_PogojiDobave mResponse = new cResWSIQ_PogojiDobave();
      mResponse.HasErrors = true;
      try {
        if (!asc.isOnline()) {
          mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
        } else {
          String ARequestStr;
          // Base path plus the delivery-terms method, followed by the encoded credentials and
          // language.
          ARequestStr = asc.webService.UrlPath.concat("/s_GetWSIQ_PogojiDobave");
          ARequestStr = ARequestStr.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
          ARequestStr = ARequestStr.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
          ARequestStr = ARequestStr.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
          byte[] webData = Utils.ExecuteHTTP_WebGet(ARequestStr, asc);
          if (webData != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
              mResponse = objectMapper.readValue(webData, cResWSIQ_PogojiDobave.class);
            } catch (JsonParseException e) {
              e.printStackTrace();
            } catch (JsonMappingException e) {
              e.printStackTrace();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      } catch (OutOfMemoryError ex) {
        mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
        ex.printStackTrace();
      } catch (Exception ex) {
        mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
        ex.printStackTrace();
      }

      return mResponse;
    }

        /**
         * Fetches the business-type substitutions. The online branch comes first here, and offline
         * only sets a message on the prepared error object.
         */
        private cResWSIQ_VrstaPoslaMozneZamenjave lgetUpdateVrstaPoslaMozneZamenjave(){
            cResWSIQ_VrstaPoslaMozneZamenjave _iqVrstaPoslaMozneZamenjave = new cResWSIQ_VrstaPoslaMozneZamenjave();
            _iqVrstaPoslaMozneZamenjave.HasErrors = true;

            try{
                // Builds the query and requests it only while online.
                if(asc.isOnline()){
                    String url = asc.webService.UrlPath.concat("/s_GetWSIQ_VrstaPoslaMozneZamenjave");
                    url = url.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                    url = url.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                    url = url.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                    byte[] data = Utils.ExecuteHTTP_WebGet(url, asc);
                    if(data != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            _iqVrstaPoslaMozneZamenjave = mapper.readValue(data, cResWSIQ_VrstaPoslaMozneZamenjave.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // Offline: the prepared error object is returned with a translated message.
                    _iqVrstaPoslaMozneZamenjave.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                }
            }catch(OutOfMemoryError e){
                _iqVrstaPoslaMozneZamenjave.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }catch (Exception e) {
                _iqVrstaPoslaMozneZamenjave.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return _iqVrstaPoslaMozneZamenjave;
        }

        /**
         * Fetches the visit-type list in one request and returns the parsed response or the
         * prepared error object.
         */
        private cResWSIQ_ObiskVrsta lgetUpdateIQObiskVrsta(){
            cResWSIQ_ObiskVrsta _iqObiskVrsta = new cResWSIQ_ObiskVrsta();
            _iqObiskVrsta.HasErrors = true;

            try{
                if(asc.isOnline()){
                    // Base path plus the visit-type method, followed by the encoded credentials
                    // and language.
                    String url = asc.webService.UrlPath.concat("/s_GetIQObiskVrsta");
                    url = url.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                    url = url.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                    url = url.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                    byte[] data = Utils.ExecuteHTTP_WebGet(url, asc);
                    if(data != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            _iqObiskVrsta = mapper.readValue(data, cResWSIQ_ObiskVrsta.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    _iqObiskVrsta.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                }
            }catch(OutOfMemoryError e){
                _iqObiskVrsta.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }catch (Exception e) {
                _iqObiskVrsta.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return _iqObiskVrsta;
        }

        /**
         * Replaces the visit-type table. isError starts true when the result or its list is
         * missing, and is otherwise set by a missing database, a failed delete or insert, or a
         * SQLite error.
         */
        private void locUpdate_IQObiskVrsta(){
            cResWSIQ_ObiskVrsta localReturnObject = lgetUpdateIQObiskVrsta();

            // True when there is nothing to store.
            boolean isNullOrEmpty = false;
            if(localReturnObject == null || localReturnObject.IQObiskVrsta == null){
                isNullOrEmpty = true;
            }

            // The failure state starts from whether data is missing.
            boolean isError = isNullOrEmpty;
            if(!isNullOrEmpty){
                // The deletion status is published only when there is a list to store.
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem vrste obiskov"), "", "");
                try{
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if(db != null){
                        //Delete all old data
                        db.beginTransaction();
                        try{
                            db.delete("IQObiskVrsta", null, null);
                            db.setTransactionSuccessful();
                        } catch(Exception e){
                            isError = true;
                            asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        } finally{
                            db.endTransaction();
                        }

                        // Start time for the debug timing of the insert phase.
                        Date date1 = new Date();
                        //Insert new data
                        db.beginTransaction();
                        // List size, used as the progress total and in the log.
                        int count = localReturnObject.IQObiskVrsta.size();
                        try{
                            int i = 0;
                            for(dbcIQObiskVrsta obiskVrsta : localReturnObject.IQObiskVrsta){
                                // insert returns -1 for rejected rows without setting isError.
                                db.insert("IQObiskVrsta", null, obiskVrsta.toContentValues());
                                i++;
                                if(i % 500 == 0)
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem vrste obiskov"), Integer.toString(i), Integer.toString(count));
                            }
                            // Commits all visit types at once.
                            db.setTransactionSuccessful();
                        } catch (Exception e){
                            isError = true;
                            asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }


                        Date date2 = new Date();
                        Long diffTime = date2.getTime() - date1.getTime();
                        Log.d("No. Records:", Integer.toString(count));
                        Log.d("TIME Insert ", diffTime.toString());
                    } else {
                        // No database: the step fails.
                        isError = true;
                    }
                }catch(SQLiteException e){
                    // A SQLite error marks the step as failed.
                    isError = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync",e);
                    e.printStackTrace();
                }
            }

            // The visit-type flag receives the negation of isError.
            mSyncHelper.isUpdate_ObiskVrsta = !isError;
        }

        private cResWSIQ_ObiskRazlog lgetUpdateIQObiskRazlog(){
            cResWSIQ_ObiskRazlog _iqObiskRazlog = new cResWSIQ_ObiskRazlog();
            _iqObiskRazlog.HasErrors = true;

            try{
                if(asc.isOnline()){
                    String url = asc.webService.UrlPath.concat("/s_GetIQObiskRazlog");
                    url = url.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                    url = url.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                    url = url.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                    byte[] data = Utils.ExecuteHTTP_WebGet(url, asc);
                    if(data != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            _iqObiskRazlog = mapper.readValue(data, cResWSIQ_ObiskRazlog.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    _iqObiskRazlog.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                }
            }catch(OutOfMemoryError e){
                _iqObiskRazlog.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }catch (Exception e) {
                _iqObiskRazlog.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return _iqObiskRazlog;
        }

        /**
         * Replaces the visit-reason table with the same pattern and error rules as the visit-type
         * step.
         */
        private void locUpdate_IQObiskRazlog(){
            cResWSIQ_ObiskRazlog localReturnObject = lgetUpdateIQObiskRazlog();

            boolean isNullOrEmpty = false;
            // A null result or missing list skips the write and marks the step as failed.
            if(localReturnObject == null || localReturnObject.IQObiskRazlog == null){
                isNullOrEmpty = true;
            }

            boolean isError = isNullOrEmpty;
            if(!isNullOrEmpty){
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem razloge obiskov"), "", "");
                try{
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if(db != null){
                        //Delete all old data
                        db.beginTransaction();
                        try{
                            // The delete is committed on its own before the inserts.
                            db.delete("IQObiskRazlog", null, null);
                            db.setTransactionSuccessful();
                        } catch(Exception e){
                            isError = true;
                            asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        } finally{
                            db.endTransaction();
                        }

                        Date date1 = new Date();
                        //Insert new data
                        db.beginTransaction();
                        // List size for progress and the log.
                        int count = localReturnObject.IQObiskRazlog.size();
                        try{
                            int i = 0;
                            for(dbcIQObiskRazlog obiskRazlog : localReturnObject.IQObiskRazlog){
                                db.insert("IQObiskRazlog", null, obiskRazlog.toContentValues());
                                i++;
                                if(i % 500 == 0)
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem razloge obiskov"), Integer.toString(i), Integer.toString(count));
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e){
                            isError = true;
                            asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }


                        Date date2 = new Date();
                        Long diffTime = date2.getTime() - date1.getTime();
                        Log.d("No. Records:", Integer.toString(count));
                        Log.d("TIME Insert ", diffTime.toString());
                    } else {
                        // No database: the step fails.
                        isError = true;
                    }
                }catch(SQLiteException e){
                    isError = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync",e);
                    e.printStackTrace();
                }
            }

            // The visit-reason flag receives the negation of isError.
            mSyncHelper.isUpdate_ObiskRazlog = !isError;
        }

        /**
         * Fetches the visit-result list in one request and returns the parsed response or the
         * prepared error object.
         */
        private cResWSIQ_ObiskRezultat lgetUpdateIQObiskRezultat() {
            cResWSIQ_ObiskRezultat result = new cResWSIQ_ObiskRezultat();
            result.HasErrors = true;
            try {
                // Returns early with a translated message when offline.
                if (asc.isOnline() == false) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return result;
                }
                // The URL is assembled with += from the base path, the method and the encoded
                // credentials and language.
                String urls = asc.webService.UrlPath + "/s_GetIQObiskRezultat";
                urls += "?";
                urls += "UserName=" + Utils.UrlEncode(asc.webService.UserName);
                urls += "&Password=" + Utils.UrlEncode(asc.webService.Password);
                urls += "&strJezik=" + Utils.UrlEncode(asc.webService.strJezik);

                byte[] bytes = Utils.ExecuteHTTP_WebGet(urls, asc);
                if (bytes != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        result = mapper.readValue(bytes, cResWSIQ_ObiskRezultat.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }catch (OutOfMemoryError e) {
                result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }
            catch (Exception ex) {
                result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * Replaces the visit-result table. ret holds success directly rather than failure, and it
         * becomes the flag without inversion.
         */
        private void locUpdate_IQObiskRezultat() {
            cResWSIQ_ObiskRezultat result = lgetUpdateIQObiskRezultat();

            // Starts true and is cleared by a missing list or database, a failed delete or insert,
            // or a SQLite error.
            boolean ret = true;
            if (result != null && result.IQObiskRezultat != null) {
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem rezultate obiskov"), "", "");
                try {
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if (db != null) {
                        db.beginTransaction();
                        try {
                            db.delete("IQObiskRezultat", null, null);
                            db.setTransactionSuccessful();
                            // Assigning true after the delete changes nothing, since nothing
                            // earlier could have cleared it.
                            ret = true;
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        //result dobili tudi podatke... jih shranimo v bazo
                        db.beginTransaction();
                        // Start time for the debug timing of the insert phase.
                        Date startdate = new Date();
                        // List size, used as the progress total.
                        int noe = result.IQObiskRezultat.size();
                        int count = 0;
                        try {
                            Iterator<dbcIQObiskRezultat> iter = result.IQObiskRezultat.iterator();
                            while (iter.hasNext()) {
                                dbcIQObiskRezultat obj = iter.next();
                                db.insert("IQObiskRezultat", null, obj.toContentValues());
                                count++;
                                if (count % 500 == 0) {
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem rezultate obiskov"), Integer.toString(count), Integer.toString(noe));
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        Date enddate = new Date();
                        Long delta = startdate.getTime() - enddate.getTime();
                        Log.d("No. Records:", Integer.toString(noe));
                        Log.d("TIME Insert ", delta.toString());
                    } else {
                        // No database: the step fails.
                        ret = false;
                    }
                } catch (SQLiteException se) {
                    ret = false;
                    se.printStackTrace();
                } catch (Exception ex) {
                    asc.mLogHelper.LogW("BusSync", ex);
                    ex.printStackTrace();
                }
            } else {
                // A null result or missing list marks the step as failed.
                ret = false;
            }

            // The success state is written to the flag without inversion.
            mSyncHelper.isUpdate_ObiskRezultat = ret;
        }

        /**
         * Fetches the visit-plan list in one request and returns the parsed response or the
         * prepared error object.
         */
        private cResWSIQ_PlanObiska lgetUpdateIQPlanObiskov() {
            cResWSIQ_PlanObiska result = new cResWSIQ_PlanObiska();
            result.HasErrors = true;
            try {
                if (asc.isOnline() == false) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return result;
                }
                // Base path plus the visit-plan method; the encoded credentials and language are
                // appended below.
                String urls = asc.webService.UrlPath + "/s_GetIQPlanObiska";
                urls += "?";
                urls += "UserName=" + Utils.UrlEncode(asc.webService.UserName);
                urls += "&Password=" + Utils.UrlEncode(asc.webService.Password);
                urls += "&strJezik=" + Utils.UrlEncode(asc.webService.strJezik);
                byte[] bytes = Utils.ExecuteHTTP_WebGet(urls, asc);
                if (bytes != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        result = mapper.readValue(bytes, cResWSIQ_PlanObiska.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }
            catch (Exception ex) {
                result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * Replaces the visit-plan table; ret holds success and is written to the flag directly.
         */
        private void locUpdate_IQPlanObiskov() {
            cResWSIQ_PlanObiska result = lgetUpdateIQPlanObiskov();

            boolean ret = true;
            // Only a response that carries its list reaches the database.
            if (result != null && result.IQPlanObiska != null) {
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem plane obiskov"), "", "");
                try {
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if (db != null) {
                        db.beginTransaction();
                        try {
                            db.delete("IQPlanObiska", null, null);
                            db.setTransactionSuccessful();
                            ret = true;
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        //result dobili tudi podatke... jih shranimo v bazo
                        db.beginTransaction();
                        Date startdate = new Date();
                        int noe = result.IQPlanObiska.size();
                        int count = 0;
                        try {
                            Iterator<dbcIQPlanObiska> iter = result.IQPlanObiska.iterator();
                            while (iter.hasNext()) {
                                dbcIQPlanObiska obj = iter.next();
                                // Every plan row is stored with status 0, whatever status the
                                // service sent.
                                obj.Status = "0";
                                // A rejected row makes insert return -1 and is still counted.
                                db.insert("IQPlanObiska", null, obj.toContentValues());
                                count++;
                                if (count % 500 == 0) {
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem plane obiskov"), Integer.toString(count), Integer.toString(noe));
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        Date enddate = new Date();
                        Long delta = startdate.getTime() - enddate.getTime();
                        Log.d("No. Records:", Integer.toString(noe));
                        Log.d("TIME Insert ", delta.toString());
                    } else {
                        ret = false;
                    }
                } catch (SQLiteException se) {
                    ret = false;
                    se.printStackTrace();
                } catch (Exception ex) {
                    asc.mLogHelper.LogW("BusSync", ex);
                    ex.printStackTrace();
                }
            } else {
                ret = false;
            }

            // The visit-plan flag receives the success state.
            mSyncHelper.isUpdate_PlanObiskov = ret;
        }

        /**
         * Replaces the single agent-settings row and the settings object held by the application
         * object. The response carries one settings object rather than a list, so exactly one row
         * is inserted.
         */
        private void locUpdate_IQAgentNastavitev() {
            cResWSIQ_AgentNastavitve result = lgetUpdateIQAgentNastavitev();

            boolean ret = true;
            // A missing settings object marks the step as failed and leaves the table and the
            // cached settings untouched.
            if (result != null && result.WSIQ_AgentNastavitev != null) {
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem nastavitve"), "", "");
                try {
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if (db != null) {
                        // The old settings are deleted in their own committed transaction.
                        db.beginTransaction();
                        try {
                            db.delete("WSIQ_AgentNastavitve", null, null);
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }

                        //preverimo StrosekDostave_NacinVnosaRabata
                        if  (result.WSIQ_AgentNastavitev.StrosekDostave_NacinVnosaRabata == null){
                            // When the service leaves the delivery-cost discount entry mode empty,
                            // it is derived from the editable delivery-cost setting: editable
                            // gives 2 and not editable gives 1.
                            if (result.WSIQ_AgentNastavitev.SeLahkoUrejaStrosekDostave){
                                // Editable delivery cost gives the value 2.
                                result.WSIQ_AgentNastavitev.StrosekDostave_NacinVnosaRabata = "2";
                            }else {
                                // Otherwise the value 1 is used.
                                result.WSIQ_AgentNastavitev.StrosekDostave_NacinVnosaRabata = "1";
                            }
                        }

                        //result dobili tudi podatke... jih shranimo v bazo
                        db.beginTransaction();
                        Date startdate = new Date();
                        try {
                            // The settings row is written with the derived value already in place.
                            db.insert("WSIQ_AgentNastavitve", null, result.WSIQ_AgentNastavitev.toContentValues());
                            // Commits the single row.
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }

                        //uejemo v globalno spremenljivko
                        asc.ClearAgentNastavitve();
                        // The application's settings are cleared and replaced with the received
                        // object even if the insert failed; this null check repeats a condition
                        // already met above.
                        if (result.WSIQ_AgentNastavitev != null) {
                            asc.setAgentNastavitve(result.WSIQ_AgentNastavitev);
                        }

                        Date enddate = new Date();
                        Long delta = startdate.getTime() - enddate.getTime();
                        // The debug log always reports one record for this step.
                        Log.d("No. Records:", Integer.toString(1));
                        Log.d("TIME Insert ", delta.toString());
                    } else {
                        ret = false;
                    }
                } catch (SQLiteException se) {
                    ret = false;
                    se.printStackTrace();
                } catch (Exception ex) {
                    asc.mLogHelper.LogW("BusSync", ex);
                    ex.printStackTrace();
                }
            } else {
                ret = false;
            }

            // The settings flag receives the success state.
            mSyncHelper.isUpdate_AgentNastavitev = ret;
        }

        /**
         * Fetches the agent settings in one request and returns the parsed response or the
         * prepared error object with a translated message.
         */
        private cResWSIQ_AgentNastavitve lgetUpdateIQAgentNastavitev() {
            cResWSIQ_AgentNastavitve retVal = new cResWSIQ_AgentNastavitve();
            retVal.HasErrors = true;

            try {
                if (!asc.isOnline()) {
                    retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return retVal;
                }

                // Base path plus the settings method, followed by the encoded credentials and
                // language.
                String urlP = asc.webService.UrlPath.concat("/s_GetIQAgentNastavitve");
                urlP = urlP.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                urlP = urlP.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                urlP = urlP.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                byte[] result = Utils.ExecuteHTTP_WebGet(urlP, asc);

                if (result != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        retVal = mapper.readValue(result, cResWSIQ_AgentNastavitve.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }


            return retVal;
        }

        //region Rabatne range
        private cResWSIQ_RabatRang lgetUpdateRabatRang() {
            // Fetches the discount range list in one request and returns the parsed response or
            // the prepared error object.
            cResWSIQ_RabatRang retVal = new cResWSIQ_RabatRang();
            retVal.HasErrors = true;

            try {
                if (!asc.isOnline()) {
                    retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return retVal;
                }

                // Base path plus the discount range method, followed by the encoded credentials
                // and language.
                String urlP = asc.webService.UrlPath.concat("/s_GetWSIQ_RabatRang");
                urlP = urlP.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                urlP = urlP.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                urlP = urlP.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                byte[] result = Utils.ExecuteHTTP_WebGet(urlP, asc);

                if (result != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        retVal = mapper.readValue(result, cResWSIQ_RabatRang.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }


            return retVal;
        }

        /**
         * Replaces the discount range table and the range list held by the application object.
         * error collects a missing list or database, a failed delete or insert, or a SQLite error.
         */
        private void locUpdate_RabatRang() {
            boolean error = false;
            cResWSIQ_RabatRang result = lgetUpdateRabatRang();
            if (result != null && result.WSIQ_RabatRang != null) {
                SQLiteDatabase db = null;
                // An explicit three-element progress array; its counters are empty for the
                // deletion status.
                String[] progress = new String[3];
                progress[0] = asc.getTranslatableText().getTranslatedText("Brišem range rabatov");
                progress[1] = "";
                progress[2] = "";
                // Published before the database is requested.
                publishProgress(progress);
                try {
                    db = oDbHelper.GetDatabase();
                    if (db != null) {
                        // The delete is committed on its own before the inserts.
                        db.beginTransaction();
                        try {
                            db.delete("WSIQ_RabatRang", null, null);
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            error = true;
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        // Counter of inserted ranges, used for progress every 500 rows.
                        int vnosi = 0;
                        db.beginTransaction();
                        Date startTime = new Date();
                        // List size, used as the progress total and in the log.
                        int celno = result.WSIQ_RabatRang.size();
                        try {
                            for (dbcWSIQ_RabatRang postka : result.WSIQ_RabatRang) {
                                db.insert("WSIQ_RabatRang", null, postka.toContentValues());
                                vnosi += 1;
                                // Each progress message gets a new array holding the running count
                                // and the total.
                                if (vnosi % 500 == 0) {
                                    progress = new String[3];
                                    progress[0] = asc.getTranslatableText().getTranslatedText("Shranjujem range rabatov");
                                    progress[1] = Integer.toString(vnosi);
                                    progress[2] = Integer.toString(celno);
                                    publishProgress(progress);
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            error = true;
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        // The in-memory range list is reset from the received list after the table
                        // write, whether or not the insert transaction succeeded.
                        asc.ClearRabatRang();
                        if (result.WSIQ_RabatRang != null)
                            asc.setRabatRang(result.WSIQ_RabatRang);
                        Date finishTime = new Date();
                        Long diff = finishTime.getTime() - startTime.getTime();
                        Log.d("No. Records:", Integer.toString(celno));
                        Log.d("TIME Insert ", diff.toString());
                    } else error = true;
                } catch (SQLiteException e) {
                    error = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                }
            } else error = true;

            // The discount range flag receives the negation of error.
            mSyncHelper.isUpdate_RabatRang = !error;
        }
        //endregion
        //region Stroski dostave
        private cResWSIQ_StroskiDostave lgetUpdateStroskidostave() {
            // Fetches the delivery-cost list in one request and returns the parsed response or the
            // prepared error object.
            cResWSIQ_StroskiDostave retVal = new cResWSIQ_StroskiDostave();
            retVal.HasErrors = true;

            try {
                if (!asc.isOnline()) {
                    retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return retVal;
                }

                // Base path plus the delivery-cost method, followed by the encoded credentials and
                // language.
                String urlP = asc.webService.UrlPath.concat("/s_GetWSIQ_StroskiDostave");
                urlP = urlP.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                urlP = urlP.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                urlP = urlP.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                byte[] result = Utils.ExecuteHTTP_WebGet(urlP, asc);

                if (result != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        retVal = mapper.readValue(result, cResWSIQ_StroskiDostave.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }


            return retVal;
        }


        /**
         * Replaces the delivery-cost table with the same delete-then-insert pattern as the
         * discount range step, without updating any cache on the application object.
         */
        private void locUpdate_StroskiDostave() {
            boolean error = false;
            cResWSIQ_StroskiDostave result = lgetUpdateStroskidostave();
            // Only a response carrying its list reaches the database; otherwise the step fails.
            if (result != null && result.WSIQ_StroskiDostave != null) {
                SQLiteDatabase db = null;
                String[] progress = new String[3];
                progress[0] = asc.getTranslatableText().getTranslatedText("Brišem stroške dostave");
                progress[1] = "";
                progress[2] = "";
                // The deletion status is published before the database is requested.
                publishProgress(progress);
                try {
                    db = oDbHelper.GetDatabase();
                    if (db != null) {
                        db.beginTransaction();
                        try {
                            db.delete("WSIQ_StroskiDostave", null, null);
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            error = true;
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        // Inserted-row counter for the progress messages.
                        int vnosi = 0;
                        db.beginTransaction();
                        Date startTime = new Date();
                        // List size, used as the progress total and in the log.
                        int celno = result.WSIQ_StroskiDostave.size();
                        try {
                            for (dbcWSIQ_StroskiDostave postka : result.WSIQ_StroskiDostave) {
                                db.insert("WSIQ_StroskiDostave", null, postka.toContentValues());
                                vnosi += 1;
                                if (vnosi % 500 == 0) {
                                    progress = new String[3];
                                    progress[0] = asc.getTranslatableText().getTranslatedText("Shranjujem stroške dostave");
                                    progress[1] = Integer.toString(vnosi);
                                    progress[2] = Integer.toString(celno);
                                    publishProgress(progress);
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            error = true;
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        Date finishTime = new Date();
                        Long diff = finishTime.getTime() - startTime.getTime();
                        Log.d("No. Records:", Integer.toString(celno));
                        Log.d("TIME Insert ", diff.toString());
                    } else error = true;
                } catch (SQLiteException e) {
                    error = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                }
            } else error = true;

            // The delivery-cost flag receives the negation of error; it is the last flag the task
            // sets.
            mSyncHelper.isUpdate_StroskiDostave = !error;
        }
        //endregion
    }
}
