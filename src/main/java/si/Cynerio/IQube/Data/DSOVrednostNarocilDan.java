/*
 * Holds one dated entry of the cVrednostNarocilDan table, with a value, a count and a flag, and
 * lets it travel between Android components as a Parcelable. CREATOR hands each incoming Parcel to
 * the Parcel constructor. getValueForColumn picks a number by column ID, getTableColumns lists the
 * two numeric columns, and translateTableColumns swaps their display names for translated text.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.TranslatableText;
import si.Cynerio.IQube.Util.Utils;

public class DSOVrednostNarocilDan implements Parcelable {
    public static final String TableName = "cVrednostNarocilDan";

    public static final String CN_Vrednost = "Vrednost";
    public static final String CN_Stevilo = "Stevilo";
    public static final String CN_Datum = "Datum";
    public static final String CN_JeDelovni = "JeDelovni";

    public double Vrednost;
    public double Stevilo;
    public Date Datum;
    public boolean JeDelovni;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(Vrednost);
        dest.writeDouble(Stevilo);
        dest.writeString(Utils.DateToString(Datum));
        dest.writeString(Boolean.toString(JeDelovni));
    }

    public DSOVrednostNarocilDan(Parcel in) {
        Vrednost = in.readDouble();
        Stevilo = in.readDouble();
        Datum = Utils.StringToDate(in.readString());
        JeDelovni = Boolean.parseBoolean(in.readString());
    }

    public DSOVrednostNarocilDan() {}

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<DSOVrednostNarocilDan> CREATOR = new Creator<DSOVrednostNarocilDan>() {
        @Override
        public DSOVrednostNarocilDan createFromParcel(Parcel in) {
            return new DSOVrednostNarocilDan(in);
        }

        @Override
        public DSOVrednostNarocilDan[] newArray(int size) {
            return new DSOVrednostNarocilDan[size];
        }
    };

    /**
     * Matches the ID case-sensitively, so any other ID, including "vrednost" in lower case, yields
     * 0.0.
     */
    public double getValueForColumn(String aColumnID)
    {
        double value = 0.0;

        if (CN_Vrednost.equals(aColumnID))
            value = this.Vrednost;
        else if (CN_Stevilo.equals(aColumnID))
            value = this.Stevilo;

        return value;
    }

    public static ArrayList<DSOTableColumns> getTableColumns()
    {
        ArrayList<DSOTableColumns> vTableColumns = new ArrayList<>();
        vTableColumns.add(new DSOTableColumns(CN_Vrednost, "Vrednost zaključnic", true));
        vTableColumns.add(new DSOTableColumns(CN_Stevilo, "Število zaključnic"));
        return vTableColumns;
    }

    /**
     * Matches IDs ignoring case, unlike getValueForColumn. The source strings passed to
     * getTranslatedText equal the default names in getTableColumns.
     */
    public static void translateTableColumns(ArrayList<DSOTableColumns> aArrayToTranslate, TranslatableText trs)
    {
        for (DSOTableColumns dc : aArrayToTranslate){
            if(dc.getColumnID().equalsIgnoreCase(CN_Vrednost))
                dc.setColumnDisplayName(trs.getTranslatedText("Vrednost zaključnic"));
            else if(dc.getColumnID().equalsIgnoreCase(CN_Stevilo))
                dc.setColumnDisplayName(trs.getTranslatedText("Število zaključnic"));
        }
    }

}
