/*
 * Record of a DokumentID, a Date and an int SteviloPostavk that can travel through a Parcel.
 * writeToParcel writes the three values in a fixed order, turning the date into text with
 * Utils.db_DateToString. The Parcel constructor, reached through CREATOR, reads them back in the
 * same order and parses the date with Utils.db_StringToDateTime.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

public class cISkl_NeprevzetiDokumenti implements Parcelable
{
    public static final String TableName = "cISkl_NeprevzetiDokumenti";

    public cISkl_NeprevzetiDokumenti()
    {

    }

    public String       DokumentID;
    public Date         DatumDokumenta;
    public int          SteviloPostavk;

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        try {
            dest.writeString   (DokumentID);
            dest.writeString   (Utils.db_DateToString(DatumDokumenta));
            dest.writeInt      (SteviloPostavk);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Constructs from a parcel. Careful, the order of what is written in
     * in @param in must be preserved !
     */
    public cISkl_NeprevzetiDokumenti(Parcel in)
    {
        try {
            DokumentID          = in.readString ();
            DatumDokumenta      = Utils.db_StringToDateTime(in.readString());
            SteviloPostavk      = in.readInt    ();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parcelable needs this static CREATOR so Android can rebuild single instances and arrays from
     * a parcel.
     */
    public static final Parcelable.Creator<cISkl_NeprevzetiDokumenti> CREATOR = new Parcelable.Creator<cISkl_NeprevzetiDokumenti>()
    {
        @Override
        public cISkl_NeprevzetiDokumenti createFromParcel(Parcel in)
        {
            return new cISkl_NeprevzetiDokumenti(in);
        }
        @Override
        public cISkl_NeprevzetiDokumenti[] newArray(int size)
        {
            return new cISkl_NeprevzetiDokumenti[size];
        }
    };
}
