package si.Cynerio.IQube.DataWSIQ;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Return object for cRetObiskRelacijskeTabele.
 */
public class cRetObiskRelacijskeTabele implements Parcelable {

	/**
	 * List of dbcIQObiskRazlog objects.
	 */
	public ArrayList<dbcIQObiskRazlog> IQObiskRazlog;
	
	/**
	 * List of dbcIQObiskRezultat objects.
	 */
	public ArrayList<dbcIQObiskRezultat> IQObiskRezultat;
	
	/**
	 * List of dbcIQObiskVrsta objects.
	 */
	public ArrayList<dbcIQObiskVrsta> IQObiskVrsta;


	public cRetObiskRelacijskeTabele() {

	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel aParcel, int aFlags) {
		try {
			// Write order Razlog, Rezultat, Vrsta must match the read order in the parcel
			// constructor.
			aParcel.writeList(IQObiskRazlog);
			aParcel.writeList(IQObiskRezultat);
			aParcel.writeList(IQObiskVrsta);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final Creator<cRetObiskRelacijskeTabele> CREATOR = new Creator<cRetObiskRelacijskeTabele>() {
		@Override
		public cRetObiskRelacijskeTabele createFromParcel(Parcel aParcel) {
			return new cRetObiskRelacijskeTabele(aParcel);
		}

		@Override
		public cRetObiskRelacijskeTabele[] newArray(int size) {
			return new cRetObiskRelacijskeTabele[size];
		}
	};

	/**
	 * Lists are read back with the element classes' loader; on any exception, fields from that point on
	 * stay null.
	 */
	public cRetObiskRelacijskeTabele(Parcel aParcel) {
		try {
			IQObiskRazlog = aParcel.readArrayList(dbcIQObiskRazlog.class.getClassLoader());
			IQObiskRezultat = aParcel.readArrayList(dbcIQObiskRezultat.class.getClassLoader());
			IQObiskVrsta = aParcel.readArrayList(dbcIQObiskVrsta.class.getClassLoader());
		}
		 catch (Exception e) {
			e.printStackTrace();
		}
	}
}
