/*
 * Holds one row of the WSIQ_AgentNastavitve table as 24 public fields and converts it between
 * database and in-memory forms. It reads the fields from an Android Cursor, writes them to and
 * reads them from ContentValues, and writes them to and rebuilds them from a Parcel. The cursor
 * readers look up each column by name and skip any column the query did not select, so a partial
 * projection is accepted. Flags are read from the database as the text "1", go into ContentValues
 * as Boolean, and cross a Parcel as "true"/"false" strings. The Parcel writer and the Parcel
 * constructor must list the fields in the same order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Instances are plain mutable holders with no validation. The no-argument constructor leaves every
 * field at its Java default (null, false or 0) until one of the fill methods below runs.
 */
@SuppressWarnings("JavadocReference")
public class dbcWSIQ_AgentNastavitve implements Parcelable
{

    //region CONST
    public static final String TableName = "WSIQ_AgentNastavitve";
    /**
     * These column names are the keys used by every reader and writer below. Each string equals
     * the name of its matching field, so renaming a column means changing only the constant.
     */
    public static final String CN_AgentID = "AgentID";
    public static final String CN_JeVnosKilometrovObvezen = "JeVnosKilometrovObvezen";
    public static final String CN_JeVnosKilometrovNaObiskih = "JeVnosKilometrovNaObiskih";
    /**
     * The constant name drops an "a" that both the column text and the field keep. The three
     * minimum-price constants on this line and the next two all follow that spelling, so search by
     * the column text when tracing them.
     */
    public static final String CN_SePreverjaMinimalnCena = "SePreverjaMinimalnaCena";
    public static final String CN_SePreverjaMinimalnCenaPoRangRabat = "SePreverjaMinimalnaCenaPoRangRabat";
    public static final String CN_SePreverjaMinimalnCenaNaCelotnemNarocilu = "SePreverjaMinimalnaCenaNaCelotnemNarocilu";
    public static final String CN_SeLahkoPripneSlikaNaObisku = "SeLahkoPripneSlikaNaObisku";
    /**
     * The image limits and the other integer columns are read with getInt and written as ints.
     * Neither side checks their range.
     */
    public static final String CN_Image_MaxHeight = "Image_MaxHeight";
    public static final String CN_Image_MaxWidth = "Image_MaxWidth";
    public static final String CN_JeObveznaLokacija = "JeObveznaLokacija";
    public static final String CN_PPPrejemnikIDSkladisce = "PPPrejemnikIDSkladisce";
    public static final String CN_MetodaUpostevanjaRabata = "MetodaUpostevanjaRabata";
    public static final String CN_SeUporabljajoProdajniRazredi = "SeUporabljajoProdajniRazredi";
    public static final String CN_LahkoProdajaVsemPP = "LahkoProdajaVsemPP";
    public static final String CN_SeKazeProvizijaS1 = "SeKazeProvizijaS1";
    public static final String CN_S1_TipCenikaID = "S1_TipCenikaID";
    public static final String CN_JeDelovniDanObvezen = "JeDelovniDanObvezen";
    public static final String CN_JeSlikaNaDelovnemDnevuObvezna = "JeSlikaNaDelovnemDnevuObvezna";
    public static final String CN_StrosekDostave_SeUpostevaPopust = "StrosekDostave_SeUpostevaPopust";
    public static final String CN_IOP_SeLahkoPosilja = "IOP_SeLahkoPosilja";
    public static final String CN_SeLahkoUrejaStrosekDostave = "SeLahkoUrejaStrosekDostave";
    public static final String CN_StrosekDostave_NacinVnosaRabata = "StrosekDostave_NacinVnosaRabata";
    public static final String CN_Lokacija_SeSpremlja = "Lokacija_SeSpremlja";
    public static final String CN_Lokacija_IntervalSpremljanjaVMinutah = "Lokacija_IntervalSpremljanjaVMinutah";
    //endregion CONST

