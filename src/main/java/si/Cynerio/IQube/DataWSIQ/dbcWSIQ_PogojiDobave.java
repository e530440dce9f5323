/*
 * Maps one row of the WSIQ_PogojiDobave table, holding the two string columns PogojiDobaveID and
 * Naziv, between Android cursors, ContentValues and Parcels. Rows are read from a cursor into
 * objects, written back as ContentValues, and passed between components through the Parcelable
 * methods.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class dbcWSIQ_PogojiDobave implements Parcelable {
	public static final String TableName="WSIQ_PogojiDobave";
	public static final String CN_PogojiDobaveID="PogojiDobaveID";
	public static final String CN_Naziv="Naziv";

	public String PogojiDobaveID;
	public String Naziv;

	public dbcWSIQ_PogojiDobave()
	{

	}
	/**
	 * Reads the cursor's current row without moving it. A column missing from the cursor gives
	 * index -1, which leaves that field unchanged.
	 */
	public void SetDataRow(android.database.Cursor cursor){
		int ColInd = cursor.getColumnIndex(CN_PogojiDobaveID);
		if (ColInd > -1) {PogojiDobaveID = cursor.getString(ColInd);}
		ColInd = cursor.getColumnIndex(CN_Naziv);
		if (ColInd > -1) {Naziv = cursor.getString(ColInd);}
		;
	}
	public static dbcWSIQ_PogojiDobave GetFromCursor(Cursor cur)
	{
		dbcWSIQ_PogojiDobave vsi = new dbcWSIQ_PogojiDobave();
		vsi.SetDataRow(cur);
		return vsi;
	}
	public static java.util.ArrayList<dbcWSIQ_PogojiDobave> GetFromCursorAll(Cursor cur)
	{
		java.util.ArrayList<dbcWSIQ_PogojiDobave> _ret = new java.util.ArrayList<dbcWSIQ_PogojiDobave>();
		// An empty cursor fails moveToFirst and yields an empty list. Column indexes are looked up
		// once, and each row gets a new object.
		if (cur.moveToFirst())
		{
			int ColPogojiDobaveID = cur.getColumnIndex(CN_PogojiDobaveID);
			int ColNaziv = cur.getColumnIndex(CN_Naziv);
			dbcWSIQ_PogojiDobave vsi = new dbcWSIQ_PogojiDobave();
			if (ColPogojiDobaveID > -1) {vsi.PogojiDobaveID = cur.getString(ColPogojiDobaveID);}
			if (ColNaziv > -1) {vsi.Naziv = cur.getString(ColNaziv);}
			_ret.add(vsi);
			while (cur.moveToNext())
			{
				vsi = new dbcWSIQ_PogojiDobave();
				if (ColPogojiDobaveID > -1) {vsi.PogojiDobaveID = cur.getString(ColPogojiDobaveID);}
				if (ColNaziv > -1) {vsi.Naziv = cur.getString(ColNaziv);}
				_ret.add(vsi);
			}
		}
		return _ret;
	}
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put(CN_PogojiDobaveID,PogojiDobaveID);
		cv.put(CN_Naziv,Naziv);
		return cv;
	}
	/**
	 * Only keys present in the values overwrite fields, so a partial set keeps the other fields'
	 * prior values.
	 */
	public void fromContentValues(ContentValues ContentValues)
	{
		if (ContentValues.containsKey(CN_PogojiDobaveID))
		{
			PogojiDobaveID = ContentValues.getAsString(CN_PogojiDobaveID);
		}
		if (ContentValues.containsKey(CN_Naziv))
		{
			Naziv = ContentValues.getAsString(CN_Naziv);
		}

		;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public static final Parcelable.Creator<dbcWSIQ_PogojiDobave> CREATOR = new Parcelable.Creator<dbcWSIQ_PogojiDobave>() {
		public dbcWSIQ_PogojiDobave createFromParcel(Parcel in) {
			return new dbcWSIQ_PogojiDobave(in);
		}

		public dbcWSIQ_PogojiDobave[] newArray(int size) {
			return new dbcWSIQ_PogojiDobave[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor: PogojiDobaveID
		// first, then Naziv.
		try{
			dest.writeString(PogojiDobaveID);
			dest.writeString(Naziv);
		}catch(Exception e){e.printStackTrace();}
	}

	public dbcWSIQ_PogojiDobave(Parcel in) {
		// Any exception is printed and swallowed, so a failed read leaves the remaining fields
		// null.
		try{
			PogojiDobaveID = in.readString();
			Naziv = in.readString();
		}catch(Exception e){e.printStackTrace();}
	}

}
