/*
 * Holds a list of DSOSupportedReports with an error flag and message, and makes them Parcelable by
 * writing and reading those three values in one fixed order.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DSOResultSupportedResults implements Parcelable {

    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOSupportedReports> Reports;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_Reports = "Reports";

    /**
     * The Parcelable contract requires this static field; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DSOResultSupportedResults> CREATOR = new Parcelable.Creator<DSOResultSupportedResults>() {
        @Override
        public DSOResultSupportedResults createFromParcel(Parcel in) {
            return new DSOResultSupportedResults(in);
        }

        @Override
        public DSOResultSupportedResults[] newArray(int size) {
            return new DSOResultSupportedResults[size];
        }
    };

    public DSOResultSupportedResults(){
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The flag travels as text and is read back with Boolean.valueOf, which returns true
            // only for "true" in any letter case.
            dest.writeString(Boolean.toString(HasErrors));
            dest.writeString(ErrorMessage);
            dest.writeList(Reports);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DSOResultSupportedResults(Parcel in)
    {
        // Exceptions are printed and swallowed, so a read that fails partway leaves the later
        // fields unset.
        try {
            HasErrors = Boolean.valueOf(in.readString());
            ErrorMessage = in.readString();
            Reports = new ArrayList<DSOSupportedReports>();
            in.readList(Reports, getClass().getClassLoader());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
