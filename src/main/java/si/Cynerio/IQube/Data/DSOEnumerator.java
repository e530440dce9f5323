/*
 * Parcelable ID and name string pair. Values are set by the two-argument constructor or directly,
 * and they round-trip through a Parcel by writing and reading the two strings in the same order,
 * with CREATOR as the entry point Android uses to rebuild them.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class DSOEnumerator implements Parcelable {

    public static final String CN_ID = "ID";
    public static final String CN_Naziv = "Naziv";

    public static final String TableName = "DSOPartner";

    // MEMBERS
    public String ID;
    public String Naziv;

    // CONSTRUCTOR
    public DSOEnumerator() {

    }

    /**
     * Stores both references as given; null is accepted and travels through the parcel as null.
     */
    public DSOEnumerator(String ID, String Naziv) {
        this.ID = ID;
        this.Naziv = Naziv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ID must stay first and Naziv second to match the reads in the Parcel constructor.
        dest.writeString(ID);
        dest.writeString(Naziv);

    }

    public DSOEnumerator(Parcel SourceParcel) {
        this.ID = SourceParcel.readString();
        this.Naziv = SourceParcel.readString();
    }

    public static final Parcelable.Creator<DSOEnumerator> CREATOR = new Parcelable.Creator<DSOEnumerator>() {
        public DSOEnumerator createFromParcel(Parcel in) {
            return new DSOEnumerator(in);
        }

        public DSOEnumerator[] newArray(int size) {
            return new DSOEnumerator[size];
        }
    };
}
