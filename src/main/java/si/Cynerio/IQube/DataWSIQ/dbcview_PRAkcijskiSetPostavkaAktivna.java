/*
 * Maps rows of a database view onto a mutable record with public fields and moves that record
 * between a Cursor, ContentValues and a Parcel. SetDataRow and GetFromCursor fill one object from
 * the cursor's current row. GetFromCursorAll walks every row and looks up each column index only
 * once. toContentValues and fromContentValues convert to and from a key/value map keyed by the
 * column names, and writeToParcel and the Parcel constructor serialize every field in one fixed
 * order for Android's Parcelable mechanism. Dates become strings through the Utils helpers in each
 * form, while the two flags use a different text form in the cursor, the map and the parcel.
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
 * Holds no validation or derived state: each field is just the last value copied in, and a fresh
 * instance starts with null strings and dates, zero numbers and false flags.
 */
public class dbcview_PRAkcijskiSetPostavkaAktivna implements Parcelable {

    /**
     * Name of the view whose columns the constants below describe; nothing inside this class reads
     * it, so queries elsewhere build on it.
     */
    public static final String TableName = "view_PRAkcijskiSetPostavkaAktivna1";

    /**
     * Each constant must match the view's column name exactly, because getColumnIndex looks it up
     * by name, and a mismatch returns -1 so the field is silently skipped rather than failing.
     */
    public static final String CN_PRAkcijskiSetID = "PRAkcijskiSetID";
    public static final String CN_PRAkcijskiSetPostavkaID = "PRAkcijskiSetPostavkaID";
    public static final String CN_ArtikelID = "ArtikelID";
    public static final String CN_Kolicina = "Kolicina";
    public static final String CN_CenaBruto = "CenaBruto";
    public static final String CN_OdstotekRabata = "OdstotekRabata";
    public static final String CN_CenaNeto = "CenaNeto";
    public static final String CN_TipCenikaID = "TipCenikaID";
    public static final String CN_PPID = "PPID";
    public static final String CN_AkcijskiSetNaziv = "AkcijskiSetNaziv";
    public static final String CN_AkcijskiSetVeljavnostDatumOd = "AkcijskiSetVeljavnostDatumOd";
    public static final String CN_AkcijskiSetVeljavnostDatumDo = "AkcijskiSetVeljavnostDatumDo";
    public static final String CN_AkcijskiSetValutaID = "AkcijskiSetValutaID";
    public static final String CN_AkcijskiSetVeljaZaVseTipeCenikov = "AkcijskiSetVeljaZaVseTipeCenikov";
    public static final String CN_AkcijskiSetVeljaZaVsePP = "AkcijskiSetVeljaZaVsePP";
    public static final String CN_AkcijskiSetEnotaMereID = "AkcijskiSetEnotaMereID";
    public static final String CN_AkcijskiSetCenaBruto = "AkcijskiSetCenaBruto";
    public static final String CN_AkcijskiSetCenaNeto = "AkcijskiSetCenaNeto";
    public static final String CN_AkcijskiSetStatus = "AkcijskiSetStatus";
    public static final String CN_AkcijskiSetNacinPrikazaNaIzpisih = "AkcijskiSetNacinPrikazaNaIzpisih";
    public static final String CN_AkcijskiSetArtikelID = "AkcijskiSetArtikelID";


    /**
     * Fields mirror the view columns one to one; a field whose column is absent from a cursor or
     * map keeps whatever value it already had.
     */
    public String PRAkcijskiSetID;
    public int PRAkcijskiSetPostavkaID;
    public int ArtikelID;
    public double Kolicina;
    public double CenaBruto;
    public double OdstotekRabata;
    public double CenaNeto;
    public String TipCenikaID;
    public int PPID;
    public String AkcijskiSetNaziv;
    /**
     * Both validity dates are parsed from the text the view returns, using
     * Utils.db_StringToDateTime, and written back with Utils.db_DateTimeToString.
     */
    public Date AkcijskiSetVeljavnostDatumOd;
    public Date AkcijskiSetVeljavnostDatumDo;
    public String AkcijskiSetValutaID;
    /**
     * From a cursor these flags are true only when the column text equals "1", so "0", "true" or
     * any other text gives false.
     */
    public boolean AkcijskiSetVeljaZaVseTipeCenikov;
    public boolean AkcijskiSetVeljaZaVsePP;
    public String AkcijskiSetEnotaMereID;
    public double AkcijskiSetCenaBruto;
    public double AkcijskiSetCenaNeto;
    public String AkcijskiSetStatus;
    public String AkcijskiSetNacinPrikazaNaIzpisih;
    public int AkcijskiSetArtikelID;


