/*
 * Converts one article record of the WSIQ_Artikel table between four forms: an Android Cursor row,
 * ContentValues, a Parcel and this plain object with public fields. The CN_ constants are the
 * shared column names used by every cursor lookup and every ContentValues key, so they must match
 * the column names or aliases in the query that produced the cursor. Cursor reading tolerates
 * missing columns and leaves those fields at their Java defaults. Parcel writing and the Parcel
 * constructor form a pair that must read exactly the order the other writes.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 Class for communication with db WSIQ_Artikel
 */
public class dbcWSIQ_Artikel implements Parcelable {

    //region Constants

    public static final String TableName = "WSIQ_Artikel";

    /**
     * Column names are looked up with getColumnIndex, so a query that selects a column under a
     * different alias leaves the matching field unset rather than failing.
     */
    public static final String CN_ArtikelID = "ArtikelID";
    public static final String CN_Oznaka = "Oznaka";
    public static final String CN_Naziv = "Naziv";
    public static final String CN_EnotaMereID = "EnotaMereID";
    public static final String CN_DavcnaSkupinaID = "DavcnaSkupinaID";
    public static final String CN_RabatnaSkupinaID = "RabatnaSkupinaID";
    public static final String CN_SeVodiVCelihStevilih = "SeVodiVCelihStevilih";
    public static final String CN_SeIzdajaPoPakiranjih = "SeIzdajaPoPakiranjih";
    public static final String CN_GrupaID = "GrupaID";
    public static final String CN_GrupaNaziv = "GrupaNaziv";
    public static final String CN_NadomestniArtikelID = "NadomestniArtikelID";
    public static final String CN_ImaSlike = "ImaSlike";
    public static final String CN_TrenutnaZaloga = "TrenutnaZaloga";
    public static final String CN_JeVAkciji = "JeVAkciji";
    public static final String CN_SlikaID = "SlikaID";
    public static final String CN_EAN = "EAN";
    public static final String CN_S1_TipProvizijeID = "S1_TipProvizijeID";



    //endregion Constants

    //region Properties

    public int ArtikelID;
    /**
     * When a column is absent from the cursor, String fields stay null, int and double fields stay
     * 0, and boolean fields stay false.
     */
    public String Oznaka;
    public String Naziv;
    public String EnotaMereID;
    public String DavcnaSkupinaID;
    public String RabatnaSkupinaID;
    /**
     * The cursor readers set this flag only from text equal to "1", so a stored "true" or "0" both
     * become false.
     */
    public boolean SeVodiVCelihStevilih;
    public boolean SeIzdajaPoPakiranjih;
    public String GrupaID;
    public String GrupaNaziv;
    public int NadomestniArtikelID;
    public boolean ImaSlike;
    /**
     * The cursor readers fill this with getDouble and the Parcel carries it with writeDouble and
     * readDouble, so fractional values survive both paths.
     */
    public double TrenutnaZaloga;
    public boolean JeVAkciji;
    public int SlikaID;
    public String EAN;
    public String S1_TipProvizijeID;

    //endregion Properties

    //region Constructor & Dispose

    public dbcWSIQ_Artikel(){

    }

    //endregion Constructor & Dispose

    //region DataSet

