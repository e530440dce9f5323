/*
 * Maps one database row of order-header columns to public fields and back, and carries the same
 * fields through an Android Parcel. The CN_ constants are the column keys that all database paths
 * share. SetDataRow and GetFromCursorAll read a Cursor by looking each key up, toContentValues
 * writes every field under the same key, and fromContentValues copies only the keys it is given.
 * Dates pass to and from text through the Utils helpers. Boolean flags are read from the cursor by
 * comparing text with "1", and travel through a Parcel as "true"/"false" strings. writeToParcel
 * and the Parcel constructor depend on one shared field order, because a Parcel holds values by
 * position and carries no names.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import si.Cynerio.IQube.Util.Utils;

/**
 * Implementing Parcelable lets an instance be put into a Bundle or Intent extra. The platform
 * needs writeToParcel, describeContents and the public static CREATOR field below to rebuild it on
 * the receiving side.
 */
public class dbcIQNarociloGlava implements Parcelable {

    /**
     * Name of the table whose columns the CN_ constants below spell out; it is kept next to them
     * so the table and its column set can be found in one place.
     */
    public static final String TableName = "IQNarociloGlava";
    /**
     * Every CN_ constant is a lookup key for Cursor.getColumnIndex in SetDataRow and
     * GetFromCursorAll, and a key in ContentValues for toContentValues and fromContentValues.
     * Changing a string here renames the column on both the read side and the write side together.
     * The Parcel layout does not use these keys, so it is unaffected.
     */
    public static final String CN_NarociloID = "NarociloID";
    public static final String CN_DatumNarocila = "DatumNarocila";
    public static final String CN_DatumZeljeneDobave = "DatumZeljeneDobave";
    public static final String CN_PogojiDobave = "PogojiDobave";
    public static final String CN_Znesek = "Znesek";
    public static final String CN_ZnesekPopusta = "ZnesekPopusta";
    public static final String CN_ZnesekRabata = "ZnesekRabata";
    public static final String CN_ZnesekDDV = "ZnesekDDV";
    public static final String CN_OdstotekPopusta = "OdstotekPopusta";
    public static final String CN_TipCenikaID = "TipCenikaID";
    public static final String CN_DniPlacila = "DniPlacila";
    public static final String CN_Komentar = "Komentar";
    public static final String CN_PPPrejemnikID = "PPPrejemnikID";
    public static final String CN_PPKupecID = "PPKupecID";
    public static final String CN_VrstaTransakcije = "VrstaTransakcije";
    public static final String CN_AgentID = "AgentID";
    public static final String CN_Status = "Status";
    public static final String CN_JeZaklenjenZaDelo = "JeZaklenjenZaDelo";
    public static final String CN_ValutaID = "ValutaID";
    /**
     * The two m-prefixed date columns are handled like the other dates: written as text through
     * Utils.db_DateToString and parsed back with Utils.db_StringToDateTime.
     */
    public static final String CN_mDatumVnosa = "mDatumVnosa";
    public static final String CN_mDatumOddaje = "mDatumOddaje";
    public static final String CN_PodjetjeID = "PodjetjeID";

    /**
     * These columns follow the same pattern as the ones above. Each needs a matching field, a
     * lookup in SetDataRow, two copies in GetFromCursorAll, a put in toContentValues, a branch in
     * fromContentValues and a slot in the Parcel order.
     */
    public static final String CN_PPPrejemnikNaziv = "PPPrejemnikNaziv";
    public static final String CN_PPKupecNaziv = "PPKupecNaziv";
    public static final String CN_KomentarZaKupca = "KomentarZaKupca";
    public static final String CN_OznakaKupcevegaNarocila = "OznakaKupcevegaNarocila";
    public static final String CN_StatusPreverjanja = "StatusPreverjanja";
    public static final String CN_MinimalnaVrednost = "MinimalnaVrednost";
    public static final String CN_StDecimalkCena = "StDecimalkCena";
    public static final String CN_StDecimalkVrednost = "StDecimalkVrednost";

    /**
     * Adding a column means extending every mapping method listed above. In the Parcel methods it
     * must also sit in the same position on the write side and the read side.
     */
    public static final String CN_PPPrejemnikNaslovDostaveID = "PPPrejemnikNaslovDostaveID";
    public static final String CN_ReferencaKupcaOznaka = "ReferencaKupcaOznaka";
    public static final String CN_ReferencaKupcaStroskovnoMesto = "ReferencaKupcaStroskovnoMesto";
    public static final String CN_NacinOdpreme = "NacinOdpreme";
    public static final String CN_Lokacija_Latitude = "Lokacija_Latitude";
    public static final String CN_Lokacija_Longitude = "Lokacija_Longitude";
    public static final String CN_SePosljeNaEmail = "SePosljeNaEmail";
    public static final String CN_EmailPrejemnik = "EmailPrejemnik";
    public static final String CN_SeKomercialistDodaVCC = "SeKomercialistDodaVCC";
    public static final String CN_S1_Znesek = "S1_Znesek";
    public static final String CN_JeOdjavaKomisije = "JeOdjavaKomisije";
    public static final String CN_StrosekDostave_OdstotekRabata = "StrosekDostave_OdstotekRabata";
    public static final String CN_StrosekDostave_SeUpostevaPopust = "StrosekDostave_SeUpostevaPopust";
    public static final String CN_StrosekDostave_ZnesekBruto = "StrosekDostave_ZnesekBruto";
    public static final String CN_StrosekDostave_ZnesekRabata = "StrosekDostave_ZnesekRabata";
    public static final String CN_Lokacija_Accuracy = "Lokacija_Accuracy";
    public static final String CN_DeviceDescription = "DeviceDescription";
    /**
     * The only date column that toContentValues and writeToParcel turn into text with
     * Utils.db_DateTimeToString instead of db_DateToString.
     */
    public static final String CN_Lokacija_DatumUra = "Lokacija_DatumUra";

    /**
     * Fields map one to one onto the CN_ columns and are public, so callers set them directly. On
     * a freshly built instance, a column missing from a cursor leaves its field at the Java
     * default: null for String and Date, 0 for int, 0.0 for double, false for boolean.
     */
    public String NarociloID;
    /**
     * Date fields are stored as java.util.Date objects, but they only ever leave this class as
     * text from the Utils helpers. Whatever those helpers do with null or unparsable text decides
     * what ends up here.
     */
    public java.util.Date DatumNarocila;
    public java.util.Date DatumZeljeneDobave;
    public String PogojiDobave;
    /**
     * The double columns are read with Cursor.getDouble and written as Double values. This class
     * does no rounding or scaling of its own on them.
     */
    public double Znesek;
    public double ZnesekPopusta;
    public double ZnesekRabata;
    public double ZnesekDDV;
    public double OdstotekPopusta;
    public String TipCenikaID;
    /**
     * The int columns are read with Cursor.getInt, written as Integer values, and carried through
     * a Parcel with writeInt/readInt.
     */
    public int DniPlacila;
    public String Komentar;
    public int PPPrejemnikID;
    public int PPKupecID;
    public String VrstaTransakcije;
    public int AgentID;
    public String Status;
    /**
     * Boolean flags are not read as numbers. SetDataRow and GetFromCursorAll take the column as
     * text and set true only when it equals "1", ignoring case. So "0", "2", "true" or an empty
     * string all give false.
     */
    public boolean JeZaklenjenZaDelo;
    public String ValutaID;
    public java.util.Date mDatumVnosa;
    public java.util.Date mDatumOddaje;
    public String PodjetjeID;

    public String PPPrejemnikNaziv;
    public String PPKupecNaziv;
    public String KomentarZaKupca ;
    public String OznakaKupcevegaNarocila ;
    public String StatusPreverjanja ;
    public double MinimalnaVrednost ;
    /**
     * StDecimalkCena and StDecimalkVrednost are stored and copied as plain ints. No method in this
     * class applies them to any of the double fields.
     */
    public int StDecimalkCena  ;
    public int StDecimalkVrednost ;

    /**
     * Read with getInt, unlike the other fields in this group, which are strings, doubles or
     * flags.
     */
    public int PPPrejemnikNaslovDostaveID ;
    public String ReferencaKupcaOznaka;
    public String ReferencaKupcaStroskovnoMesto ;
    public String NacinOdpreme ;
    /**
     * The Lokacija double values are copied unchanged in every direction; nothing here checks
     * their range.
     */
    public double Lokacija_Latitude;
    public double Lokacija_Longitude;
    public boolean SePosljeNaEmail;
    public String EmailPrejemnik;
    public boolean SeKomercialistDodaVCC;
    public double S1_Znesek ;
    public boolean JeOdjavaKomisije;
    public double StrosekDostave_OdstotekRabata ;
    public boolean StrosekDostave_SeUpostevaPopust ;
    public double StrosekDostave_ZnesekBruto;
    public double StrosekDostave_ZnesekRabata ;
    public double Lokacija_Accuracy;
    public String DeviceDescription;
    /**
     * Written with Utils.db_DateTimeToString by toContentValues and writeToParcel. It is parsed
     * back with the same db_StringToDateTime as every other date field.
     */
    public java.util.Date Lokacija_DatumUra;



