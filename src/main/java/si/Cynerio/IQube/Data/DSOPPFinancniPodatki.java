/*
 * Holds one row of the PRPPFinancniPodatki table as a flat record of public fields, and moves it
 * between an SQLite Cursor, ContentValues and an Android Parcel. Each field has a column-name
 * constant spelled the same way, and both the cursor readers and the ContentValues methods use
 * these constants as keys. The cursor readers skip any column the query did not select, so partial
 * projections leave those fields at their defaults. Booleans are encoded differently on each
 * channel: text "1" in the database, Boolean objects in ContentValues, and "true"/"false" strings
 * in a Parcel. writeToParcel and the Parcel constructor share one fixed field order, and the two
 * must stay identical.
 */
package si.Cynerio.IQube.Data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

public class DSOPPFinancniPodatki implements Parcelable {
    /**
     * Name of the database table whose rows this class maps field by field.
     */
    public static final String TableName = "PRPPFinancniPodatki";
    /**
     * Each column-name constant matches the spelling of its field below. It is the lookup key for
     * Cursor.getColumnIndex and the key in ContentValues, so changing one constant changes which
     * column is read and written by all the database conversions at once.
     */
    public static final String CN_PPID = "PPID";
    public static final String CN_ImaBlokiranTRR = "ImaBlokiranTRR";
    public static final String CN_ImelBlokadoTRR = "ImelBlokadoTRR";
    public static final String CN_ImaZamudoPlacilNadNDni = "ImaZamudoPlacilNadNDni";
    public static final String CN_SkupniZnesekTerjatevNadNDni = "SkupniZnesekTerjatevNadNDni";
    public static final String CN_MaksimalenZnesekNakupa = "MaksimalenZnesekNakupa";
    public static final String CN_JePrekoracenMaksimalenZnesekOdprtihTerjatev = "JePrekoracenMaksimalenZnesekOdprtihTerjatev";
    public static final String CN_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev = "JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev";
    public static final String CN_DatumZadnjeBlokadeTRR = "DatumZadnjeBlokadeTRR";
    public static final String CN_MaksimalenZnesekOdprtihTerjatev = "MaksimalenZnesekOdprtihTerjatev";
    public static final String CN_ZnesekOdprtihTerjatev = "ZnesekOdprtihTerjatev";
    public static final String CN_MaksimalenZnesekOdprtihZapadlihTerjatev = "MaksimalenZnesekOdprtihZapadlihTerjatev";
    public static final String CN_ZnesekOdprtihZapadlihTerjatev = "ZnesekOdprtihZapadlihTerjatev";
    public static final String CN_VrednostPrometa12M = "VrednostPrometa12M";
    public static final String CN_VrednostRVC12M = "VrednostRVC12M";
    public static final String CN_SteviloNarocil12M = "SteviloNarocil12M";
    public static final String CN_SteviloPostavkNarocil12M = "SteviloPostavkNarocil12M";
    public static final String CN_SteviloObiskov12M = "SteviloObiskov12M";
    public static final String CN_SteviloArtiklov12M = "SteviloArtiklov12M";
    public static final String CN_VrednostPrometa3M = "VrednostPrometa3M";
    public static final String CN_VrednostRVC3M = "VrednostRVC3M";
    public static final String CN_SteviloNarocil3M = "SteviloNarocil3M";
    public static final String CN_SteviloPostavkNarocil3M = "SteviloPostavkNarocil3M";
    public static final String CN_SteviloObiskov3M = "SteviloObiskov3M";
    public static final String CN_SteviloArtiklov3M = "SteviloArtiklov3M";
    public static final String CN_VrednostPrometaYTD = "VrednostPrometaYTD";
    public static final String CN_VrednostPrometaYTDLani = "VrednostPrometaYTDLani";
    public static final String CN_IndexPrometYTD = "IndexPrometYTD";
    public static final String CN_DelezOdprtihPromet12M = "DelezOdprtihPromet12M";
    public static final String CN_DatumUraPriprave = "DatumUraPriprave";
    public static final String CN_PovprecnaZamudaPriPlacilu12M = "PovprecnaZamudaPriPlacilu12M";
    public static final String CN_FTerjatve_Do30 = "FTerjatve_Do30";
    public static final String CN_FTerjatve_Do60 = "FTerjatve_Do60";
    public static final String CN_FTerjatve_Do90 = "FTerjatve_Do90";
    public static final String CN_FTerjatve_Nad90 = "FTerjatve_Nad90";
    public static final String CN_ZnesekOdprtihNezapadlihTerjatev = "ZnesekOdprtihNezapadlihTerjatev";
    public static final String CN_ValutaKnjigovodstvaID = "ValutaKnjigovodstvaID";

    /**
     * Creates an empty record with Java defaults: 0 for int and double fields, false for booleans,
     * and null for the two dates and ValutaKnjigovodstvaID. GetFromCursor and GetFromCursorAll
     * start from this state, so a column missing from a query shows up as one of these defaults.
     */
    public DSOPPFinancniPodatki() {
    }

    /**
     * The public fields are the record's only state. Every conversion below reads or writes all of
     * them in the same order as the constants above, which makes the methods easy to compare line
     * by line.
     */
    public int PPID;
    public boolean ImaBlokiranTRR;
    public boolean ImelBlokadoTRR;
    public boolean ImaZamudoPlacilNadNDni;
    public double SkupniZnesekTerjatevNadNDni;
    public double MaksimalenZnesekNakupa;
    public boolean JePrekoracenMaksimalenZnesekOdprtihTerjatev;
    public boolean JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev;
    /**
     * Both date fields travel as text in every conversion, through Utils.db_DateTimeToString on
     * the way out and Utils.db_StringToDateTime on the way in, whether the target is the database
     * or a Parcel.
     */
    public Date DatumZadnjeBlokadeTRR;
    public double MaksimalenZnesekOdprtihTerjatev;
    public double ZnesekOdprtihTerjatev;
    public double MaksimalenZnesekOdprtihZapadlihTerjatev;
    public double ZnesekOdprtihZapadlihTerjatev;
    public double VrednostPrometa12M;
    public double VrednostRVC12M;
    public int SteviloNarocil12M;
    public int SteviloPostavkNarocil12M;
    public int SteviloObiskov12M;
    public int SteviloArtiklov12M;
    public double VrednostPrometa3M;
    public double VrednostRVC3M;
    public int SteviloNarocil3M;
    public int SteviloPostavkNarocil3M;
    public int SteviloObiskov3M;
    public int SteviloArtiklov3M;
    public double VrednostPrometaYTD;
    public double VrednostPrometaYTDLani;
    public double IndexPrometYTD;
    public double DelezOdprtihPromet12M;
    public Date DatumUraPriprave;
    public int PovprecnaZamudaPriPlacilu12M;
    public double FTerjatve_Do30;
    public double FTerjatve_Do60;
    public double FTerjatve_Do90;
    public double FTerjatve_Nad90;
    public double ZnesekOdprtihNezapadlihTerjatev;
    public String ValutaKnjigovodstvaID;

