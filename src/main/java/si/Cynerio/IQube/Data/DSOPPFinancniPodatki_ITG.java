/*
 * Maps one row of the PRPPFinancniPodatki_ITG table between an Android SQLite Cursor,
 * ContentValues and a Parcel, holding each column as a public field of the same name. Reading goes
 * through SetDataRow for the cursor's current row, or through GetFromCursorAll for every row.
 * Writing back goes through toContentValues, while fromContentValues applies only the keys it is
 * given. The three date columns travel as text in both the database and the Parcel, converted by
 * the Utils date helpers; every other column keeps its primitive or String type. writeToParcel and
 * the Parcel constructor must write and read the same 23 values in the same order.
 */
package si.Cynerio.IQube.Data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import si.Cynerio.IQube.Util.Utils;

/**
 * A plain mutable record: every field is public and no method validates values, so callers may set
 * any combination. A field whose column or key never arrives keeps the Java default of 0, 0.0 or
 * null.
 */
public class DSOPPFinancniPodatki_ITG implements Parcelable {

    /**
     * Table name for callers that build queries or inserts; nothing in this class reads it.
     */
    public final static String TableName = "PRPPFinancniPodatki_ITG";

    /**
     * These column names also serve as the ContentValues keys, so one constant identifies a value
     * whether it comes from a Cursor or goes into ContentValues. Changing one changes both the
     * lookup in SetDataRow and GetFromCursorAll and the key written by toContentValues and read by
     * fromContentValues.
     */
    public final static String CN_PPID = "PPID";
    public final static String CN_KreditniLimit = "KreditniLimit";
    public final static String CN_KreditniLimitDatum = "KreditniLimitDatum";
    public final static String CN_MarzaProcent = "MarzaProcent";
    public final static String CN_MarzaProcenDatum = "MarzaProcenDatum";
    public final static String CN_PlacilniIndex = "PlacilniIndex";
    public final static String CN_PlacilniIndex_Datum = "PlacilniIndex_Datum";
    public final static String CN_PlacilniIndex_PovprecnaZamudaDni = "PlacilniIndex_PovprecnaZamudaDni";
    public final static String CN_Kapital = "Kapital";
    public final static String CN_CistiPrihodkiOdProdaje = "CistiPrihodkiOdProdaje";
    public final static String CN_CistiPoslovniIzid = "CistiPoslovniIzid";
    public final static String CN_KratkorocneTerjatve = "KratkorocneTerjatve";
    public final static String CN_KratkorocneObveznosti = "KratkorocneObveznosti";
    public final static String CN_DolgorocneTerjatve = "DolgorocneTerjatve";
    public final static String CN_DolgorocneObveznosti = "DolgorocneObveznosti";
    public final static String CN_EBITDA = "EBITDA";
    public final static String CN_PovprecnoSteviloZaposlenih = "PovprecnoSteviloZaposlenih";
    public final static String CN_NabavnaVrednostProdanegaBlaga = "NabavnaVrednostProdanegaBlaga";
    public final static String CN_LetoFinancnihPodatkov = "LetoFinancnihPodatkov";
    public final static String CN_BonitetnaOcena = "BonitetnaOcena";
    public final static String CN_BonitetnaOcena_Leto = "BonitetnaOcena_Leto";
    public final static String CN_DinamicnaOcena = "DinamicnaOcena";
    public final static String CN_DinamicnaOcena_Leto = "DinamicnaOcena_Leto";

    /**
     * PPID is read and written like any other column; no method here treats it as a key or checks
     * it for uniqueness.
     */
    public int PPID;
    public double KreditniLimit;
    /**
     * Date fields are stored as text columns. SetDataRow, fromContentValues and the Parcel
     * constructor convert them with Utils.db_StringToDateTime, and toContentValues and
     * writeToParcel convert back with Utils.db_DateTimeToString. Both helpers must agree on one
     * format for a value to survive a round trip.
     */
    public java.util.Date KreditniLimitDatum;
    public double MarzaProcent;
    public java.util.Date MarzaProcenDatum;
    public double PlacilniIndex;
    public java.util.Date PlacilniIndex_Datum;
    /**
     * Read with getInt and written as an int in both ContentValues and the Parcel, so any
     * fractional part in the stored value does not reach this field.
     */
    public int PlacilniIndex_PovprecnaZamudaDni;
    public double Kapital;
    public double CistiPrihodkiOdProdaje;
    public double CistiPoslovniIzid;
    public double KratkorocneTerjatve;
    public double KratkorocneObveznosti;
    public double DolgorocneTerjatve;
    public double DolgorocneObveznosti;
    public double EBITDA;
    /**
     * Read and written as a double throughout, so a fractional value in this column is kept.
     */
    public double PovprecnoSteviloZaposlenih;
    public double NabavnaVrednostProdanegaBlaga;
    public int LetoFinancnihPodatkov;
    /**
     * The two rating strings start as null and stay null on an object whose matching column or key
     * is never supplied.
     */
    public String BonitetnaOcena;
    public int BonitetnaOcena_Leto;
    public String DinamicnaOcena;
    public int DinamicnaOcena_Leto;