    public void  SetDataRow(Cursor cursor){
        // prepare column indexes
        int iArtikelID = cursor.getColumnIndex(CN_ArtikelID);
        // getColumnIndex returns -1 for a column missing from the projection, so this check lets
        // callers pass cursors that select only some columns.
        if(iArtikelID>-1){
            this.ArtikelID = cursor.getInt(iArtikelID);
        }
        int iOznaka = cursor.getColumnIndex(CN_Oznaka);
        if(iOznaka>-1){
            this.Oznaka = cursor.getString(iOznaka);
        }
        int iNaziv = cursor.getColumnIndex(CN_Naziv);
        if(iNaziv>-1){
            this.Naziv = cursor.getString(iNaziv);
        }
        int iEnotaMereID = cursor.getColumnIndex(CN_EnotaMereID);
        if(iEnotaMereID>-1){
            this.EnotaMereID = cursor.getString(iEnotaMereID);
        }
        int iDavcnaSkupinaID = cursor.getColumnIndex(CN_DavcnaSkupinaID);
        if(iDavcnaSkupinaID>-1){
            this.DavcnaSkupinaID = cursor.getString(iDavcnaSkupinaID);
        }
        int iRabatnaSkupinaID = cursor.getColumnIndex(CN_RabatnaSkupinaID);
        if(iRabatnaSkupinaID>-1){
            this.RabatnaSkupinaID = cursor.getString(iRabatnaSkupinaID);
        }

        // Precondition: this column must not be NULL, because getString then returns null and
        // calling equalsIgnoreCase on it throws a NullPointerException.
        int iSeVodiVCelihStevilih = cursor.getColumnIndex(CN_SeVodiVCelihStevilih);
        if(iSeVodiVCelihStevilih>-1){
            // The flag is true only when the text equals "1" (case is irrelevant for a digit): "1"
            // gives true, while "0", "" or "true" give false. An INTEGER 1 written by
            // toContentValues comes back from getString as "1", so that path reads as true.
            this.SeVodiVCelihStevilih = cursor.getString(iSeVodiVCelihStevilih).equalsIgnoreCase("1");
        }
        int iSeIzdajaPoPakiranjih = cursor.getColumnIndex(CN_SeIzdajaPoPakiranjih);
        if(iSeIzdajaPoPakiranjih>-1){
            this.SeIzdajaPoPakiranjih = cursor.getString(iSeIzdajaPoPakiranjih).equalsIgnoreCase("1");
        }
        int iGrupaID = cursor.getColumnIndex(CN_GrupaID);
        if(iGrupaID>-1){
            this.GrupaID = cursor.getString(iGrupaID);
        }
        int iGrupaNaziv = cursor.getColumnIndex(CN_GrupaNaziv);
        if(iGrupaNaziv>-1){
            this.GrupaNaziv = cursor.getString(iGrupaNaziv);
        }
        int iNadomestniArtikelID = cursor.getColumnIndex(CN_NadomestniArtikelID);
        if(iNadomestniArtikelID>-1){
            // getInt returns 0 for a NULL value, so an article with no NadomestniArtikelID reads
            // as 0 rather than leaving any earlier value in place.
            this.NadomestniArtikelID = cursor.getInt(iNadomestniArtikelID);

        }
        int iImaSlike = cursor.getColumnIndex(CN_ImaSlike);
        if(iImaSlike>-1){
            // Same "1" rule as the other flags, and the column must not be NULL for the same
            // reason.
            this.ImaSlike = cursor.getString(iImaSlike).equalsIgnoreCase("1");
        }
        int iTrenutnaZaloga = cursor.getColumnIndex(CN_TrenutnaZaloga);
        if(iTrenutnaZaloga>-1){
            this.TrenutnaZaloga = cursor.getDouble(iTrenutnaZaloga);
        }
        int iJeVAkciji = cursor.getColumnIndex(CN_JeVAkciji);
        if(iJeVAkciji>-1){
            this.JeVAkciji = cursor.getString(iJeVAkciji).equalsIgnoreCase("1");
        }
        int iSlikaID = cursor.getColumnIndex(CN_SlikaID);
        if(iSlikaID>-1){
            this.SlikaID = cursor.getInt(iSlikaID);
        }
        int iEAN = cursor.getColumnIndex(CN_EAN);
        if(iEAN>-1){
            this.EAN = cursor.getString(iEAN);
        }
        int iS1_TipProvizijeID = cursor.getColumnIndex(CN_S1_TipProvizijeID);
        if(iS1_TipProvizijeID>-1){
            this.S1_TipProvizijeID = cursor.getString(iS1_TipProvizijeID);
        }

    }
    /**
     * Reads only the row the cursor is on now and never moves it, so the caller must position the
     * cursor, for example with moveToFirst, before calling.
     */
    public static dbcWSIQ_Artikel GetFromCursor(Cursor cursor){
        dbcWSIQ_Artikel obj = new dbcWSIQ_Artikel();
        obj.SetDataRow(cursor);
        return  obj;
    }
    /**
     * Returns one object per row, in cursor order. An empty cursor fails moveToFirst and yields an
     * empty list. The cursor is left past its last row and is not closed, so the caller still owns
     * it. The row mapping here copies SetDataRow, so a new column must be added to SetDataRow, to
     * both blocks below, and to the ContentValues and Parcel methods.
     */
    public static ArrayList<dbcWSIQ_Artikel> GetFromCursorAll(Cursor cursor){
        ArrayList<dbcWSIQ_Artikel> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            // prepare column indexes
            int iArtikelID = cursor.getColumnIndex(CN_ArtikelID);
            int iOznaka = cursor.getColumnIndex(CN_Oznaka);
            int iNaziv = cursor.getColumnIndex(CN_Naziv);
            int iEnotaMereID = cursor.getColumnIndex(CN_EnotaMereID);
            int iDavcnaSkupinaID = cursor.getColumnIndex(CN_DavcnaSkupinaID);
            int iRabatnaSkupinaID = cursor.getColumnIndex(CN_RabatnaSkupinaID);
            int iSeVodiVCelihStevilih = cursor.getColumnIndex(CN_SeVodiVCelihStevilih);
            int iSeIzdajaPoPakiranjih = cursor.getColumnIndex(CN_SeIzdajaPoPakiranjih);
            int iGrupaID = cursor.getColumnIndex(CN_GrupaID);
            int iGrupaNaziv = cursor.getColumnIndex(CN_GrupaNaziv);
            int iNadomestniArtikelID = cursor.getColumnIndex(CN_NadomestniArtikelID);
            int iImaSlike = cursor.getColumnIndex(CN_ImaSlike);
            int iTrenutnaZaloga = cursor.getColumnIndex(CN_TrenutnaZaloga);
            int iJeVAkciji = cursor.getColumnIndex(CN_JeVAkciji);
            int iSlikaID = cursor.getColumnIndex(CN_SlikaID);
            int iEAN = cursor.getColumnIndex(CN_EAN);
            int iS1_TipProvizijeID = cursor.getColumnIndex(CN_S1_TipProvizijeID);

            // The first row is mapped here because moveToFirst has already positioned the cursor
            // on it. The loop below then handles every following row.
            dbcWSIQ_Artikel obj = new dbcWSIQ_Artikel();
            if(iArtikelID>-1){
                obj.ArtikelID = cursor.getInt(iArtikelID);
            }
            if(iOznaka>-1){
                obj.Oznaka = cursor.getString(iOznaka);
            }
            if(iNaziv>-1){
                obj.Naziv = cursor.getString(iNaziv);
            }
            if(iEnotaMereID>-1){
                obj.EnotaMereID = cursor.getString(iEnotaMereID);
            }
            if(iDavcnaSkupinaID>-1){
                obj.DavcnaSkupinaID = cursor.getString(iDavcnaSkupinaID);
            }
            if(iRabatnaSkupinaID>-1){
                obj.RabatnaSkupinaID = cursor.getString(iRabatnaSkupinaID);
            }

            if(iSeVodiVCelihStevilih>-1){
                // Precondition: this column must not be NULL, because getString then returns null
                // and calling equalsIgnoreCase on it throws a NullPointerException.
                obj.SeVodiVCelihStevilih = cursor.getString(iSeVodiVCelihStevilih).equalsIgnoreCase("1");
            }
            if(iSeIzdajaPoPakiranjih>-1){
                obj.SeIzdajaPoPakiranjih = cursor.getString(iSeIzdajaPoPakiranjih).equalsIgnoreCase("1");
            }
            if(iGrupaID>-1){
                obj.GrupaID = cursor.getString(iGrupaID);
            }
            if(iGrupaNaziv>-1){
                obj.GrupaNaziv = cursor.getString(iGrupaNaziv);
            }
            if(iNadomestniArtikelID>-1){
                obj.NadomestniArtikelID = cursor.getInt(iNadomestniArtikelID);
            }
            if(iImaSlike>-1) {
                obj.ImaSlike = cursor.getString(iImaSlike).equalsIgnoreCase("1");
            }
            if(iTrenutnaZaloga>-1){
                obj.TrenutnaZaloga = cursor.getDouble(iTrenutnaZaloga);
            }
            if(iJeVAkciji>-1){
                obj.JeVAkciji = cursor.getString(iJeVAkciji).equalsIgnoreCase("1");
            }
            if(iSlikaID>-1){
                obj.SlikaID = cursor.getInt(iSlikaID);
            }
            if(iEAN>-1){
                obj.EAN = cursor.getString(iEAN);
            }
            if(iS1_TipProvizijeID>-1){
                obj.S1_TipProvizijeID = cursor.getString(iS1_TipProvizijeID);
            }

            list.add(obj);
            // moveToNext returns false once it passes the last row. With 3 rows, the block above
            // adds row 1 and this loop adds rows 2 and 3.
            while (cursor.moveToNext()) {
                // A fresh object is created for each row. Reusing obj would add the same instance
                // to the list several times, and every entry would end up holding the last row.
                obj = new dbcWSIQ_Artikel();
                if(iArtikelID>-1){
                    obj.ArtikelID = cursor.getInt(iArtikelID);
                }
                if(iOznaka>-1){
                    obj.Oznaka = cursor.getString(iOznaka);
                }
                if(iNaziv>-1){
                    obj.Naziv = cursor.getString(iNaziv);
                }
                if(iEnotaMereID>-1){
                    obj.EnotaMereID = cursor.getString(iEnotaMereID);
                }
                if(iDavcnaSkupinaID>-1){
                    obj.DavcnaSkupinaID = cursor.getString(iDavcnaSkupinaID);
                }
                if(iRabatnaSkupinaID>-1){
                    obj.RabatnaSkupinaID = cursor.getString(iRabatnaSkupinaID);
                }

                if(iSeVodiVCelihStevilih>-1){
                    // Precondition: this column must not be NULL, because getString then returns
                    // null and calling equalsIgnoreCase on it throws a NullPointerException.
                    obj.SeVodiVCelihStevilih = cursor.getString(iSeVodiVCelihStevilih).equalsIgnoreCase("1");
                }
                if(iSeIzdajaPoPakiranjih>-1){
                    obj.SeIzdajaPoPakiranjih = cursor.getString(iSeIzdajaPoPakiranjih).equalsIgnoreCase("1");
                }
                if(iGrupaID>-1){
                    obj.GrupaID = cursor.getString(iGrupaID);
                }
                if(iGrupaNaziv>-1){
                    obj.GrupaNaziv = cursor.getString(iGrupaNaziv);
                }
                if(iNadomestniArtikelID>-1){
                    obj.NadomestniArtikelID = cursor.getInt(iNadomestniArtikelID);
                }
                if(iImaSlike>-1) {
                    obj.ImaSlike = cursor.getString(iImaSlike).equalsIgnoreCase("1");
                }
                if(iTrenutnaZaloga>-1){
                    obj.TrenutnaZaloga = cursor.getDouble(iTrenutnaZaloga);
                }
                if(iJeVAkciji>-1){
                    obj.JeVAkciji = cursor.getString(iJeVAkciji).equalsIgnoreCase("1");
                }
                if(iSlikaID>-1){
                    obj.SlikaID = cursor.getInt(iSlikaID);
                }
                if(iEAN>-1){
                    obj.EAN = cursor.getString(iEAN);
                }
                if(iS1_TipProvizijeID>-1){
                    obj.S1_TipProvizijeID = cursor.getString(iS1_TipProvizijeID);
                }
                list.add(obj);
            }

        }
        return list;
    }
    /**
     * Puts all 17 columns, including null Strings as null values. An insert or update with the
     * result therefore overwrites every column, not just changed ones. The boolean fields go in as
     * Boolean values, which SQLite stores as 1 or 0, and the cursor readers parse that back
     * through getString.
     */
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();
        values.put(CN_ArtikelID, this.ArtikelID);
        values.put(CN_Oznaka, this.Oznaka);
        values.put(CN_Naziv, this.Naziv);
        values.put(CN_EnotaMereID, this.EnotaMereID);
        values.put(CN_DavcnaSkupinaID, this.DavcnaSkupinaID);
        values.put(CN_RabatnaSkupinaID, this.RabatnaSkupinaID);
        values.put(CN_SeVodiVCelihStevilih, this.SeVodiVCelihStevilih);
        values.put(CN_SeIzdajaPoPakiranjih, this.SeIzdajaPoPakiranjih);
        values.put(CN_GrupaID, this.GrupaID);
        values.put(CN_GrupaNaziv, this.GrupaNaziv);
        values.put(CN_NadomestniArtikelID, this.NadomestniArtikelID);
        values.put(CN_ImaSlike, this.ImaSlike);
        values.put(CN_TrenutnaZaloga, this.TrenutnaZaloga);
        values.put(CN_JeVAkciji, this.JeVAkciji);
        values.put(CN_SlikaID, this.SlikaID);
        values.put(CN_EAN, this.EAN);
        values.put(CN_S1_TipProvizijeID, this.S1_TipProvizijeID);
        return  values;
    }
    /**
     * Copies only the keys that are present, so any field whose key is missing keeps its current
     * value. If a primitive field's key is present but its value is null or cannot be converted,
     * getAsInteger, getAsBoolean or getAsDouble returns null. Unboxing that null into the int,
     * boolean or double field then throws a NullPointerException.
     */
    public void fromContentValues(ContentValues values) {
        if (values.containsKey(CN_ArtikelID)) {
            this.ArtikelID = values.getAsInteger(CN_ArtikelID);
        }
        if (values.containsKey(CN_Oznaka)) {
            this.Oznaka = values.getAsString(CN_Oznaka);
        }
        if (values.containsKey(CN_Naziv)) {
            this.Naziv = values.getAsString(CN_Naziv);
        }
        if (values.containsKey(CN_EnotaMereID)) {
            this.EnotaMereID = values.getAsString(CN_EnotaMereID);
        }
        if (values.containsKey(CN_DavcnaSkupinaID)) {
            this.DavcnaSkupinaID = values.getAsString(CN_DavcnaSkupinaID);
        }
        if (values.containsKey(CN_RabatnaSkupinaID)) {
            this.RabatnaSkupinaID = values.getAsString(CN_RabatnaSkupinaID);
        }
        if (values.containsKey(CN_SeVodiVCelihStevilih)) {
            this.SeVodiVCelihStevilih = values.getAsBoolean(CN_SeVodiVCelihStevilih);
        }
        if (values.containsKey(CN_SeIzdajaPoPakiranjih)) {
            this.SeIzdajaPoPakiranjih = values.getAsBoolean(CN_SeIzdajaPoPakiranjih);
        }
        if (values.containsKey(CN_GrupaID)) {
            this.GrupaID = values.getAsString(CN_GrupaID);
        }
        if (values.containsKey(CN_GrupaNaziv)) {
            this.GrupaNaziv = values.getAsString(CN_GrupaNaziv);
        }
        if (values.containsKey(CN_NadomestniArtikelID)) {
            this.NadomestniArtikelID = values.getAsInteger(CN_NadomestniArtikelID);
        }
        if (values.containsKey(CN_ImaSlike)) {
            this.ImaSlike = values.getAsBoolean(CN_ImaSlike);
        }
        if (values.containsKey(CN_TrenutnaZaloga)) {
            this.TrenutnaZaloga = values.getAsDouble(CN_TrenutnaZaloga);
        }
        if (values.containsKey(CN_JeVAkciji)) {
            this.JeVAkciji = values.getAsBoolean(CN_JeVAkciji);
        }
        if (values.containsKey(CN_SlikaID)) {
            this.SlikaID = values.getAsInteger(CN_SlikaID);
        }
        if (values.containsKey(CN_EAN)) {
            this.EAN = values.getAsString(CN_EAN);
        }
        if (values.containsKey(CN_S1_TipProvizijeID)) {
            this.S1_TipProvizijeID = values.getAsString(CN_S1_TipProvizijeID);
        }

    }

    //endregion DataSet

    //region Parcelable Members

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels the object. Both methods
     * only delegate, one to the Parcel constructor and one to array allocation.
     */
    public static final Parcelable.Creator<dbcWSIQ_Artikel> CREATOR = new Parcelable.Creator<dbcWSIQ_Artikel>() {

        public dbcWSIQ_Artikel createFromParcel(Parcel in) {
            return new dbcWSIQ_Artikel(in);
        }

        public dbcWSIQ_Artikel[] newArray(int size) {
            return new dbcWSIQ_Artikel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags){
        // The write order here must match the read order in the Parcel constructor field by field.
        // Swapping two writeString calls would silently put values into the wrong fields on the
        // receiving side.
        try {
            out.writeInt(ArtikelID);
            out.writeString(Oznaka);
            out.writeString(Naziv);
            out.writeString(EnotaMereID);
            out.writeString(DavcnaSkupinaID);
            out.writeString(RabatnaSkupinaID);
            // Booleans travel as the strings "true" or "false" and are turned back with
            // Boolean.parseBoolean. For example, true becomes "true" here and true again on read.
            out.writeString(Boolean.toString(SeVodiVCelihStevilih));
            out.writeString(Boolean.toString(SeIzdajaPoPakiranjih));
            out.writeString(GrupaID);
            out.writeString(GrupaNaziv);
            out.writeInt(NadomestniArtikelID);
            out.writeString(Boolean.toString(ImaSlike));
            out.writeDouble(TrenutnaZaloga);
            out.writeString(Boolean.toString(JeVAkciji));
            out.writeInt(SlikaID);
            out.writeString(EAN);
            out.writeString(S1_TipProvizijeID);
        }
        catch(Exception ex){
            // An exception is printed and swallowed, so the Parcel can be left with only some
            // fields written while the caller sees no error.
            ex.printStackTrace();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If reading fails partway, the
     * exception is only printed, and the fields not yet read keep their default values.
     */
    public dbcWSIQ_Artikel(Parcel in){
        try{
            ArtikelID = in.readInt();
            Oznaka = in.readString();
            Naziv = in.readString();
            EnotaMereID = in.readString();
            DavcnaSkupinaID = in.readString();
            RabatnaSkupinaID = in.readString();
            // Boolean.parseBoolean returns true only for "true" in any letter case, and returns
            // false for null or any other text.
            SeVodiVCelihStevilih = Boolean.parseBoolean(in.readString());
            SeIzdajaPoPakiranjih = Boolean.parseBoolean(in.readString());
            GrupaID = in.readString();
            GrupaNaziv = in.readString();
            NadomestniArtikelID = in.readInt();
            ImaSlike = Boolean.parseBoolean(in.readString());
            // Read as a double, matching the writeDouble call, so that the int reads after it stay
            // aligned.
            TrenutnaZaloga = in.readDouble();
            JeVAkciji = Boolean.parseBoolean(in.readString());
            SlikaID = in.readInt();
            EAN = in.readString();
            // This is the last read, matching the last write of S1_TipProvizijeID. A new field
            // must be appended at the same position in both methods.
            S1_TipProvizijeID = in.readString();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    //endregion Parcelable Members

}