    /**
     * Copies the cursor's current row into this object without moving the cursor, so the caller
     * must already have positioned it on a row. Columns absent from the cursor are skipped and
     * their fields keep whatever value they held. Calling this twice on one object with different
     * projections therefore mixes data from both rows. Ints and doubles are read with getInt and
     * getDouble; booleans and dates are read as text.
     */
    public void SetDataRow(Cursor c) {
        int i;
        // getColumnIndex returns -1 when the query did not select the column, and each test below
        // uses that to make the column optional. Example: a cursor from SELECT PPID,
        // ZnesekOdprtihTerjatev fills only those two fields and skips every other read.
        i = c.getColumnIndex(CN_PPID);
        if (i > -1)
            PPID = c.getInt(i);
        i = c.getColumnIndex(CN_ImaBlokiranTRR);
        // Boolean columns are read as text and are true only when the stored value is exactly "1".
        // Any other text, such as "true" or "0", gives false. A null cell makes getString return
        // null, which also gives false.
        if (i > -1)
            ImaBlokiranTRR = "1".equalsIgnoreCase(c.getString(i));
        i = c.getColumnIndex(CN_ImelBlokadoTRR);
        if (i > -1)
            ImelBlokadoTRR = "1".equalsIgnoreCase(c.getString(i));
        i = c.getColumnIndex(CN_ImaZamudoPlacilNadNDni);
        if (i > -1)
            ImaZamudoPlacilNadNDni = "1".equalsIgnoreCase(c.getString(i));
        i = c.getColumnIndex(CN_SkupniZnesekTerjatevNadNDni);
        if (i > -1)
            SkupniZnesekTerjatevNadNDni = c.getDouble(i);
        i = c.getColumnIndex(CN_MaksimalenZnesekNakupa);
        if (i > -1)
            MaksimalenZnesekNakupa = c.getDouble(i);
        i = c.getColumnIndex(CN_JePrekoracenMaksimalenZnesekOdprtihTerjatev);
        if (i > -1)
            JePrekoracenMaksimalenZnesekOdprtihTerjatev = "1".equalsIgnoreCase(c.getString(i));
        i = c.getColumnIndex(CN_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev);
        if (i > -1)
            JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev = "1".equalsIgnoreCase(c.getString(i));
        i = c.getColumnIndex(CN_DatumZadnjeBlokadeTRR);
        // The stored text is handed to Utils.db_StringToDateTime, and whatever that helper returns
        // for the cell, including for an empty or null one, is stored in the field unchanged.
        if (i > -1)
            DatumZadnjeBlokadeTRR = Utils.db_StringToDateTime(c.getString(i));
        i = c.getColumnIndex(CN_MaksimalenZnesekOdprtihTerjatev);
        if (i > -1)
            MaksimalenZnesekOdprtihTerjatev = c.getDouble(i);
        i = c.getColumnIndex(CN_ZnesekOdprtihTerjatev);
        if (i > -1)
            ZnesekOdprtihTerjatev = c.getDouble(i);
        i = c.getColumnIndex(CN_MaksimalenZnesekOdprtihZapadlihTerjatev);
        if (i > -1)
            MaksimalenZnesekOdprtihZapadlihTerjatev = c.getDouble(i);
        i = c.getColumnIndex(CN_ZnesekOdprtihZapadlihTerjatev);
        if (i > -1)
            ZnesekOdprtihZapadlihTerjatev = c.getDouble(i);
        i = c.getColumnIndex(CN_VrednostPrometa12M);
        if (i > -1)
            VrednostPrometa12M = c.getDouble(i);
        i = c.getColumnIndex(CN_VrednostRVC12M);
        if (i > -1)
            VrednostRVC12M = c.getDouble(i);
        i = c.getColumnIndex(CN_SteviloNarocil12M);
        if (i > -1)
            SteviloNarocil12M = c.getInt(i);
        i = c.getColumnIndex(CN_SteviloPostavkNarocil12M);
        if (i > -1)
            SteviloPostavkNarocil12M = c.getInt(i);
        i = c.getColumnIndex(CN_SteviloObiskov12M);
        if (i > -1)
            SteviloObiskov12M = c.getInt(i);
        i = c.getColumnIndex(CN_SteviloArtiklov12M);
        if (i > -1)
            SteviloArtiklov12M = c.getInt(i);
        i = c.getColumnIndex(CN_VrednostPrometa3M);
        if (i > -1)
            VrednostPrometa3M = c.getDouble(i);
        i = c.getColumnIndex(CN_VrednostRVC3M);
        if (i > -1)
            VrednostRVC3M = c.getDouble(i);
        i = c.getColumnIndex(CN_SteviloNarocil3M);
        if (i > -1)
            SteviloNarocil3M = c.getInt(i);
        i = c.getColumnIndex(CN_SteviloPostavkNarocil3M);
        if (i > -1)
            SteviloPostavkNarocil3M = c.getInt(i);
        i = c.getColumnIndex(CN_SteviloObiskov3M);
        if (i > -1)
            SteviloObiskov3M = c.getInt(i);
        i = c.getColumnIndex(CN_SteviloArtiklov3M);
        if (i > -1)
            SteviloArtiklov3M = c.getInt(i);
        i = c.getColumnIndex(CN_VrednostPrometaYTD);
        if (i > -1)
            VrednostPrometaYTD = c.getDouble(i);
        i = c.getColumnIndex(CN_VrednostPrometaYTDLani);
        if (i > -1)
            VrednostPrometaYTDLani = c.getDouble(i);
        i = c.getColumnIndex(CN_IndexPrometYTD);
        if (i > -1)
            IndexPrometYTD = c.getDouble(i);
        i = c.getColumnIndex(CN_DelezOdprtihPromet12M);
        if (i > -1)
            DelezOdprtihPromet12M = c.getDouble(i);
        i = c.getColumnIndex(CN_DatumUraPriprave);
        if (i > -1)
            DatumUraPriprave = Utils.db_StringToDateTime(c.getString(i));
        i = c.getColumnIndex(CN_PovprecnaZamudaPriPlacilu12M);
        // This value is read with getInt, so a fractional number stored in the column is cut to
        // its integer part by the SQLite cursor. For example, 12.7 becomes 12.
        if (i > -1)
            PovprecnaZamudaPriPlacilu12M = c.getInt(i);
        i = c.getColumnIndex(CN_FTerjatve_Do30);
        if (i > -1)
            FTerjatve_Do30 = c.getDouble(i);
        i = c.getColumnIndex(CN_FTerjatve_Do60);
        if (i > -1)
            FTerjatve_Do60 = c.getDouble(i);
        i = c.getColumnIndex(CN_FTerjatve_Do90);
        if (i > -1)
            FTerjatve_Do90 = c.getDouble(i);
        i = c.getColumnIndex(CN_FTerjatve_Nad90);
        if (i > -1)
            FTerjatve_Nad90 = c.getDouble(i);
        i = c.getColumnIndex(CN_ZnesekOdprtihNezapadlihTerjatev);
        if (i > -1)
            ZnesekOdprtihNezapadlihTerjatev = c.getDouble(i);
        i = c.getColumnIndex(CN_ValutaKnjigovodstvaID);
        // Copied as plain text. A null cell gives a null field, not an empty string.
        if (i > -1)
            ValutaKnjigovodstvaID = c.getString(i);
    }