    /**
     * Reads the row the cursor currently points at and never moves the cursor, so the caller must
     * position it first; every column is looked up by name on each call, which GetFromCursorAll
     * avoids for multi-row reads.
     */
    public void SetDataRow(Cursor cursor){

        int i;

        //region SetDataRow

        i = cursor.getColumnIndex(CN_PRAkcijskiSetID);
        // getColumnIndex returns -1 for a column the query did not select, so partial projections
        // work and the matching field is left untouched, keeping its earlier value on a reused
        // object.
        if (i > -1) PRAkcijskiSetID = cursor.getString(i);

        i = cursor.getColumnIndex(CN_PRAkcijskiSetPostavkaID);
        if (i > -1) PRAkcijskiSetPostavkaID = cursor.getInt(i);

        i = cursor.getColumnIndex(CN_ArtikelID);
        if (i > -1) ArtikelID = cursor.getInt(i);

        i = cursor.getColumnIndex(CN_Kolicina);
        if (i > -1) Kolicina = cursor.getDouble(i);

        i = cursor.getColumnIndex(CN_CenaBruto);
        if (i > -1) CenaBruto = cursor.getDouble(i);

        i = cursor.getColumnIndex(CN_OdstotekRabata);
        if (i > -1) OdstotekRabata = cursor.getDouble(i);

        i = cursor.getColumnIndex(CN_CenaNeto);
        if (i > -1) CenaNeto = cursor.getDouble(i);

        i = cursor.getColumnIndex(CN_TipCenikaID);
        if (i > -1) TipCenikaID = cursor.getString(i);

        i = cursor.getColumnIndex(CN_PPID);
        if (i > -1) PPID = cursor.getInt(i);

        i = cursor.getColumnIndex(CN_AkcijskiSetNaziv);
        if (i > -1) AkcijskiSetNaziv = cursor.getString(i);

        i = cursor.getColumnIndex(CN_AkcijskiSetVeljavnostDatumOd);
        // The stored text is converted to a Date here; the field gets whatever
        // Utils.db_StringToDateTime returns for that text.
        if (i > -1) AkcijskiSetVeljavnostDatumOd = Utils.db_StringToDateTime(cursor.getString(i));

        i = cursor.getColumnIndex(CN_AkcijskiSetVeljavnostDatumDo);
        if (i > -1) AkcijskiSetVeljavnostDatumDo = Utils.db_StringToDateTime(cursor.getString(i));

        i = cursor.getColumnIndex(CN_AkcijskiSetValutaID);
        if (i > -1) AkcijskiSetValutaID = cursor.getString(i);

        i = cursor.getColumnIndex(CN_AkcijskiSetVeljaZaVseTipeCenikov);
        // Compared as text with case ignored: a stored "1" gives true, while "0" or "TRUE" give
        // false.
        if (i > -1) AkcijskiSetVeljaZaVseTipeCenikov = cursor.getString(i).equalsIgnoreCase("1");

        i = cursor.getColumnIndex(CN_AkcijskiSetVeljaZaVsePP);
        if (i > -1) AkcijskiSetVeljaZaVsePP = cursor.getString(i).equalsIgnoreCase("1");

        i = cursor.getColumnIndex(CN_AkcijskiSetEnotaMereID);
        if (i > -1) AkcijskiSetEnotaMereID = cursor.getString(i);

        i = cursor.getColumnIndex(CN_AkcijskiSetCenaBruto);
        if (i > -1) AkcijskiSetCenaBruto = cursor.getDouble(i);

        i = cursor.getColumnIndex(CN_AkcijskiSetCenaNeto);
        if (i > -1) AkcijskiSetCenaNeto = cursor.getDouble(i);

        i = cursor.getColumnIndex(CN_AkcijskiSetStatus);
        if (i > -1) AkcijskiSetStatus = cursor.getString(i);

        i = cursor.getColumnIndex(CN_AkcijskiSetNacinPrikazaNaIzpisih);
        if (i > -1) AkcijskiSetNacinPrikazaNaIzpisih = cursor.getString(i);

        i = cursor.getColumnIndex(CN_AkcijskiSetArtikelID);
        if (i > -1) AkcijskiSetArtikelID = cursor.getInt(i);
        //endregion SetDataRow

    }