    /**
     * Leaves every field at its Java default. GetFromCursor and GetFromCursorAll start from this
     * state, so a column a query does not select shows up as null, 0 or false rather than as a
     * leftover value.
     */
    public dbcIQNarociloGlava() {
    }

    /*
    Dobi vrednosti iz celice
     */
    public void SetDataRow(Cursor CurRow)
    {
        // Reads the row at the cursor's current position, so the caller must first move the cursor
        // onto a row, for example with moveToFirst. Column indexes are looked up by name on every
        // call. getColumnIndex returns -1 for a column the query did not select, and that field is
        // then left as it was rather than cleared. Calling this on an instance that was already
        // filled therefore keeps old values for any missing columns.
        int CI;
        // narociloID
        CI = CurRow.getColumnIndex(CN_NarociloID);
        // The index check lets a query select only some columns; each column is mapped on its own,
        // and no column is required.
        if (CI > -1) { this.NarociloID = CurRow.getString(CI); }

        // DatumNarocila
        CI = CurRow.getColumnIndex(CN_DatumNarocila);
        // Date columns are fetched as text and parsed by Utils.db_StringToDateTime, the same
        // helper fromContentValues and the Parcel constructor use for these fields.
        if (CI > -1) { this.DatumNarocila = Utils.db_StringToDateTime(CurRow.getString(CI)); }

        // DatumZeljeneDobave
        CI = CurRow.getColumnIndex(CN_DatumZeljeneDobave);
        if (CI > -1) { this.DatumZeljeneDobave = Utils.db_StringToDateTime(CurRow.getString(CI)); }

        // PogojiDobave
        CI = CurRow.getColumnIndex(CN_PogojiDobave);
        if (CI > -1) { this.PogojiDobave = CurRow.getString(CI); }

        // Znesek
        CI = CurRow.getColumnIndex(CN_Znesek);
        // Typed getters are used for numeric columns, so any conversion from the stored SQLite
        // type is left to the cursor rather than done here.
        if (CI > -1) { this.Znesek = CurRow.getDouble(CI); }

        // ZnesekPopusta
        CI = CurRow.getColumnIndex(CN_ZnesekPopusta);
        if (CI > -1) { this.ZnesekPopusta = CurRow.getDouble(CI); }

        // ZnesekRabata
        CI = CurRow.getColumnIndex(CN_ZnesekRabata);
        if (CI > -1) { this.ZnesekRabata = CurRow.getDouble(CI); }

        // ZnesekDDV
        CI = CurRow.getColumnIndex(CN_ZnesekDDV);
        if (CI > -1) { this.ZnesekDDV = CurRow.getDouble(CI); }

        // OdstotekPopusta
        CI = CurRow.getColumnIndex(CN_OdstotekPopusta);
        if (CI > -1) { this.OdstotekPopusta = CurRow.getDouble(CI); }

        // TipCenikaID
        CI = CurRow.getColumnIndex(CN_TipCenikaID);
        if (CI > -1) { this.TipCenikaID = CurRow.getString(CI); }

        // DniPlacila
        CI = CurRow.getColumnIndex(CN_DniPlacila);
        // DniPlacila is read with getInt; it goes back out through ContentValues as an Integer and
        // through a Parcel with writeInt.
        if (CI > -1) { this.DniPlacila = CurRow.getInt(CI); }

        // Komentar
        CI = CurRow.getColumnIndex(CN_Komentar);
        if (CI > -1) { this.Komentar = CurRow.getString(CI); }

        // PPPrejemnikID
        CI = CurRow.getColumnIndex(CN_PPPrejemnikID);
        if (CI > -1) { this.PPPrejemnikID = CurRow.getInt(CI); }

        // PPKupecID
        CI = CurRow.getColumnIndex(CN_PPKupecID);
        if (CI > -1) { this.PPKupecID= CurRow.getInt(CI); }

        // VrstaTransakcije
        CI = CurRow.getColumnIndex(CN_VrstaTransakcije);
        if (CI > -1) { this.VrstaTransakcije = CurRow.getString(CI); }

        // AgentID
        CI = CurRow.getColumnIndex(CN_AgentID);
        if (CI > -1) { this.AgentID = CurRow.getInt(CI); }

        // Status
        CI = CurRow.getColumnIndex(CN_Status);
        if (CI > -1) { this.Status = CurRow.getString(CI); }

        // JeZaklenjenZaDelo
        CI = CurRow.getColumnIndex(CN_JeZaklenjenZaDelo);
        // A flag stored as 1 comes back from getString as "1" and gives true; a stored 0 gives "0"
        // and false. equalsIgnoreCase is called on the returned string itself, so this column is
        // expected to hold a non-null value.
        if (CI > -1) { this.JeZaklenjenZaDelo = CurRow.getString(CI).equalsIgnoreCase("1"); }

        // ValutaID
        CI = CurRow.getColumnIndex(CN_ValutaID);
        if (CI > -1) { this.ValutaID = CurRow.getString(CI); }

        // mDatumVnosa
        CI = CurRow.getColumnIndex(CN_mDatumVnosa);
        if (CI > -1) { this.mDatumVnosa = Utils.db_StringToDateTime(CurRow.getString(CI)); }

        // mDatumOddaje
        CI = CurRow.getColumnIndex(CN_mDatumOddaje);
        if (CI > -1) { this.mDatumOddaje = Utils.db_StringToDateTime(CurRow.getString(CI)); }

        // PodjetjeID
        CI = CurRow.getColumnIndex(CN_PodjetjeID);
        if (CI > -1) { this.PodjetjeID = CurRow.getString(CI); }

        //PPPrejemnikNaziv
        CI = CurRow.getColumnIndex(CN_PPPrejemnikNaziv);
        if (CI > -1) { this.PPPrejemnikNaziv = CurRow.getString(CI); }

        //PPKupecNaziv
        CI = CurRow.getColumnIndex(CN_PPKupecNaziv);
        if (CI > -1) { this.PPKupecNaziv = CurRow.getString(CI); }

        //KomentarZaKupca
        CI = CurRow.getColumnIndex(CN_KomentarZaKupca);
        if (CI > -1) { this.KomentarZaKupca = CurRow.getString(CI); }


        //OznakaKupcevegaNarocila
        CI = CurRow.getColumnIndex(CN_OznakaKupcevegaNarocila);
        if (CI > -1) { this.OznakaKupcevegaNarocila = CurRow.getString(CI); }



        //StatusPreverjanja:
        CI = CurRow.getColumnIndex(CN_StatusPreverjanja);
        if (CI > -1) { this.StatusPreverjanja = CurRow.getString(CI); }

        //MinimalnaVrednost :
        CI = CurRow.getColumnIndex(CN_MinimalnaVrednost);
        // MinimalnaVrednost is read like the other doubles. Nothing in this class compares it with
        // the other double fields.
        if (CI > -1) { this.MinimalnaVrednost = CurRow.getDouble(CI); }

        //StDecimalkCena  :
        CI = CurRow.getColumnIndex(CN_StDecimalkCena);
        // The decimal counts are only stored here; SetDataRow does not use them to round any
        // double it reads.
        if (CI > -1) { this.StDecimalkCena = CurRow.getInt(CI);  }

        //StDecimalkVrednost :
        CI = CurRow.getColumnIndex(CN_StDecimalkVrednost);
        if (CI > -1) { this.StDecimalkVrednost = CurRow.getInt(CI); }


        //PPPrejemnikNaslovDostaveID  :
        CI = CurRow.getColumnIndex(CN_PPPrejemnikNaslovDostaveID);
        // PPPrejemnikNaslovDostaveID is read as an int, like PPPrejemnikID and PPKupecID above.
        if (CI > -1) { this.PPPrejemnikNaslovDostaveID = CurRow.getInt(CI);  }

        //ReferencaKupcaOznaka :
        CI = CurRow.getColumnIndex(CN_ReferencaKupcaOznaka);
        if (CI > -1) { this.ReferencaKupcaOznaka = CurRow.getString(CI); }

        //ReferencaKupcaStroskovnoMesto:
        CI = CurRow.getColumnIndex(CN_ReferencaKupcaStroskovnoMesto);
        if (CI > -1) { this.ReferencaKupcaStroskovnoMesto = CurRow.getString(CI); }

        //NacinOdpreme :
        CI = CurRow.getColumnIndex(CN_NacinOdpreme );
        if (CI > -1) { this.NacinOdpreme = CurRow.getString(CI); }

        //Lokacija_Latitude :
        CI = CurRow.getColumnIndex(CN_Lokacija_Latitude );
        if (CI > -1) { this.Lokacija_Latitude = CurRow.getDouble(CI); }

        //Lokacija_Longitude :
        CI = CurRow.getColumnIndex(CN_Lokacija_Longitude );
        if (CI > -1) { this.Lokacija_Longitude = CurRow.getDouble(CI); }

        //SePosljeNaEmail  :
        CI = CurRow.getColumnIndex(CN_SePosljeNaEmail );
        // Same "1" test as JeZaklenjenZaDelo. toContentValues writes this flag back under the same
        // key as a Boolean object.
        if (CI > -1) { this.SePosljeNaEmail = CurRow.getString(CI).equalsIgnoreCase("1"); }

        //EmailPrejemnik  :
        CI = CurRow.getColumnIndex(CN_EmailPrejemnik  );
        if (CI > -1) { this.EmailPrejemnik  = CurRow.getString(CI); }

        //SeKomercialistDodaVCC :
        CI = CurRow.getColumnIndex(CN_SeKomercialistDodaVCC );
        // Same "1" test and the same non-null expectation as the other flags.
        if (CI > -1) { this.SeKomercialistDodaVCC = CurRow.getString(CI).equalsIgnoreCase("1"); }

        // S1_Znesek :
        CI = CurRow.getColumnIndex(CN_S1_Znesek  );
        if (CI > -1) { this.S1_Znesek  = CurRow.getDouble(CI); }

        //JeOdjavaKomisije :
        CI = CurRow.getColumnIndex(CN_JeOdjavaKomisije );
        // Same "1" test as the other flags.
        if (CI > -1) { this.JeOdjavaKomisije = CurRow.getString(CI).equalsIgnoreCase("1"); }

        // StrosekDostave_OdstotekRabata  :
        CI = CurRow.getColumnIndex(CN_StrosekDostave_OdstotekRabata  );
        if (CI > -1) { this.StrosekDostave_OdstotekRabata   = CurRow.getDouble(CI); }

        //StrosekDostave_SeUpostevaPopust :
        CI = CurRow.getColumnIndex(CN_StrosekDostave_SeUpostevaPopust );
        // Same "1" test as the other flags; the neighbouring StrosekDostave columns are plain
        // doubles.
        if (CI > -1) { this.StrosekDostave_SeUpostevaPopust = CurRow.getString(CI).equalsIgnoreCase("1"); }

        // StrosekDostave_ZnesekBruto  :
        CI = CurRow.getColumnIndex(CN_StrosekDostave_ZnesekBruto  );
        if (CI > -1) { this.StrosekDostave_ZnesekBruto   = CurRow.getDouble(CI); }


        // StrosekDostave_ZnesekRabata  :
        CI = CurRow.getColumnIndex(CN_StrosekDostave_ZnesekRabata  );
        if (CI > -1) { this.StrosekDostave_ZnesekRabata   = CurRow.getDouble(CI); }

        // Lokacija_Accuracy  :
        CI = CurRow.getColumnIndex(CN_Lokacija_Accuracy  );
        // Lokacija_Accuracy is read as a double next to the latitude and longitude values and is
        // not checked against them.
        if (CI > -1) { this.Lokacija_Accuracy  = CurRow.getDouble(CI); }


        // DeviceDescription  :
        CI = CurRow.getColumnIndex(CN_DeviceDescription  );
        if (CI > -1) { this.DeviceDescription   = CurRow.getString(CI); }

        // Lokacija_DatumUra :
        CI = CurRow.getColumnIndex(CN_Lokacija_DatumUra  );
        // Parsed with db_StringToDateTime, although the write paths format this field with
        // db_DateTimeToString rather than db_DateToString.
        if (CI > -1) { this.Lokacija_DatumUra  = Utils.db_StringToDateTime(CurRow.getString(CI)); }
    }