    /**
     * Builds a fresh record from the cursor's current row. It neither moves nor closes the cursor,
     * so the caller must already have called moveToFirst or be iterating the cursor itself.
     */
    public static DSOPPFinancniPodatki GetFromCursor(Cursor c) {
        DSOPPFinancniPodatki obj = new DSOPPFinancniPodatki();
        obj.SetDataRow(c);
        return obj;
    }

    /**
     * Reads every row of the cursor into a new list, starting from the first row wherever the
     * cursor was before. It repeats the field mapping of SetDataRow inline rather than calling it.
     * A column added or changed in the class must therefore be updated in SetDataRow, in the
     * first-row block and in the loop, or the paths will read rows differently. The cursor is left
     * past its last row and is not closed here.
     */
    public static ArrayList<DSOPPFinancniPodatki> GetFromCursorAll(Cursor c) {
        ArrayList<DSOPPFinancniPodatki> arrObj = new ArrayList<DSOPPFinancniPodatki>();
        // moveToFirst returns false for an empty cursor, which skips everything and returns an
        // empty list. Example: a cursor with three rows gives one record from the block below and
        // two from the loop, so the list has size three.
        if (c.moveToFirst()) {
            // Column indices are looked up once and reused for every row, since all rows of one
            // cursor share the same columns. As in SetDataRow, -1 marks a column the query did not
            // select, and that field is then left at its default on every record.
            int _PPID = c.getColumnIndex(CN_PPID);
            int _ImaBlokiranTRR = c.getColumnIndex(CN_ImaBlokiranTRR);
            int _ImelBlokadoTRR = c.getColumnIndex(CN_ImelBlokadoTRR);
            int _ImaZamudoPlacilNadNDni = c.getColumnIndex(CN_ImaZamudoPlacilNadNDni);
            int _SkupniZnesekTerjatevNadNDni = c.getColumnIndex(CN_SkupniZnesekTerjatevNadNDni);
            int _MaksimalenZnesekNakupa = c.getColumnIndex(CN_MaksimalenZnesekNakupa);
            int _JePrekoracenMaksimalenZnesekOdprtihTerjatev = c.getColumnIndex(CN_JePrekoracenMaksimalenZnesekOdprtihTerjatev);
            int _JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev = c.getColumnIndex(CN_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev);
            int _DatumZadnjeBlokadeTRR = c.getColumnIndex(CN_DatumZadnjeBlokadeTRR);
            int _MaksimalenZnesekOdprtihTerjatev = c.getColumnIndex(CN_MaksimalenZnesekOdprtihTerjatev);
            int _ZnesekOdprtihTerjatev = c.getColumnIndex(CN_ZnesekOdprtihTerjatev);
            int _MaksimalenZnesekOdprtihZapadlihTerjatev = c.getColumnIndex(CN_MaksimalenZnesekOdprtihZapadlihTerjatev);
            int _ZnesekOdprtihZapadlihTerjatev = c.getColumnIndex(CN_ZnesekOdprtihZapadlihTerjatev);
            int _VrednostPrometa12M = c.getColumnIndex(CN_VrednostPrometa12M);
            int _VrednostRVC12M = c.getColumnIndex(CN_VrednostRVC12M);
            int _SteviloNarocil12M = c.getColumnIndex(CN_SteviloNarocil12M);
            int _SteviloPostavkNarocil12M = c.getColumnIndex(CN_SteviloPostavkNarocil12M);
            int _SteviloObiskov12M = c.getColumnIndex(CN_SteviloObiskov12M);
            int _SteviloArtiklov12M = c.getColumnIndex(CN_SteviloArtiklov12M);
            int _VrednostPrometa3M = c.getColumnIndex(CN_VrednostPrometa3M);
            int _VrednostRVC3M = c.getColumnIndex(CN_VrednostRVC3M);
            int _SteviloNarocil3M = c.getColumnIndex(CN_SteviloNarocil3M);
            int _SteviloPostavkNarocil3M = c.getColumnIndex(CN_SteviloPostavkNarocil3M);
            int _SteviloObiskov3M = c.getColumnIndex(CN_SteviloObiskov3M);
            int _SteviloArtiklov3M = c.getColumnIndex(CN_SteviloArtiklov3M);
            int _VrednostPrometaYTD = c.getColumnIndex(CN_VrednostPrometaYTD);
            int _VrednostPrometaYTDLani = c.getColumnIndex(CN_VrednostPrometaYTDLani);
            int _IndexPrometYTD = c.getColumnIndex(CN_IndexPrometYTD);
            int _DelezOdprtihPromet12M = c.getColumnIndex(CN_DelezOdprtihPromet12M);
            int _DatumUraPriprave = c.getColumnIndex(CN_DatumUraPriprave);
            int _PovprecnaZamudaPriPlacilu12M = c.getColumnIndex(CN_PovprecnaZamudaPriPlacilu12M);
            int _FTerjatve_Do30 = c.getColumnIndex(CN_FTerjatve_Do30);
            int _FTerjatve_Do60 = c.getColumnIndex(CN_FTerjatve_Do60);
            int _FTerjatve_Do90 = c.getColumnIndex(CN_FTerjatve_Do90);
            int _FTerjatve_Nad90 = c.getColumnIndex(CN_FTerjatve_Nad90);
            int _ZnesekOdprtihNezapadlihTerjatev = c.getColumnIndex(CN_ZnesekOdprtihNezapadlihTerjatev);
            int _ValutaKnjigovodstvaID = c.getColumnIndex(CN_ValutaKnjigovodstvaID);
            // The first row is mapped here because moveToFirst has already positioned the cursor
            // on it. The while loop below begins by moving, so without this block the first row
            // would never be read.
            DSOPPFinancniPodatki obj = new DSOPPFinancniPodatki();
            if (_PPID > -1)
                obj.PPID = c.getInt(_PPID);
            if (_ImaBlokiranTRR > -1)
                obj.ImaBlokiranTRR = "1".equalsIgnoreCase(c.getString(_ImaBlokiranTRR));
            if (_ImelBlokadoTRR > -1)
                obj.ImelBlokadoTRR = "1".equalsIgnoreCase(c.getString(_ImelBlokadoTRR));
            if (_ImaZamudoPlacilNadNDni > -1)
                obj.ImaZamudoPlacilNadNDni = "1".equalsIgnoreCase(c.getString(_ImaZamudoPlacilNadNDni));
            if (_SkupniZnesekTerjatevNadNDni > -1)
                obj.SkupniZnesekTerjatevNadNDni = c.getDouble(_SkupniZnesekTerjatevNadNDni);
            if (_MaksimalenZnesekNakupa > -1)
                obj.MaksimalenZnesekNakupa = c.getDouble(_MaksimalenZnesekNakupa);
            if (_JePrekoracenMaksimalenZnesekOdprtihTerjatev > -1)
                obj.JePrekoracenMaksimalenZnesekOdprtihTerjatev = "1".equalsIgnoreCase(c.getString(_JePrekoracenMaksimalenZnesekOdprtihTerjatev));
            if (_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev > -1)
                obj.JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev = "1".equalsIgnoreCase(c.getString(_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev));
            if (_DatumZadnjeBlokadeTRR > -1)
                obj.DatumZadnjeBlokadeTRR = Utils.db_StringToDateTime(c.getString(_DatumZadnjeBlokadeTRR));
            if (_MaksimalenZnesekOdprtihTerjatev > -1)
                obj.MaksimalenZnesekOdprtihTerjatev = c.getDouble(_MaksimalenZnesekOdprtihTerjatev);
            if (_ZnesekOdprtihTerjatev > -1)
                obj.ZnesekOdprtihTerjatev = c.getDouble(_ZnesekOdprtihTerjatev);
            if (_MaksimalenZnesekOdprtihZapadlihTerjatev > -1)
                obj.MaksimalenZnesekOdprtihZapadlihTerjatev = c.getDouble(_MaksimalenZnesekOdprtihZapadlihTerjatev);
            if (_ZnesekOdprtihZapadlihTerjatev > -1)
                obj.ZnesekOdprtihZapadlihTerjatev = c.getDouble(_ZnesekOdprtihZapadlihTerjatev);
            if (_VrednostPrometa12M > -1)
                obj.VrednostPrometa12M = c.getDouble(_VrednostPrometa12M);
            if (_VrednostRVC12M > -1)
                obj.VrednostRVC12M = c.getDouble(_VrednostRVC12M);
            if (_SteviloNarocil12M > -1)
                obj.SteviloNarocil12M = c.getInt(_SteviloNarocil12M);
            if (_SteviloPostavkNarocil12M > -1)
                obj.SteviloPostavkNarocil12M = c.getInt(_SteviloPostavkNarocil12M);
            if (_SteviloObiskov12M > -1)
                obj.SteviloObiskov12M = c.getInt(_SteviloObiskov12M);
            if (_SteviloArtiklov12M > -1)
                obj.SteviloArtiklov12M = c.getInt(_SteviloArtiklov12M);
            if (_VrednostPrometa3M > -1)
                obj.VrednostPrometa3M = c.getDouble(_VrednostPrometa3M);
            if (_VrednostRVC3M > -1)
                obj.VrednostRVC3M = c.getDouble(_VrednostRVC3M);
            if (_SteviloNarocil3M > -1)
                obj.SteviloNarocil3M = c.getInt(_SteviloNarocil3M);
            if (_SteviloPostavkNarocil3M > -1)
                obj.SteviloPostavkNarocil3M = c.getInt(_SteviloPostavkNarocil3M);
            if (_SteviloObiskov3M > -1)
                obj.SteviloObiskov3M = c.getInt(_SteviloObiskov3M);
            if (_SteviloArtiklov3M > -1)
                obj.SteviloArtiklov3M = c.getInt(_SteviloArtiklov3M);
            if (_VrednostPrometaYTD > -1)
                obj.VrednostPrometaYTD = c.getDouble(_VrednostPrometaYTD);
            if (_VrednostPrometaYTDLani > -1)
                obj.VrednostPrometaYTDLani = c.getDouble(_VrednostPrometaYTDLani);
            if (_IndexPrometYTD > -1)
                obj.IndexPrometYTD = c.getDouble(_IndexPrometYTD);
            if (_DelezOdprtihPromet12M > -1)
                obj.DelezOdprtihPromet12M = c.getDouble(_DelezOdprtihPromet12M);
            if (_DatumUraPriprave > -1)
                obj.DatumUraPriprave = Utils.db_StringToDateTime(c.getString(_DatumUraPriprave));
            if (_PovprecnaZamudaPriPlacilu12M > -1)
                obj.PovprecnaZamudaPriPlacilu12M = c.getInt(_PovprecnaZamudaPriPlacilu12M);
            if (_FTerjatve_Do30 > -1)
                obj.FTerjatve_Do30 = c.getDouble(_FTerjatve_Do30);
            if (_FTerjatve_Do60 > -1)
                obj.FTerjatve_Do60 = c.getDouble(_FTerjatve_Do60);
            if (_FTerjatve_Do90 > -1)
                obj.FTerjatve_Do90 = c.getDouble(_FTerjatve_Do90);
            if (_FTerjatve_Nad90 > -1)
                obj.FTerjatve_Nad90 = c.getDouble(_FTerjatve_Nad90);
            if (_ZnesekOdprtihNezapadlihTerjatev > -1)
                obj.ZnesekOdprtihNezapadlihTerjatev = c.getDouble(_ZnesekOdprtihNezapadlihTerjatev);
            if (_ValutaKnjigovodstvaID > -1)
                obj.ValutaKnjigovodstvaID = c.getString(_ValutaKnjigovodstvaID);
            arrObj.add(obj);
            // moveToNext returns false once the last row has been passed, which ends the loop.
            // Each pass builds a new object, so list entries never share state.
            while (c.moveToNext()) {
                obj = new DSOPPFinancniPodatki();
                if (_PPID > -1)
                    obj.PPID = c.getInt(_PPID);
                if (_ImaBlokiranTRR > -1)
                    obj.ImaBlokiranTRR = "1".equalsIgnoreCase(c.getString(_ImaBlokiranTRR));
                if (_ImelBlokadoTRR > -1)
                    obj.ImelBlokadoTRR = "1".equalsIgnoreCase(c.getString(_ImelBlokadoTRR));
                if (_ImaZamudoPlacilNadNDni > -1)
                    obj.ImaZamudoPlacilNadNDni = "1".equalsIgnoreCase(c.getString(_ImaZamudoPlacilNadNDni));
                if (_SkupniZnesekTerjatevNadNDni > -1)
                    obj.SkupniZnesekTerjatevNadNDni = c.getDouble(_SkupniZnesekTerjatevNadNDni);
                if (_MaksimalenZnesekNakupa > -1)
                    obj.MaksimalenZnesekNakupa = c.getDouble(_MaksimalenZnesekNakupa);
                if (_JePrekoracenMaksimalenZnesekOdprtihTerjatev > -1)
                    obj.JePrekoracenMaksimalenZnesekOdprtihTerjatev = "1".equalsIgnoreCase(c.getString(_JePrekoracenMaksimalenZnesekOdprtihTerjatev));
                if (_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev > -1)
                    obj.JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev = "1".equalsIgnoreCase(c.getString(_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev));
                if (_DatumZadnjeBlokadeTRR > -1)
                    obj.DatumZadnjeBlokadeTRR = Utils.db_StringToDateTime(c.getString(_DatumZadnjeBlokadeTRR));
                if (_MaksimalenZnesekOdprtihTerjatev > -1)
                    obj.MaksimalenZnesekOdprtihTerjatev = c.getDouble(_MaksimalenZnesekOdprtihTerjatev);
                if (_ZnesekOdprtihTerjatev > -1)
                    obj.ZnesekOdprtihTerjatev = c.getDouble(_ZnesekOdprtihTerjatev);
                if (_MaksimalenZnesekOdprtihZapadlihTerjatev > -1)
                    obj.MaksimalenZnesekOdprtihZapadlihTerjatev = c.getDouble(_MaksimalenZnesekOdprtihZapadlihTerjatev);
                if (_ZnesekOdprtihZapadlihTerjatev > -1)
                    obj.ZnesekOdprtihZapadlihTerjatev = c.getDouble(_ZnesekOdprtihZapadlihTerjatev);
                if (_VrednostPrometa12M > -1)
                    obj.VrednostPrometa12M = c.getDouble(_VrednostPrometa12M);
                if (_VrednostRVC12M > -1)
                    obj.VrednostRVC12M = c.getDouble(_VrednostRVC12M);
                if (_SteviloNarocil12M > -1)
                    obj.SteviloNarocil12M = c.getInt(_SteviloNarocil12M);
                if (_SteviloPostavkNarocil12M > -1)
                    obj.SteviloPostavkNarocil12M = c.getInt(_SteviloPostavkNarocil12M);
                if (_SteviloObiskov12M > -1)
                    obj.SteviloObiskov12M = c.getInt(_SteviloObiskov12M);
                if (_SteviloArtiklov12M > -1)
                    obj.SteviloArtiklov12M = c.getInt(_SteviloArtiklov12M);
                if (_VrednostPrometa3M > -1)
                    obj.VrednostPrometa3M = c.getDouble(_VrednostPrometa3M);
                if (_VrednostRVC3M > -1)
                    obj.VrednostRVC3M = c.getDouble(_VrednostRVC3M);
                if (_SteviloNarocil3M > -1)
                    obj.SteviloNarocil3M = c.getInt(_SteviloNarocil3M);
                if (_SteviloPostavkNarocil3M > -1)
                    obj.SteviloPostavkNarocil3M = c.getInt(_SteviloPostavkNarocil3M);
                if (_SteviloObiskov3M > -1)
                    obj.SteviloObiskov3M = c.getInt(_SteviloObiskov3M);
                if (_SteviloArtiklov3M > -1)
                    obj.SteviloArtiklov3M = c.getInt(_SteviloArtiklov3M);
                if (_VrednostPrometaYTD > -1)
                    obj.VrednostPrometaYTD = c.getDouble(_VrednostPrometaYTD);
                if (_VrednostPrometaYTDLani > -1)
                    obj.VrednostPrometaYTDLani = c.getDouble(_VrednostPrometaYTDLani);
                if (_IndexPrometYTD > -1)
                    obj.IndexPrometYTD = c.getDouble(_IndexPrometYTD);
                if (_DelezOdprtihPromet12M > -1)
                    obj.DelezOdprtihPromet12M = c.getDouble(_DelezOdprtihPromet12M);
                if (_DatumUraPriprave > -1)
                    obj.DatumUraPriprave = Utils.db_StringToDateTime(c.getString(_DatumUraPriprave));
                if (_PovprecnaZamudaPriPlacilu12M > -1)
                    obj.PovprecnaZamudaPriPlacilu12M = c.getInt(_PovprecnaZamudaPriPlacilu12M);
                if (_FTerjatve_Do30 > -1)
                    obj.FTerjatve_Do30 = c.getDouble(_FTerjatve_Do30);
                if (_FTerjatve_Do60 > -1)
                    obj.FTerjatve_Do60 = c.getDouble(_FTerjatve_Do60);
                if (_FTerjatve_Do90 > -1)
                    obj.FTerjatve_Do90 = c.getDouble(_FTerjatve_Do90);
                if (_FTerjatve_Nad90 > -1)
                    obj.FTerjatve_Nad90 = c.getDouble(_FTerjatve_Nad90);
                if (_ZnesekOdprtihNezapadlihTerjatev > -1)
                    obj.ZnesekOdprtihNezapadlihTerjatev = c.getDouble(_ZnesekOdprtihNezapadlihTerjatev);
                if (_ValutaKnjigovodstvaID > -1)
                    obj.ValutaKnjigovodstvaID = c.getString(_ValutaKnjigovodstvaID);
                arrObj.add(obj);
            }
        }
        // The result is never null; it is empty when the cursor had no rows.
        return arrObj;
    }

