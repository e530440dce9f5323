/*
 * Maps rows of the WSIQ_Prejemnik table between Android database cursors, ContentValues maps and
 * Parcels, holding each row in one object with public fields. Data comes in from a Cursor through
 * SetDataRow, GetFromCursor or GetFromCursorAll, goes out to the database as ContentValues through
 * toContentValues, and can be refilled from such a map through fromContentValues. The two date
 * fields travel as text in every path, converted with Utils.db_StringToDateTime on the way in and
 * Utils.db_DateTimeToString on the way out. The same 23 fields are copied by hand in each path, so
 * a new column must be added to the constants, the fields, SetDataRow, both blocks of
 * GetFromCursorAll, both ContentValues methods and both Parcel methods, with the Parcel read order
 * kept equal to the write order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

/**
 * Implements Parcelable so a row can be passed through an Android Parcel; the field order in
 * writeToParcel and in the Parcel constructor is the wire format.
 */
public class dbcWSIQ_Prejemnik implements Parcelable {
    /**
     * Table name for callers that build queries or inserts against this table.
     */
    public static final String TableName = "WSIQ_Prejemnik";
    /**
     * Each CN_ constant is the exact column name used as the Cursor lookup name and as the
     * ContentValues key, so renaming one changes which column every read and write path touches.
     */
    public static final String CN_PPPrejemnikID = "PPPrejemnikID";
    public static final String CN_PPID = "PPID";
    public static final String CN_Naziv = "Naziv";
    public static final String CN_Naslov = "Naslov";
    public static final String CN_PostaID = "PostaID";
    public static final String CN_PostaNaziv = "PostaNaziv";
    public static final String CN_StNarocilTekoci = "StNarocilTekoci";
    public static final String CN_StNarocilPrejsnji = "StNarocilPrejsnji";
    public static final String CN_StObiskovTekoci = "StObiskovTekoci";
    public static final String CN_StObiskovPretekli = "StObiskovPretekli";
    public static final String CN_TekociMesec = "TekociMesec";
    public static final String CN_Kraj = "Kraj";
    public static final String CN_StatusNarocil = "StatusNarocil";
    public static final String CN_DrzavaID = "DrzavaID";
    public static final String CN_PRProdajniRazredID = "PRProdajniRazredID";
    public static final String CN_DolzinaObiska = "DolzinaObiska";
    public static final String CN_IntervalObiskov = "IntervalObiskov";
    public static final String CN_DatumZadnjegaObiska = "DatumZadnjegaObiska";
    public static final String CN_DatumNaslednjegaObiska = "DatumNaslednjegaObiska";
    public static final String CN_Latitude = "Latitude";
    public static final String CN_Longitude = "Longitude";
    public static final String CN_JeZadnjiObiskNulti = "JeZadnjiObiskNulti";
    public static final String CN_PRProdajniRazredPotencialID = "PRProdajniRazredPotencialID";

    /**
     * Public fields are filled only for columns that are present, so a field whose column was not
     * selected keeps its current value, which on a fresh object is 0, null or false.
     */
    public int PPPrejemnikID;
    public int PPID;
    public String Naziv;
    public String Naslov;
    public String PostaID;
    public String PostaNaziv;
    public int StNarocilTekoci;
    public int StNarocilPrejsnji;
    public int StObiskovTekoci;
    public int StObiskovPretekli;
    public String TekociMesec;
    public String Kraj;
    public String StatusNarocil;
    public String DrzavaID;
    public String PRProdajniRazredID;
    public int DolzinaObiska;
    public int IntervalObiskov;
    /**
     * Held as Date in memory but stored and parcelled as text, so any precision the string form
     * drops is lost on a round trip.
     */
    public Date DatumZadnjegaObiska;
    public Date DatumNaslednjegaObiska;
    public double Latitude;
    public double Longitude;
    /**
     * Kept as a boolean in memory, but each path encodes it differently: the cursor reads it as
     * text, ContentValues stores a Boolean, and the Parcel carries "true" or "false".
     */
    public boolean JeZadnjiObiskNulti;
    public String PRProdajniRazredPotencialID;