    /*
    Dobi instance celic iz kursoja
     */
    public static dbcIQNarociloGlava GetFromCursor(Cursor CurRow)
    {
        // Starts from a fresh instance, so columns missing from the cursor stay at their defaults
        // instead of carrying over. It then fills the instance from the current row only. The
        // cursor is neither moved nor closed.
        dbcIQNarociloGlava dbItem = new dbcIQNarociloGlava();
        dbItem.SetDataRow(CurRow);
        return dbItem;
    }

    /*
    Vse Celice
     */
    public static ArrayList<dbcIQNarociloGlava> GetFromCursorAll(Cursor CurRow)
    {
        // Always returns a list, never null. When the cursor has no rows, moveToFirst returns
        // false, the whole block is skipped and the empty list is returned.
        ArrayList<dbcIQNarociloGlava> allItems = new ArrayList<dbcIQNarociloGlava>();
        // Rewinds to the first row whatever position the caller left the cursor in, so every row
        // of the result set is mapped, including ones the caller had already passed.
        if (CurRow.moveToFirst()) {
            // ID+ sloaca stolpcev
            int CI_NarociloID = CurRow.getColumnIndex(CN_NarociloID);
            int CI_DatumNarocila = CurRow.getColumnIndex(CN_DatumNarocila);
            int CI_DatumZeljeneDobave = CurRow.getColumnIndex(CN_DatumZeljeneDobave);
            int CI_PogojiDobave = CurRow.getColumnIndex(CN_PogojiDobave);
            int CI_Znesek = CurRow.getColumnIndex(CN_Znesek);
            int CI_ZnesekPopusta = CurRow.getColumnIndex(CN_ZnesekPopusta);
            int CI_ZnesekRabata = CurRow.getColumnIndex(CN_ZnesekRabata);
            int CI_ZnesekDDV = CurRow.getColumnIndex(CN_ZnesekDDV);
            int CI_OdstotekPopusta = CurRow.getColumnIndex(CN_OdstotekPopusta);
            int CI_TipCenikaID = CurRow.getColumnIndex(CN_TipCenikaID);
            int CI_DniPlacila = CurRow.getColumnIndex(CN_DniPlacila);
            int CI_Komentar = CurRow.getColumnIndex(CN_Komentar);
            int CI_PPPrejemnikID = CurRow.getColumnIndex(CN_PPPrejemnikID);
            int CI_PPKupecID = CurRow.getColumnIndex(CN_PPKupecID);
            int CI_VrstaTransakcije = CurRow.getColumnIndex(CN_VrstaTransakcije);
            int CI_AgentID = CurRow.getColumnIndex(CN_AgentID);
            int CI_Status = CurRow.getColumnIndex(CN_Status);
            int CI_JeZaklenjenZaDelo = CurRow.getColumnIndex(CN_JeZaklenjenZaDelo);
            int CI_ValutaID = CurRow.getColumnIndex(CN_ValutaID);
            int CI_mDatumVnosa = CurRow.getColumnIndex(CN_mDatumVnosa);
            int CI_mDatumOddaje = CurRow.getColumnIndex(CN_mDatumOddaje);
            int CI_PodjetjeID = CurRow.getColumnIndex(CN_PodjetjeID);

            int CI_PPPrejemnikNaziv = CurRow.getColumnIndex(CN_PPPrejemnikNaziv);
            int CI_PPKupecNaziv = CurRow.getColumnIndex(CN_PPKupecNaziv);
            int CI_KomentarZaKupca = CurRow.getColumnIndex(CN_KomentarZaKupca);
            int CI_OznakaKupcevegaNarocila = CurRow.getColumnIndex(CN_OznakaKupcevegaNarocila);
            int CI_StatusPreverjanja = CurRow.getColumnIndex(CN_StatusPreverjanja);
            int CI_MinimalnaVrednost = CurRow.getColumnIndex(CN_MinimalnaVrednost);
            int CI_StDecimalkCena = CurRow.getColumnIndex(CN_StDecimalkCena );
            int CI_StDecimalkVrednost = CurRow.getColumnIndex(CN_StDecimalkVrednost );
            int CI_PPPrejemnikNaslovDostaveID = CurRow.getColumnIndex(CN_PPPrejemnikNaslovDostaveID );
            int CI_ReferencaKupcaOznaka   = CurRow.getColumnIndex(CN_ReferencaKupcaOznaka   );
            int CI_ReferencaKupcaStroskovnoMesto   = CurRow.getColumnIndex(CN_ReferencaKupcaStroskovnoMesto   );
            int CI_NacinOdpreme   = CurRow.getColumnIndex(CN_NacinOdpreme   );
            int CI_Lokacija_Latitude = CurRow.getColumnIndex(CN_Lokacija_Latitude );
            int CI_Lokacija_Longitude = CurRow.getColumnIndex(CN_Lokacija_Longitude );
            int CI_SePosljeNaEmail = CurRow.getColumnIndex(CN_SePosljeNaEmail );
            int CI_EmailPrejemnik   = CurRow.getColumnIndex(CN_EmailPrejemnik   );
            int CI_SeKomercialistDodaVCC = CurRow.getColumnIndex(CN_SeKomercialistDodaVCC );
            int CI_S1_Znesek = CurRow.getColumnIndex(CN_S1_Znesek  );
            int CI_JeOdjavaKomisije = CurRow.getColumnIndex(CN_JeOdjavaKomisije );
            int CI_StrosekDostave_OdstotekRabata = CurRow.getColumnIndex(CN_StrosekDostave_OdstotekRabata  );
            int CI_StrosekDostave_SeUpostevaPopust = CurRow.getColumnIndex(CN_StrosekDostave_SeUpostevaPopust );
            int CI_StrosekDostave_ZnesekBruto  = CurRow.getColumnIndex(CN_StrosekDostave_ZnesekBruto  );
            int CI_StrosekDostave_ZnesekRabata   = CurRow.getColumnIndex(CN_StrosekDostave_ZnesekRabata   );
            int CI_Lokacija_Accuracy  = CurRow.getColumnIndex(CN_Lokacija_Accuracy  );
            int CI_DeviceDescription  = CurRow.getColumnIndex(CN_DeviceDescription  );
            int CI_Lokacija_DatumUra   = CurRow.getColumnIndex(CN_Lokacija_DatumUra   );

            // 1. zapis - dobimo ID:
            dbcIQNarociloGlava dbItem = new dbcIQNarociloGlava();
            // The first row is filled inline with the same conditional reads as the loop body
            // below. The two blocks must stay field-for-field identical, or the first row would be
            // mapped differently from the rest.
            if (CI_NarociloID  > -1) { dbItem.NarociloID = CurRow.getString(CI_NarociloID); }
            if (CI_DatumNarocila > -1) { dbItem.DatumNarocila = Utils.db_StringToDateTime(CurRow.getString(CI_DatumNarocila)); }
            if (CI_DatumZeljeneDobave > -1) { dbItem.DatumZeljeneDobave = Utils.db_StringToDateTime(CurRow.getString(CI_DatumZeljeneDobave)); }
            if (CI_PogojiDobave > -1) { dbItem.PogojiDobave = CurRow.getString(CI_PogojiDobave); }
            if (CI_Znesek > -1) { dbItem.Znesek = CurRow.getDouble(CI_Znesek); }
            if (CI_ZnesekPopusta > -1) { dbItem.ZnesekPopusta = CurRow.getDouble(CI_ZnesekPopusta); }
            if (CI_ZnesekRabata > -1) { dbItem.ZnesekRabata = CurRow.getDouble(CI_ZnesekRabata); }
            if (CI_ZnesekDDV > -1) { dbItem.ZnesekDDV = CurRow.getDouble(CI_ZnesekDDV);  }
            if (CI_OdstotekPopusta > -1) { dbItem.OdstotekPopusta = CurRow.getDouble(CI_OdstotekPopusta);}
            if (CI_TipCenikaID > -1) { dbItem.TipCenikaID = CurRow.getString(CI_TipCenikaID); }
            if (CI_DniPlacila > -1) { dbItem.DniPlacila = CurRow.getInt(CI_DniPlacila); }
            if (CI_Komentar > -1) { dbItem.Komentar = CurRow.getString(CI_Komentar); }
            if (CI_PPPrejemnikID > -1) { dbItem.PPPrejemnikID = CurRow.getInt(CI_PPPrejemnikID); }
            if (CI_PPKupecID  > -1) { dbItem.PPKupecID = CurRow.getInt(CI_PPKupecID); }
            if (CI_VrstaTransakcije > -1) { dbItem.VrstaTransakcije = CurRow.getString(CI_VrstaTransakcije); }
            if (CI_AgentID > -1) { dbItem.AgentID = CurRow.getInt(CI_AgentID);  }
            if (CI_Status > -1) { dbItem.Status = CurRow.getString(CI_Status); }
            // Same "1" text test that SetDataRow uses for this flag.
            if (CI_JeZaklenjenZaDelo > -1) { dbItem.JeZaklenjenZaDelo = CurRow.getString(CI_JeZaklenjenZaDelo).equalsIgnoreCase("1");}
            if (CI_ValutaID > -1) { dbItem.ValutaID = CurRow.getString(CI_ValutaID); }
            if (CI_mDatumVnosa > -1) { dbItem.mDatumVnosa = Utils.db_StringToDateTime(CurRow.getString(CI_mDatumVnosa)); }
            if (CI_mDatumOddaje > -1) { dbItem.mDatumOddaje = Utils.db_StringToDateTime(CurRow.getString(CI_mDatumOddaje));}
            if (CI_PodjetjeID > -1) { dbItem.PodjetjeID = CurRow.getString(CI_PodjetjeID);  }

            // The second group of columns follows the same rule: each read is guarded by its own
            // cached index.
            if (CI_PPPrejemnikNaziv > -1) { dbItem.PPPrejemnikNaziv = CurRow.getString(CI_PPPrejemnikNaziv);  }
            if(CI_PPKupecNaziv> -1){dbItem.PPKupecNaziv = CurRow.getString(CI_PPKupecNaziv);}
            if(CI_KomentarZaKupca> -1){dbItem.KomentarZaKupca = CurRow.getString(CI_KomentarZaKupca);}
            if(CI_OznakaKupcevegaNarocila> -1){dbItem.OznakaKupcevegaNarocila   = CurRow.getString(CI_OznakaKupcevegaNarocila );}
            if(CI_StatusPreverjanja> -1){dbItem.StatusPreverjanja   = CurRow.getString(CI_StatusPreverjanja);}
            if(CI_MinimalnaVrednost> -1){dbItem.MinimalnaVrednost  = CurRow.getDouble(CI_MinimalnaVrednost );}
            if(CI_StDecimalkCena> -1){dbItem.StDecimalkCena  = CurRow.getInt(CI_StDecimalkCena );}
            if(CI_StDecimalkVrednost> -1){dbItem.StDecimalkVrednost  =  CurRow.getInt(CI_StDecimalkVrednost );}
            if(CI_PPPrejemnikNaslovDostaveID> -1){dbItem.PPPrejemnikNaslovDostaveID  = CurRow.getInt( CI_PPPrejemnikNaslovDostaveID );}
            if(CI_ReferencaKupcaOznaka> -1){dbItem.ReferencaKupcaOznaka  = CurRow.getString( CI_ReferencaKupcaOznaka);}
            if(CI_ReferencaKupcaStroskovnoMesto> -1){dbItem.ReferencaKupcaStroskovnoMesto  = CurRow.getString( CI_ReferencaKupcaStroskovnoMesto);}
            if(CI_NacinOdpreme> -1){dbItem.NacinOdpreme  = CurRow.getString(CI_NacinOdpreme);}
            if(CI_Lokacija_Latitude> -1){dbItem.Lokacija_Latitude  = CurRow.getDouble(CI_Lokacija_Latitude);}
            if(CI_Lokacija_Longitude> -1){dbItem.Lokacija_Longitude  = CurRow.getDouble(CI_Lokacija_Longitude);}
            // Flags here use the same "1" comparison as SetDataRow, so the two ways of reading a
            // row agree on every boolean.
            if(CI_SePosljeNaEmail> -1){dbItem.SePosljeNaEmail  = CurRow.getString(CI_SePosljeNaEmail ).equalsIgnoreCase("1");}
            if(CI_EmailPrejemnik> -1){dbItem.EmailPrejemnik  = CurRow.getString(CI_EmailPrejemnik);}
            if(CI_SeKomercialistDodaVCC > -1){dbItem.SeKomercialistDodaVCC   = CurRow.getString(CI_SeKomercialistDodaVCC ).equalsIgnoreCase("1");}
            if(CI_S1_Znesek> -1){dbItem.S1_Znesek  = CurRow.getDouble(CI_S1_Znesek);}
            if(CI_JeOdjavaKomisije> -1){dbItem.JeOdjavaKomisije   = CurRow.getString(CI_JeOdjavaKomisije ).equalsIgnoreCase("1");}
            if(CI_StrosekDostave_OdstotekRabata> -1){dbItem.StrosekDostave_OdstotekRabata    = CurRow.getDouble(CI_StrosekDostave_OdstotekRabata  );}
            if(CI_StrosekDostave_SeUpostevaPopust> -1){dbItem.StrosekDostave_SeUpostevaPopust   = CurRow.getString(CI_StrosekDostave_SeUpostevaPopust ).equalsIgnoreCase("1");}
            if(CI_StrosekDostave_ZnesekBruto> -1){dbItem.StrosekDostave_ZnesekBruto    = CurRow.getDouble(CI_StrosekDostave_ZnesekBruto  );}
            if(CI_StrosekDostave_ZnesekRabata> -1){dbItem.StrosekDostave_ZnesekRabata    = CurRow.getDouble(CI_StrosekDostave_ZnesekRabata  );}
            if(CI_Lokacija_Accuracy> -1){dbItem.Lokacija_Accuracy   = CurRow.getDouble(CI_Lokacija_Accuracy  );}
            if(CI_DeviceDescription> -1){dbItem.DeviceDescription   = CurRow.getString(CI_DeviceDescription  );}
            // As in SetDataRow, this date is parsed with db_StringToDateTime.
            if(CI_Lokacija_DatumUra> -1){ dbItem.Lokacija_DatumUra =  Utils.db_StringToDateTime(CurRow.getString(CI_Lokacija_DatumUra   ));}





            // Dodaj ga na seznam:
            allItems.add(dbItem);

            // Preberi ostale zapise
            while (CurRow.moveToNext()) {
                // Each further row gets a new instance, so list entries never share field values.
                // Rows are appended in cursor order, and duplicate rows are kept as separate
                // entries.
                dbItem = new dbcIQNarociloGlava();
                // Repeats the first-row reads with the same cached indexes; the cursor has already
                // been advanced by moveToNext.
                if (CI_NarociloID  > -1) { dbItem.NarociloID = CurRow.getString(CI_NarociloID); }
                if (CI_DatumNarocila > -1) { dbItem.DatumNarocila = Utils.db_StringToDateTime(CurRow.getString(CI_DatumNarocila)); }
                if (CI_DatumZeljeneDobave > -1) { dbItem.DatumZeljeneDobave = Utils.db_StringToDateTime(CurRow.getString(CI_DatumZeljeneDobave)); }
                if (CI_PogojiDobave > -1) { dbItem.PogojiDobave = CurRow.getString(CI_PogojiDobave); }
                if (CI_Znesek > -1) { dbItem.Znesek = CurRow.getDouble(CI_Znesek); }
                if (CI_ZnesekPopusta > -1) { dbItem.ZnesekPopusta = CurRow.getDouble(CI_ZnesekPopusta); }
                if (CI_ZnesekRabata > -1) { dbItem.ZnesekRabata = CurRow.getDouble(CI_ZnesekRabata); }
                if (CI_ZnesekDDV > -1) { dbItem.ZnesekDDV = CurRow.getDouble(CI_ZnesekDDV);  }
                if (CI_OdstotekPopusta > -1) { dbItem.OdstotekPopusta = CurRow.getDouble(CI_OdstotekPopusta);}
                if (CI_TipCenikaID > -1) { dbItem.TipCenikaID = CurRow.getString(CI_TipCenikaID); }
                if (CI_DniPlacila > -1) { dbItem.DniPlacila = CurRow.getInt(CI_DniPlacila); }
                if (CI_Komentar > -1) { dbItem.Komentar = CurRow.getString(CI_Komentar); }
                if (CI_PPPrejemnikID > -1) { dbItem.PPPrejemnikID = CurRow.getInt(CI_PPPrejemnikID); }
                if (CI_PPKupecID  > -1) { dbItem.PPKupecID = CurRow.getInt(CI_PPKupecID); }
                if (CI_VrstaTransakcije > -1) { dbItem.VrstaTransakcije = CurRow.getString(CI_VrstaTransakcije); }
                if (CI_AgentID > -1) { dbItem.AgentID = CurRow.getInt(CI_AgentID);  }
                if (CI_Status > -1) { dbItem.Status = CurRow.getString(CI_Status); }
                // Same "1" text test for this flag as in the first-row block.
                if (CI_JeZaklenjenZaDelo > -1) { dbItem.JeZaklenjenZaDelo = CurRow.getString(CI_JeZaklenjenZaDelo).equalsIgnoreCase("1");}
                if (CI_ValutaID > -1) { dbItem.ValutaID = CurRow.getString(CI_ValutaID); }
                if (CI_mDatumVnosa > -1) { dbItem.mDatumVnosa = Utils.db_StringToDateTime(CurRow.getString(CI_mDatumVnosa)); }
                if (CI_mDatumOddaje > -1) { dbItem.mDatumOddaje = Utils.db_StringToDateTime(CurRow.getString(CI_mDatumOddaje));}
                if (CI_PodjetjeID > -1) { dbItem.PodjetjeID = CurRow.getString(CI_PodjetjeID);  }

                if (CI_PPPrejemnikNaziv > -1) { dbItem.PPPrejemnikNaziv = CurRow.getString(CI_PPPrejemnikNaziv);  }
                if(CI_PPKupecNaziv> -1){dbItem.PPKupecNaziv = CurRow.getString(CI_PPKupecNaziv);}
                if(CI_KomentarZaKupca> -1){dbItem.KomentarZaKupca = CurRow.getString(CI_KomentarZaKupca);}
                if(CI_OznakaKupcevegaNarocila> -1){dbItem.OznakaKupcevegaNarocila   = CurRow.getString(CI_OznakaKupcevegaNarocila );}
                if(CI_StatusPreverjanja> -1){dbItem.StatusPreverjanja   = CurRow.getString(CI_StatusPreverjanja);}
                if(CI_MinimalnaVrednost> -1){dbItem.MinimalnaVrednost  = CurRow.getDouble(CI_MinimalnaVrednost );}
                if(CI_StDecimalkCena> -1){dbItem.StDecimalkCena  = CurRow.getInt(CI_StDecimalkCena );}
                if(CI_StDecimalkVrednost> -1){dbItem.StDecimalkVrednost  =  CurRow.getInt(CI_StDecimalkVrednost );}
                if(CI_PPPrejemnikNaslovDostaveID> -1){dbItem.PPPrejemnikNaslovDostaveID  = CurRow.getInt( CI_PPPrejemnikNaslovDostaveID );}
                if(CI_ReferencaKupcaOznaka> -1){dbItem.ReferencaKupcaOznaka  = CurRow.getString( CI_ReferencaKupcaOznaka);}
                if(CI_ReferencaKupcaStroskovnoMesto> -1){dbItem.ReferencaKupcaStroskovnoMesto  = CurRow.getString( CI_ReferencaKupcaStroskovnoMesto);}
                if(CI_NacinOdpreme> -1){dbItem.NacinOdpreme  = CurRow.getString(CI_NacinOdpreme);}
                if(CI_Lokacija_Latitude> -1){dbItem.Lokacija_Latitude  = CurRow.getDouble(CI_Lokacija_Latitude);}
                if(CI_Lokacija_Longitude> -1){dbItem.Lokacija_Longitude  = CurRow.getDouble(CI_Lokacija_Longitude);}
                if(CI_SePosljeNaEmail> -1){dbItem.SePosljeNaEmail  = CurRow.getString(CI_SePosljeNaEmail ).equalsIgnoreCase("1");}
                if(CI_EmailPrejemnik> -1){dbItem.EmailPrejemnik  = CurRow.getString(CI_EmailPrejemnik);}
                if(CI_SeKomercialistDodaVCC > -1){dbItem.SeKomercialistDodaVCC   = CurRow.getString(CI_SeKomercialistDodaVCC ).equalsIgnoreCase("1");}
                if(CI_S1_Znesek> -1){dbItem.S1_Znesek  = CurRow.getDouble(CI_S1_Znesek);}
                if(CI_JeOdjavaKomisije> -1){dbItem.JeOdjavaKomisije   = CurRow.getString(CI_JeOdjavaKomisije ).equalsIgnoreCase("1");}
                if(CI_StrosekDostave_OdstotekRabata> -1){dbItem.StrosekDostave_OdstotekRabata    = CurRow.getDouble(CI_StrosekDostave_OdstotekRabata  );}
                if(CI_StrosekDostave_SeUpostevaPopust> -1){dbItem.StrosekDostave_SeUpostevaPopust   = CurRow.getString(CI_StrosekDostave_SeUpostevaPopust ).equalsIgnoreCase("1");}
                if(CI_StrosekDostave_ZnesekBruto> -1){dbItem.StrosekDostave_ZnesekBruto    = CurRow.getDouble(CI_StrosekDostave_ZnesekBruto  );}
                if(CI_StrosekDostave_ZnesekRabata> -1){dbItem.StrosekDostave_ZnesekRabata    = CurRow.getDouble(CI_StrosekDostave_ZnesekRabata  );}
                if(CI_Lokacija_Accuracy> -1){dbItem.Lokacija_Accuracy   = CurRow.getDouble(CI_Lokacija_Accuracy  );}
                if(CI_DeviceDescription> -1){dbItem.DeviceDescription   = CurRow.getString(CI_DeviceDescription  );}
                // Last field of the per-row copy; it mirrors the final read in the first-row
                // block.
                if(CI_Lokacija_DatumUra> -1){ dbItem.Lokacija_DatumUra =  Utils.db_StringToDateTime(CurRow.getString(CI_Lokacija_DatumUra   ));}


                // Dodaj ga na seznam:
                allItems.add(dbItem);
            }
        }
        // When this returns, the cursor sits past its last row and is still open. Closing it is
        // left to the code that created it.
        return allItems;
    }