    /**
     * Builds a ContentValues holding every field under its column constant, so an insert or update
     * with it writes all columns, including zeros, false and nulls left over from defaults. Ints,
     * doubles and strings go in as their own types, and booleans go in as Boolean objects.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // PPID is put like any other column, so an update using this map also rewrites that column
        // with the object's current PPID.
        cv.put(CN_PPID, PPID);
        // SQLiteDatabase binds a Boolean argument as the integer 1 or 0. When that column is later
        // read back as text it gives "1" or "0", which the cursor readers turn into true or false,
        // so booleans round-trip through the database.
        cv.put(CN_ImaBlokiranTRR, ImaBlokiranTRR);
        cv.put(CN_ImelBlokadoTRR, ImelBlokadoTRR);
        cv.put(CN_ImaZamudoPlacilNadNDni, ImaZamudoPlacilNadNDni);
        cv.put(CN_SkupniZnesekTerjatevNadNDni, SkupniZnesekTerjatevNadNDni);
        cv.put(CN_MaksimalenZnesekNakupa, MaksimalenZnesekNakupa);
        cv.put(CN_JePrekoracenMaksimalenZnesekOdprtihTerjatev, JePrekoracenMaksimalenZnesekOdprtihTerjatev);
        cv.put(CN_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev, JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev);
        // Dates become text through Utils.db_DateTimeToString, the counterpart of the parser used
        // by the readers, so a stored date goes out and comes back through the same pair of
        // helpers.
        cv.put(CN_DatumZadnjeBlokadeTRR, Utils.db_DateTimeToString(DatumZadnjeBlokadeTRR));
        cv.put(CN_MaksimalenZnesekOdprtihTerjatev, MaksimalenZnesekOdprtihTerjatev);
        cv.put(CN_ZnesekOdprtihTerjatev, ZnesekOdprtihTerjatev);
        cv.put(CN_MaksimalenZnesekOdprtihZapadlihTerjatev, MaksimalenZnesekOdprtihZapadlihTerjatev);
        cv.put(CN_ZnesekOdprtihZapadlihTerjatev, ZnesekOdprtihZapadlihTerjatev);
        cv.put(CN_VrednostPrometa12M, VrednostPrometa12M);
        cv.put(CN_VrednostRVC12M, VrednostRVC12M);
        cv.put(CN_SteviloNarocil12M, SteviloNarocil12M);
        cv.put(CN_SteviloPostavkNarocil12M, SteviloPostavkNarocil12M);
        cv.put(CN_SteviloObiskov12M, SteviloObiskov12M);
        cv.put(CN_SteviloArtiklov12M, SteviloArtiklov12M);
        cv.put(CN_VrednostPrometa3M, VrednostPrometa3M);
        cv.put(CN_VrednostRVC3M, VrednostRVC3M);
        cv.put(CN_SteviloNarocil3M, SteviloNarocil3M);
        cv.put(CN_SteviloPostavkNarocil3M, SteviloPostavkNarocil3M);
        cv.put(CN_SteviloObiskov3M, SteviloObiskov3M);
        cv.put(CN_SteviloArtiklov3M, SteviloArtiklov3M);
        cv.put(CN_VrednostPrometaYTD, VrednostPrometaYTD);
        cv.put(CN_VrednostPrometaYTDLani, VrednostPrometaYTDLani);
        cv.put(CN_IndexPrometYTD, IndexPrometYTD);
        cv.put(CN_DelezOdprtihPromet12M, DelezOdprtihPromet12M);
        cv.put(CN_DatumUraPriprave, Utils.db_DateTimeToString(DatumUraPriprave));
        cv.put(CN_PovprecnaZamudaPriPlacilu12M, PovprecnaZamudaPriPlacilu12M);
        cv.put(CN_FTerjatve_Do30, FTerjatve_Do30);
        cv.put(CN_FTerjatve_Do60, FTerjatve_Do60);
        cv.put(CN_FTerjatve_Do90, FTerjatve_Do90);
        cv.put(CN_FTerjatve_Nad90, FTerjatve_Nad90);
        cv.put(CN_ZnesekOdprtihNezapadlihTerjatev, ZnesekOdprtihNezapadlihTerjatev);
        // If ValutaKnjigovodstvaID is null, the key is still present with a null value, and an
        // insert or update writes NULL to that column.
        cv.put(CN_ValutaKnjigovodstvaID, ValutaKnjigovodstvaID);
        return cv;
    }

    /**
     * Overwrites only the fields whose keys are present in cv and leaves the rest untouched, so it
     * can apply a partial set of values to an existing record. Integers, doubles and booleans come
     * through the typed getAs methods and are unboxed into the primitive fields. Dates and
     * ValutaKnjigovodstvaID are taken as text.
     */
    public void fromContentValues(ContentValues cv) {
        if (cv.containsKey(CN_PPID))
            PPID = cv.getAsInteger(CN_PPID);
        if (cv.containsKey(CN_ImaBlokiranTRR))
            ImaBlokiranTRR = cv.getAsBoolean(CN_ImaBlokiranTRR);
        if (cv.containsKey(CN_ImelBlokadoTRR))
            ImelBlokadoTRR = cv.getAsBoolean(CN_ImelBlokadoTRR);
        if (cv.containsKey(CN_ImaZamudoPlacilNadNDni))
            ImaZamudoPlacilNadNDni = cv.getAsBoolean(CN_ImaZamudoPlacilNadNDni);
        if (cv.containsKey(CN_SkupniZnesekTerjatevNadNDni))
            SkupniZnesekTerjatevNadNDni = cv.getAsDouble(CN_SkupniZnesekTerjatevNadNDni);
        if (cv.containsKey(CN_MaksimalenZnesekNakupa))
            MaksimalenZnesekNakupa = cv.getAsDouble(CN_MaksimalenZnesekNakupa);
        if (cv.containsKey(CN_JePrekoracenMaksimalenZnesekOdprtihTerjatev))
            JePrekoracenMaksimalenZnesekOdprtihTerjatev = cv.getAsBoolean(CN_JePrekoracenMaksimalenZnesekOdprtihTerjatev);
        if (cv.containsKey(CN_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev))
            JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev = cv.getAsBoolean(CN_JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev);
        if (cv.containsKey(CN_DatumZadnjeBlokadeTRR))
            DatumZadnjeBlokadeTRR = Utils.db_StringToDateTime(cv.getAsString(CN_DatumZadnjeBlokadeTRR));
        if (cv.containsKey(CN_MaksimalenZnesekOdprtihTerjatev))
            MaksimalenZnesekOdprtihTerjatev = cv.getAsDouble(CN_MaksimalenZnesekOdprtihTerjatev);
        if (cv.containsKey(CN_ZnesekOdprtihTerjatev))
            ZnesekOdprtihTerjatev = cv.getAsDouble(CN_ZnesekOdprtihTerjatev);
        if (cv.containsKey(CN_MaksimalenZnesekOdprtihZapadlihTerjatev))
            MaksimalenZnesekOdprtihZapadlihTerjatev = cv.getAsDouble(CN_MaksimalenZnesekOdprtihZapadlihTerjatev);
        if (cv.containsKey(CN_ZnesekOdprtihZapadlihTerjatev))
            ZnesekOdprtihZapadlihTerjatev = cv.getAsDouble(CN_ZnesekOdprtihZapadlihTerjatev);
        if (cv.containsKey(CN_VrednostPrometa12M))
            VrednostPrometa12M = cv.getAsDouble(CN_VrednostPrometa12M);
        if (cv.containsKey(CN_VrednostRVC12M))
            VrednostRVC12M = cv.getAsDouble(CN_VrednostRVC12M);
        if (cv.containsKey(CN_SteviloNarocil12M))
            SteviloNarocil12M = cv.getAsInteger(CN_SteviloNarocil12M);
        if (cv.containsKey(CN_SteviloPostavkNarocil12M))
            SteviloPostavkNarocil12M = cv.getAsInteger(CN_SteviloPostavkNarocil12M);
        if (cv.containsKey(CN_SteviloObiskov12M))
            SteviloObiskov12M = cv.getAsInteger(CN_SteviloObiskov12M);
        if (cv.containsKey(CN_SteviloArtiklov12M))
            SteviloArtiklov12M = cv.getAsInteger(CN_SteviloArtiklov12M);
        if (cv.containsKey(CN_VrednostPrometa3M))
            VrednostPrometa3M = cv.getAsDouble(CN_VrednostPrometa3M);
        if (cv.containsKey(CN_VrednostRVC3M))
            VrednostRVC3M = cv.getAsDouble(CN_VrednostRVC3M);
        if (cv.containsKey(CN_SteviloNarocil3M))
            SteviloNarocil3M = cv.getAsInteger(CN_SteviloNarocil3M);
        if (cv.containsKey(CN_SteviloPostavkNarocil3M))
            SteviloPostavkNarocil3M = cv.getAsInteger(CN_SteviloPostavkNarocil3M);
        if (cv.containsKey(CN_SteviloObiskov3M))
            SteviloObiskov3M = cv.getAsInteger(CN_SteviloObiskov3M);
        if (cv.containsKey(CN_SteviloArtiklov3M))
            SteviloArtiklov3M = cv.getAsInteger(CN_SteviloArtiklov3M);
        if (cv.containsKey(CN_VrednostPrometaYTD))
            VrednostPrometaYTD = cv.getAsDouble(CN_VrednostPrometaYTD);
        if (cv.containsKey(CN_VrednostPrometaYTDLani))
            VrednostPrometaYTDLani = cv.getAsDouble(CN_VrednostPrometaYTDLani);
        if (cv.containsKey(CN_IndexPrometYTD))
            IndexPrometYTD = cv.getAsDouble(CN_IndexPrometYTD);
        if (cv.containsKey(CN_DelezOdprtihPromet12M))
            DelezOdprtihPromet12M = cv.getAsDouble(CN_DelezOdprtihPromet12M);
        if (cv.containsKey(CN_DatumUraPriprave))
            DatumUraPriprave = Utils.db_StringToDateTime(cv.getAsString(CN_DatumUraPriprave));
        if (cv.containsKey(CN_PovprecnaZamudaPriPlacilu12M))
            PovprecnaZamudaPriPlacilu12M = cv.getAsInteger(CN_PovprecnaZamudaPriPlacilu12M);
        if (cv.containsKey(CN_FTerjatve_Do30))
            FTerjatve_Do30 = cv.getAsDouble(CN_FTerjatve_Do30);
        if (cv.containsKey(CN_FTerjatve_Do60))
            FTerjatve_Do60 = cv.getAsDouble(CN_FTerjatve_Do60);
        if (cv.containsKey(CN_FTerjatve_Do90))
            FTerjatve_Do90 = cv.getAsDouble(CN_FTerjatve_Do90);
        if (cv.containsKey(CN_FTerjatve_Nad90))
            FTerjatve_Nad90 = cv.getAsDouble(CN_FTerjatve_Nad90);
        if (cv.containsKey(CN_ZnesekOdprtihNezapadlihTerjatev))
            ZnesekOdprtihNezapadlihTerjatev = cv.getAsDouble(CN_ZnesekOdprtihNezapadlihTerjatev);
        if (cv.containsKey(CN_ValutaKnjigovodstvaID))
            ValutaKnjigovodstvaID = cv.getAsString(CN_ValutaKnjigovodstvaID);
    }

