/*
 * Holds an action set's header rows, item rows, active item rows and articles. It moves the first
 * three lists across an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * same lists in the same order, or the reads land on the wrong data.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Return object for cRetAkcijskiSetWithRelacijske.
 */
public class cRetAkcijskiSetWithRelacijske implements Parcelable {

	/**
	 * List of dbcPRAkcijskiSetGlava objects.
	 */
	public ArrayList<dbcPRAkcijskiSetGlava> AkcijskiSetGlava;
	
	/**
	 * List of dbcPRAkcijskiSetPostavka objects.
	 */
	public ArrayList<dbcPRAkcijskiSetPostavka> AkcijskiSetPostavka;
	
	/**
	 * List of dbcview_PRAkcijskiSetPostavkaAktivna objects.
	 */
	public ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna> AkcijskiSetAktivnaPostavka;
	
	/**
	 * List of dbcWSIQ_Artikel objects (not parcelled).
	 */
	public ArrayList<dbcWSIQ_Artikel> Artikli;


	public cRetAkcijskiSetWithRelacijske() {

	}

	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * Writes the three lists in a fixed order that the Parcel constructor reads back. Artikli is
	 * not written, so it is null on the object rebuilt from the parcel. An exception is only
	 * printed, which can leave the parcel partly written.
	 */
	@Override
	public void writeToParcel(Parcel aParcel, int aFlags) {
		try {
			aParcel.writeList(AkcijskiSetGlava);
			aParcel.writeList(AkcijskiSetPostavka);
			aParcel.writeList(AkcijskiSetAktivnaPostavka);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final Creator<cRetAkcijskiSetWithRelacijske> CREATOR = new Creator<cRetAkcijskiSetWithRelacijske>() {
		@Override
		public cRetAkcijskiSetWithRelacijske createFromParcel(Parcel aParcel) {
			return new cRetAkcijskiSetWithRelacijske(aParcel);
		}

		@Override
		public cRetAkcijskiSetWithRelacijske[] newArray(int size) {
			return new cRetAkcijskiSetWithRelacijske[size];
		}
	};

	/**
	 * Reads the lists in the order they were written. If a read throws, that field and every later
	 * one stay null.
	 */
	public cRetAkcijskiSetWithRelacijske(Parcel aParcel) {
		try {
			AkcijskiSetGlava = aParcel.readArrayList(null);
			AkcijskiSetPostavka = aParcel.readArrayList(null);
			AkcijskiSetAktivnaPostavka = aParcel.readArrayList(null);
		}
		 catch (Exception e) {
			e.printStackTrace();
		}
	}
}