    /*
    Vstavi vrednost
    */
    public ContentValues toContentValues() {
        // Puts every field, including nulls and default zeros, so an insert or update built from
        // this object writes all columns. A field that was never loaded or set will overwrite its
        // column with null, 0 or false.
        ContentValues cValues = new ContentValues();

        // Keys are the same CN_ constants the read paths use, so a row written here reads back
        // under the same names.
        cValues.put(CN_NarociloID, this.NarociloID);
        // Dates become text through Utils.db_DateToString before being stored; a null Date is
        // passed to that helper as is.
        cValues.put(CN_DatumNarocila, Utils.db_DateToString(this.DatumNarocila));
        cValues.put(CN_DatumZeljeneDobave, Utils.db_DateToString(this.DatumZeljeneDobave));
        cValues.put(CN_PogojiDobave, this.PogojiDobave);
        // Doubles and ints are autoboxed into ContentValues, so a 0.0 field is written as 0.0
        // rather than left out.
        cValues.put(CN_Znesek, this.Znesek);
        cValues.put(CN_ZnesekPopusta, this.ZnesekPopusta);
        cValues.put(CN_ZnesekRabata, this.ZnesekRabata);
        cValues.put(CN_ZnesekDDV, this.ZnesekDDV);
        cValues.put(CN_OdstotekPopusta, this.OdstotekPopusta);
        cValues.put(CN_TipCenikaID, this.TipCenikaID);
        cValues.put(CN_DniPlacila, this.DniPlacila);
        cValues.put(CN_Komentar, this.Komentar);
        cValues.put(CN_PPPrejemnikID, this.PPPrejemnikID);
        cValues.put(CN_PPKupecID, this.PPKupecID);
        cValues.put(CN_VrstaTransakcije, this.VrstaTransakcije);
        cValues.put(CN_AgentID, this.AgentID);
        cValues.put(CN_Status, this.Status);
        // Flags are put as Boolean objects. Android's SQLite layer binds a Boolean as 1 or 0,
        // which is the text SetDataRow later compares with "1". For example, true is stored as 1
        // and read back as true.
        cValues.put(CN_JeZaklenjenZaDelo, this.JeZaklenjenZaDelo);
        cValues.put(CN_ValutaID, this.ValutaID);
        cValues.put(CN_mDatumVnosa, Utils.db_DateToString(this.mDatumVnosa));
        cValues.put(CN_mDatumOddaje, Utils.db_DateToString(this.mDatumOddaje));
        cValues.put(CN_PodjetjeID, this.PodjetjeID);

        cValues.put(CN_PPPrejemnikNaziv, this.PPPrejemnikNaziv);
        cValues.put(CN_PPKupecNaziv, this.PPKupecNaziv);
        cValues.put(CN_KomentarZaKupca, this.KomentarZaKupca   );
        cValues.put(CN_OznakaKupcevegaNarocila, this.OznakaKupcevegaNarocila      );
        cValues.put(CN_StatusPreverjanja, this.StatusPreverjanja   );
        cValues.put(CN_MinimalnaVrednost, this.MinimalnaVrednost         );
        cValues.put(CN_StDecimalkCena, this.StDecimalkCena   );
        cValues.put(CN_StDecimalkVrednost,this.StDecimalkVrednost         );
        cValues.put(CN_PPPrejemnikNaslovDostaveID, this.PPPrejemnikNaslovDostaveID      );
        cValues.put(CN_ReferencaKupcaOznaka, this.ReferencaKupcaOznaka);
        cValues.put(CN_ReferencaKupcaStroskovnoMesto, this.ReferencaKupcaStroskovnoMesto   );
        cValues.put(CN_NacinOdpreme, this.NacinOdpreme     );
        cValues.put(CN_Lokacija_Latitude, this.Lokacija_Latitude         );
        cValues.put(CN_Lokacija_Longitude, this.Lokacija_Longitude         );
        // These flags follow the same Boolean-to-1/0 path as JeZaklenjenZaDelo.
        cValues.put(CN_SePosljeNaEmail, this.SePosljeNaEmail   );
        cValues.put(CN_EmailPrejemnik, this.EmailPrejemnik   );
        cValues.put(CN_SeKomercialistDodaVCC, this.SeKomercialistDodaVCC      );
        cValues.put(CN_S1_Znesek,this.S1_Znesek);   //  S1_Znesek :
        cValues.put(CN_JeOdjavaKomisije, this.JeOdjavaKomisije      );
        cValues.put(CN_StrosekDostave_OdstotekRabata,this.StrosekDostave_OdstotekRabata);  // StrosekDostave_OdstotekRabata  :
        cValues.put(CN_StrosekDostave_SeUpostevaPopust, this.StrosekDostave_SeUpostevaPopust    );
        cValues.put(CN_StrosekDostave_ZnesekBruto,this.StrosekDostave_ZnesekBruto);   // StrosekDostave_ZnesekBruto  :
        // The StrosekDostave doubles and their flag are written side by side, each under its own
        // key.
        cValues.put(CN_StrosekDostave_ZnesekRabata, this.StrosekDostave_ZnesekRabata   );

        cValues.put(CN_Lokacija_Accuracy,this.Lokacija_Accuracy);        //  Lokacija_Accuracy    :
        cValues.put(CN_DeviceDescription,this.DeviceDescription   );        //  DeviceDescription   :
        // Lokacija_DatumUra is the only field written through db_DateTimeToString; every other
        // date here uses db_DateToString.
        cValues.put(CN_Lokacija_DatumUra,Utils.db_DateTimeToString(this.Lokacija_DatumUra   ));        // Lokacija_DatumUra   :


        // The returned ContentValues holds one entry per field, keyed by column name, and is ready
        // to pass to an insert or update.
        return cValues;
    }

