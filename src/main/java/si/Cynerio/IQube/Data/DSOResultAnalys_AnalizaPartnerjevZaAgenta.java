/*
 * Wraps an analysis result as an error flag, a message and a list of
 * DSOAnalys_AnalizaPartnerjevZaAgenta rows, and carries it through Android Parcels by writing and
 * reading those three values in one fixed order.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DSOResultAnalys_AnalizaPartnerjevZaAgenta implements Parcelable {
    public static final Parcelable.Creator<DSOResultAnalys_AnalizaPartnerjevZaAgenta> CREATOR = new Parcelable.Creator<DSOResultAnalys_AnalizaPartnerjevZaAgenta>() {
        @Override
        public DSOResultAnalys_AnalizaPartnerjevZaAgenta createFromParcel(Parcel in) {
            return new DSOResultAnalys_AnalizaPartnerjevZaAgenta(in);
        }

        @Override
        public DSOResultAnalys_AnalizaPartnerjevZaAgenta[] newArray(int size) {
            return new DSOResultAnalys_AnalizaPartnerjevZaAgenta[size];
        }
    };

    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta> AnalizaPartnerja;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    /**
     * The constant's value is the list field's name, AnalizaPartnerja, not the text after CN_.
     */
    public final static String CN_AnalizaPartnerjevZaAgenta = "AnalizaPartnerja";

    public DSOResultAnalys_AnalizaPartnerjevZaAgenta(){
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(Boolean.toString(HasErrors));
            dest.writeString(ErrorMessage);
            // writeList writes each element through the Parcel's generic value writing, so the row
            // type must be one a Parcel can write, such as a Parcelable.
            dest.writeList(AnalizaPartnerja);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DSOResultAnalys_AnalizaPartnerjevZaAgenta(Parcel in)
    {
        try {
            HasErrors = Boolean.valueOf(in.readString());
            ErrorMessage = in.readString();
            AnalizaPartnerja = new ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta>();
            // The list is created first and then filled by readList, which uses this class's
            // loader to resolve the element class.
            in.readList(AnalizaPartnerja, getClass().getClassLoader());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
