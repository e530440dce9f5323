/*
 * Carries one classification row for a PPID as public fields and makes it Parcelable so it can
 * pass between Android components inside a Parcel. writeToParcel and the Parcel constructor mirror
 * each other: they write and read the same seven values in the same order, and CREATOR sends
 * unparceling through that constructor.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class DSOPartnerVKlasifikaciji implements Parcelable  {
    /**
     * The Parcelable contract requires this static field; Android looks it up by name to rebuild
     * instances and arrays.
     */
    public static final Creator<DSOPartnerVKlasifikaciji> CREATOR = new Creator<DSOPartnerVKlasifikaciji>() {
        @Override
        public DSOPartnerVKlasifikaciji createFromParcel(Parcel in) {
            return new DSOPartnerVKlasifikaciji(in);
        }

        @Override
        public DSOPartnerVKlasifikaciji[] newArray(int size) {
            return new DSOPartnerVKlasifikaciji[size];
        }
    };

    public final static String TableName = "cPartnerVKlasifikaciji";

    public int KlasifikacijaID;
    public String Naziv;
    public String Oznaka;
    public String TipKlasifikacijeID;
    public int PPID;
    public String PPNaziv;
    public int SteviloDelavcev;

    public final static String CN_KlasifikacijaID = "KlasifikacijaID";
    public final static String CN_Naziv = "Naziv";
    public final static String CN_Oznaka = "Oznaka";
    public final static String CN_TipKlasifikacijeID = "TipKlasifikacijeID";
    public final static String CN_PPID = "PPID";
    public final static String CN_PPNaziv = "PPNaziv";
    public final static String CN_SteviloDelavcev = "SteviloDelavcev";

    public DSOPartnerVKlasifikaciji(){
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, only a sequence of values, so adding or reordering a write
     * here without the same change in the constructor shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(KlasifikacijaID);
        dest.writeString(Naziv);
        dest.writeString(Oznaka);
        dest.writeString(TipKlasifikacijeID);
        dest.writeInt(PPID);
        dest.writeString(PPNaziv);
        dest.writeInt(SteviloDelavcev);
    }

    public DSOPartnerVKlasifikaciji(Parcel in)
    {
        KlasifikacijaID = in.readInt();
        Naziv = in.readString();
        Oznaka = in.readString();
        TipKlasifikacijeID = in.readString();
        PPID = in.readInt();
        PPNaziv = in.readString();
        SteviloDelavcev = in.readInt();
    }
}
