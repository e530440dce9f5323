/*
 * Represents one row of the WSIQ_Pakiranje table and moves its five columns between a database
 * Cursor, ContentValues and an Android Parcel. On the database side, SetDataRow and GetFromCursor
 * read the row the cursor already points at, while GetFromCursorAll reads every row from the first
 * into a list, and the ContentValues pair writes and reads the same columns by their CN_ names. On
 * the Parcelable side, writeToParcel and the Parcel constructor form a pair whose field order and
 * types must stay in step.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_Pakiranje implements Parcelable{

    public int ArtikelID;
    public int PakiranjeID;
    public String Naziv;
    public double Kolicina;
    public String EAN;

    public static final String TableName="WSIQ_Pakiranje";
    public static final String CN_ArtikelID="ArtikelID";
    public static final String CN_PakiranjeID="PakiranjeID";
    public static final String CN_Naziv="Naziv";
    public static final String CN_Kolicina="Kolicina";
    public static final String CN_EAN="EAN";

    public dbcWSIQ_Pakiranje(){}

    /***********************************************************************************************************************************************************************************************/
    /*******************************BAZA********************************************************************************************************************************************************/

    public void SetDataRow(Cursor csr){
        // Reads the cursor's current row without moving it, so the caller must have positioned the
        // cursor. Each column is found by name, and index -1 for a column the query did not select
        // leaves that field unchanged, so a query selecting only ArtikelID and Kolicina updates
        // just those two.
        int ci;
        ci=csr.getColumnIndex(CN_ArtikelID);
        if(ci>-1) this.ArtikelID=csr.getInt(ci);
        ci=csr.getColumnIndex(CN_PakiranjeID);
        if(ci>-1) this.PakiranjeID=csr.getInt(ci);
        ci=csr.getColumnIndex(CN_Naziv);
        if(ci>-1) this.Naziv=csr.getString(ci);
        ci=csr.getColumnIndex(CN_Kolicina);
        if(ci>-1) this.Kolicina=csr.getDouble(ci);
        ci=csr.getColumnIndex(CN_EAN);
        if(ci>-1) this.EAN=csr.getString(ci);
    }
    /**
     * Creates a new object and fills it from the current row; fields without a column stay 0 or
     * null.
     */
    public static dbcWSIQ_Pakiranje GetFromCursor(Cursor csr){
        dbcWSIQ_Pakiranje mi=new dbcWSIQ_Pakiranje();
        mi.SetDataRow(csr);
        return mi;
    }
    /**
     * Walks the cursor from its first row to past its last, adding one new object per row; an
     * empty cursor gives an empty list. Column indices are looked up once before reading, unlike
     * SetDataRow, which looks them up on every call.
     */
    public static ArrayList<dbcWSIQ_Pakiranje> GetFromCursorAll(Cursor csr){
        ArrayList<dbcWSIQ_Pakiranje> mil=new ArrayList<>();
        if(csr.moveToFirst()){
            int ci_ArtikelID=csr.getColumnIndex(CN_ArtikelID);
            int ci_PakiranjeID=csr.getColumnIndex(CN_PakiranjeID);
            int ci_Naziv=csr.getColumnIndex(CN_Naziv);
            int ci_Kolicina=csr.getColumnIndex(CN_Kolicina);
            int ci_EAN=csr.getColumnIndex(CN_EAN);
            dbcWSIQ_Pakiranje mi;
            // moveToFirst has already positioned the cursor, so the first row is read here and the
            // while loop handles the remaining rows; two rows give one read here and one in the
            // loop.
            mi=new dbcWSIQ_Pakiranje();
            if(ci_ArtikelID>-1) mi.ArtikelID=csr.getInt(ci_ArtikelID);
            if(ci_PakiranjeID>-1) mi.PakiranjeID=csr.getInt(ci_PakiranjeID);
            if(ci_Naziv>-1) mi.Naziv=csr.getString(ci_Naziv);
            if(ci_Kolicina>-1) mi.Kolicina=csr.getDouble(ci_Kolicina);
            if(ci_EAN>-1) mi.EAN=csr.getString(ci_EAN);
            mil.add(mi);
            while(csr.moveToNext()){
                mi=new dbcWSIQ_Pakiranje();
                if(ci_ArtikelID>-1) mi.ArtikelID=csr.getInt(ci_ArtikelID);
                if(ci_PakiranjeID>-1) mi.PakiranjeID=csr.getInt(ci_PakiranjeID);
                if(ci_Naziv>-1) mi.Naziv=csr.getString(ci_Naziv);
                if(ci_Kolicina>-1) mi.Kolicina=csr.getDouble(ci_Kolicina);
                if(ci_EAN>-1) mi.EAN=csr.getString(ci_EAN);
                mil.add(mi);
            }
        }
        return mil;
    }
    /**
     * Puts all five fields, a null name or EAN included, so an insert or update with these values
     * sets every column, and the quantity goes in as a double.
     */
    public ContentValues toContentValues() {
        ContentValues values=new ContentValues();
        values.put(CN_ArtikelID, ArtikelID);
        values.put(CN_PakiranjeID, PakiranjeID);
        values.put(CN_Naziv, Naziv);
        values.put(CN_Kolicina, Kolicina);
        values.put(CN_EAN, EAN);
        return values;
    }
    /**
     * Overwrites only the fields whose keys are present, so the object can be patched from a
     * partial set of values.
     */
    public void fromContentValues(ContentValues oVal){
        if(oVal.containsKey(CN_ArtikelID)) this.ArtikelID=oVal.getAsInteger(CN_ArtikelID);
        if(oVal.containsKey(CN_PakiranjeID)) this.PakiranjeID=oVal.getAsInteger(CN_PakiranjeID);
        if(oVal.containsKey(CN_Naziv)) this.Naziv=oVal.getAsString(CN_Naziv);
        if(oVal.containsKey(CN_Kolicina)) this.Kolicina=oVal.getAsDouble(CN_Kolicina);
        if(oVal.containsKey(CN_EAN)) this.EAN=oVal.getAsString(CN_EAN);
    }

    /*******************************BAZA********************************************************************************************************************************************************/
    /***********************************************************************************************************************************************************************************************/
    /***********************************************************************************************************************************************************************************************/
    /*******************************PARCELABLE********************************************************************************************************************************************************/

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, int, string, double, string in the order the Parcel constructor reads back. An
     * exception is printed and swallowed, so the parcel may hold only the fields written before
     * the failure.
     */
    @Override
    public void writeToParcel(Parcel destination, int flags) {
        try{
            destination.writeInt(this.ArtikelID);
            destination.writeInt(this.PakiranjeID);
            destination.writeString(this.Naziv);
            destination.writeDouble(this.Kolicina);
            destination.writeString(this.EAN);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parcelable requires this static creator; createFromParcel rebuilds an object through the
     * Parcel constructor, and newArray sizes arrays for typed parcel reads.
     */
    public static final Parcelable.Creator<dbcWSIQ_Pakiranje> CREATOR = new Parcelable.Creator<dbcWSIQ_Pakiranje>() {
        public dbcWSIQ_Pakiranje createFromParcel(Parcel in) {
            return new dbcWSIQ_Pakiranje(in);
        }

        public dbcWSIQ_Pakiranje[] newArray(int size) {
            return new dbcWSIQ_Pakiranje[size];
        }
    };

    /**
     * Reads the fields in writeToParcel's order. If a read throws, the exception is printed, and
     * this field and the fields after it keep their defaults of 0 or null.
     */
    public dbcWSIQ_Pakiranje(Parcel source){
        try{
            this.ArtikelID=source.readInt();
            this.PakiranjeID=source.readInt();
            this.Naziv=source.readString();
            this.Kolicina=source.readDouble();
            this.EAN=source.readString();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /*******************************PARCELABLE********************************************************************************************************************************************************/
    /***********************************************************************************************************************************************************************************************/

}