    /**
     * Leaves all fields at their defaults; GetFromCursor and GetFromCursorAll start from it and
     * then fill only the columns the cursor contains.
     */
    public DSOPPFinancniPodatki_ITG() {

    }

    /**
     * Copies the row the cursor currently points at without moving it, so the caller must position
     * the cursor first, for example with moveToFirst. Each column is looked up by name, and
     * getColumnIndex returns -1 for a name that is not in the result set. Such fields are left
     * untouched rather than reset, so calling this on an object that already holds data overwrites
     * only the columns present in the query. For a query selecting only PPID and Kapital, just
     * those two fields change.
     */
    public void SetDataRow(Cursor c) {

        // Reused for every column. The lookups are repeated on each call; GetFromCursorAll avoids
        // this when reading many rows.
        int index;
        index = c.getColumnIndex(CN_PPID);
        if (index > -1) {
            this.PPID = c.getInt(index);
        }
        index = c.getColumnIndex(CN_KreditniLimit);
        if (index > -1) {
            this.KreditniLimit = c.getDouble(index);
        }
        // The value is fetched as text and turned into a Date by the shared helper, matching the
        // text form toContentValues stores.
        index = c.getColumnIndex(CN_KreditniLimitDatum);
        if (index > -1) {
            this.KreditniLimitDatum = Utils.db_StringToDateTime(c.getString(index));
        }
        index = c.getColumnIndex(CN_MarzaProcent);
        if (index > -1) {
            this.MarzaProcent = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_MarzaProcenDatum);
        if (index > -1) {
            this.MarzaProcenDatum = Utils.db_StringToDateTime(c.getString(index));
        }
        index = c.getColumnIndex(CN_PlacilniIndex);
        if (index > -1) {
            this.PlacilniIndex = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_PlacilniIndex_Datum);
        if (index > -1) {
            this.PlacilniIndex_Datum = Utils.db_StringToDateTime(c.getString(index));
        }
        index = c.getColumnIndex(CN_PlacilniIndex_PovprecnaZamudaDni);
        if (index > -1) {
            this.PlacilniIndex_PovprecnaZamudaDni = c.getInt(index);
        }
        index = c.getColumnIndex(CN_Kapital);
        if (index > -1) {
            this.Kapital = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_CistiPrihodkiOdProdaje);
        if (index > -1) {
            this.CistiPrihodkiOdProdaje = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_CistiPoslovniIzid);
        if (index > -1) {
            this.CistiPoslovniIzid = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_KratkorocneTerjatve);
        if (index > -1) {
            this.KratkorocneTerjatve = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_KratkorocneObveznosti);
        if (index > -1) {
            this.KratkorocneObveznosti = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_DolgorocneTerjatve);
        if (index > -1) {
            this.DolgorocneTerjatve = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_DolgorocneObveznosti);
        if (index > -1) {
            this.DolgorocneObveznosti = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_EBITDA);
        if (index > -1) {
            this.EBITDA = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_PovprecnoSteviloZaposlenih);
        if (index > -1) {
            this.PovprecnoSteviloZaposlenih = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_NabavnaVrednostProdanegaBlaga);
        if (index > -1) {
            this.NabavnaVrednostProdanegaBlaga = c.getDouble(index);
        }
        index = c.getColumnIndex(CN_LetoFinancnihPodatkov);
        if (index > -1) {
            this.LetoFinancnihPodatkov = c.getInt(index);
        }
        // The rating columns are copied as plain strings with no conversion.
        index = c.getColumnIndex(CN_BonitetnaOcena);
        if (index > -1) {
            this.BonitetnaOcena = c.getString(index);
        }
        index = c.getColumnIndex(CN_BonitetnaOcena_Leto);
        if (index > -1) {
            this.BonitetnaOcena_Leto = c.getInt(index);
        }
        index = c.getColumnIndex(CN_DinamicnaOcena);
        if (index > -1) {
            this.DinamicnaOcena = c.getString(index);
        }
        index = c.getColumnIndex(CN_DinamicnaOcena_Leto);
        if (index > -1) {
            this.DinamicnaOcena_Leto = c.getInt(index);
        }
    }

