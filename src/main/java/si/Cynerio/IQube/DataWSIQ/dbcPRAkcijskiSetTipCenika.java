/*
 * Maps one row of the PRAkcijskiSetTipCenika table, two String columns, to an object and converts
 * it to and from a Cursor, a ContentValues map and a Parcel. Rows are read from a positioned
 * Cursor with GetFromCursor or SetDataRow, or all at once with GetFromCursorAll. The ContentValues
 * keys are the CN_ column names, and writeToParcel and the Parcel constructor must keep the two
 * strings in the same order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcPRAkcijskiSetTipCenika implements Parcelable{
    public static final String TableName = "PRAkcijskiSetTipCenika";

    public static final String CN_PRAkcijskiSetID = "PRAkcijskiSetID";
    public static final String CN_TipCenikaID = "TipCenikaID";

    public String PRAkcijskiSetID;
    public String TipCenikaID;

    public dbcPRAkcijskiSetTipCenika() {
    }

    /**
     * Reads the Cursor's current row without moving it; a column missing from the result set
     * (index -1) leaves its field unchanged, which is null on a new instance.
     */
    public void SetDataRow(Cursor cursor) {
        int iPRAkcijskiSetID = cursor.getColumnIndex(CN_PRAkcijskiSetID);
        if (iPRAkcijskiSetID > -1) {
            PRAkcijskiSetID = cursor.getString(iPRAkcijskiSetID);
        }

        int iTipCenikaID = cursor.getColumnIndex(CN_TipCenikaID);
        if (iTipCenikaID > -1) {
            TipCenikaID = cursor.getString(iTipCenikaID);
        }
    }

    /**
     * Reads only the current row, so the caller positions the Cursor first.
     */
    public static dbcPRAkcijskiSetTipCenika GetFromCursor(Cursor cursor) {
        dbcPRAkcijskiSetTipCenika instance = new dbcPRAkcijskiSetTipCenika();
        instance.SetDataRow(cursor);
        return instance;
    }

    /**
     * Returns one object per row from the first row onward, or an empty list when moveToFirst
     * finds no rows; the Cursor is left past the end and not closed.
     */
    public static ArrayList<dbcPRAkcijskiSetTipCenika> GetFromCursorAll(Cursor cursor) {
        ArrayList<dbcPRAkcijskiSetTipCenika> set = new ArrayList<dbcPRAkcijskiSetTipCenika>();
        if (cursor.moveToFirst()) {

            // Indices are resolved once and reused for each row.
            int iPRAkcijskiSetID = cursor.getColumnIndex(CN_PRAkcijskiSetID);
            int iTipCenikaID = cursor.getColumnIndex(CN_TipCenikaID);


            dbcPRAkcijskiSetTipCenika instance = new dbcPRAkcijskiSetTipCenika();

            if (iPRAkcijskiSetID > -1) {
                instance.PRAkcijskiSetID = cursor.getString(iPRAkcijskiSetID);
            }
            if (iTipCenikaID > -1) {
                instance.TipCenikaID = cursor.getString(iTipCenikaID);
            }

            set.add(instance);

            // The first row was read above, so the loop moves first and reads afterwards; with 2
            // rows it runs once, giving a list of 2.
            while (cursor.moveToNext()) {
                dbcPRAkcijskiSetTipCenika inst = new dbcPRAkcijskiSetTipCenika();

                if (iPRAkcijskiSetID > -1) {
                    inst.PRAkcijskiSetID = cursor.getString(iPRAkcijskiSetID);
                }
                if (iTipCenikaID > -1) {
                    inst.TipCenikaID = cursor.getString(iTipCenikaID);
                }

                set.add(inst);
            }
        }
        return set;
    }

    /**
     * Both keys are always written, with a null value when a field is unset.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(CN_PRAkcijskiSetID, PRAkcijskiSetID);
        cv.put(CN_TipCenikaID, TipCenikaID);
        return cv;
    }

    /**
     * A key missing from the map leaves that field unchanged.
     */
    public void fromContentValues(ContentValues cv) {
        if (cv.containsKey(CN_PRAkcijskiSetID))
            PRAkcijskiSetID = cv.getAsString(CN_PRAkcijskiSetID);
        if (cv.containsKey(CN_TipCenikaID))
            TipCenikaID = cv.getAsString(CN_TipCenikaID);
    }

    public int describeContents() {
        return 0;
    }


    /**
     * Writes PRAkcijskiSetID before TipCenikaID; the Parcel constructor relies on that order,
     * because both are Strings and a swap would not fail but would exchange the values.
     */
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(PRAkcijskiSetID);
            dest.writeString(TipCenikaID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public dbcPRAkcijskiSetTipCenika(Parcel in) {
        try {
            this.PRAkcijskiSetID = in.readString();
            this.TipCenikaID = in.readString();
        } catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The Parcelable mechanism looks up this static field to recreate instances from a Parcel.
     */
    public static final Creator<dbcPRAkcijskiSetTipCenika> CREATOR;

    static {
        CREATOR = new Creator<dbcPRAkcijskiSetTipCenika>() {

            public dbcPRAkcijskiSetTipCenika createFromParcel(Parcel source) {
                return new dbcPRAkcijskiSetTipCenika(source);
            }

            public dbcPRAkcijskiSetTipCenika[] newArray(int size) {
                return new dbcPRAkcijskiSetTipCenika[size];
            }
        };
    }
}
