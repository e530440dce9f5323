/*
 * Opens the SQLite file DBIQube.db at schema version 73 and keeps one writable handle for callers.
 * A fresh install runs every statement in DBMetaData.sCreateDB. An older stored version runs the
 * statements that DBMetaData.GetUpgrades returns for the version range, all inside one
 * transaction. A newer stored version is only logged, because overriding onDowngrade replaces the
 * SQLiteOpenHelper default, which throws.
 */
package si.Cynerio.IQube.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

import si.Cynerio.IQube.Util.LogHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "IQubeDBHelper";
    /**
     * Raising this number makes the next open call onUpgrade, passing the stored version as
     * oldVersion.
     */
    private static final int DATABASE_VERSION = 73;
    private SQLiteDatabase mdb = null;
    private LogHelper mLogHelper;

    public DBHelper(Context context, LogHelper LogHelper) {
        super(context, "DBIQube.db", null, DATABASE_VERSION);
        // Opening here means onCreate or onUpgrade may run inside the constructor, before
        // mLogHelper is assigned on the next line.
        mdb = getWritableDatabase();
        mLogHelper = LogHelper;
    }

    public SQLiteDatabase GetDatabase() {
        // Reopens lazily after closeDB has cleared the handle.
        if (mdb == null)
            mdb = getWritableDatabase();
        return mdb;
    }

    public void closeDB() {
        if (mdb != null) {
            mdb.close();
            // Clearing the field lets a later GetDatabase open a new handle instead of returning
            // the closed one.
            mdb = null;
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        List<String> sqlList = DBMetaData.sCreateDB;
        for (int i = 0; i < sqlList.size(); i++) {
            db.execSQL(sqlList.get(i));
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion > newVersion) {
            return;
        }

        // Logging failures are swallowed so they cannot stop the upgrade; this includes a null
        // mLogHelper when this runs from the constructor's open.
        try {
            mLogHelper.LogW(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        } catch (Exception e) {
        }

        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ".");

        // For example, a device at version 70 gets GetUpgrades(70, 73); a null result applies no
        // statements.
        List<String> sqlList = DBMetaData.GetUpgrades(oldVersion, newVersion);

        if (sqlList != null) {
            // The whole list runs in one transaction: if any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every earlier
            // statement.
            db.beginTransaction();
            try {
                for (int i = 0; i < sqlList.size(); i++) {
                    db.execSQL(sqlList.get(i));
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                try {
                    mLogHelper.LogW(TAG, ex);
                } catch (Exception ex1) {
                }
                Log.w(TAG, ex.toString());
                // Rethrowing makes the open fail instead of carrying on with an upgrade that was
                // not applied.
                throw ex;
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Called when the stored database version is newer than DATABASE_VERSION;
     * only logs the event.
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.w(TAG, "DownGrading database from version " + oldVersion + " to " + newVersion + ".");
    }
}