    //region MEMBERS
    public String AgentID;
    /**
     * Every boolean field is filled by comparing its column text against "1". On a freshly built
     * object, a field whose column is missing from the cursor stays false.
     */
    public boolean JeVnosKilometrovObvezen;
    public boolean JeVnosKilometrovNaObiskih;
    public boolean SePreverjaMinimalnaCena;
    public boolean SePreverjaMinimalnaCenaPoRangRabat;
    public boolean SePreverjaMinimalnaCenaNaCelotnemNarocilu;
    public boolean SeLahkoPripneSlikaNaObisku;
    /**
     * Read back exactly as stored; nothing here rejects 0 or negative sizes.
     */
    public int Image_MaxHeight;
    public int Image_MaxWidth;
    public boolean JeObveznaLokacija;
    public int PPPrejemnikIDSkladisce;
    /**
     * The four String fields are copied as raw text and never parsed. A null value stays null
     * through the cursor, ContentValues and Parcel paths.
     */
    public String MetodaUpostevanjaRabata;
    public boolean SeUporabljajoProdajniRazredi;
    public boolean LahkoProdajaVsemPP;
    public boolean SeKazeProvizijaS1;
    public String S1_TipCenikaID;
    public boolean JeDelovniDanObvezen;
    public boolean JeSlikaNaDelovnemDnevuObvezna;
    public boolean StrosekDostave_SeUpostevaPopust;
    public boolean IOP_SeLahkoPosilja;
    public boolean SeLahkoUrejaStrosekDostave;
    public String StrosekDostave_NacinVnosaRabata;
    public boolean Lokacija_SeSpremlja;
    /**
     * This is the only integer setting written last in both the ContentValues and the Parcel
     * order. Keep it last in both if new fields are appended.
     */
    public int Lokacija_IntervalSpremljanjaVMinutah;
    //endregion MEMBERS

    //region CTOR

    public dbcWSIQ_AgentNastavitve() {

    }

    //endregion

    //region METHODS

