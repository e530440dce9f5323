/*
 * Maps one row of the WSIQ_AgentPP table, three int columns and one String, to an object and
 * converts it to and from a Cursor, a ContentValues map and a Parcel. SetDataRow and GetFromCursor
 * read the row the Cursor is on, while GetFromCursorAll walks the whole result set and returns a
 * list. toContentValues and fromContentValues use the CN_ names as keys. The Parcel layout is int,
 * int, String, int, and writeToParcel and the Parcel constructor must keep exactly that sequence.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_AgentPP implements Parcelable{
    public static final String TableName = "WSIQ_AgentPP";

    public static final String CN_AgentID = "AgentID";
    public static final String CN_PPID = "PPID";
    public static final String CN_AgentNaziv = "AgentNaziv";
    public static final String CN_ZaposlenecID = "ZaposlenecID";

    /**
     * The int fields default to 0, which is also what they keep when their column is absent from a
     * query, so 0 cannot be told apart from a missing value.
     */
    public int AgentID;
    public int PPID;
    public String AgentNaziv;
    public int ZaposlenecID;

    public dbcWSIQ_AgentPP() {
    }

    /**
     * Copies the Cursor's current row into this object; the Cursor is not moved, and each column
     * that getColumnIndex reports as -1 is skipped, leaving its field unchanged.
     */
    public void SetDataRow(Cursor cursor) {
        int iAgentID = cursor.getColumnIndex(CN_AgentID);
        if (iAgentID > -1) {
            AgentID = cursor.getInt(iAgentID);
        }

        int iPPID = cursor.getColumnIndex(CN_PPID);
        if (iPPID > -1) {
            PPID = cursor.getInt(iPPID);
        }

        int iAgentNaziv = cursor.getColumnIndex(CN_AgentNaziv);
        if (iAgentNaziv > -1) {
            AgentNaziv = cursor.getString(iAgentNaziv);
        }

        int iZaposlenecID = cursor.getColumnIndex(CN_ZaposlenecID);
        if (iZaposlenecID > -1) {
            ZaposlenecID = cursor.getInt(iZaposlenecID);
        }
    }

    /**
     * Reads only the row the Cursor is already on.
     */
    public static dbcWSIQ_AgentPP GetFromCursor(Cursor cursor) {
        dbcWSIQ_AgentPP instance = new dbcWSIQ_AgentPP();
        instance.SetDataRow(cursor);
        return instance;
    }

    /**
     * Walks every row from the first and adds one object per row; an empty result gives an empty
     * list. The Cursor ends past its last row and stays open for the caller to close.
     */
    public static ArrayList<dbcWSIQ_AgentPP> GetFromCursorAll(Cursor cursor) {
        ArrayList<dbcWSIQ_AgentPP> set = new ArrayList<dbcWSIQ_AgentPP>();
        if (cursor.moveToFirst()) {

            // Looked up once before reading, because column positions do not change between rows
            // of one Cursor.
            int iAgentID = cursor.getColumnIndex(CN_AgentID);
            int iPPID = cursor.getColumnIndex(CN_PPID);
            int iAgentNaziv = cursor.getColumnIndex(CN_AgentNaziv);
            int iZaposlenecID= cursor.getColumnIndex(CN_ZaposlenecID);

            // The first row is read here because moveToFirst already positioned the Cursor; the
            // loop below moves before each read, so with 4 rows it runs 3 times and the list holds
            // 4 objects.
            dbcWSIQ_AgentPP instance = new dbcWSIQ_AgentPP();

            if (iAgentID > -1) {
                instance.AgentID = cursor.getInt(iAgentID);
            }
            if (iPPID > -1) {
                instance.PPID = cursor.getInt(iPPID);
            }
            if (iAgentNaziv > -1) {
                instance.AgentNaziv = cursor.getString(iAgentNaziv);
            }
            if (iZaposlenecID > -1) {
                instance.ZaposlenecID = cursor.getInt(iZaposlenecID);
            }

            set.add(instance);

            while (cursor.moveToNext()) {
                dbcWSIQ_AgentPP inst = new dbcWSIQ_AgentPP();

                if (iAgentID > -1) {
                    inst.AgentID = cursor.getInt(iAgentID);
                }
                if (iPPID > -1) {
                    inst.PPID = cursor.getInt(iPPID);
                }
                if (iAgentNaziv > -1) {
                    inst.AgentNaziv = cursor.getString(iAgentNaziv);
                }
                if (iZaposlenecID> -1) {
                    inst.ZaposlenecID = cursor.getInt(iZaposlenecID);
                }
                set.add(inst);
            }
        }
        return set;
    }

    /**
     * All four keys are always written; the ints are written as they are, even if never set, so
     * they appear as 0, and AgentNaziv may be written as null.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(CN_AgentID, AgentID);
        cv.put(CN_PPID, PPID);
        cv.put(CN_AgentNaziv, AgentNaziv);
        cv.put(CN_ZaposlenecID, ZaposlenecID);
        return cv;
    }

    /**
     * Only keys present in the map replace fields, so a map holding just AgentNaziv changes that
     * one field.
     */
    public void fromContentValues(ContentValues cv) {
        if (cv.containsKey(CN_AgentID))
            AgentID = cv.getAsInteger(CN_AgentID);
        if (cv.containsKey(CN_PPID))
            PPID = cv.getAsInteger(CN_PPID);
        if (cv.containsKey(CN_AgentNaziv))
            AgentNaziv = cv.getAsString(CN_AgentNaziv);
        if (cv.containsKey(CN_ZaposlenecID))
            ZaposlenecID = cv.getAsInteger(CN_ZaposlenecID);
    }

    /**
     * 0 means no file descriptors are carried in the Parcel.
     */
    public int describeContents() {
        return 0;
    }


    /**
     * The sequence int, int, String, int must match the reads in the Parcel constructor; a Parcel
     * is read by position, so reordering only one side would load wrong values without any error.
     */
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(AgentID);
            dest.writeInt(PPID);
            dest.writeString(AgentNaziv);
            dest.writeInt(ZaposlenecID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors writeToParcel field for field; an exception is printed, and the remaining fields
     * keep their defaults.
     */
    public dbcWSIQ_AgentPP(Parcel in) {
        try {
            this.AgentID = in.readInt();
            this.PPID = in.readInt();
            this.AgentNaziv = in.readString();
            this.ZaposlenecID = in.readInt();
         } catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Found by the Parcelable mechanism to rebuild objects; createFromParcel calls the Parcel
     * constructor and newArray returns an array of nulls.
     */
    public static final Creator<dbcWSIQ_AgentPP> CREATOR;

    static {
        CREATOR = new Creator<dbcWSIQ_AgentPP>() {

            public dbcWSIQ_AgentPP createFromParcel(Parcel source) {
                return new dbcWSIQ_AgentPP(source);
            }

            public dbcWSIQ_AgentPP[] newArray(int size) {
                return new dbcWSIQ_AgentPP[size];
            }
        };
    }
}