    /**
     * Builds a new instance from the current row only; it does not call moveToFirst, so the cursor
     * must already be on a valid row.
     */
    public static dbcview_PRAkcijskiSetPostavkaAktivna GetFromCursor(Cursor cursor) {
        dbcview_PRAkcijskiSetPostavkaAktivna item = new dbcview_PRAkcijskiSetPostavkaAktivna();
        item.SetDataRow(cursor);
        return item;
    }


    /**
     * Moves the cursor to the first row itself, discarding any earlier position, and leaves it
     * past the last row; an empty cursor yields an empty list rather than null, and the cursor is
     * not closed here.
     */
    public static ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna> GetFromCursorAll(Cursor cursor) {

        ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna> arraylist = new ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna>();

        // moveToFirst returns false when the cursor has no rows, which skips all index lookups and
        // returns the empty list.
        if (cursor.moveToFirst()) {


            //region Nastavi ColNamePositions

            int ColNamePosition_PRAkcijskiSetID = cursor.getColumnIndex(CN_PRAkcijskiSetID);
            // Column indexes are resolved once and reused for every row, since all rows of one
            // cursor share the same column layout; this replaces the per-call lookups SetDataRow
            // does.
            int ColNamePosition_PRAkcijskiSetPostavkaID = cursor.getColumnIndex(CN_PRAkcijskiSetPostavkaID);
            int ColNamePosition_ArtikelID = cursor.getColumnIndex(CN_ArtikelID);
            int ColNamePosition_Kolicina = cursor.getColumnIndex(CN_Kolicina);
            int ColNamePosition_CenaBruto = cursor.getColumnIndex(CN_CenaBruto);
            int ColNamePosition_OdstotekRabata = cursor.getColumnIndex(CN_OdstotekRabata);
            int ColNamePosition_CenaNeto = cursor.getColumnIndex(CN_CenaNeto);
            int ColNamePosition_TipCenikaID = cursor.getColumnIndex(CN_TipCenikaID);
            int ColNamePosition_PPID = cursor.getColumnIndex(CN_PPID);
            int ColNamePosition_AkcijskiSetNaziv = cursor.getColumnIndex(CN_AkcijskiSetNaziv);
            int ColNamePosition_AkcijskiSetVeljavnostDatumOd = cursor.getColumnIndex(CN_AkcijskiSetVeljavnostDatumOd);
            int ColNamePosition_AkcijskiSetVeljavnostDatumDo = cursor.getColumnIndex(CN_AkcijskiSetVeljavnostDatumDo);
            int ColNamePosition_AkcijskiSetValutaID = cursor.getColumnIndex(CN_AkcijskiSetValutaID);
            int ColNamePosition_AkcijskiSetVeljaZaVseTipeCenikov = cursor.getColumnIndex(CN_AkcijskiSetVeljaZaVseTipeCenikov);
            int ColNamePosition_AkcijskiSetVeljaZaVsePP = cursor.getColumnIndex(CN_AkcijskiSetVeljaZaVsePP);
            int ColNamePosition_AkcijskiSetEnotaMereID = cursor.getColumnIndex(CN_AkcijskiSetEnotaMereID);
            int ColNamePosition_AkcijskiSetCenaBruto = cursor.getColumnIndex(CN_AkcijskiSetCenaBruto);
            int ColNamePosition_AkcijskiSetCenaNeto = cursor.getColumnIndex(CN_AkcijskiSetCenaNeto);
            int ColNamePosition_AkcijskiSetStatus = cursor.getColumnIndex(CN_AkcijskiSetStatus);
            int ColNamePosition_AkcijskiSetNacinPrikazaNaIzpisih = cursor.getColumnIndex(CN_AkcijskiSetNacinPrikazaNaIzpisih);
            int ColNamePosition_AkcijskiSetArtikelID = cursor.getColumnIndex(CN_AkcijskiSetArtikelID);

            //endregion Nastavi ColNamePositions


            dbcview_PRAkcijskiSetPostavkaAktivna item = new dbcview_PRAkcijskiSetPostavkaAktivna();

            //region SetDataRow
            if (ColNamePosition_PRAkcijskiSetID > -1) item.PRAkcijskiSetID = cursor.getString(ColNamePosition_PRAkcijskiSetID);
            // This mapping repeats SetDataRow and the loop body below, so adding or changing a
            // column means editing all three places, the Parcel pair and the ContentValues pair in
            // step.
            if (ColNamePosition_PRAkcijskiSetPostavkaID > -1) item.PRAkcijskiSetPostavkaID = cursor.getInt(ColNamePosition_PRAkcijskiSetPostavkaID);
            if (ColNamePosition_ArtikelID > -1) item.ArtikelID = cursor.getInt(ColNamePosition_ArtikelID);
            if (ColNamePosition_Kolicina > -1) item.Kolicina = cursor.getDouble(ColNamePosition_Kolicina);
            if (ColNamePosition_CenaBruto > -1) item.CenaBruto = cursor.getDouble(ColNamePosition_CenaBruto);
            if (ColNamePosition_OdstotekRabata > -1) item.OdstotekRabata = cursor.getDouble(ColNamePosition_OdstotekRabata);
            if (ColNamePosition_CenaNeto > -1) item.CenaNeto = cursor.getDouble(ColNamePosition_CenaNeto);
            if (ColNamePosition_TipCenikaID > -1) item.TipCenikaID = cursor.getString(ColNamePosition_TipCenikaID);
            if (ColNamePosition_PPID > -1) item.PPID = cursor.getInt(ColNamePosition_PPID);
            if (ColNamePosition_AkcijskiSetNaziv > -1) item.AkcijskiSetNaziv = cursor.getString(ColNamePosition_AkcijskiSetNaziv);
            if (ColNamePosition_AkcijskiSetVeljavnostDatumOd > -1) item.AkcijskiSetVeljavnostDatumOd = Utils.db_StringToDateTime(cursor.getString(ColNamePosition_AkcijskiSetVeljavnostDatumOd));
            if (ColNamePosition_AkcijskiSetVeljavnostDatumDo > -1) item.AkcijskiSetVeljavnostDatumDo = Utils.db_StringToDateTime(cursor.getString(ColNamePosition_AkcijskiSetVeljavnostDatumDo));
            if (ColNamePosition_AkcijskiSetValutaID > -1) item.AkcijskiSetValutaID = cursor.getString(ColNamePosition_AkcijskiSetValutaID);
            if (ColNamePosition_AkcijskiSetVeljaZaVseTipeCenikov > -1) item.AkcijskiSetVeljaZaVseTipeCenikov = cursor.getString(ColNamePosition_AkcijskiSetVeljaZaVseTipeCenikov).equalsIgnoreCase("1");
            if (ColNamePosition_AkcijskiSetVeljaZaVsePP > -1) item.AkcijskiSetVeljaZaVsePP = cursor.getString(ColNamePosition_AkcijskiSetVeljaZaVsePP).equalsIgnoreCase("1");
            if (ColNamePosition_AkcijskiSetEnotaMereID > -1) item.AkcijskiSetEnotaMereID = cursor.getString(ColNamePosition_AkcijskiSetEnotaMereID);
            if (ColNamePosition_AkcijskiSetCenaBruto > -1) item.AkcijskiSetCenaBruto = cursor.getDouble(ColNamePosition_AkcijskiSetCenaBruto);
            if (ColNamePosition_AkcijskiSetCenaNeto > -1) item.AkcijskiSetCenaNeto = cursor.getDouble(ColNamePosition_AkcijskiSetCenaNeto);
            if (ColNamePosition_AkcijskiSetStatus > -1) item.AkcijskiSetStatus = cursor.getString(ColNamePosition_AkcijskiSetStatus);
            if (ColNamePosition_AkcijskiSetNacinPrikazaNaIzpisih > -1) item.AkcijskiSetNacinPrikazaNaIzpisih = cursor.getString(ColNamePosition_AkcijskiSetNacinPrikazaNaIzpisih);
            if (ColNamePosition_AkcijskiSetArtikelID > -1) item.AkcijskiSetArtikelID = cursor.getInt(ColNamePosition_AkcijskiSetArtikelID);
            //endregion SetDataRow

            arraylist.add(item);

            // The first row was already read after moveToFirst, so the loop starts by advancing;
            // with three rows it adds row one above and rows two and three here.
            while (cursor.moveToNext()) {

                // A new object per row keeps every list entry distinct instead of all pointing at
                // one instance overwritten by the last row.
                item = new dbcview_PRAkcijskiSetPostavkaAktivna();

                //region SetDataRow
                if (ColNamePosition_PRAkcijskiSetID > -1) item.PRAkcijskiSetID = cursor.getString(ColNamePosition_PRAkcijskiSetID);
                if (ColNamePosition_PRAkcijskiSetPostavkaID > -1) item.PRAkcijskiSetPostavkaID = cursor.getInt(ColNamePosition_PRAkcijskiSetPostavkaID);
                if (ColNamePosition_ArtikelID > -1) item.ArtikelID = cursor.getInt(ColNamePosition_ArtikelID);
                if (ColNamePosition_Kolicina > -1) item.Kolicina = cursor.getDouble(ColNamePosition_Kolicina);
                if (ColNamePosition_CenaBruto > -1) item.CenaBruto = cursor.getDouble(ColNamePosition_CenaBruto);
                if (ColNamePosition_OdstotekRabata > -1) item.OdstotekRabata = cursor.getDouble(ColNamePosition_OdstotekRabata);
                if (ColNamePosition_CenaNeto > -1) item.CenaNeto = cursor.getDouble(ColNamePosition_CenaNeto);
                if (ColNamePosition_TipCenikaID > -1) item.TipCenikaID = cursor.getString(ColNamePosition_TipCenikaID);
                if (ColNamePosition_PPID > -1) item.PPID = cursor.getInt(ColNamePosition_PPID);
                if (ColNamePosition_AkcijskiSetNaziv > -1) item.AkcijskiSetNaziv = cursor.getString(ColNamePosition_AkcijskiSetNaziv);
                if (ColNamePosition_AkcijskiSetVeljavnostDatumOd > -1) item.AkcijskiSetVeljavnostDatumOd = Utils.db_StringToDateTime(cursor.getString(ColNamePosition_AkcijskiSetVeljavnostDatumOd));
                if (ColNamePosition_AkcijskiSetVeljavnostDatumDo > -1) item.AkcijskiSetVeljavnostDatumDo = Utils.db_StringToDateTime(cursor.getString(ColNamePosition_AkcijskiSetVeljavnostDatumDo));
                if (ColNamePosition_AkcijskiSetValutaID > -1) item.AkcijskiSetValutaID = cursor.getString(ColNamePosition_AkcijskiSetValutaID);
                if (ColNamePosition_AkcijskiSetVeljaZaVseTipeCenikov > -1) item.AkcijskiSetVeljaZaVseTipeCenikov = cursor.getString(ColNamePosition_AkcijskiSetVeljaZaVseTipeCenikov).equalsIgnoreCase("1");
                if (ColNamePosition_AkcijskiSetVeljaZaVsePP > -1) item.AkcijskiSetVeljaZaVsePP = cursor.getString(ColNamePosition_AkcijskiSetVeljaZaVsePP).equalsIgnoreCase("1");
                if (ColNamePosition_AkcijskiSetEnotaMereID > -1) item.AkcijskiSetEnotaMereID = cursor.getString(ColNamePosition_AkcijskiSetEnotaMereID);
                if (ColNamePosition_AkcijskiSetCenaBruto > -1) item.AkcijskiSetCenaBruto = cursor.getDouble(ColNamePosition_AkcijskiSetCenaBruto);
                if (ColNamePosition_AkcijskiSetCenaNeto > -1) item.AkcijskiSetCenaNeto = cursor.getDouble(ColNamePosition_AkcijskiSetCenaNeto);
                if (ColNamePosition_AkcijskiSetStatus > -1) item.AkcijskiSetStatus = cursor.getString(ColNamePosition_AkcijskiSetStatus);
                if (ColNamePosition_AkcijskiSetNacinPrikazaNaIzpisih > -1) item.AkcijskiSetNacinPrikazaNaIzpisih = cursor.getString(ColNamePosition_AkcijskiSetNacinPrikazaNaIzpisih);
                if (ColNamePosition_AkcijskiSetArtikelID > -1) item.AkcijskiSetArtikelID = cursor.getInt(ColNamePosition_AkcijskiSetArtikelID);
                //endregion SetDataRow

                arraylist.add(item);
            }

        }

        // Holds one element per cursor row, in cursor order.
        return arraylist;
    }


