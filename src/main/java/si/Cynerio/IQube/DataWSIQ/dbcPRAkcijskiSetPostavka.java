/*
 * Maps one row of the PRAkcijskiSetPostavka table to a plain object with one public field per
 * column, and converts it to and from a database Cursor, a ContentValues map and an Android
 * Parcel. A row is read either by positioning a Cursor yourself and calling GetFromCursor or
 * SetDataRow, or by letting GetFromCursorAll walk every row. toContentValues and fromContentValues
 * use the same CN_ column names as keys. writeToParcel and the Parcel constructor must handle the
 * seven fields in exactly the same order and types, and CREATOR ties them together for the
 * framework.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcPRAkcijskiSetPostavka implements Parcelable{
    /**
     * The CN_ constants below are the column names read from the Cursor and also the keys written
     * to and read from ContentValues, so renaming one changes both mappings at once.
     */
    public static final String TableName = "PRAkcijskiSetPostavka";

    public static final String CN_PRAkcijskiSetID = "PRAkcijskiSetID";
    public static final String CN_PRAkcijskiSetPostavkaID = "PRAkcijskiSetPostavkaID";
    public static final String CN_ArtikelID = "ArtikelID";
    public static final String CN_Kolicina = "Kolicina";
    public static final String CN_CenaBruto = "CenaBruto";
    public static final String CN_OdstotekRabata = "OdstotekRabata";
    public static final String CN_CenaNeto = "CenaNeto";

    /**
     * Unlike the other two IDs this one is a String, so it is read with getString and written with
     * writeString; it stays null when its column is absent.
     */
    public String PRAkcijskiSetID;
    public int PRAkcijskiSetPostavkaID;
    public int ArtikelID;
    public double Kolicina;
    public double CenaBruto;
    public double OdstotekRabata;
    public double CenaNeto;

    public dbcPRAkcijskiSetPostavka() {
    }

    /**
     * Copies the Cursor's current row into this object without moving the Cursor, so the caller
     * must already have positioned it on a valid row. Each column is looked up by name, so the
     * projection may be in any order or omit columns.
     */
    public void SetDataRow(Cursor cursor) {
        int iPRAkcijskiSetID = cursor.getColumnIndex(CN_PRAkcijskiSetID);
        // getColumnIndex returns -1 when the column is not in the result set; the field then keeps
        // its previous value (0, 0.0 or null on a new instance) instead of failing.
        if (iPRAkcijskiSetID > -1) {
            PRAkcijskiSetID = cursor.getString(iPRAkcijskiSetID);
        }

        int iPRAkcijskiSetPostavkaID = cursor.getColumnIndex(CN_PRAkcijskiSetPostavkaID);
        if (iPRAkcijskiSetPostavkaID > -1) {
            PRAkcijskiSetPostavkaID = cursor.getInt(iPRAkcijskiSetPostavkaID);
        }

        int iArtikelID = cursor.getColumnIndex(CN_ArtikelID);
        if (iArtikelID > -1) {
            ArtikelID = cursor.getInt(iArtikelID);
        }

        int iKolicina = cursor.getColumnIndex(CN_Kolicina);
        if (iKolicina > -1) {
            Kolicina = cursor.getDouble(iKolicina);
        }

        int iCenaBruto = cursor.getColumnIndex(CN_CenaBruto);
        if (iCenaBruto > -1) {
            CenaBruto = cursor.getDouble(iCenaBruto);
        }

        int iOdstotekRabata = cursor.getColumnIndex(CN_OdstotekRabata);
        if (iOdstotekRabata > -1) {
            OdstotekRabata = cursor.getDouble(iOdstotekRabata);
        }

        int iCenaNeto = cursor.getColumnIndex(CN_CenaNeto);
        if (iCenaNeto > -1) {
            CenaNeto = cursor.getDouble(iCenaNeto);
        }
    }

    /**
     * Builds a fresh instance from the Cursor's current row only; the Cursor position is not
     * changed.
     */
    public static dbcPRAkcijskiSetPostavka GetFromCursor(Cursor cursor) {
        dbcPRAkcijskiSetPostavka instance = new dbcPRAkcijskiSetPostavka();
        instance.SetDataRow(cursor);
        return instance;
    }

    /**
     * Reads every row from the first onward into a new list, one object per row; a Cursor with 3
     * rows gives a list of 3, and an empty Cursor gives an empty list. Afterwards the Cursor sits
     * past its last row and is left open for the caller.
     */
    public static ArrayList<dbcPRAkcijskiSetPostavka> GetFromCursorAll(Cursor cursor) {
        ArrayList<dbcPRAkcijskiSetPostavka> set = new ArrayList<dbcPRAkcijskiSetPostavka>();
        if (cursor.moveToFirst()) {

            // Column indices are looked up once, before any row is read, and reused for every row,
            // since they are the same for the whole result set.
            int iPRAkcijskiSetID = cursor.getColumnIndex(CN_PRAkcijskiSetID);
            int iPRAkcijskiSetPostavkaID = cursor.getColumnIndex(CN_PRAkcijskiSetPostavkaID);
            int iArtikelID = cursor.getColumnIndex(CN_ArtikelID);
            int iKolicina = cursor.getColumnIndex(CN_Kolicina);
            int iCenaBruto = cursor.getColumnIndex(CN_CenaBruto);
            int iOdstotekRabata = cursor.getColumnIndex(CN_OdstotekRabata);
            int iCenaNeto = cursor.getColumnIndex(CN_CenaNeto);

            // moveToFirst has already placed the Cursor on row one, so that row is read here
            // before the loop; the loop then advances first and reads, which avoids skipping the
            // first row.
            dbcPRAkcijskiSetPostavka instance = new dbcPRAkcijskiSetPostavka();

            if (iPRAkcijskiSetID > -1) {
                instance.PRAkcijskiSetID = cursor.getString(iPRAkcijskiSetID);
            }
            if (iPRAkcijskiSetPostavkaID > -1) {
                instance.PRAkcijskiSetPostavkaID = cursor.getInt(iPRAkcijskiSetPostavkaID);
            }
            if (iArtikelID > -1) {
                instance.ArtikelID = cursor.getInt(iArtikelID);
            }
            if (iKolicina > -1) {
                instance.Kolicina = cursor.getDouble(iKolicina);
            }
            if (iCenaBruto > -1) {
                instance.CenaBruto = cursor.getDouble(iCenaBruto);
            }
            // If, for example, the OdstotekRabata column is missing from the query, this branch is
            // skipped for every row and each object keeps OdstotekRabata at 0.0.
            if (iOdstotekRabata > -1) {
                instance.OdstotekRabata = cursor.getDouble(iOdstotekRabata);
            }
            if (iCenaNeto > -1) {
                instance.CenaNeto = cursor.getDouble(iCenaNeto);
            }

            set.add(instance);

            while (cursor.moveToNext()) {
                dbcPRAkcijskiSetPostavka inst = new dbcPRAkcijskiSetPostavka();

                if (iPRAkcijskiSetID > -1) {
                    inst.PRAkcijskiSetID = cursor.getString(iPRAkcijskiSetID);
                }
                if (iPRAkcijskiSetPostavkaID > -1) {
                    inst.PRAkcijskiSetPostavkaID = cursor.getInt(iPRAkcijskiSetPostavkaID);
                }
                if (iArtikelID > -1) {
                    inst.ArtikelID = cursor.getInt(iArtikelID);
                }
                if (iKolicina > -1) {
                    inst.Kolicina = cursor.getDouble(iKolicina);
                }
                if (iCenaBruto > -1) {
                    inst.CenaBruto = cursor.getDouble(iCenaBruto);
                }
                if (iOdstotekRabata > -1) {
                    inst.OdstotekRabata = cursor.getDouble(iOdstotekRabata);
                }
                if (iCenaNeto > -1) {
                    inst.CenaNeto = cursor.getDouble(iCenaNeto);
                }
                set.add(inst);
            }
        }
        return set;
    }

    /**
     * Writes every field, including primitives that were never set, so an unread int or double is
     * stored as 0 and an unset String as a null value under its key.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(CN_PRAkcijskiSetID, PRAkcijskiSetID);
        cv.put(CN_PRAkcijskiSetPostavkaID, PRAkcijskiSetPostavkaID);
        cv.put(CN_ArtikelID, ArtikelID);
        cv.put(CN_Kolicina, Kolicina);
        cv.put(CN_CenaBruto, CenaBruto);
        cv.put(CN_OdstotekRabata, OdstotekRabata);
        cv.put(CN_CenaNeto, CenaNeto);
        return cv;
    }

    /**
     * Only keys present in the map overwrite fields; absent keys leave the current values as they
     * are, so a partial map updates just those columns.
     */
    public void fromContentValues(ContentValues cv) {
        if (cv.containsKey(CN_PRAkcijskiSetID))
            PRAkcijskiSetID = cv.getAsString(CN_PRAkcijskiSetID);
        if (cv.containsKey(CN_PRAkcijskiSetPostavkaID))
            PRAkcijskiSetPostavkaID = cv.getAsInteger(CN_PRAkcijskiSetPostavkaID);
        if (cv.containsKey(CN_ArtikelID))
            ArtikelID = cv.getAsInteger(CN_ArtikelID);
        if (cv.containsKey(CN_Kolicina))
            Kolicina = cv.getAsDouble(CN_Kolicina);
        if (cv.containsKey(CN_CenaBruto))
            CenaBruto = cv.getAsDouble(CN_CenaBruto);
        if (cv.containsKey(CN_OdstotekRabata))
            OdstotekRabata = cv.getAsDouble(CN_OdstotekRabata);
        if (cv.containsKey(CN_CenaNeto))
            CenaNeto = cv.getAsDouble(CN_CenaNeto);
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    public int describeContents() {
        return 0;
    }


    /**
     * Writes one String, two ints and then four doubles, in this order; the Parcel constructor
     * reads them back by position, so both lists must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(PRAkcijskiSetID);
            dest.writeInt(PRAkcijskiSetPostavkaID);
            dest.writeInt(ArtikelID);
            dest.writeDouble(Kolicina);
            dest.writeDouble(CenaBruto);
            dest.writeDouble(OdstotekRabata);
            dest.writeDouble(CenaNeto);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the values in the same order and with the same types that writeToParcel wrote them;
     * any exception is printed, and the fields not yet read keep their defaults.
     */
    public dbcPRAkcijskiSetPostavka(Parcel in) {
        try {this.PRAkcijskiSetID = in.readString();
        this.PRAkcijskiSetPostavkaID = in.readInt();
        this.ArtikelID = in.readInt();
        this.Kolicina = in.readDouble();
        this.CenaBruto = in.readDouble();
        this.OdstotekRabata = in.readDouble();
        this.CenaNeto = in.readDouble();
    } catch(Exception ex)

    {
        ex.printStackTrace();
    }

}

    /**
     * The static CREATOR field is what the Parcelable mechanism looks up to rebuild instances; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<dbcPRAkcijskiSetPostavka> CREATOR;

    static {
        CREATOR = new Creator<dbcPRAkcijskiSetPostavka>() {

            public dbcPRAkcijskiSetPostavka createFromParcel(Parcel source) {
                return new dbcPRAkcijskiSetPostavka(source);
            }

            public dbcPRAkcijskiSetPostavka[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null until filled.
                return new dbcPRAkcijskiSetPostavka[size];
            }
        };
    }
}