    /**
     * Wraps SetDataRow in a new instance. The cursor must already sit on a valid row, since this
     * method does not move it.
     */
    public static DSOPPFinancniPodatki_ITG GetFromCursor(Cursor c) {
        DSOPPFinancniPodatki_ITG ret = new DSOPPFinancniPodatki_ITG();
        ret.SetDataRow(c);
        return ret;
    }

    /**
     * Reads every row from the start of the cursor into a new list, in cursor order, wherever the
     * cursor was positioned on entry, and leaves the cursor past its last row. For a cursor with
     * three rows, moveToFirst returns true and yields the first item, two moveToNext calls succeed
     * and the third returns false, giving a list of three. An empty cursor gives an empty list,
     * never null.
     */
    public static ArrayList<DSOPPFinancniPodatki_ITG> GetFromCursorAll(Cursor c) {
        ArrayList<DSOPPFinancniPodatki_ITG> ret = new ArrayList<DSOPPFinancniPodatki_ITG>();

        // -1 is the same "not found" value that getColumnIndex returns, so the guards below skip a
        // column the same way whether or not the lookup ran.
        int columnIndex_PPID = -1;
        int columnIndex_KreditniLimit = -1;
        int columnIndex_KreditniLimitDatum = -1;
        int columnIndex_MarzaProcent = -1;
        int columnIndex_MarzaProcenDatum = -1;
        int columnIndex_PlacilniIndex = -1;
        int columnIndex_PlacilniIndex_Datum = -1;
        int columnIndex_PlacilniIndex_PovprecnaZamudaDni = -1;
        int columnIndex_Kapital = -1;
        int columnIndex_CistiPrihodkiOdProdaje = -1;
        int columnIndex_CistiPoslovniIzid = -1;
        int columnIndex_KratkorocneTerjatve = -1;
        int columnIndex_KratkorocneObveznosti = -1;
        int columnIndex_DolgorocneTerjatve = -1;
        int columnIndex_DolgorocneObveznosti = -1;
        int columnIndex_EBITDA = -1;
        int columnIndex_PovprecnoSteviloZaposlenih = -1;
        int columnIndex_NabavnaVrednostProdanegaBlaga = -1;
        int columnIndex_LetoFinancnihPodatkov = -1;
        int columnIndex_BonitetnaOcena = -1;
        int columnIndex_BonitetnaOcena_Leto = -1;
        int columnIndex_DinamicnaOcena = -1;
        int columnIndex_DinamicnaOcena_Leto = -1;

        // Column indexes are resolved once here, after moveToFirst confirms there is at least one
        // row, and reused for every row, since they depend only on the query's columns. With a
        // query listing PPID then Kapital, columnIndex_PPID is 0, columnIndex_Kapital is 1 and the
        // other 21 stay -1.
        if (c.moveToFirst()) {
            columnIndex_PPID = c.getColumnIndex(CN_PPID);
            columnIndex_KreditniLimit = c.getColumnIndex(CN_KreditniLimit);
            columnIndex_KreditniLimitDatum = c.getColumnIndex(CN_KreditniLimitDatum);
            columnIndex_MarzaProcent = c.getColumnIndex(CN_MarzaProcent);
            columnIndex_MarzaProcenDatum = c.getColumnIndex(CN_MarzaProcenDatum);
            columnIndex_PlacilniIndex = c.getColumnIndex(CN_PlacilniIndex);
            columnIndex_PlacilniIndex_Datum = c.getColumnIndex(CN_PlacilniIndex_Datum);
            columnIndex_PlacilniIndex_PovprecnaZamudaDni = c.getColumnIndex(CN_PlacilniIndex_PovprecnaZamudaDni);
            columnIndex_Kapital = c.getColumnIndex(CN_Kapital);
            columnIndex_CistiPrihodkiOdProdaje = c.getColumnIndex(CN_CistiPrihodkiOdProdaje);
            columnIndex_CistiPoslovniIzid = c.getColumnIndex(CN_CistiPoslovniIzid);
            columnIndex_KratkorocneTerjatve = c.getColumnIndex(CN_KratkorocneTerjatve);
            columnIndex_KratkorocneObveznosti = c.getColumnIndex(CN_KratkorocneObveznosti);
            columnIndex_DolgorocneTerjatve = c.getColumnIndex(CN_DolgorocneTerjatve);
            columnIndex_DolgorocneObveznosti = c.getColumnIndex(CN_DolgorocneObveznosti);
            columnIndex_EBITDA = c.getColumnIndex(CN_EBITDA);
            columnIndex_PovprecnoSteviloZaposlenih = c.getColumnIndex(CN_PovprecnoSteviloZaposlenih);
            columnIndex_NabavnaVrednostProdanegaBlaga = c.getColumnIndex(CN_NabavnaVrednostProdanegaBlaga);
            columnIndex_LetoFinancnihPodatkov = c.getColumnIndex(CN_LetoFinancnihPodatkov);
            columnIndex_BonitetnaOcena = c.getColumnIndex(CN_BonitetnaOcena);
            columnIndex_BonitetnaOcena_Leto = c.getColumnIndex(CN_BonitetnaOcena_Leto);
            columnIndex_DinamicnaOcena = c.getColumnIndex(CN_DinamicnaOcena);
            columnIndex_DinamicnaOcena_Leto = c.getColumnIndex(CN_DinamicnaOcena_Leto);
        } else {
            // No rows: return the empty list before any column lookup or item creation.
            return ret;
        }

        // The first row is read here, outside the loop, because moveToFirst has already positioned
        // the cursor on it. The loop then starts with moveToNext, so the first row is neither
        // skipped nor read twice. The per-column guards here must stay identical to those inside
        // the loop.
        DSOPPFinancniPodatki_ITG newItem;
        newItem = new DSOPPFinancniPodatki_ITG();
        if (columnIndex_PPID > -1) {
            newItem.PPID = c.getInt(columnIndex_PPID);
        }
        if (columnIndex_KreditniLimit > -1) {
            newItem.KreditniLimit = c.getDouble(columnIndex_KreditniLimit);
        }
        if (columnIndex_KreditniLimitDatum > -1) {
            newItem.KreditniLimitDatum = Utils.db_StringToDateTime(c.getString(columnIndex_KreditniLimitDatum));
        }
        if (columnIndex_MarzaProcent > -1) {
            newItem.MarzaProcent = c.getDouble(columnIndex_MarzaProcent);
        }
        if (columnIndex_MarzaProcenDatum > -1) {
            newItem.MarzaProcenDatum = Utils.db_StringToDateTime(c.getString(columnIndex_MarzaProcenDatum));
        }
        if (columnIndex_PlacilniIndex > -1) {
            newItem.PlacilniIndex = c.getDouble(columnIndex_PlacilniIndex);
        }
        if (columnIndex_PlacilniIndex_Datum > -1) {
            newItem.PlacilniIndex_Datum = Utils.db_StringToDateTime(c.getString(columnIndex_PlacilniIndex_Datum));
        }
        if (columnIndex_PlacilniIndex_PovprecnaZamudaDni > -1) {
            newItem.PlacilniIndex_PovprecnaZamudaDni = c.getInt(columnIndex_PlacilniIndex_PovprecnaZamudaDni);
        }
        if (columnIndex_Kapital > -1) {
            newItem.Kapital = c.getDouble(columnIndex_Kapital);
        }
        if (columnIndex_CistiPrihodkiOdProdaje > -1) {
            newItem.CistiPrihodkiOdProdaje = c.getDouble(columnIndex_CistiPrihodkiOdProdaje);
        }
        if (columnIndex_CistiPoslovniIzid > -1) {
            newItem.CistiPoslovniIzid = c.getDouble(columnIndex_CistiPoslovniIzid);
        }
        if (columnIndex_KratkorocneTerjatve > -1) {
            newItem.KratkorocneTerjatve = c.getDouble(columnIndex_KratkorocneTerjatve);
        }
        if (columnIndex_KratkorocneObveznosti > -1) {
            newItem.KratkorocneObveznosti = c.getDouble(columnIndex_KratkorocneObveznosti);
        }
        if (columnIndex_DolgorocneTerjatve > -1) {
            newItem.DolgorocneTerjatve = c.getDouble(columnIndex_DolgorocneTerjatve);
        }
        if (columnIndex_DolgorocneObveznosti > -1) {
            newItem.DolgorocneObveznosti = c.getDouble(columnIndex_DolgorocneObveznosti);
        }
        if (columnIndex_EBITDA > -1) {
            newItem.EBITDA = c.getDouble(columnIndex_EBITDA);
        }
        if (columnIndex_PovprecnoSteviloZaposlenih > -1) {
            newItem.PovprecnoSteviloZaposlenih = c.getDouble(columnIndex_PovprecnoSteviloZaposlenih);
        }
        if (columnIndex_NabavnaVrednostProdanegaBlaga > -1) {
            newItem.NabavnaVrednostProdanegaBlaga = c.getDouble(columnIndex_NabavnaVrednostProdanegaBlaga);
        }
        if (columnIndex_LetoFinancnihPodatkov > -1) {
            newItem.LetoFinancnihPodatkov = c.getInt(columnIndex_LetoFinancnihPodatkov);
        }
        if (columnIndex_BonitetnaOcena > -1) {
            newItem.BonitetnaOcena = c.getString(columnIndex_BonitetnaOcena);
        }
        if (columnIndex_BonitetnaOcena_Leto > -1) {
            newItem.BonitetnaOcena_Leto = c.getInt(columnIndex_BonitetnaOcena_Leto);
        }
        if (columnIndex_DinamicnaOcena > -1) {
            newItem.DinamicnaOcena = c.getString(columnIndex_DinamicnaOcena);
        }
        if (columnIndex_DinamicnaOcena_Leto > -1) {
            newItem.DinamicnaOcena_Leto = c.getInt(columnIndex_DinamicnaOcena_Leto);
        }
        ret.add(newItem);

        // Each pass creates a fresh object, so items share no state, and a column absent from the
        // query leaves that field at its default in every item. moveToNext returns false after the
        // last row, which ends the loop.
        while (c.moveToNext()) {
            newItem = new DSOPPFinancniPodatki_ITG();
            if (columnIndex_PPID > -1) {
                newItem.PPID = c.getInt(columnIndex_PPID);
            }
            if (columnIndex_KreditniLimit > -1) {
                newItem.KreditniLimit = c.getDouble(columnIndex_KreditniLimit);
            }
            if (columnIndex_KreditniLimitDatum > -1) {
                newItem.KreditniLimitDatum = Utils.db_StringToDateTime(c.getString(columnIndex_KreditniLimitDatum));
            }
            if (columnIndex_MarzaProcent > -1) {
                newItem.MarzaProcent = c.getDouble(columnIndex_MarzaProcent);
            }
            if (columnIndex_MarzaProcenDatum > -1) {
                newItem.MarzaProcenDatum = Utils.db_StringToDateTime(c.getString(columnIndex_MarzaProcenDatum));
            }
            if (columnIndex_PlacilniIndex > -1) {
                newItem.PlacilniIndex = c.getDouble(columnIndex_PlacilniIndex);
            }
            if (columnIndex_PlacilniIndex_Datum > -1) {
                newItem.PlacilniIndex_Datum = Utils.db_StringToDateTime(c.getString(columnIndex_PlacilniIndex_Datum));
            }
            if (columnIndex_PlacilniIndex_PovprecnaZamudaDni > -1) {
                newItem.PlacilniIndex_PovprecnaZamudaDni = c.getInt(columnIndex_PlacilniIndex_PovprecnaZamudaDni);
            }
            if (columnIndex_Kapital > -1) {
                newItem.Kapital = c.getDouble(columnIndex_Kapital);
            }
            if (columnIndex_CistiPrihodkiOdProdaje > -1) {
                newItem.CistiPrihodkiOdProdaje = c.getDouble(columnIndex_CistiPrihodkiOdProdaje);
            }
            if (columnIndex_CistiPoslovniIzid > -1) {
                newItem.CistiPoslovniIzid = c.getDouble(columnIndex_CistiPoslovniIzid);
            }
            if (columnIndex_KratkorocneTerjatve > -1) {
                newItem.KratkorocneTerjatve = c.getDouble(columnIndex_KratkorocneTerjatve);
            }
            if (columnIndex_KratkorocneObveznosti > -1) {
                newItem.KratkorocneObveznosti = c.getDouble(columnIndex_KratkorocneObveznosti);
            }
            if (columnIndex_DolgorocneTerjatve > -1) {
                newItem.DolgorocneTerjatve = c.getDouble(columnIndex_DolgorocneTerjatve);
            }
            if (columnIndex_DolgorocneObveznosti > -1) {
                newItem.DolgorocneObveznosti = c.getDouble(columnIndex_DolgorocneObveznosti);
            }
            if (columnIndex_EBITDA > -1) {
                newItem.EBITDA = c.getDouble(columnIndex_EBITDA);
            }
            if (columnIndex_PovprecnoSteviloZaposlenih > -1) {
                newItem.PovprecnoSteviloZaposlenih = c.getDouble(columnIndex_PovprecnoSteviloZaposlenih);
            }
            if (columnIndex_NabavnaVrednostProdanegaBlaga > -1) {
                newItem.NabavnaVrednostProdanegaBlaga = c.getDouble(columnIndex_NabavnaVrednostProdanegaBlaga);
            }
            if (columnIndex_LetoFinancnihPodatkov > -1) {
                newItem.LetoFinancnihPodatkov = c.getInt(columnIndex_LetoFinancnihPodatkov);
            }
            if (columnIndex_BonitetnaOcena > -1) {
                newItem.BonitetnaOcena = c.getString(columnIndex_BonitetnaOcena);
            }
            if (columnIndex_BonitetnaOcena_Leto > -1) {
                newItem.BonitetnaOcena_Leto = c.getInt(columnIndex_BonitetnaOcena_Leto);
            }
            if (columnIndex_DinamicnaOcena > -1) {
                newItem.DinamicnaOcena = c.getString(columnIndex_DinamicnaOcena);
            }
            if (columnIndex_DinamicnaOcena_Leto > -1) {
                newItem.DinamicnaOcena_Leto = c.getInt(columnIndex_DinamicnaOcena_Leto);
            }
            ret.add(newItem);
        }

        return ret;
    }