    /**
     * Puts every field, including null strings and zero defaults, so using the result for an
     * update writes all columns rather than only changed ones.
     */
    public android.content.ContentValues toContentValues() {
        android.content.ContentValues cv = new android.content.ContentValues();

        cv.put("PRAkcijskiSetID", PRAkcijskiSetID);
        cv.put("PRAkcijskiSetPostavkaID", PRAkcijskiSetPostavkaID);
        cv.put("ArtikelID", ArtikelID);
        cv.put("Kolicina", Kolicina);
        cv.put("CenaBruto", CenaBruto);
        cv.put("OdstotekRabata", OdstotekRabata);
        cv.put("CenaNeto", CenaNeto);
        cv.put("TipCenikaID", TipCenikaID);
        cv.put("PPID", PPID);
        cv.put("AkcijskiSetNaziv", AkcijskiSetNaziv);
        // Dates go in as strings from Utils.db_DateTimeToString, the same helper the Parcel form
        // uses, so fromContentValues can parse them back.
        cv.put("AkcijskiSetVeljavnostDatumOd", Utils.db_DateTimeToString(AkcijskiSetVeljavnostDatumOd));
        cv.put("AkcijskiSetVeljavnostDatumDo", Utils.db_DateTimeToString(AkcijskiSetVeljavnostDatumDo));
        cv.put("AkcijskiSetValutaID", AkcijskiSetValutaID);
        // Flags go in as Boolean objects, not as the "1" text SetDataRow compares against;
        // fromContentValues reads them back with getAsBoolean.
        cv.put("AkcijskiSetVeljaZaVseTipeCenikov", AkcijskiSetVeljaZaVseTipeCenikov);
        cv.put("AkcijskiSetVeljaZaVsePP", AkcijskiSetVeljaZaVsePP);
        cv.put("AkcijskiSetEnotaMereID", AkcijskiSetEnotaMereID);
        cv.put("AkcijskiSetCenaBruto", AkcijskiSetCenaBruto);
        cv.put("AkcijskiSetCenaNeto", AkcijskiSetCenaNeto);
        cv.put("AkcijskiSetStatus", AkcijskiSetStatus);
        cv.put("AkcijskiSetNacinPrikazaNaIzpisih", AkcijskiSetNacinPrikazaNaIzpisih);
        cv.put("AkcijskiSetArtikelID", AkcijskiSetArtikelID);


        return cv;
    }