    //Parcelable
    public int describeContents() {
        // Returns 0 because the parcel carries only ints, doubles and strings and no file
        // descriptors.
        int i = 0;
        return i;
    }

    /**
     * Writes every field in one fixed order, which the Parcel constructor reads back field by
     * field. A Parcel has no field names, so adding, removing or reordering a write without the
     * matching read shifts every later value. Example: swapping two writeDouble calls silently
     * swaps the two amounts on the receiving side, while moving a writeString between doubles
     * misaligns everything after it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.PPID);
            // Booleans go out as the strings "true" or "false", unlike the "1" form used in the
            // database. Boolean.parseBoolean in the constructor turns "true" back into true and
            // anything else, including null, into false.
            dest.writeString(Boolean.toString(this.ImaBlokiranTRR));
            dest.writeString(Boolean.toString(this.ImelBlokadoTRR));
            dest.writeString(Boolean.toString(this.ImaZamudoPlacilNadNDni));
            dest.writeDouble(this.SkupniZnesekTerjatevNadNDni);
            dest.writeDouble(this.MaksimalenZnesekNakupa);
            dest.writeString(Boolean.toString(this.JePrekoracenMaksimalenZnesekOdprtihTerjatev));
            dest.writeString(Boolean.toString(this.JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev));
            // Dates are sent as text through the same helper used for the database, and the
            // constructor parses them back with Utils.db_StringToDateTime.
            dest.writeString(Utils.db_DateTimeToString(this.DatumZadnjeBlokadeTRR));
            dest.writeDouble(this.MaksimalenZnesekOdprtihTerjatev);
            dest.writeDouble(this.ZnesekOdprtihTerjatev);
            dest.writeDouble(this.MaksimalenZnesekOdprtihZapadlihTerjatev);
            dest.writeDouble(this.ZnesekOdprtihZapadlihTerjatev);
            dest.writeDouble(this.VrednostPrometa12M);
            dest.writeDouble(this.VrednostRVC12M);
            dest.writeInt(this.SteviloNarocil12M);
            dest.writeInt(this.SteviloPostavkNarocil12M);
            dest.writeInt(this.SteviloObiskov12M);
            dest.writeInt(this.SteviloArtiklov12M);
            dest.writeDouble(this.VrednostPrometa3M);
            dest.writeDouble(this.VrednostRVC3M);
            dest.writeInt(this.SteviloNarocil3M);
            dest.writeInt(this.SteviloPostavkNarocil3M);
            dest.writeInt(this.SteviloObiskov3M);
            dest.writeInt(this.SteviloArtiklov3M);
            dest.writeDouble(this.VrednostPrometaYTD);
            dest.writeDouble(this.VrednostPrometaYTDLani);
            dest.writeDouble(this.IndexPrometYTD);
            dest.writeDouble(this.DelezOdprtihPromet12M);
            dest.writeString(Utils.db_DateTimeToString(this.DatumUraPriprave));
            dest.writeInt(this.PovprecnaZamudaPriPlacilu12M);
            dest.writeDouble(this.FTerjatve_Do30);
            dest.writeDouble(this.FTerjatve_Do60);
            dest.writeDouble(this.FTerjatve_Do90);
            dest.writeDouble(this.FTerjatve_Nad90);
            dest.writeDouble(this.ZnesekOdprtihNezapadlihTerjatev);
            // writeString accepts null, and readString returns null for it, so a null
            // ValutaKnjigovodstvaID is still null after the trip.
            dest.writeString(this.ValutaKnjigovodstvaID);
        } catch (Exception e) {
            // Any exception ends writing at the field that threw and is only printed with its
            // stack trace. writeToParcel then returns normally, and the caller is not told how
            // many fields were written.
            e.printStackTrace();
        }
    }

    /**
     * Android looks up this factory by the exact field name CREATOR to rebuild objects on the
     * receiving side. Each parcel is forwarded to the Parcel constructor below.
     */
    public static final Parcelable.Creator<DSOPPFinancniPodatki> CREATOR = new Parcelable.Creator<DSOPPFinancniPodatki>() {
        public DSOPPFinancniPodatki createFromParcel(Parcel in) {
            return new DSOPPFinancniPodatki(in);
        }

        // Supplies a typed array of the requested size with every slot null, used when an array of
        // these records is unparcelled.
        public DSOPPFinancniPodatki[] newArray(int size) {
            return new DSOPPFinancniPodatki[size];
        }
    };