    /**
     * Puts all 23 columns every time, including fields never set, so an insert or update using
     * this result writes defaults such as 0 or null into those columns as well. A caller that
     * wants a partial update needs its own narrower ContentValues. Date fields are converted to
     * text first, matching how SetDataRow reads them back.
     */
    public ContentValues toContentValues() {
        ContentValues v = new ContentValues();

        v.put(CN_PPID, this.PPID);
        v.put(CN_KreditniLimit, this.KreditniLimit);
        v.put(CN_KreditniLimitDatum, Utils.db_DateTimeToString(this.KreditniLimitDatum));

        v.put(CN_MarzaProcent, this.MarzaProcent);
        v.put(CN_MarzaProcenDatum, Utils.db_DateTimeToString(this.MarzaProcenDatum));


        v.put(CN_PlacilniIndex, this.PlacilniIndex);
        v.put(CN_PlacilniIndex_Datum, Utils.db_DateTimeToString(this.PlacilniIndex_Datum));


        v.put(CN_PlacilniIndex_PovprecnaZamudaDni, this.PlacilniIndex_PovprecnaZamudaDni);
        v.put(CN_Kapital, this.Kapital);
        v.put(CN_CistiPrihodkiOdProdaje, this.CistiPrihodkiOdProdaje);
        v.put(CN_CistiPoslovniIzid, this.CistiPoslovniIzid);
        v.put(CN_KratkorocneTerjatve, this.KratkorocneTerjatve);
        v.put(CN_KratkorocneObveznosti, this.KratkorocneObveznosti);
        v.put(CN_DolgorocneTerjatve, this.DolgorocneTerjatve);
        v.put(CN_DolgorocneObveznosti, this.DolgorocneObveznosti);
        v.put(CN_EBITDA, this.EBITDA);
        v.put(CN_PovprecnoSteviloZaposlenih, this.PovprecnoSteviloZaposlenih);
        v.put(CN_NabavnaVrednostProdanegaBlaga, this.NabavnaVrednostProdanegaBlaga);
        v.put(CN_LetoFinancnihPodatkov, this.LetoFinancnihPodatkov);
        // The rating strings are put as they are, so a null field is stored as a null value under
        // its key.
        v.put(CN_BonitetnaOcena, this.BonitetnaOcena);
        v.put(CN_BonitetnaOcena_Leto, this.BonitetnaOcena_Leto);
        v.put(CN_DinamicnaOcena, this.DinamicnaOcena);
        v.put(CN_DinamicnaOcena_Leto, this.DinamicnaOcena_Leto);

        return v;
    }

