/*
 * Bundles price-list rows, packaging rows, active action-set items, one article and reference
 * price-list rows, and sends all five across an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class cRetCenikPakiranje implements Parcelable {
	/**
	 * List of Data Contract objects.
	 */
	public ArrayList<dbcWSIQ_Cenik> WSIQ_Cenik;
	
	/**
	 * List of Data Contract objects.
	 */
	public ArrayList<dbcWSIQ_Pakiranje> WSIQ_Pakiranje;

	/**
	 * List of Data Contract objects.
	 */
	public ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna> PRAkcijskiSet;

	/**
	 * Data contract object.
	 */
	public dbcWSIQ_Artikel Artikel;

	/**
	 * List of Data Contract objects.
	 */
	public ArrayList<dbcWSIQ_Cenik> S1_ReferencniCenik;

	public cRetCenikPakiranje() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is WSIQ_Cenik, WSIQ_Pakiranje, PRAkcijskiSet, Artikel, S1_ReferencniCenik.
	 * Artikel goes through writeParcelable, so dbcWSIQ_Artikel must be Parcelable, and aFlags is
	 * passed on to it.
	 */
	@Override
	public void writeToParcel(Parcel aParcel, int aFlags) {
		try {
			aParcel.writeList(WSIQ_Cenik);
			aParcel.writeList(WSIQ_Pakiranje);
			aParcel.writeList(PRAkcijskiSet);
			aParcel.writeParcelable(Artikel, aFlags);
			aParcel.writeList(S1_ReferencniCenik);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final Creator<cRetCenikPakiranje> CREATOR = new Creator<cRetCenikPakiranje>() {
		@Override
		public cRetCenikPakiranje createFromParcel(Parcel aParcel) {
			return new cRetCenikPakiranje(aParcel);
		}

		@Override
		public cRetCenikPakiranje[] newArray(int size) {
			return new cRetCenikPakiranje[size];
		}
	};

	/**
	 * Each field is read with its element class's loader so the Parcel can rebuild those objects.
	 * An exception is printed and leaves the field that failed, and every later one, null.
	 */
	public cRetCenikPakiranje(Parcel aParcel) {
		try {
			WSIQ_Cenik = aParcel.readArrayList(dbcWSIQ_Cenik.class.getClassLoader());
			WSIQ_Pakiranje = aParcel.readArrayList(dbcWSIQ_Pakiranje.class.getClassLoader());
			PRAkcijskiSet = aParcel.readArrayList(dbcview_PRAkcijskiSetPostavkaAktivna.class.getClassLoader());
			Artikel = aParcel.readParcelable(dbcWSIQ_Artikel.class.getClassLoader());
			S1_ReferencniCenik = aParcel.readArrayList(dbcWSIQ_Cenik.class.getClassLoader());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
