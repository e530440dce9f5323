/*
 * Wraps an analysis result made of an error flag, an error message and a list of
 * DSOAnalys_AnalizaArtiklovZaPartnerja rows, and makes the whole bundle Parcelable. writeToParcel
 * and the Parcel constructor handle these three values in the same order.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DSOResultAnalys_AnalizaArtiklovZaPartnerja  implements Parcelable {
    public static final Parcelable.Creator<DSOResultAnalys_AnalizaArtiklovZaPartnerja> CREATOR = new Parcelable.Creator<DSOResultAnalys_AnalizaArtiklovZaPartnerja>() {
        @Override
        public DSOResultAnalys_AnalizaArtiklovZaPartnerja createFromParcel(Parcel in) {
            return new DSOResultAnalys_AnalizaArtiklovZaPartnerja(in);
        }

        @Override
        public DSOResultAnalys_AnalizaArtiklovZaPartnerja[] newArray(int size) {
            return new DSOResultAnalys_AnalizaArtiklovZaPartnerja[size];
        }
    };

    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja> AnalizaArtiklov;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_AnalizaArtiklovZaPartnerja = "AnalizaArtiklov";

    public DSOResultAnalys_AnalizaArtiklovZaPartnerja(){
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The flag is sent as the string "true" or "false". On read, Boolean.valueOf gives
            // true only for "true" in any letter case, and false for anything else, null included.
            dest.writeString(Boolean.toString(HasErrors));
            dest.writeString(ErrorMessage);
            dest.writeList(AnalizaArtiklov);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DSOResultAnalys_AnalizaArtiklovZaPartnerja(Parcel in)
    {
        // Any exception is printed and swallowed, so a read that fails partway yields an object
        // whose remaining fields keep their defaults.
        try {
            HasErrors = Boolean.valueOf(in.readString());
            ErrorMessage = in.readString();
            AnalizaArtiklov = new ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja>();
            in.readList(AnalizaArtiklov, getClass().getClassLoader());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