    /**
     * Leaves every field at its Java default; GetFromCursor and GetFromCursorAll start from this
     * state before copying columns in.
     */
    public dbcWSIQ_Prejemnik() {
    }

    /**
     * Copies the cursor's current row into this object without moving the cursor, so the caller
     * must already have positioned it, for example with moveToFirst or moveToNext.
     */
    public void SetDataRow(Cursor cursor) {
        // getColumnIndex gives -1 for a column the query did not return, so each field is guarded
        // by a check that skips absent columns instead of reading a bad index.
        int n = -1;
        n = cursor.getColumnIndex(CN_PPPrejemnikID);
        if (n > -1) {
            PPPrejemnikID = cursor.getInt(n);
        }
        n = cursor.getColumnIndex(CN_PPID);
        if (n > -1) {
            PPID = cursor.getInt(n);
        }
        n = cursor.getColumnIndex(CN_Naziv);
        if (n > -1) {
            Naziv = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_Naslov);
        if (n > -1) {
            Naslov = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_PostaID);
        if (n > -1) {
            PostaID = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_PostaNaziv);
        if (n > -1) {
            PostaNaziv = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_StNarocilTekoci);
        if (n > -1) {
            StNarocilTekoci = cursor.getInt(n);
        }
        n = cursor.getColumnIndex(CN_StNarocilPrejsnji);
        if (n > -1) {
            StNarocilPrejsnji = cursor.getInt(n);
        }
        n = cursor.getColumnIndex(CN_StObiskovTekoci);
        if (n > -1) {
            StObiskovTekoci = cursor.getInt(n);
        }
        n = cursor.getColumnIndex(CN_StObiskovPretekli);
        if (n > -1) {
            StObiskovPretekli = cursor.getInt(n);
        }
        n = cursor.getColumnIndex(CN_TekociMesec);
        if (n > -1) {
            TekociMesec = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_Kraj);
        if (n > -1) {
            Kraj = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_StatusNarocil);
        if (n > -1) {
            StatusNarocil = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_DrzavaID);
        if (n > -1) {
            DrzavaID = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_PRProdajniRazredID);
        if (n > -1) {
            PRProdajniRazredID = cursor.getString(n);
        }
        n = cursor.getColumnIndex(CN_DolzinaObiska);
        if (n > -1) {
            DolzinaObiska = cursor.getInt(n);
        }
        n = cursor.getColumnIndex(CN_IntervalObiskov);
        if (n > -1) {
            IntervalObiskov = cursor.getInt(n);
        }
        n = cursor.getColumnIndex(CN_DatumZadnjegaObiska);
        if (n > -1) {
            // The column text is handed to Utils.db_StringToDateTime, the inverse of the
            // conversion used in toContentValues, so both must agree on the string format.
            DatumZadnjegaObiska = Utils.db_StringToDateTime(cursor.getString(n));
        }
        n = cursor.getColumnIndex(CN_DatumNaslednjegaObiska);
        if (n > -1) {
            DatumNaslednjegaObiska = Utils.db_StringToDateTime(cursor.getString(n));
        }
        n = cursor.getColumnIndex(CN_Latitude);
        if (n > -1) {
            Latitude = cursor.getDouble(n);
        }
        n = cursor.getColumnIndex(CN_Longitude);
        if (n > -1) {
            Longitude = cursor.getDouble(n);
        }
        n = cursor.getColumnIndex(CN_JeZadnjiObiskNulti);
        if (n > -1) {
            // Reads the flag as text and sets it to true only when that text is "1"; any other
            // text, such as "0" or "true", gives false.
            JeZadnjiObiskNulti = cursor.getString(n).equalsIgnoreCase("1");
        }
        n = cursor.getColumnIndex(CN_PRProdajniRazredPotencialID);
        if (n > -1) {
            PRProdajniRazredPotencialID = cursor.getString(n);
        }
    }