    /**
     * Only keys present in the map overwrite fields, so a map holding just "Kolicina" changes that
     * one field and leaves the rest as they were; the keys are literal strings equal to the CN_
     * constants.
     */
    public void fromContentValues(android.content.ContentValues values) {

        if (values.containsKey("PRAkcijskiSetID")) PRAkcijskiSetID = values.getAsString("PRAkcijskiSetID");
        // getAsInteger converts stored numbers or numeric strings; the result is unboxed straight
        // into the int field.
        if (values.containsKey("PRAkcijskiSetPostavkaID")) PRAkcijskiSetPostavkaID = values.getAsInteger("PRAkcijskiSetPostavkaID");
        if (values.containsKey("ArtikelID")) ArtikelID = values.getAsInteger("ArtikelID");
        if (values.containsKey("Kolicina")) Kolicina = values.getAsDouble("Kolicina");
        if (values.containsKey("CenaBruto")) CenaBruto = values.getAsDouble("CenaBruto");
        if (values.containsKey("OdstotekRabata")) OdstotekRabata = values.getAsDouble("OdstotekRabata");
        if (values.containsKey("CenaNeto")) CenaNeto = values.getAsDouble("CenaNeto");
        if (values.containsKey("TipCenikaID")) TipCenikaID = values.getAsString("TipCenikaID");
        if (values.containsKey("PPID")) PPID = values.getAsInteger("PPID");
        if (values.containsKey("AkcijskiSetNaziv")) AkcijskiSetNaziv = values.getAsString("AkcijskiSetNaziv");
        // Dates are expected as strings in the form Utils.db_DateTimeToString produces, which is
        // what toContentValues stores.
        if (values.containsKey("AkcijskiSetVeljavnostDatumOd")) AkcijskiSetVeljavnostDatumOd = Utils.db_StringToDateTime(values.getAsString("AkcijskiSetVeljavnostDatumOd"));
        if (values.containsKey("AkcijskiSetVeljavnostDatumDo")) AkcijskiSetVeljavnostDatumDo = Utils.db_StringToDateTime( values.getAsString("AkcijskiSetVeljavnostDatumDo"));
        if (values.containsKey("AkcijskiSetValutaID")) AkcijskiSetValutaID = values.getAsString("AkcijskiSetValutaID");
        // getAsBoolean accepts a Boolean, a string such as "true", or a number where any nonzero
        // value means true, so a stored 1 becomes true.
        if (values.containsKey("AkcijskiSetVeljaZaVseTipeCenikov")) AkcijskiSetVeljaZaVseTipeCenikov = values.getAsBoolean("AkcijskiSetVeljaZaVseTipeCenikov");
        if (values.containsKey("AkcijskiSetVeljaZaVsePP")) AkcijskiSetVeljaZaVsePP = values.getAsBoolean("AkcijskiSetVeljaZaVsePP");
        if (values.containsKey("AkcijskiSetEnotaMereID")) AkcijskiSetEnotaMereID = values.getAsString("AkcijskiSetEnotaMereID");
        if (values.containsKey("AkcijskiSetCenaBruto")) AkcijskiSetCenaBruto = values.getAsDouble("AkcijskiSetCenaBruto");
        if (values.containsKey("AkcijskiSetCenaNeto")) AkcijskiSetCenaNeto = values.getAsDouble("AkcijskiSetCenaNeto");
        if (values.containsKey("AkcijskiSetStatus")) AkcijskiSetStatus = values.getAsString("AkcijskiSetStatus");
        if (values.containsKey("AkcijskiSetNacinPrikazaNaIzpisih")) AkcijskiSetNacinPrikazaNaIzpisih = values.getAsString("AkcijskiSetNacinPrikazaNaIzpisih");
        if (values.containsKey("AkcijskiSetArtikelID")) AkcijskiSetArtikelID = values.getAsInteger("AkcijskiSetArtikelID");

    }


