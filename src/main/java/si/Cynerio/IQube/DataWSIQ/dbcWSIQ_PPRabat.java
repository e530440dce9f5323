/*
 * Holds one row of the WSIQ_PPRabat table, which has four columns: an int id, a text id, a double
 * and an int. It converts that row between a Cursor, ContentValues and a Parcel. The cursor
 * readers find columns by their CN_ names and skip any column the query did not select, so those
 * fields keep their defaults. writeToParcel and the Parcel constructor must list the fields in the
 * same order and with matching types, because a Parcel carries no field names.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_PPRabat implements Parcelable {

    public int PPID;
    public String RabatnaSkupinaID;
    public double OdstotekRabata;
    public int SteviloDniPlacila;

    public static final String TableName="WSIQ_PPRabat";
    public static final String CN_PPID="PPID";
    public static final String CN_RabatnaSkupinaID="RabatnaSkupinaID";
    public static final String CN_OdstotekRabata="OdstotekRabata";
    public static final String CN_SteviloDniPlacila="SteviloDniPlacila";

    public dbcWSIQ_PPRabat() { };

    /**
     * Fills fields from the cursor's current row without moving the cursor, so the caller
     * positions it first. A column absent from the query gives index -1 and leaves its field
     * unchanged.
     */
    public void SetDataRow(Cursor csr){
        int ci;

        ci=csr.getColumnIndex(CN_PPID);
        if(ci>-1) PPID=csr.getInt(ci);
        ci=csr.getColumnIndex(CN_RabatnaSkupinaID);
        if(ci>-1) RabatnaSkupinaID=csr.getString(ci);
        ci=csr.getColumnIndex(CN_OdstotekRabata);
        if(ci>-1) OdstotekRabata=csr.getDouble(ci);
        ci=csr.getColumnIndex(CN_SteviloDniPlacila);
        if(ci>-1) SteviloDniPlacila=csr.getInt(ci);
    }

    /**
     * Returns a new object built from the current row, with 0 or null for any column the query
     * lacks.
     */
    public static dbcWSIQ_PPRabat GetFromCursor(Cursor csr){
        dbcWSIQ_PPRabat mi=new dbcWSIQ_PPRabat();
        mi.SetDataRow(csr);
        return mi;
    }

    /**
     * Collects every row, starting from the first, into a list and leaves the cursor past the last
     * row; no rows gives an empty list. Indices are resolved once and reused for every row.
     */
    public static ArrayList<dbcWSIQ_PPRabat> GetFromCursorAll(Cursor csr){
        ArrayList<dbcWSIQ_PPRabat> mil=new ArrayList<dbcWSIQ_PPRabat>();
        if(csr.moveToFirst()){
            int ci_PPID=csr.getColumnIndex(CN_PPID);
            int ci_RabatnaSkupinaID=csr.getColumnIndex(CN_RabatnaSkupinaID);
            int ci_OdstotekRabata=csr.getColumnIndex(CN_OdstotekRabata);
            int ci_SteviloDniPlacila=csr.getColumnIndex(CN_SteviloDniPlacila);
            dbcWSIQ_PPRabat mi;
            // The first row is taken here because moveToFirst has already positioned the cursor,
            // and the while loop reads the second row onward.
            mi=new dbcWSIQ_PPRabat();
            if(ci_PPID>-1) mi.PPID=csr.getInt(ci_PPID);
            if(ci_RabatnaSkupinaID>-1) mi.RabatnaSkupinaID=csr.getString(ci_RabatnaSkupinaID);
            if(ci_OdstotekRabata>-1) mi.OdstotekRabata=csr.getDouble(ci_OdstotekRabata);
            if(ci_SteviloDniPlacila>-1) mi.SteviloDniPlacila=csr.getInt(ci_SteviloDniPlacila);
            mil.add(mi);
            while(csr.moveToNext()){
                mi=new dbcWSIQ_PPRabat();
                if(ci_PPID>-1) mi.PPID=csr.getInt(ci_PPID);
                if(ci_RabatnaSkupinaID>-1) mi.RabatnaSkupinaID=csr.getString(ci_RabatnaSkupinaID);
                if(ci_OdstotekRabata>-1) mi.OdstotekRabata=csr.getDouble(ci_OdstotekRabata);
                if(ci_SteviloDniPlacila>-1) mi.SteviloDniPlacila=csr.getInt(ci_SteviloDniPlacila);
                mil.add(mi);
            }
        }
        return mil;
    }

    /**
     * Puts all four fields, including a null text id, so writing these values sets every column of
     * the row.
     */
    public ContentValues toContentValues() {
        ContentValues values=new ContentValues();
        values.put(CN_PPID, PPID);
        values.put(CN_RabatnaSkupinaID, RabatnaSkupinaID);
        values.put(CN_OdstotekRabata, OdstotekRabata);
        values.put(CN_SteviloDniPlacila, SteviloDniPlacila);
        return values;
    }

    /**
     * Changes only the fields whose keys are present; keys that are missing leave the current
     * values in place.
     */
    public void fromContentValues(ContentValues oVal){
        if(oVal.containsKey(CN_PPID)) this.PPID=oVal.getAsInteger(CN_PPID);
        if(oVal.containsKey(CN_RabatnaSkupinaID)) this.RabatnaSkupinaID=oVal.getAsString(CN_RabatnaSkupinaID);
        if(oVal.containsKey(CN_OdstotekRabata)) this.OdstotekRabata=oVal.getAsDouble(CN_OdstotekRabata);
        if(oVal.containsKey(CN_SteviloDniPlacila)) this.SteviloDniPlacila=oVal.getAsInteger(CN_SteviloDniPlacila);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try{
            dest.writeInt(this.PPID);
            dest.writeString(this.RabatnaSkupinaID);
            dest.writeDouble(this.OdstotekRabata);
            dest.writeInt(this.SteviloDniPlacila);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<dbcWSIQ_PPRabat> CREATOR = new Parcelable.Creator<dbcWSIQ_PPRabat>(){
        public dbcWSIQ_PPRabat createFromParcel(Parcel in) {
            return new dbcWSIQ_PPRabat(in);
        }
        public dbcWSIQ_PPRabat[] newArray(int size) {
            return new dbcWSIQ_PPRabat[size];
        }
    };

    /**
     * Reads in the same int, string, double, int order as writeToParcel. If a read fails, the
     * exception is printed and the later fields stay 0 or null.
     */
    public dbcWSIQ_PPRabat(Parcel in) {
        try{
            this.PPID=in.readInt();
            this.RabatnaSkupinaID=in.readString();
            this.OdstotekRabata=in.readDouble();
            this.SteviloDniPlacila=in.readInt();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