    /*
    Pripravi iz Celic
    */
    public void fromContentValues(ContentValues Values)
    {
        // narociloID
        if (Values.containsKey(CN_NarociloID)) { this.NarociloID = Values.getAsString(CN_NarociloID); }
        // DatumNarocila
        if (Values.containsKey(CN_DatumNarocila)) { this.DatumNarocila = Utils.db_StringToDateTime(Values.getAsString(CN_DatumNarocila)); }
        // DatumZeljeneDobave
        if (Values.containsKey(CN_DatumZeljeneDobave)) { this.DatumZeljeneDobave = Utils.db_StringToDateTime(Values.getAsString(CN_DatumZeljeneDobave)); }
        // PogojiDobave
        if (Values.containsKey(CN_PogojiDobave)) { this.PogojiDobave = Values.getAsString(CN_PogojiDobave); }
        // Znesek
        if (Values.containsKey(CN_Znesek)) { this.Znesek = Values.getAsDouble(CN_Znesek); }
        // ZnesekPopusta
        if (Values.containsKey(CN_ZnesekPopusta)) { this.ZnesekPopusta = Values.getAsDouble(CN_ZnesekPopusta); }
        // ZnesekRabata
        if (Values.containsKey(CN_ZnesekRabata)) { this.ZnesekRabata = Values.getAsDouble(CN_ZnesekRabata); }
        // ZnesekDDV
        if (Values.containsKey(CN_ZnesekDDV)) { this.ZnesekDDV = Values.getAsDouble(CN_ZnesekDDV); }
        // OdstotekPopusta
        if (Values.containsKey(CN_OdstotekPopusta)) { this.OdstotekPopusta = Values.getAsDouble(CN_OdstotekPopusta); }
        // TipCenikaID
        if (Values.containsKey(CN_TipCenikaID)) { this.TipCenikaID = Values.getAsString(CN_TipCenikaID); }
        // DniPlacila
        if (Values.containsKey(CN_DniPlacila)) { this.DniPlacila = Values.getAsInteger(CN_DniPlacila); }
        // Komentar
        if (Values.containsKey(CN_Komentar)) { this.Komentar = Values.getAsString(CN_Komentar); }
        // PPPrejemnikID
        if (Values.containsKey(CN_PPPrejemnikID)) { this.PPPrejemnikID = Values.getAsInteger(CN_PPPrejemnikID); }
        // PPKupecID
        if (Values.containsKey(CN_PPKupecID)) { this.PPKupecID = Values.getAsInteger(CN_PPKupecID); }
        // VrstaTransakcije
        if (Values.containsKey(CN_VrstaTransakcije)) { this.VrstaTransakcije = Values.getAsString(CN_VrstaTransakcije); }
        // AgentID
        if (Values.containsKey(CN_AgentID)) { this.AgentID = Values.getAsInteger(CN_AgentID); }
        // Status
        if (Values.containsKey(CN_Status)) { this.Status = Values.getAsString(CN_Status); }
        // JeZaklenjenZaDelo
        if (Values.containsKey(CN_JeZaklenjenZaDelo)) { this.JeZaklenjenZaDelo = Values.getAsBoolean(CN_JeZaklenjenZaDelo); }
        // ValutaID
        if (Values.containsKey(CN_ValutaID)) { this.ValutaID = Values.getAsString(CN_ValutaID); }
        // mDatumVnosa
        if (Values.containsKey(CN_mDatumVnosa)) { this.mDatumVnosa = Utils.db_StringToDateTime(Values.getAsString(CN_mDatumVnosa)); }
        // mDatumOddaje
        if (Values.containsKey(CN_mDatumOddaje)) { this.mDatumOddaje = Utils.db_StringToDateTime(Values.getAsString(CN_mDatumOddaje)); }
        // PodjetjeID
        if (Values.containsKey(CN_PodjetjeID)) { this.PodjetjeID = Values.getAsString(CN_PodjetjeID); }

        //PPKupecNaziv
        if (Values.containsKey(CN_PPKupecNaziv)) { this.PPKupecNaziv    = Values.getAsString(CN_PPKupecNaziv ); }


        // PPPrejemnikNaziv 
        if (Values.containsKey(CN_PPPrejemnikNaziv)) { this.PPPrejemnikNaziv = Values.getAsString(CN_PPPrejemnikNaziv); }

        // KomentarZaKupca 
        if (Values.containsKey(CN_KomentarZaKupca)) { this.KomentarZaKupca = Values.getAsString(CN_KomentarZaKupca); }
        //OznakaKupcevegaNarocila 
        if (Values.containsKey(CN_OznakaKupcevegaNarocila)) { this.OznakaKupcevegaNarocila = Values.getAsString(CN_OznakaKupcevegaNarocila); }

        //StatusPreverjanja 
        if (Values.containsKey(CN_StatusPreverjanja)) {this.StatusPreverjanja = Values.getAsString(CN_StatusPreverjanja);}
        //MinimalnaVrednost 
        if (Values.containsKey(CN_MinimalnaVrednost)) { this.MinimalnaVrednost = Values.getAsDouble(CN_MinimalnaVrednost); }
        //StDecimalkCena 
        if (Values.containsKey(CN_StDecimalkCena)) { this.StDecimalkCena = Values.getAsInteger(CN_StDecimalkCena); }
        //StDecimalkVrednost 
        if (Values.containsKey(CN_StDecimalkVrednost)) {  this.StDecimalkVrednost = Values.getAsInteger(CN_StDecimalkVrednost);}

        //PPPrejemnikNaslovDostaveID 
        if (Values.containsKey(CN_PPPrejemnikNaslovDostaveID)) { this.PPPrejemnikNaslovDostaveID = Values.getAsInteger(CN_PPPrejemnikNaslovDostaveID); }
        //ReferencaKupcaOznaka
        if (Values.containsKey(CN_ReferencaKupcaOznaka)) { this.ReferencaKupcaOznaka = Values.getAsString(CN_ReferencaKupcaOznaka); }
        //ReferencaKupcaStroskovnoMesto 
        if (Values.containsKey(CN_ReferencaKupcaStroskovnoMesto)) { this.ReferencaKupcaStroskovnoMesto = Values.getAsString(CN_ReferencaKupcaStroskovnoMesto); }
        //NacinOdpreme 
        if (Values.containsKey(CN_NacinOdpreme)) {this.NacinOdpreme = Values.getAsString(CN_NacinOdpreme);}

        //Lokacija_Latitude 
        if (Values.containsKey(CN_Lokacija_Latitude)) { this.Lokacija_Latitude = Values.getAsDouble(CN_Lokacija_Latitude); }
        //Lokacija_Longitude 
        if (Values.containsKey(CN_Lokacija_Longitude)) { this.Lokacija_Longitude = Values.getAsDouble(CN_Lokacija_Longitude); }

        //SePosljeNaEmail  
        if (Values.containsKey(CN_SePosljeNaEmail)) { this.SePosljeNaEmail = Values.getAsBoolean(CN_SePosljeNaEmail); }
        //EmailPrejemnik 
        if (Values.containsKey(CN_EmailPrejemnik)) { this.EmailPrejemnik = Values.getAsString(CN_EmailPrejemnik); }
        //SeKomercialistDodaVCC
        if (Values.containsKey(CN_SeKomercialistDodaVCC)) { this.SeKomercialistDodaVCC = Values.getAsBoolean(CN_SeKomercialistDodaVCC); }

        //S1_Znesek  
        if (Values.containsKey(CN_S1_Znesek)) { this.S1_Znesek = Values.getAsDouble(CN_S1_Znesek); }
        //JeOdjavaKomisije
        if (Values.containsKey(CN_JeOdjavaKomisije)) { this.JeOdjavaKomisije = Values.getAsBoolean(CN_JeOdjavaKomisije); }

        //StrosekDostave_OdstotekRabata
        if (Values.containsKey(CN_StrosekDostave_OdstotekRabata)) { this.StrosekDostave_OdstotekRabata = Values.getAsDouble(CN_StrosekDostave_OdstotekRabata); }
        //StrosekDostave_SeUpostevaPopust
        if (Values.containsKey(CN_StrosekDostave_SeUpostevaPopust)) { this.StrosekDostave_SeUpostevaPopust = Values.getAsBoolean(CN_StrosekDostave_SeUpostevaPopust); }

        //StrosekDostave_ZnesekBruto
        if (Values.containsKey(CN_StrosekDostave_ZnesekBruto)) { this.StrosekDostave_ZnesekBruto = Values.getAsDouble(CN_StrosekDostave_ZnesekBruto); }
        //StrosekDostave_ZnesekRabata
        if (Values.containsKey(CN_StrosekDostave_ZnesekRabata)) { this.StrosekDostave_ZnesekRabata  = Values.getAsDouble(CN_StrosekDostave_ZnesekRabata); }

        //Lokacija_Accuracy
        if (Values.containsKey(CN_Lokacija_Accuracy )) { this.Lokacija_Accuracy = Values.getAsDouble( CN_Lokacija_Accuracy); }  //  Lokacija_Accuracy    :

        //DeviceDescription
        if (Values.containsKey(CN_DeviceDescription )) { this.DeviceDescription = Values.getAsString( CN_DeviceDescription); }  //  DeviceDescription  :

        //Lokacija_DatumUra
        if (Values.containsKey(CN_Lokacija_DatumUra  )) { this.Lokacija_DatumUra  = Utils.db_StringToDateTime(Values.getAsString(CN_Lokacija_DatumUra  )); }  //  Lokacija_DatumUra  :




    }