    /**
     * Android finds this field by its exact name when unmarshalling; it delegates to the Parcel
     * constructor, which must read fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<dbcview_PRAkcijskiSetPostavkaAktivna> CREATOR = new Parcelable.Creator<dbcview_PRAkcijskiSetPostavkaAktivna>() {
        public dbcview_PRAkcijskiSetPostavkaAktivna createFromParcel(Parcel in) {
            return new dbcview_PRAkcijskiSetPostavkaAktivna(in);
        }

        // Lets the framework allocate typed arrays when a list or array of these records is read
        // from a parcel.
        public dbcview_PRAkcijskiSetPostavkaAktivna[] newArray(int size) {
            return new dbcview_PRAkcijskiSetPostavkaAktivna[size];
        }
    };


    /**
     * The write order here is the contract with the Parcel constructor: every field must be read
     * back in the same order and with the same type, or every later value shifts into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        try {

            // Strings may be null; Parcel.writeString records null and readString gives null back.
            out.writeString(PRAkcijskiSetID);
            out.writeInt(PRAkcijskiSetPostavkaID);
            out.writeInt(ArtikelID);
            out.writeDouble(Kolicina);
            out.writeDouble(CenaBruto);
            out.writeDouble(OdstotekRabata);
            out.writeDouble(CenaNeto);
            out.writeString(TipCenikaID);
            out.writeInt(PPID);
            out.writeString(AkcijskiSetNaziv);
            // Dates travel as strings so they can be rebuilt with Utils.db_StringToDateTime on the
            // reading side.
            out.writeString(Utils.db_DateTimeToString(AkcijskiSetVeljavnostDatumOd));
            out.writeString(Utils.db_DateTimeToString(AkcijskiSetVeljavnostDatumDo));
            out.writeString(AkcijskiSetValutaID);
            // Flags are written as the text "true" or "false" and read back with
            // Boolean.parseBoolean, so true survives as "true" and then true.
            out.writeString(Boolean.toString(AkcijskiSetVeljaZaVseTipeCenikov));
            out.writeString(Boolean.toString(AkcijskiSetVeljaZaVsePP));
            out.writeString(AkcijskiSetEnotaMereID);
            out.writeDouble(AkcijskiSetCenaBruto);
            out.writeDouble(AkcijskiSetCenaNeto);
            out.writeString(AkcijskiSetStatus);
            out.writeString(AkcijskiSetNacinPrikazaNaIzpisih);
            // Last value written; anything added later must be appended here and read last in the
            // constructor, keeping both ends aligned.
            out.writeInt(AkcijskiSetArtikelID);


        } catch(Exception ex){
            // The exception is printed and not rethrown, so writing stops at the failing field and
            // the caller sees no error.
            ex.printStackTrace();
        }


    }


    /**
     * Used by GetFromCursor and GetFromCursorAll before filling fields; all fields start at their
     * Java defaults.
     */
    public dbcview_PRAkcijskiSetPostavkaAktivna() { }