    @SuppressLint("Range")
    public void SetDataRow(Cursor dr) {
        // Fills this object from the cursor's current row without moving the cursor, so the caller
        // must position it first. Column indexes are looked up by name on every call. That costs
        // one lookup per column per row, which GetFromCursorAll avoids by caching the indexes.
        int cInd;

        // getColumnIndex returns -1 for a column the query did not select, and the guard then
        // leaves the field untouched. Calling this on an object that already holds data therefore
        // merges the new row over it; absent columns are not reset.
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_AgentID);
        if (cInd > -1) {AgentID = dr.getString(cInd);}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovObvezen);
        // Only the text "1" becomes true: "1" gives true, while "0" or "2" give false. Values
        // written through toContentValues are stored by SQLite as 1 or 0 and come back from
        // getString as "1" or "0", so that round trip holds. The comparison is called on the
        // returned string, so the column needs a non-null value.
        if (cInd > -1) {JeVnosKilometrovObvezen = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovNaObiskih);
        if (cInd > -1) {JeVnosKilometrovNaObiskih = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCena);
        if (cInd > -1) {SePreverjaMinimalnaCena = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaPoRangRabat);
        if (cInd > -1) {SePreverjaMinimalnaCenaPoRangRabat = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaNaCelotnemNarocilu);
        if (cInd > -1) {SePreverjaMinimalnaCenaNaCelotnemNarocilu = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SeLahkoPripneSlikaNaObisku);
        if (cInd > -1) {SeLahkoPripneSlikaNaObisku = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_Image_MaxHeight);
        // getInt returns the stored number as an int with no range check.
        if (cInd > -1) {Image_MaxHeight = dr.getInt(cInd);}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_Image_MaxWidth);
        if (cInd > -1) {Image_MaxWidth = dr.getInt(cInd);}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeObveznaLokacija);
        if (cInd > -1) {JeObveznaLokacija = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_PPPrejemnikIDSkladisce);
        if (cInd > -1) {PPPrejemnikIDSkladisce = dr.getInt(cInd);}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_MetodaUpostevanjaRabata);
        // Text columns are assigned as returned, including null.
        if (cInd > -1) {MetodaUpostevanjaRabata = dr.getString(cInd);}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SeUporabljajoProdajniRazredi);
        if (cInd > -1) {SeUporabljajoProdajniRazredi = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_LahkoProdajaVsemPP);
        if (cInd > -1) {LahkoProdajaVsemPP = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SeKazeProvizijaS1);
        if (cInd > -1) {SeKazeProvizijaS1 = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_S1_TipCenikaID);
        if (cInd > -1) {S1_TipCenikaID = dr.getString(cInd);}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeDelovniDanObvezen);
        if (cInd > -1) {JeDelovniDanObvezen = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeSlikaNaDelovnemDnevuObvezna);
        if (cInd > -1) {JeSlikaNaDelovnemDnevuObvezna = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_SeUpostevaPopust);
        if (cInd > -1) {StrosekDostave_SeUpostevaPopust = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_IOP_SeLahkoPosilja);
        if (cInd > -1) {IOP_SeLahkoPosilja = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SeLahkoUrejaStrosekDostave);
        if (cInd > -1) {SeLahkoUrejaStrosekDostave = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_NacinVnosaRabata);
        if (cInd > -1) {StrosekDostave_NacinVnosaRabata = dr.getString(cInd);}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_Lokacija_SeSpremlja);
        if (cInd > -1) {Lokacija_SeSpremlja = dr.getString(cInd).equalsIgnoreCase("1");}
        cInd = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_Lokacija_IntervalSpremljanjaVMinutah);
        // Last column read. A column added to the table needs a line here, matching lines in both
        // cursor blocks of GetFromCursorAll, and entries in the ContentValues and Parcel methods.
        if (cInd > -1) {Lokacija_IntervalSpremljanjaVMinutah = dr.getInt(cInd);}
    }

    /**
     * Builds a fresh object from the row the cursor is already on. Any column the cursor lacks
     * keeps its Java default (null, false or 0) rather than an older value. The cursor is neither
     * moved nor closed.
     */
    @SuppressLint("Range")
    public static dbcWSIQ_AgentNastavitve GetFromCursor(Cursor dr) {
        dbcWSIQ_AgentNastavitve rslt = new dbcWSIQ_AgentNastavitve();
        // SetDataRow does all the reading here, so this path always matches SetDataRow's column
        // handling.
        rslt.SetDataRow(dr);

        return rslt;
    }

    /**
     * Reads every row, from the first onward, into a new list with one new object per row. The
     * cursor is rewound with moveToFirst, so rows the caller already consumed are read again. It
     * ends positioned past the last row and is not closed here. An empty cursor yields an empty
     * list, never null.
     */
    @SuppressLint("Range")
    public static ArrayList<dbcWSIQ_AgentNastavitve> GetFromCursorAll(Cursor dr) {
        ArrayList<dbcWSIQ_AgentNastavitve> rslt = new ArrayList<>();
        // moveToFirst returns false when there are no rows; that skips the whole block and returns
        // the empty list.
        if (dr.moveToFirst()) {
            // najprej preberem vse indekse stolpcev, da ne rabim vsakic
            int cInd_AgentID = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_AgentID);
            int cInd_JeVnosKilometrovObvezen = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovObvezen);
            int cInd_JeVnosKilometrovNaObiskih = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovNaObiskih);
            int cInd_SePreverjaMinimalnCena = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCena);
            int cInd_SePreverjaMinimalnCenaPoRangRabat = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaPoRangRabat);
            int cInd_SePreverjaMinimalnCenaNaCelotnemNarocilu = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaNaCelotnemNarocilu);
            int cInd_SeLahkoPripneSlikaNaObisku = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SeLahkoPripneSlikaNaObisku);
            // Width is resolved before height here, the reverse of SetDataRow. The order does not
            // matter, because each index is tied to its column by name.
            int cInd_Image_MaxWidth = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_Image_MaxWidth);
            int cInd_Image_MaxHeight = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_Image_MaxHeight);
            int cInd_JeObveznaLokacija = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeObveznaLokacija);
            int cInd_PPPrejemnikIDSkladisce = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_PPPrejemnikIDSkladisce);
            int cInd_MetodaUpostevanjaRabata = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_MetodaUpostevanjaRabata);
            int cInd_SeUporabljajoProdajniRazredi = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SeUporabljajoProdajniRazredi);
            int cInd_LahkoProdajaVsemPP = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_LahkoProdajaVsemPP);
            int cInd_SeKazeProvizijaS1 = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SeKazeProvizijaS1);
            int cInd_S1_TipCenikaID = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_S1_TipCenikaID);
            int cInd_JeDelovniDanObvezen = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeDelovniDanObvezen);
            int cInd_JeSlikaNaDelovnemDnevuObvezna = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_JeSlikaNaDelovnemDnevuObvezna);
            int cInd_StrosekDostave_SeUpostevaPopust = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_SeUpostevaPopust);
            int cInd_IOP_SeLahkoPosilja = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_IOP_SeLahkoPosilja);
            int cInd_SeLahkoUrejaStrosekDostave = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_SeLahkoUrejaStrosekDostave);
            int cInd_StrosekDostave_NacinVnosaRabata = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_NacinVnosaRabata);
            int cInd_Lokacija_SeSpremlja = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_Lokacija_SeSpremlja);
            int cInd_Lokacija_IntervalSpremljanjaVMinutah = dr.getColumnIndex(dbcWSIQ_AgentNastavitve.CN_Lokacija_IntervalSpremljanjaVMinutah);

            // The first row is copied in this block and every later row inside the loop below. The
            // two blocks repeat the same field list. When a column is added, both must change in
            // step with each other and with SetDataRow, or the first row and the remaining rows
            // will be filled differently.
            dbcWSIQ_AgentNastavitve atmp = new dbcWSIQ_AgentNastavitve();

            // Each guard tests an index resolved once above. An index of -1 means the column is
            // absent from this cursor, and that field stays at its default in every row of the
            // result.
            if (cInd_AgentID > -1) {atmp.AgentID = dr.getString(cInd_AgentID);}
            // The same "1" rule as SetDataRow applies, and the column likewise needs a non-null
            // value.
            if (cInd_JeVnosKilometrovObvezen > -1) {atmp.JeVnosKilometrovObvezen = dr.getString(cInd_JeVnosKilometrovObvezen).equalsIgnoreCase("1");}
            if (cInd_JeVnosKilometrovNaObiskih > -1) {atmp.JeVnosKilometrovNaObiskih = dr.getString(cInd_JeVnosKilometrovNaObiskih).equalsIgnoreCase("1");}
            if (cInd_SePreverjaMinimalnCena > -1) {atmp.SePreverjaMinimalnaCena = dr.getString(cInd_SePreverjaMinimalnCena).equalsIgnoreCase("1");}
            if (cInd_SePreverjaMinimalnCenaPoRangRabat > -1) {atmp.SePreverjaMinimalnaCenaPoRangRabat = dr.getString(cInd_SePreverjaMinimalnCenaPoRangRabat).equalsIgnoreCase("1");}
            if (cInd_SePreverjaMinimalnCenaNaCelotnemNarocilu > -1) {atmp.SePreverjaMinimalnaCenaNaCelotnemNarocilu = dr.getString(cInd_SePreverjaMinimalnCenaNaCelotnemNarocilu).equalsIgnoreCase("1");}
            if (cInd_SeLahkoPripneSlikaNaObisku > -1) {atmp.SeLahkoPripneSlikaNaObisku = dr.getString(cInd_SeLahkoPripneSlikaNaObisku).equalsIgnoreCase("1");}
            if (cInd_Image_MaxWidth > -1) {atmp.Image_MaxWidth = dr.getInt(cInd_Image_MaxWidth);}
            if (cInd_Image_MaxHeight > -1) {atmp.Image_MaxHeight = dr.getInt(cInd_Image_MaxHeight);}
            if (cInd_JeObveznaLokacija > -1) {atmp.JeObveznaLokacija = dr.getString(cInd_JeObveznaLokacija).equalsIgnoreCase("1");}
            if (cInd_PPPrejemnikIDSkladisce > -1) {atmp.PPPrejemnikIDSkladisce = dr.getInt(cInd_PPPrejemnikIDSkladisce);}
            if (cInd_MetodaUpostevanjaRabata > -1) {atmp.MetodaUpostevanjaRabata = dr.getString(cInd_MetodaUpostevanjaRabata);}
            if (cInd_SeUporabljajoProdajniRazredi > -1) {atmp.SeUporabljajoProdajniRazredi = dr.getString(cInd_SeUporabljajoProdajniRazredi).equalsIgnoreCase("1");}
            if (cInd_LahkoProdajaVsemPP > -1) {atmp.LahkoProdajaVsemPP = dr.getString(cInd_LahkoProdajaVsemPP).equalsIgnoreCase("1");}
            if (cInd_SeKazeProvizijaS1 > -1) {atmp.SeKazeProvizijaS1 = dr.getString(cInd_SeKazeProvizijaS1).equalsIgnoreCase("1");}
            if (cInd_S1_TipCenikaID > -1) {atmp.S1_TipCenikaID = dr.getString(cInd_S1_TipCenikaID);}
            if (cInd_JeDelovniDanObvezen > -1) {atmp.JeDelovniDanObvezen = dr.getString(cInd_JeDelovniDanObvezen).equalsIgnoreCase("1");}
            if (cInd_JeSlikaNaDelovnemDnevuObvezna > -1) {atmp.JeSlikaNaDelovnemDnevuObvezna = dr.getString(cInd_JeSlikaNaDelovnemDnevuObvezna).equalsIgnoreCase("1");}
            if (cInd_StrosekDostave_SeUpostevaPopust > -1) {atmp.StrosekDostave_SeUpostevaPopust = dr.getString(cInd_StrosekDostave_SeUpostevaPopust).equalsIgnoreCase("1");}
            if (cInd_IOP_SeLahkoPosilja > -1) {atmp.IOP_SeLahkoPosilja = dr.getString(cInd_IOP_SeLahkoPosilja).equalsIgnoreCase("1");}
            if (cInd_SeLahkoUrejaStrosekDostave > -1) {atmp.SeLahkoUrejaStrosekDostave = dr.getString(cInd_SeLahkoUrejaStrosekDostave).equalsIgnoreCase("1");}
            if (cInd_StrosekDostave_NacinVnosaRabata > -1) {atmp.StrosekDostave_NacinVnosaRabata = dr.getString(cInd_StrosekDostave_NacinVnosaRabata);}
            if (cInd_Lokacija_SeSpremlja > -1) {atmp.Lokacija_SeSpremlja = dr.getString(cInd_Lokacija_SeSpremlja).equalsIgnoreCase("1");}
            if (cInd_Lokacija_IntervalSpremljanjaVMinutah > -1) {atmp.Lokacija_IntervalSpremljanjaVMinutah = dr.getInt(cInd_Lokacija_IntervalSpremljanjaVMinutah);}

            // At this point the list holds exactly one object, for the first row.
            rslt.add(atmp);

            // moveToNext returns false after the last row, which ends the loop. Example: a cursor
            // with three rows fills one object above and runs two loop passes, giving a list of
            // three.
            while (dr.moveToNext()) {
                // A new object per pass is required. Reusing one would add the same instance
                // repeatedly, and every list entry would show the last row.
                atmp = new dbcWSIQ_AgentNastavitve();

                if (cInd_AgentID > -1) {atmp.AgentID = dr.getString(cInd_AgentID);}
                if (cInd_JeVnosKilometrovObvezen > -1) {atmp.JeVnosKilometrovObvezen = dr.getString(cInd_JeVnosKilometrovObvezen).equalsIgnoreCase("1");}
                if (cInd_JeVnosKilometrovNaObiskih > -1) {atmp.JeVnosKilometrovNaObiskih = dr.getString(cInd_JeVnosKilometrovNaObiskih).equalsIgnoreCase("1");}
                if (cInd_SePreverjaMinimalnCena > -1) {atmp.SePreverjaMinimalnaCena = dr.getString(cInd_SePreverjaMinimalnCena).equalsIgnoreCase("1");}
                if (cInd_SePreverjaMinimalnCenaPoRangRabat > -1) {atmp.SePreverjaMinimalnaCenaPoRangRabat = dr.getString(cInd_SePreverjaMinimalnCenaPoRangRabat).equalsIgnoreCase("1");}
                if (cInd_SePreverjaMinimalnCenaNaCelotnemNarocilu > -1) {atmp.SePreverjaMinimalnaCenaNaCelotnemNarocilu = dr.getString(cInd_SePreverjaMinimalnCenaNaCelotnemNarocilu).equalsIgnoreCase("1");}
                if (cInd_SeLahkoPripneSlikaNaObisku > -1) {atmp.SeLahkoPripneSlikaNaObisku = dr.getString(cInd_SeLahkoPripneSlikaNaObisku).equalsIgnoreCase("1");}
                if (cInd_Image_MaxWidth > -1) {atmp.Image_MaxWidth = dr.getInt(cInd_Image_MaxWidth);}
                if (cInd_Image_MaxHeight > -1) {atmp.Image_MaxHeight = dr.getInt(cInd_Image_MaxHeight);}
                if (cInd_JeObveznaLokacija > -1) {atmp.JeObveznaLokacija = dr.getString(cInd_JeObveznaLokacija).equalsIgnoreCase("1");}
                if (cInd_PPPrejemnikIDSkladisce > -1) {atmp.PPPrejemnikIDSkladisce = dr.getInt(cInd_PPPrejemnikIDSkladisce);}
                if (cInd_MetodaUpostevanjaRabata > -1) {atmp.MetodaUpostevanjaRabata = dr.getString(cInd_MetodaUpostevanjaRabata);}
                if (cInd_SeUporabljajoProdajniRazredi > -1) {atmp.SeUporabljajoProdajniRazredi = dr.getString(cInd_SeUporabljajoProdajniRazredi).equalsIgnoreCase("1");}
                if (cInd_LahkoProdajaVsemPP > -1) {atmp.LahkoProdajaVsemPP = dr.getString(cInd_LahkoProdajaVsemPP).equalsIgnoreCase("1");}
                if (cInd_SeKazeProvizijaS1 > -1) {atmp.SeKazeProvizijaS1 = dr.getString(cInd_SeKazeProvizijaS1).equalsIgnoreCase("1");}
                if (cInd_S1_TipCenikaID > -1) {atmp.S1_TipCenikaID = dr.getString(cInd_S1_TipCenikaID);}
                if (cInd_JeDelovniDanObvezen > -1) {atmp.JeDelovniDanObvezen = dr.getString(cInd_JeDelovniDanObvezen).equalsIgnoreCase("1");}
                if (cInd_JeSlikaNaDelovnemDnevuObvezna > -1) {atmp.JeSlikaNaDelovnemDnevuObvezna = dr.getString(cInd_JeSlikaNaDelovnemDnevuObvezna).equalsIgnoreCase("1");}
                if (cInd_StrosekDostave_SeUpostevaPopust > -1) {atmp.StrosekDostave_SeUpostevaPopust = dr.getString(cInd_StrosekDostave_SeUpostevaPopust).equalsIgnoreCase("1");}
                if (cInd_IOP_SeLahkoPosilja > -1) {atmp.IOP_SeLahkoPosilja = dr.getString(cInd_IOP_SeLahkoPosilja).equalsIgnoreCase("1");}
                if (cInd_SeLahkoUrejaStrosekDostave > -1) {atmp.SeLahkoUrejaStrosekDostave = dr.getString(cInd_SeLahkoUrejaStrosekDostave).equalsIgnoreCase("1");}
                if (cInd_StrosekDostave_NacinVnosaRabata > -1) {atmp.StrosekDostave_NacinVnosaRabata = dr.getString(cInd_StrosekDostave_NacinVnosaRabata);}
                if (cInd_Lokacija_SeSpremlja > -1) {atmp.Lokacija_SeSpremlja = dr.getString(cInd_Lokacija_SeSpremlja).equalsIgnoreCase("1");}
                if (cInd_Lokacija_IntervalSpremljanjaVMinutah > -1) {atmp.Lokacija_IntervalSpremljanjaVMinutah = dr.getInt(cInd_Lokacija_IntervalSpremljanjaVMinutah);}

                rslt.add(atmp);
            }
        }
        return rslt;
    }

    /**
     * Puts all 24 columns on every call, including null strings, which ContentValues keeps as a
     * key with a null value. Boolean fields go in as Boolean, and SQLiteDatabase binds these as 1
     * or 0, which matches the "1" test the cursor readers apply. Because every column is always
     * present, an update built from this map rewrites the whole row, not only the fields that
     * changed.
     */
    public ContentValues toContentValues() {
        ContentValues rslt = new ContentValues();

        // AgentID is put even when null, so an insert from this map stores NULL in that column
        // instead of omitting it.
        rslt.put(dbcWSIQ_AgentNastavitve.CN_AgentID, AgentID);
        // A true flag is put as Boolean.TRUE. After an insert it reads back as "1" through
        // getString, so both cursor readers restore it as true.
        rslt.put(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovObvezen, JeVnosKilometrovObvezen);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovNaObiskih, JeVnosKilometrovNaObiskih);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCena, SePreverjaMinimalnaCena);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaPoRangRabat, SePreverjaMinimalnaCenaPoRangRabat);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaNaCelotnemNarocilu, SePreverjaMinimalnaCenaNaCelotnemNarocilu);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_SeLahkoPripneSlikaNaObisku, SeLahkoPripneSlikaNaObisku);
        // Width is put before height here. ContentValues is keyed by name, so the order has no
        // effect.
        rslt.put(dbcWSIQ_AgentNastavitve.CN_Image_MaxWidth, Image_MaxWidth);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_Image_MaxHeight, Image_MaxHeight);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_JeObveznaLokacija, JeObveznaLokacija);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_PPPrejemnikIDSkladisce, PPPrejemnikIDSkladisce);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_MetodaUpostevanjaRabata, MetodaUpostevanjaRabata);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_SeUporabljajoProdajniRazredi, SeUporabljajoProdajniRazredi);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_LahkoProdajaVsemPP, LahkoProdajaVsemPP);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_SeKazeProvizijaS1, SeKazeProvizijaS1);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_S1_TipCenikaID, S1_TipCenikaID);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_JeDelovniDanObvezen, JeDelovniDanObvezen);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_JeSlikaNaDelovnemDnevuObvezna, JeSlikaNaDelovnemDnevuObvezna);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_SeUpostevaPopust, StrosekDostave_SeUpostevaPopust);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_IOP_SeLahkoPosilja, IOP_SeLahkoPosilja);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_SeLahkoUrejaStrosekDostave, SeLahkoUrejaStrosekDostave);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_NacinVnosaRabata, StrosekDostave_NacinVnosaRabata);
        rslt.put(dbcWSIQ_AgentNastavitve.CN_Lokacija_SeSpremlja, Lokacija_SeSpremlja);
        // The map now holds 24 keys, one per column constant.
        rslt.put(dbcWSIQ_AgentNastavitve.CN_Lokacija_IntervalSpremljanjaVMinutah, Lokacija_IntervalSpremljanjaVMinutah);

        return rslt;
    }

    /**
     * Overwrites only the fields whose key is present, so a partial set can be applied onto an
     * existing object. A present key must carry a non-null value convertible to the field's type,
     * because getAsBoolean and getAsInteger return boxed values that are unboxed into primitive
     * fields. A map from toContentValues restores every field.
     */
    public void fromContentValues(ContentValues cv) {
        // containsKey is true even when the key maps to null. For the String fields, that replaces
        // the current value with null.
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_AgentID)) {
            AgentID = cv.getAsString(dbcWSIQ_AgentNastavitve.CN_AgentID);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovObvezen)) {
            JeVnosKilometrovObvezen = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovObvezen);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovNaObiskih)) {
            JeVnosKilometrovNaObiskih = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_JeVnosKilometrovNaObiskih);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCena)) {
            SePreverjaMinimalnaCena = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCena);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaPoRangRabat)) {
            SePreverjaMinimalnaCenaPoRangRabat = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaPoRangRabat);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaNaCelotnemNarocilu)) {
            SePreverjaMinimalnaCenaNaCelotnemNarocilu = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_SePreverjaMinimalnCenaNaCelotnemNarocilu);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_SeLahkoPripneSlikaNaObisku)) {
            SeLahkoPripneSlikaNaObisku = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_SeLahkoPripneSlikaNaObisku);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_Image_MaxHeight)) {
            // getAsInteger returns a boxed Integer that is unboxed into the int field, so the
            // value under this key must be a number.
            Image_MaxHeight = cv.getAsInteger(dbcWSIQ_AgentNastavitve.CN_Image_MaxHeight);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_Image_MaxWidth)) {
            Image_MaxWidth = cv.getAsInteger(dbcWSIQ_AgentNastavitve.CN_Image_MaxWidth);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_JeObveznaLokacija)) {
            JeObveznaLokacija = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_JeObveznaLokacija);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_PPPrejemnikIDSkladisce)) {
            PPPrejemnikIDSkladisce = cv.getAsInteger(dbcWSIQ_AgentNastavitve.CN_PPPrejemnikIDSkladisce);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_MetodaUpostevanjaRabata)) {
            MetodaUpostevanjaRabata = cv.getAsString(dbcWSIQ_AgentNastavitve.CN_MetodaUpostevanjaRabata);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_SeUporabljajoProdajniRazredi)) {
            SeUporabljajoProdajniRazredi = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_SeUporabljajoProdajniRazredi);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_LahkoProdajaVsemPP)) {
            LahkoProdajaVsemPP = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_LahkoProdajaVsemPP);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_SeKazeProvizijaS1)) {
            SeKazeProvizijaS1 = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_SeKazeProvizijaS1);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_S1_TipCenikaID)) {
            S1_TipCenikaID = cv.getAsString(dbcWSIQ_AgentNastavitve.CN_S1_TipCenikaID);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_JeDelovniDanObvezen)) {
            JeDelovniDanObvezen = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_JeDelovniDanObvezen);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_JeSlikaNaDelovnemDnevuObvezna)) {
            JeSlikaNaDelovnemDnevuObvezna = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_JeSlikaNaDelovnemDnevuObvezna);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_SeUpostevaPopust)) {
            StrosekDostave_SeUpostevaPopust = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_SeUpostevaPopust);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_IOP_SeLahkoPosilja)) {
            IOP_SeLahkoPosilja = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_IOP_SeLahkoPosilja);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_SeLahkoUrejaStrosekDostave)) {
            SeLahkoUrejaStrosekDostave = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_SeLahkoUrejaStrosekDostave);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_NacinVnosaRabata)) {
            StrosekDostave_NacinVnosaRabata = cv.getAsString(dbcWSIQ_AgentNastavitve.CN_StrosekDostave_NacinVnosaRabata);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_Lokacija_SeSpremlja)) {
            Lokacija_SeSpremlja = cv.getAsBoolean(dbcWSIQ_AgentNastavitve.CN_Lokacija_SeSpremlja);
        }
        if (cv.containsKey(dbcWSIQ_AgentNastavitve.CN_Lokacija_IntervalSpremljanjaVMinutah)) {
            // Last field applied. Like the others, it is left unchanged when its key is absent.
            Lokacija_IntervalSpremljanjaVMinutah = cv.getAsInteger(dbcWSIQ_AgentNastavitve.CN_Lokacija_IntervalSpremljanjaVMinutah);
        }
    }

    //region PARCELABLE

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Writes the fields in a fixed order, which the Parcel constructor reads back one for one. A
     * field added, removed or moved here must change there in the same position, or every later
     * read picks up the wrong value. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(AgentID);
            // Booleans are written as the text "true" or "false" rather than as bytes; the
            // constructor turns them back with Boolean.parseBoolean.
            dest.writeString(Boolean.toString(JeVnosKilometrovObvezen));
            dest.writeString(Boolean.toString(JeVnosKilometrovNaObiskih));
            dest.writeString(Boolean.toString(SePreverjaMinimalnaCena));
            dest.writeString(Boolean.toString(SePreverjaMinimalnaCenaPoRangRabat));
            dest.writeString(Boolean.toString(SePreverjaMinimalnaCenaNaCelotnemNarocilu));
            dest.writeString(Boolean.toString(SeLahkoPripneSlikaNaObisku));
            // Height is written before width, and the constructor reads them in that same order.
            // Swapping the order on one side only would silently exchange the two values.
            dest.writeInt(Image_MaxHeight);
            dest.writeInt(Image_MaxWidth);
            dest.writeString(Boolean.toString(JeObveznaLokacija));
            dest.writeInt(PPPrejemnikIDSkladisce);
            // This String may be null. writeString records the null, and readString returns null
            // on the other side.
            dest.writeString(MetodaUpostevanjaRabata);
            dest.writeString(Boolean.toString(SeUporabljajoProdajniRazredi));
            dest.writeString(Boolean.toString(LahkoProdajaVsemPP));
            dest.writeString(Boolean.toString(SeKazeProvizijaS1));
            dest.writeString(S1_TipCenikaID);
            dest.writeString(Boolean.toString(JeDelovniDanObvezen));
            dest.writeString(Boolean.toString(JeSlikaNaDelovnemDnevuObvezna));
            dest.writeString(Boolean.toString(StrosekDostave_SeUpostevaPopust));
            dest.writeString(Boolean.toString(IOP_SeLahkoPosilja));
            dest.writeString(Boolean.toString(SeLahkoUrejaStrosekDostave));
            dest.writeString(StrosekDostave_NacinVnosaRabata);
            dest.writeString(Boolean.toString(Lokacija_SeSpremlja));
            // Last value written; it must stay paired with the last readInt in the constructor.
            dest.writeInt(Lokacija_IntervalSpremljanjaVMinutah);
        } catch (Exception exc) {
            // The exception is printed and not rethrown, so the caller sees no failure and the
            // parcel holds whatever was written before it.
            exc.printStackTrace();
        }
    }

    /**
     * Rebuilds an object from a parcel written by writeToParcel, reading the values in exactly its
     * order. Boolean.parseBoolean gives true only for "true" (ignoring case) and false for null or
     * any other text. If the reads fall out of alignment, flags therefore come out false instead
     * of raising an error.
     */
    public dbcWSIQ_AgentNastavitve(Parcel val) {
        try {
            AgentID = val.readString();
            JeVnosKilometrovObvezen = Boolean.parseBoolean(val.readString());
            JeVnosKilometrovNaObiskih = Boolean.parseBoolean(val.readString());
            SePreverjaMinimalnaCena = Boolean.parseBoolean(val.readString());
            SePreverjaMinimalnaCenaPoRangRabat = Boolean.parseBoolean(val.readString());
            SePreverjaMinimalnaCenaNaCelotnemNarocilu = Boolean.parseBoolean(val.readString());
            SeLahkoPripneSlikaNaObisku = Boolean.parseBoolean(val.readString());
            // Height is read first, matching writeToParcel.
            Image_MaxHeight = val.readInt();
            Image_MaxWidth = val.readInt();
            JeObveznaLokacija = Boolean.parseBoolean(val.readString());
            PPPrejemnikIDSkladisce = val.readInt();
            MetodaUpostevanjaRabata = val.readString();
            SeUporabljajoProdajniRazredi = Boolean.parseBoolean(val.readString());
            LahkoProdajaVsemPP = Boolean.parseBoolean(val.readString());
            SeKazeProvizijaS1 = Boolean.parseBoolean(val.readString());
            // readString returns null when the writer wrote null, so this field can arrive null.
            S1_TipCenikaID = val.readString();
            JeDelovniDanObvezen = Boolean.parseBoolean(val.readString());
            JeSlikaNaDelovnemDnevuObvezna = Boolean.parseBoolean(val.readString());
            StrosekDostave_SeUpostevaPopust = Boolean.parseBoolean(val.readString());
            IOP_SeLahkoPosilja = Boolean.parseBoolean(val.readString());
            SeLahkoUrejaStrosekDostave = Boolean.parseBoolean(val.readString());
            StrosekDostave_NacinVnosaRabata = val.readString();
            Lokacija_SeSpremlja = Boolean.parseBoolean(val.readString());
            // Last value read, matching the last value written.
            Lokacija_IntervalSpremljanjaVMinutah = val.readInt();

        } catch (Exception exc) {
            // The exception is printed and not rethrown. Fields not yet read keep their defaults,
            // and the partly filled object is still handed back to createFromParcel.
            exc.printStackTrace();
        }
    }

    /**
     * Android looks up this static field by name when unparcelling instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Parcelable.Creator<dbcWSIQ_AgentNastavitve> CREATOR = new Parcelable.Creator<dbcWSIQ_AgentNastavitve>() {
        @Override
        public dbcWSIQ_AgentNastavitve createFromParcel(Parcel source) {return new dbcWSIQ_AgentNastavitve(source);}

        @Override
        public dbcWSIQ_AgentNastavitve[] newArray(int size) {return new dbcWSIQ_AgentNastavitve[size];}
    };

    //endregion PARCELABLE

    //endregion METHODS

}