    /**
     * Rebuilds a record from a parcel written by writeToParcel, reading each field in exactly that
     * order and with the matching type: readInt for writeInt, readDouble for writeDouble and
     * readString for writeString. The parcel must be positioned at the start of this record's
     * data.
     */
    public DSOPPFinancniPodatki(Parcel in) {
        try {
            this.PPID = in.readInt();
            // Read with readString because writeToParcel wrote a string at this position. Reading
            // it with any other type would misalign every field after it.
            this.ImaBlokiranTRR = Boolean.parseBoolean(in.readString());
            this.ImelBlokadoTRR = Boolean.parseBoolean(in.readString());
            this.ImaZamudoPlacilNadNDni = Boolean.parseBoolean(in.readString());
            this.SkupniZnesekTerjatevNadNDni = in.readDouble();
            this.MaksimalenZnesekNakupa = in.readDouble();
            this.JePrekoracenMaksimalenZnesekOdprtihTerjatev = Boolean.parseBoolean(in.readString());
            this.JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev = Boolean.parseBoolean(in.readString());
            this.DatumZadnjeBlokadeTRR = Utils.db_StringToDateTime(in.readString());
            this.MaksimalenZnesekOdprtihTerjatev = in.readDouble();
            this.ZnesekOdprtihTerjatev = in.readDouble();
            this.MaksimalenZnesekOdprtihZapadlihTerjatev = in.readDouble();
            this.ZnesekOdprtihZapadlihTerjatev = in.readDouble();
            this.VrednostPrometa12M = in.readDouble();
            this.VrednostRVC12M = in.readDouble();
            this.SteviloNarocil12M = in.readInt();
            this.SteviloPostavkNarocil12M = in.readInt();
            this.SteviloObiskov12M = in.readInt();
            this.SteviloArtiklov12M = in.readInt();
            this.VrednostPrometa3M = in.readDouble();
            this.VrednostRVC3M = in.readDouble();
            this.SteviloNarocil3M = in.readInt();
            this.SteviloPostavkNarocil3M = in.readInt();
            this.SteviloObiskov3M = in.readInt();
            this.SteviloArtiklov3M = in.readInt();
            this.VrednostPrometaYTD = in.readDouble();
            this.VrednostPrometaYTDLani = in.readDouble();
            this.IndexPrometYTD = in.readDouble();
            this.DelezOdprtihPromet12M = in.readDouble();
            this.DatumUraPriprave = Utils.db_StringToDateTime(in.readString());
            this.PovprecnaZamudaPriPlacilu12M = in.readInt();
            this.FTerjatve_Do30 = in.readDouble();
            this.FTerjatve_Do60 = in.readDouble();
            this.FTerjatve_Do90 = in.readDouble();
            this.FTerjatve_Nad90 = in.readDouble();
            this.ZnesekOdprtihNezapadlihTerjatev = in.readDouble();
            // This is the last read, matching the last write. A new field has to be appended after
            // this line and after the final write in writeToParcel, together.
            this.ValutaKnjigovodstvaID = in.readString();
        } catch (Exception e) {
            // As in writeToParcel, a failure is only printed. Fields read before the exception
            // keep their values, and the remaining ones stay at Java defaults: 0, false or null.
            e.printStackTrace();
        }
    }

}