    /**
     * Convenience factory that wraps SetDataRow on a new object, so it reads whatever row the
     * cursor currently points at and leaves the cursor where it is.
     */
    public static dbcWSIQ_Prejemnik GetFromCursor(Cursor cursor) {
        dbcWSIQ_Prejemnik row = new dbcWSIQ_Prejemnik();
        row.SetDataRow(cursor);
        return row;
    }

    /**
     * Reads every row of the cursor into a new list, starting from the first row regardless of the
     * cursor's current position and leaving the cursor past the last row.
     */
    public static ArrayList<dbcWSIQ_Prejemnik> GetFromCursorAll(Cursor cursor) {
        ArrayList<dbcWSIQ_Prejemnik> rows = new ArrayList<dbcWSIQ_Prejemnik>();
        // With no rows moveToFirst returns false and the method returns an empty list rather than
        // null.
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once here and reused for every row, instead of per row
            // as SetDataRow does; the mapping below must be kept in step with SetDataRow by hand.
            int nPPPrejemnikID = cursor.getColumnIndex(CN_PPPrejemnikID);
            int nPPID = cursor.getColumnIndex(CN_PPID);
            int nNaziv = cursor.getColumnIndex(CN_Naziv);
            int nNaslov = cursor.getColumnIndex(CN_Naslov);
            int nPostaID = cursor.getColumnIndex(CN_PostaID);
            int nPostaNaziv = cursor.getColumnIndex(CN_PostaNaziv);
            int nStNarocilTekoci = cursor.getColumnIndex(CN_StNarocilTekoci);
            int nStNarocilPrejsnji = cursor.getColumnIndex(CN_StNarocilPrejsnji);
            int nStObiskovTekoci = cursor.getColumnIndex(CN_StObiskovTekoci);
            int nStObiskovPretekli = cursor.getColumnIndex(CN_StObiskovPretekli);
            int nTekociMesec = cursor.getColumnIndex(CN_TekociMesec);
            int nKraj = cursor.getColumnIndex(CN_Kraj);
            int nStatusNarocil = cursor.getColumnIndex(CN_StatusNarocil);
            int nDrzavaID = cursor.getColumnIndex(CN_DrzavaID);
            int nPRProdajniRazredID = cursor.getColumnIndex(CN_PRProdajniRazredID);
            int nDolzinaObiska = cursor.getColumnIndex(CN_DolzinaObiska);
            int nIntervalObiskov = cursor.getColumnIndex(CN_IntervalObiskov);
            int nDatumZadnjegaObiska = cursor.getColumnIndex(CN_DatumZadnjegaObiska);
            int nDatumNaslednjegaObiska = cursor.getColumnIndex(CN_DatumNaslednjegaObiska);
            int nLatitude = cursor.getColumnIndex(CN_Latitude);
            int nLongitude = cursor.getColumnIndex(CN_Longitude);
            int nJeZadnjiObiskNulti = cursor.getColumnIndex(CN_JeZadnjiObiskNulti);
            int nPRProdajniRazredPotencialID = cursor.getColumnIndex(CN_PRProdajniRazredPotencialID);

            // The first row is read right after moveToFirst, because the loop below advances with
            // moveToNext before each of its reads.
            dbcWSIQ_Prejemnik tmpPrejemnik = new dbcWSIQ_Prejemnik();
            if (nPPPrejemnikID > -1) {
                tmpPrejemnik.PPPrejemnikID = cursor.getInt(nPPPrejemnikID);
            }
            if (nPPID > -1) {
                tmpPrejemnik.PPID = cursor.getInt(nPPID);
            }
            if (nNaziv > -1) {
                tmpPrejemnik.Naziv = cursor.getString(nNaziv);
            }
            if (nNaslov > -1) {
                tmpPrejemnik.Naslov = cursor.getString(nNaslov);
            }
            if (nPostaID > -1) {
                tmpPrejemnik.PostaID = cursor.getString(nPostaID);
            }
            if (nPostaNaziv > -1) {
                tmpPrejemnik.PostaNaziv = cursor.getString(nPostaNaziv);
            }
            if (nStNarocilTekoci > -1) {
                tmpPrejemnik.StNarocilTekoci = cursor.getInt(nStNarocilTekoci);
            }
            if (nStNarocilPrejsnji > -1) {
                tmpPrejemnik.StNarocilPrejsnji = cursor.getInt(nStNarocilPrejsnji);
            }
            if (nStObiskovTekoci > -1) {
                tmpPrejemnik.StObiskovTekoci = cursor.getInt(nStObiskovTekoci);
            }
            if (nStObiskovPretekli > -1) {
                tmpPrejemnik.StObiskovPretekli = cursor.getInt(nStObiskovPretekli);
            }
            if (nTekociMesec > -1) {
                tmpPrejemnik.TekociMesec = cursor.getString(nTekociMesec);
            }
            if (nKraj > -1) {
                tmpPrejemnik.Kraj = cursor.getString(nKraj);
            }
            if (nStatusNarocil > -1) {
                tmpPrejemnik.StatusNarocil = cursor.getString(nStatusNarocil);
            }
            if (nDrzavaID > -1) {
                tmpPrejemnik.DrzavaID = cursor.getString(nDrzavaID);
            }
            if (nPRProdajniRazredID > -1) {
                tmpPrejemnik.PRProdajniRazredID = cursor.getString(nPRProdajniRazredID);
            }
            if (nDolzinaObiska > -1) {
                tmpPrejemnik.DolzinaObiska = cursor.getInt(nDolzinaObiska);
            }
            if (nIntervalObiskov > -1) {
                tmpPrejemnik.IntervalObiskov = cursor.getInt(nIntervalObiskov);
            }
            if (nDatumZadnjegaObiska > -1) {
                tmpPrejemnik.DatumZadnjegaObiska = Utils.db_StringToDateTime(cursor.getString(nDatumZadnjegaObiska));
            }
            if (nDatumNaslednjegaObiska > -1) {
                tmpPrejemnik.DatumNaslednjegaObiska = Utils.db_StringToDateTime(cursor.getString(nDatumNaslednjegaObiska));
            }
            if (nLatitude > -1) {
                tmpPrejemnik.Latitude = cursor.getDouble(nLatitude);
            }
            if (nLongitude > -1) {
                tmpPrejemnik.Longitude = cursor.getDouble(nLongitude);
            }
            if (nJeZadnjiObiskNulti > -1) {
                tmpPrejemnik.JeZadnjiObiskNulti = cursor.getString(nJeZadnjiObiskNulti).equalsIgnoreCase("1");
            }
            if (nPRProdajniRazredPotencialID > -1) {
                tmpPrejemnik.PRProdajniRazredPotencialID = cursor.getString(nPRProdajniRazredPotencialID);
            }
            // Each row gets its own new object, so the list never holds the same instance twice.
            rows.add(tmpPrejemnik);
            // moveToNext returns false after the last row; with 3 rows the first is read above and
            // the loop runs twice, giving a list of 3.
            while (cursor.moveToNext()) {
                tmpPrejemnik = new dbcWSIQ_Prejemnik();
                if (nPPPrejemnikID > -1) {
                    tmpPrejemnik.PPPrejemnikID = cursor.getInt(nPPPrejemnikID);
                }
                if (nPPID > -1) {
                    tmpPrejemnik.PPID = cursor.getInt(nPPID);
                }
                if (nNaziv > -1) {
                    tmpPrejemnik.Naziv = cursor.getString(nNaziv);
                }
                if (nNaslov > -1) {
                    tmpPrejemnik.Naslov = cursor.getString(nNaslov);
                }
                if (nPostaID > -1) {
                    tmpPrejemnik.PostaID = cursor.getString(nPostaID);
                }
                if (nPostaNaziv > -1) {
                    tmpPrejemnik.PostaNaziv = cursor.getString(nPostaNaziv);
                }
                if (nStNarocilTekoci > -1) {
                    tmpPrejemnik.StNarocilTekoci = cursor.getInt(nStNarocilTekoci);
                }
                if (nStNarocilPrejsnji > -1) {
                    tmpPrejemnik.StNarocilPrejsnji = cursor.getInt(nStNarocilPrejsnji);
                }
                if (nStObiskovTekoci > -1) {
                    tmpPrejemnik.StObiskovTekoci = cursor.getInt(nStObiskovTekoci);
                }
                if (nStObiskovPretekli > -1) {
                    tmpPrejemnik.StObiskovPretekli = cursor.getInt(nStObiskovPretekli);
                }
                if (nTekociMesec > -1) {
                    tmpPrejemnik.TekociMesec = cursor.getString(nTekociMesec);
                }
                if (nKraj > -1) {
                    tmpPrejemnik.Kraj = cursor.getString(nKraj);
                }
                if (nStatusNarocil > -1) {
                    tmpPrejemnik.StatusNarocil = cursor.getString(nStatusNarocil);
                }
                if (nDrzavaID > -1) {
                    tmpPrejemnik.DrzavaID = cursor.getString(nDrzavaID);
                }
                if (nPRProdajniRazredID > -1) {
                    tmpPrejemnik.PRProdajniRazredID = cursor.getString(nPRProdajniRazredID);
                }
                if (nDolzinaObiska > -1) {
                    tmpPrejemnik.DolzinaObiska = cursor.getInt(nDolzinaObiska);
                }
                if (nIntervalObiskov > -1) {
                    tmpPrejemnik.IntervalObiskov = cursor.getInt(nIntervalObiskov);
                }
                if (nDatumZadnjegaObiska > -1) {
                    tmpPrejemnik.DatumZadnjegaObiska = Utils.db_StringToDateTime(cursor.getString(nDatumZadnjegaObiska));
                }
                if (nDatumNaslednjegaObiska > -1) {
                    tmpPrejemnik.DatumNaslednjegaObiska = Utils.db_StringToDateTime(cursor.getString(nDatumNaslednjegaObiska));
                }
                if (nLatitude > -1) {
                    tmpPrejemnik.Latitude = cursor.getDouble(nLatitude);
                }
                if (nLongitude > -1) {
                    tmpPrejemnik.Longitude = cursor.getDouble(nLongitude);
                }
                if (nJeZadnjiObiskNulti > -1) {
                    tmpPrejemnik.JeZadnjiObiskNulti = cursor.getString(nJeZadnjiObiskNulti).equalsIgnoreCase("1");
                }
                if (nPRProdajniRazredPotencialID > -1) {
                    tmpPrejemnik.PRProdajniRazredPotencialID = cursor.getString(nPRProdajniRazredPotencialID);
                }
                rows.add(tmpPrejemnik);
            }
        }
        return rows;
    }

    /**
     * Builds a ContentValues map with one entry for each of the 23 columns, including null for
     * unset String and Date fields, suitable for an insert or update against TableName.
     */
    public ContentValues toContentValues() {
        ContentValues row = new ContentValues();
        row.put(CN_PPPrejemnikID, PPPrejemnikID);
        row.put(CN_PPID, PPID);
        row.put(CN_Naziv, Naziv);
        row.put(CN_Naslov, Naslov);
        row.put(CN_PostaID, PostaID);
        row.put(CN_PostaNaziv, PostaNaziv);
        row.put(CN_StNarocilTekoci, StNarocilTekoci);
        row.put(CN_StNarocilPrejsnji, StNarocilPrejsnji);
        row.put(CN_StObiskovTekoci, StObiskovTekoci);
        row.put(CN_StObiskovPretekli, StObiskovPretekli);
        row.put(CN_TekociMesec, TekociMesec);
        row.put(CN_Kraj, Kraj);
        row.put(CN_StatusNarocil, StatusNarocil);
        row.put(CN_DrzavaID, DrzavaID);
        row.put(CN_PRProdajniRazredID, PRProdajniRazredID);
        row.put(CN_DolzinaObiska, DolzinaObiska);
        row.put(CN_IntervalObiskov, IntervalObiskov);
        // Dates are stored as text through Utils.db_DateTimeToString, matching the
        // Utils.db_StringToDateTime calls in SetDataRow and GetFromCursorAll.
        row.put(CN_DatumZadnjegaObiska, Utils.db_DateTimeToString(DatumZadnjegaObiska));
        row.put(CN_DatumNaslednjegaObiska, Utils.db_DateTimeToString(DatumNaslednjegaObiska));
        row.put(CN_Latitude, Latitude);
        row.put(CN_Longitude, Longitude);
        // Stored as a Boolean; SetDataRow reads the column back as text and treats only "1" as
        // true.
        row.put(CN_JeZadnjiObiskNulti, JeZadnjiObiskNulti);
        row.put(CN_PRProdajniRazredPotencialID, PRProdajniRazredPotencialID);
        return row;
    }

    /**
     * Refills only the fields whose keys are present in the map and leaves the others unchanged,
     * so a partial map updates part of the object.
     */
    public void fromContentValues(ContentValues row) {
        // containsKey is true even when the stored value is null, so a present key always reaches
        // its getter.
        if (row.containsKey(CN_PPPrejemnikID)) {
            PPPrejemnikID = row.getAsInteger(CN_PPPrejemnikID);
        }
        if (row.containsKey(CN_PPID)) {
            PPID = row.getAsInteger(CN_PPID);
        }
        if (row.containsKey(CN_Naziv)) {
            Naziv = row.getAsString(CN_Naziv);
        }
        if (row.containsKey(CN_Naslov)) {
            Naslov = row.getAsString(CN_Naslov);
        }
        if (row.containsKey(CN_PostaID)) {
            PostaID = row.getAsString(CN_PostaID);
        }
        if (row.containsKey(CN_PostaNaziv)) {
            PostaNaziv = row.getAsString(CN_PostaNaziv);
        }
        if (row.containsKey(CN_StNarocilTekoci)) {
            StNarocilTekoci = row.getAsInteger(CN_StNarocilTekoci);
        }
        if (row.containsKey(CN_StNarocilPrejsnji)) {
            StNarocilPrejsnji = row.getAsInteger(CN_StNarocilPrejsnji);
        }
        if (row.containsKey(CN_StObiskovTekoci)) {
            StObiskovTekoci = row.getAsInteger(CN_StObiskovTekoci);
        }
        if (row.containsKey(CN_StObiskovPretekli)) {
            StObiskovPretekli = row.getAsInteger(CN_StObiskovPretekli);
        }
        if (row.containsKey(CN_TekociMesec)) {
            TekociMesec = row.getAsString(CN_TekociMesec);
        }
        if (row.containsKey(CN_Kraj)) {
            Kraj = row.getAsString(CN_Kraj);
        }
        if (row.containsKey(CN_StatusNarocil)) {
            StatusNarocil = row.getAsString(CN_StatusNarocil);
        }
        if (row.containsKey(CN_DrzavaID)) {
            DrzavaID = row.getAsString(CN_DrzavaID);
        }
        if (row.containsKey(CN_PRProdajniRazredID)) {
            PRProdajniRazredID = row.getAsString(CN_PRProdajniRazredID);
        }
        if (row.containsKey(CN_DolzinaObiska)) {
            DolzinaObiska = row.getAsInteger(CN_DolzinaObiska);
        }
        if (row.containsKey(CN_IntervalObiskov)) {
            IntervalObiskov = row.getAsInteger(CN_IntervalObiskov);
        }
        if (row.containsKey(CN_DatumZadnjegaObiska)) {
            // Reverses the date conversion of toContentValues, so a map produced by
            // toContentValues restores the same dates as far as the string form preserves them.
            DatumZadnjegaObiska = Utils.db_StringToDateTime(row.getAsString(CN_DatumZadnjegaObiska));
        }
        if (row.containsKey(CN_DatumNaslednjegaObiska)) {
            DatumNaslednjegaObiska = Utils.db_StringToDateTime(row.getAsString(CN_DatumNaslednjegaObiska));
        }
        if (row.containsKey(CN_Latitude)) {
            Latitude = row.getAsDouble(CN_Latitude);
        }
        if (row.containsKey(CN_Longitude)) {
            Longitude = row.getAsDouble(CN_Longitude);
        }
        if (row.containsKey(CN_JeZadnjiObiskNulti)) {
            // getAsBoolean accepts the Boolean that toContentValues stores, so a map from
            // toContentValues round-trips this flag.
            JeZadnjiObiskNulti = row.getAsBoolean(CN_JeZadnjiObiskNulti);
        }
        if (row.containsKey(CN_PRProdajniRazredPotencialID)) {
            PRProdajniRazredPotencialID = row.getAsString(CN_PRProdajniRazredPotencialID);
        }
    }

    /**
     * Returns 0 because the Parcel carries only ints, doubles and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 23 fields in a fixed order that the Parcel constructor reads back one for one;
     * inserting, removing or reordering a write here without the same change there shifts every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(PPPrejemnikID);
            dest.writeInt(PPID);
            dest.writeString(Naziv);
            dest.writeString(Naslov);
            dest.writeString(PostaID);
            dest.writeString(PostaNaziv);
            dest.writeInt(StNarocilTekoci);
            dest.writeInt(StNarocilPrejsnji);
            dest.writeInt(StObiskovTekoci);
            dest.writeInt(StObiskovPretekli);
            dest.writeString(TekociMesec);
            dest.writeString(Kraj);
            dest.writeString(StatusNarocil);
            dest.writeString(DrzavaID);
            dest.writeString(PRProdajniRazredID);
            dest.writeInt(DolzinaObiska);
            dest.writeInt(IntervalObiskov);
            // Dates are written as strings through Utils.db_DateTimeToString and parsed back in
            // the constructor, so both date fields always take one string slot each.
            dest.writeString(Utils.db_DateTimeToString(DatumZadnjegaObiska));
            dest.writeString(Utils.db_DateTimeToString(DatumNaslednjegaObiska));
            dest.writeDouble(Latitude);
            dest.writeDouble(Longitude);
            // The flag goes out as "true" or "false" so that Boolean.parseBoolean in the
            // constructor restores it exactly.
            dest.writeString(Boolean.toString(JeZadnjiObiskNulti));
            dest.writeString(PRProdajniRazredPotencialID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild objects and arrays of this
     * type when reading a Parcel.
     */
    public static final Parcelable.Creator<dbcWSIQ_Prejemnik> CREATOR
            = new Parcelable.Creator<dbcWSIQ_Prejemnik>() {
        @Override
        public dbcWSIQ_Prejemnik createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must consume exactly the values
            // writeToParcel produced.
            return new dbcWSIQ_Prejemnik(in);
        }

        @Override
        public dbcWSIQ_Prejemnik[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new dbcWSIQ_Prejemnik[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel wrote them; the Parcel has no field names,
     * so position alone decides which value lands in which field.
     */
    public dbcWSIQ_Prejemnik(Parcel in) {
        // If a read throws, the exception is printed and the remaining fields keep their defaults
        // of 0, null or false.
        try {
            PPPrejemnikID = in.readInt();
            PPID = in.readInt();
            Naziv = in.readString();
            Naslov = in.readString();
            PostaID = in.readString();
            PostaNaziv = in.readString();
            StNarocilTekoci = in.readInt();
            StNarocilPrejsnji = in.readInt();
            StObiskovTekoci = in.readInt();
            StObiskovPretekli = in.readInt();
            TekociMesec = in.readString();
            Kraj = in.readString();
            StatusNarocil = in.readString();
            DrzavaID = in.readString();
            PRProdajniRazredID = in.readString();
            DolzinaObiska = in.readInt();
            IntervalObiskov = in.readInt();
            // Each date string is parsed by Utils.db_StringToDateTime, mirroring the
            // Utils.db_DateTimeToString calls in writeToParcel.
            DatumZadnjegaObiska = Utils.db_StringToDateTime(in.readString());
            DatumNaslednjegaObiska = Utils.db_StringToDateTime(in.readString());
            Latitude = in.readDouble();
            Longitude = in.readDouble();
            // Boolean.parseBoolean returns true only for "true" in any case, so "true" written by
            // writeToParcel restores true and anything else, including null, gives false.
            JeZadnjiObiskNulti = Boolean.parseBoolean(in.readString());
            PRProdajniRazredPotencialID = in.readString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