    /**
     * Reads the parcel in exactly the order writeToParcel wrote it; it is reached through
     * CREATOR.createFromParcel.
     */
    public dbcview_PRAkcijskiSetPostavkaAktivna(Parcel in) {

        try {

            PRAkcijskiSetID = in.readString();
            PRAkcijskiSetPostavkaID = in.readInt();
            ArtikelID = in.readInt();
            Kolicina = in.readDouble();
            CenaBruto = in.readDouble();
            OdstotekRabata = in.readDouble();
            CenaNeto = in.readDouble();
            TipCenikaID = in.readString();
            PPID = in.readInt();
            AkcijskiSetNaziv = in.readString();
            // Rebuilds the date from the string written by Utils.db_DateTimeToString on the
            // sending side.
            AkcijskiSetVeljavnostDatumOd = Utils.db_StringToDateTime( in.readString());
            AkcijskiSetVeljavnostDatumDo = Utils.db_StringToDateTime(in.readString());
            AkcijskiSetValutaID = in.readString();
            // parseBoolean gives true only for "true" with case ignored, which matches the
            // Boolean.toString text written above.
            AkcijskiSetVeljaZaVseTipeCenikov = Boolean.parseBoolean(in.readString());
            AkcijskiSetVeljaZaVsePP = Boolean.parseBoolean(in.readString());
            AkcijskiSetEnotaMereID = in.readString();
            AkcijskiSetCenaBruto = in.readDouble();
            AkcijskiSetCenaNeto = in.readDouble();
            AkcijskiSetStatus = in.readString();
            AkcijskiSetNacinPrikazaNaIzpisih = in.readString();
            AkcijskiSetArtikelID = in.readInt();


        } catch(Exception ex){
            // On failure the trace is printed and the fields not yet read keep their defaults, so
            // a partial object is still returned.
            ex.printStackTrace();
        }


    }


    /**
     * Returns 0 because none of the written values is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