    /**
     * Merges rather than replaces: only keys present in cv overwrite fields, and all other fields
     * keep their current values. Applying another object's toContentValues output therefore copies
     * every column. Each numeric value is fetched through getAsInteger or getAsDouble and unboxed
     * into a primitive field, so any key that is present must hold a non-null value those getters
     * can convert.
     */
    public void fromContentValues(ContentValues cv) {

        if (cv.containsKey(CN_PPID)) {
            this.PPID = cv.getAsInteger(CN_PPID);
        }
        if (cv.containsKey(CN_KreditniLimit)) {
            this.KreditniLimit = cv.getAsDouble(CN_KreditniLimit);
        }
        // Date keys are expected as text in the format the Utils helper parses, which is the form
        // toContentValues produces.
        if (cv.containsKey(CN_KreditniLimitDatum)) {
            this.KreditniLimitDatum = Utils.db_StringToDateTime(cv.getAsString(CN_KreditniLimitDatum));
        }
        if (cv.containsKey(CN_MarzaProcent)) {
            this.MarzaProcent = cv.getAsDouble(CN_MarzaProcent);
        }
        if (cv.containsKey(CN_MarzaProcenDatum)) {
            this.MarzaProcenDatum = Utils.db_StringToDateTime(cv.getAsString(CN_MarzaProcenDatum));
        }
        if (cv.containsKey(CN_PlacilniIndex)) {
            this.PlacilniIndex = cv.getAsDouble(CN_PlacilniIndex);
        }
        if (cv.containsKey(CN_PlacilniIndex_Datum)) {
            this.PlacilniIndex_Datum = Utils.db_StringToDateTime(cv.getAsString(CN_PlacilniIndex_Datum));
        }
        if (cv.containsKey(CN_PlacilniIndex_PovprecnaZamudaDni)) {
            this.PlacilniIndex_PovprecnaZamudaDni = cv.getAsInteger(CN_PlacilniIndex_PovprecnaZamudaDni);
        }
        if (cv.containsKey(CN_Kapital)) {
            this.Kapital = cv.getAsDouble(CN_Kapital);
        }
        if (cv.containsKey(CN_CistiPrihodkiOdProdaje)) {
            this.CistiPrihodkiOdProdaje = cv.getAsDouble(CN_CistiPrihodkiOdProdaje);
        }
        if (cv.containsKey(CN_CistiPoslovniIzid)) {
            this.CistiPoslovniIzid = cv.getAsDouble(CN_CistiPoslovniIzid);
        }
        if (cv.containsKey(CN_KratkorocneTerjatve)) {
            this.KratkorocneTerjatve = cv.getAsDouble(CN_KratkorocneTerjatve);
        }
        if (cv.containsKey(CN_KratkorocneObveznosti)) {
            this.KratkorocneObveznosti = cv.getAsDouble(CN_KratkorocneObveznosti);
        }
        if (cv.containsKey(CN_DolgorocneTerjatve)) {
            this.DolgorocneTerjatve = cv.getAsDouble(CN_DolgorocneTerjatve);
        }
        if (cv.containsKey(CN_DolgorocneObveznosti)) {
            this.DolgorocneObveznosti = cv.getAsDouble(CN_DolgorocneObveznosti);
        }
        if (cv.containsKey(CN_EBITDA)) {
            this.EBITDA = cv.getAsDouble(CN_EBITDA);
        }
        if (cv.containsKey(CN_PovprecnoSteviloZaposlenih)) {
            this.PovprecnoSteviloZaposlenih = cv.getAsDouble(CN_PovprecnoSteviloZaposlenih);
        }
        if (cv.containsKey(CN_NabavnaVrednostProdanegaBlaga)) {
            this.NabavnaVrednostProdanegaBlaga = cv.getAsDouble(CN_NabavnaVrednostProdanegaBlaga);
        }
        if (cv.containsKey(CN_LetoFinancnihPodatkov)) {
            this.LetoFinancnihPodatkov = cv.getAsInteger(CN_LetoFinancnihPodatkov);
        }
        if (cv.containsKey(CN_BonitetnaOcena)) {
            this.BonitetnaOcena = cv.getAsString(CN_BonitetnaOcena);
        }
        if (cv.containsKey(CN_BonitetnaOcena_Leto)) {
            this.BonitetnaOcena_Leto = cv.getAsInteger(CN_BonitetnaOcena_Leto);
        }
        if (cv.containsKey(CN_DinamicnaOcena)) {
            this.DinamicnaOcena = cv.getAsString(CN_DinamicnaOcena);
        }
        if (cv.containsKey(CN_DinamicnaOcena_Leto)) {
            this.DinamicnaOcena_Leto = cv.getAsInteger(CN_DinamicnaOcena_Leto);
        }
    }