    // region Parcelable
    /*
    Shranimo element v Parcel
    */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes fields in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a write without the same change there shifts every later
        // value into the wrong field. Pairs of the same type, such as two ints, would not fail;
        // they would silently swap.
        try {
            dest.writeString(NarociloID);
            // Dates travel as text from db_DateToString, so the receiver gets a Date rebuilt by
            // parsing, not the same object.
            dest.writeString(Utils.db_DateToString(DatumNarocila));
            dest.writeString(Utils.db_DateToString(DatumZeljeneDobave));
            dest.writeString(PogojiDobave);
            // The five doubles go in declaration order, and the constructor reads them back with
            // five readDouble calls in that same order.
            dest.writeDouble(Znesek);
            dest.writeDouble(ZnesekPopusta);
            dest.writeDouble(ZnesekRabata);
            dest.writeDouble(ZnesekDDV);
            dest.writeDouble(OdstotekPopusta);
            dest.writeString(TipCenikaID);
            // ints use writeInt, matching the readInt calls at the same positions on the reading
            // side.
            dest.writeInt(DniPlacila);
            dest.writeString(Komentar);
            dest.writeInt(PPPrejemnikID);
            dest.writeInt(PPKupecID);
            dest.writeString(VrstaTransakcije);
            dest.writeInt(AgentID);
            dest.writeString(Status);
            // Flags are written as the strings "true" or "false" from Boolean.toString, not as
            // ints. The reader turns them back with Boolean.parseBoolean.
            dest.writeString(Boolean.toString(JeZaklenjenZaDelo));
            dest.writeString(ValutaID);
            dest.writeString(Utils.db_DateToString(mDatumVnosa));
            dest.writeString(Utils.db_DateToString(mDatumOddaje));
            dest.writeString(PodjetjeID);
            // PPKupecNaziv is written before PPPrejemnikNaziv here, the reverse of their
            // declaration order. The constructor reads them in this same order, so the pair must
            // be moved together.
            dest.writeString(PPKupecNaziv);
            dest.writeString(PPPrejemnikNaziv  );
            dest.writeString(KomentarZaKupca  );
            dest.writeString(OznakaKupcevegaNarocila  );

            // Second group of fields. Their order here, from StatusPreverjanja through
            // ReferencaKupcaStroskovnoMesto, is the order the constructor expects.
            dest.writeString(StatusPreverjanja  );
            dest.writeDouble(MinimalnaVrednost  );
            dest.writeInt(StDecimalkCena   );
            dest.writeInt(StDecimalkVrednost   );
            dest.writeInt(PPPrejemnikNaslovDostaveID   );
            dest.writeString(ReferencaKupcaOznaka   );
            dest.writeString(ReferencaKupcaStroskovnoMesto             );


            // The remaining fields mix strings, doubles and flag strings, so each write's type
            // must match the read at the same position, not just its place in the sequence.
            dest.writeString(NacinOdpreme  );
            dest.writeDouble(Lokacija_Latitude  );
            dest.writeDouble(Lokacija_Longitude   );
            dest.writeString(Boolean.toString(SePosljeNaEmail)  );
            dest.writeString(EmailPrejemnik  );
            dest.writeString(Boolean.toString(SeKomercialistDodaVCC)   );
            dest.writeDouble(S1_Znesek   );
            dest.writeString(Boolean.toString(JeOdjavaKomisije)   );
            dest.writeDouble(StrosekDostave_OdstotekRabata    );
            dest.writeString(Boolean.toString(StrosekDostave_SeUpostevaPopust)   );
            dest.writeDouble(StrosekDostave_ZnesekBruto    );

            dest.writeDouble(StrosekDostave_ZnesekRabata    );
            dest.writeDouble(Lokacija_Accuracy    );
            dest.writeString(DeviceDescription    );
            // Lokacija_DatumUra goes out through db_DateTimeToString, while the constructor parses
            // it with db_StringToDateTime like the other dates.
            dest.writeString(Utils.db_DateTimeToString(Lokacija_DatumUra));




        }
        catch(Exception E){
            // An exception ends the writes at the point where it happens and is only printed. The
            // method still returns normally, so the caller gets no signal that the parcel holds
            // fewer values than the constructor will try to read.
            E.printStackTrace();
        }
    }

    /*
    Dobi podatke za element iz Parcela
    */
    public dbcIQNarociloGlava(Parcel dataIn)
    {
        // Reads values in exactly the order writeToParcel wrote them. The parcel carries no names,
        // so position alone decides which field receives which value.
        try {
            this.NarociloID = dataIn.readString();
            // Dates are rebuilt by parsing the text written by db_DateToString, using the same
            // helper as the database read paths.
            this.DatumNarocila = Utils.db_StringToDateTime(dataIn.readString());
            this.DatumZeljeneDobave = Utils.db_StringToDateTime(dataIn.readString());
            this.PogojiDobave = dataIn.readString();
            this.Znesek = dataIn.readDouble();
            this.ZnesekPopusta = dataIn.readDouble();
            this.ZnesekRabata = dataIn.readDouble();
            this.ZnesekDDV = dataIn.readDouble();
            this.OdstotekPopusta = dataIn.readDouble();
            this.TipCenikaID = dataIn.readString();
            this.DniPlacila = dataIn.readInt();
            this.Komentar = dataIn.readString();
            this.PPPrejemnikID = dataIn.readInt();
            this.PPKupecID = dataIn.readInt();
            this.VrstaTransakcije = dataIn.readString();
            this.AgentID = dataIn.readInt();
            this.Status = dataIn.readString();
            // Boolean.parseBoolean gives true only for "true", ignoring case, and false for
            // anything else, including null. For example, a flag set to true is written as "true"
            // and read back as true.
            this.JeZaklenjenZaDelo = Boolean.parseBoolean(dataIn.readString());
            this.ValutaID = dataIn.readString();
            this.mDatumVnosa = Utils.db_StringToDateTime(dataIn.readString());
            this.mDatumOddaje = Utils.db_StringToDateTime(dataIn.readString());
            this.PodjetjeID = dataIn.readString();
            // Reads PPKupecNaziv before PPPrejemnikNaziv, matching the write order rather than the
            // field order.
            this.PPKupecNaziv = dataIn.readString();
            this.PPPrejemnikNaziv  = dataIn.readString();
            this.KomentarZaKupca  = dataIn.readString();
            this.OznakaKupcevegaNarocila  = dataIn.readString();

            // Second group, read in the same sequence writeToParcel used: string, double, three
            // ints, then two strings.
            this.StatusPreverjanja = dataIn.readString();
            this.MinimalnaVrednost  = dataIn.readDouble();
            this.StDecimalkCena    = dataIn.readInt();
            this.StDecimalkVrednost   = dataIn.readInt();
            this.PPPrejemnikNaslovDostaveID   = dataIn.readInt();
            this.ReferencaKupcaOznaka   = dataIn.readString();
            this.ReferencaKupcaStroskovnoMesto  = dataIn.readString();


            this.NacinOdpreme   = dataIn.readString();
            this.Lokacija_Latitude   = dataIn.readDouble();
            this.Lokacija_Longitude    = dataIn.readDouble();
            // These flags come back through parseBoolean from the "true"/"false" strings written
            // for them.
            this.SePosljeNaEmail   = Boolean.parseBoolean(dataIn.readString());
            this.EmailPrejemnik   = dataIn.readString();
            this.SeKomercialistDodaVCC   = Boolean.parseBoolean(dataIn.readString());
            this.S1_Znesek   = dataIn.readDouble();
            this.JeOdjavaKomisije    = Boolean.parseBoolean(dataIn.readString());
            this.StrosekDostave_OdstotekRabata    = dataIn.readDouble();
            this.StrosekDostave_SeUpostevaPopust    = Boolean.parseBoolean(dataIn.readString());
            this.StrosekDostave_ZnesekBruto    = dataIn.readDouble();
            this.StrosekDostave_ZnesekRabata    = dataIn.readDouble();
            this.Lokacija_Accuracy    = dataIn.readDouble();
            this.DeviceDescription    = dataIn.readString();
            // Parses text that writeToParcel produced with db_DateTimeToString.
            this.Lokacija_DatumUra = Utils.db_StringToDateTime(dataIn.readString());




        }
        catch(Exception E)
        {
            // If a read throws, the error is printed and construction still completes. Fields
            // after the failing read keep their Java defaults, and earlier fields keep the values
            // already read.
            E.printStackTrace();
        }
    }
    /*
    Definition of Parcel Creator
    */
    public static final Parcelable.Creator<dbcIQNarociloGlava> CREATOR = new Parcelable.Creator<dbcIQNarociloGlava>() {
        // Android looks up the public static CREATOR field to rebuild instances. This method hands
        // the parcel to the Parcel constructor, which reads values starting from the parcel's
        // current position.
        @Override
        public dbcIQNarociloGlava createFromParcel(Parcel in) {
            return new dbcIQNarociloGlava(in);
        }

        // Used when an array of these objects is unparcelled.
        @Override
        public dbcIQNarociloGlava[] newArray(int size) {
            // Returns an array of the requested size whose slots start as null; the platform fills
            // them afterwards.
            return new dbcIQNarociloGlava[size];
        }
    };

    /**
     * Required by Parcelable alongside writeToParcel.
     */
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors; writeToParcel writes only strings, ints
        // and doubles.
        return 0;
    }
    // endregion
}