    /**
     * Returning 0 declares that the parcelled content holds no file descriptors; only ints,
     * doubles and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.PPID);
            dest.writeDouble(this.KreditniLimit);
            // Dates go into the Parcel as the same text used for the database columns, so both
            // directions rely on the Utils format.
            dest.writeString(Utils.db_DateTimeToString(this.KreditniLimitDatum));
            dest.writeDouble(this.MarzaProcent);
            dest.writeString(Utils.db_DateTimeToString(this.MarzaProcenDatum));
            dest.writeDouble(this.PlacilniIndex);
            dest.writeString(Utils.db_DateTimeToString(this.PlacilniIndex_Datum));
            dest.writeInt(this.PlacilniIndex_PovprecnaZamudaDni);
            dest.writeDouble(this.Kapital);
            dest.writeDouble(this.CistiPrihodkiOdProdaje);
            dest.writeDouble(this.CistiPoslovniIzid);
            dest.writeDouble(this.KratkorocneTerjatve);
            dest.writeDouble(this.KratkorocneObveznosti);
            dest.writeDouble(this.DolgorocneTerjatve);
            dest.writeDouble(this.DolgorocneObveznosti);
            dest.writeDouble(this.EBITDA);
            dest.writeDouble(this.PovprecnoSteviloZaposlenih);
            dest.writeDouble(this.NabavnaVrednostProdanegaBlaga);
            dest.writeInt(this.LetoFinancnihPodatkov);
            dest.writeString(this.BonitetnaOcena);
            dest.writeInt(this.BonitetnaOcena_Leto);
            dest.writeString(this.DinamicnaOcena);
            dest.writeInt(this.DinamicnaOcena_Leto);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * The Android framework uses this static CREATOR to rebuild instances from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays
     * when arrays of this class are parcelled.
     */
    public static final Parcelable.Creator<DSOPPFinancniPodatki_ITG> CREATOR = new Parcelable.Creator<DSOPPFinancniPodatki_ITG>() {
        public DSOPPFinancniPodatki_ITG createFromParcel(Parcel in) {
            return new DSOPPFinancniPodatki_ITG(in);
        }

        public DSOPPFinancniPodatki_ITG[] newArray(int size) {
            return new DSOPPFinancniPodatki_ITG[size];
        }
    };

    /**
     * Reads the values in the order writeToParcel wrote them, converting the three date strings
     * back with the same Utils helper used for database text. If a read throws, the stack trace is
     * printed and the constructor still returns normally, with the fields after the failing read
     * left at their defaults.
     */
    public DSOPPFinancniPodatki_ITG(Parcel in) {
        try {
            this.PPID = in.readInt();
            this.KreditniLimit = in.readDouble();
            this.KreditniLimitDatum = Utils.db_StringToDateTime(in.readString());
            this.MarzaProcent = in.readDouble();
            this.MarzaProcenDatum = Utils.db_StringToDateTime(in.readString());
            this.PlacilniIndex = in.readDouble();
            this.PlacilniIndex_Datum = Utils.db_StringToDateTime(in.readString());
            this.PlacilniIndex_PovprecnaZamudaDni = in.readInt();
            this.Kapital = in.readDouble();
            this.CistiPrihodkiOdProdaje = in.readDouble();
            this.CistiPoslovniIzid = in.readDouble();
            this.KratkorocneTerjatve = in.readDouble();
            this.KratkorocneObveznosti = in.readDouble();
            this.DolgorocneTerjatve = in.readDouble();
            this.DolgorocneObveznosti = in.readDouble();
            this.EBITDA = in.readDouble();
            this.PovprecnoSteviloZaposlenih = in.readDouble();
            this.NabavnaVrednostProdanegaBlaga = in.readDouble();
            this.LetoFinancnihPodatkov = in.readInt();
            this.BonitetnaOcena = in.readString();
            this.BonitetnaOcena_Leto = in.readInt();
            this.DinamicnaOcena = in.readString();
            this.DinamicnaOcena_Leto = in.readInt();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

}
