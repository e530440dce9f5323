/*
 * Maps one row of the WSIQ_LestvicaProvizije table, holding an int LestvicaID, a string
 * S1_TipProvizijeID and two doubles, between a database Cursor, ContentValues and an Android
 * Parcel. SetDataRow and GetFromCursor read the cursor's current row, while GetFromCursorAll reads
 * every row into a list. toContentValues and fromContentValues convert to and from column-keyed
 * values. The CN_ constants name the columns and keys for all of these, and writeToParcel and the
 * Parcel constructor must keep one shared field order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_LestvicaProvizije implements Parcelable {
	
	public static final String TableName = "WSIQ_LestvicaProvizije";
	
	public static final String CN_LestvicaID = "LestvicaID";
	public static final String CN_S1_TipProvizijeID = "S1_TipProvizijeID";
	public static final String CN_OdstotekRabata = "OdstotekRabata";
	public static final String CN_OdstotekProvizije = "OdstotekProvizije";
	
	/**
	 * Defaults are 0 and null; a field keeps its value when its column or key is absent.
	 */
	public int LestvicaID;
	public String S1_TipProvizijeID;
	public double OdstotekRabata;
	public double OdstotekProvizije;
	
	public dbcWSIQ_LestvicaProvizije() {
		
	}
	
	/**
	 * Copies the current row without moving the cursor, which the caller must have positioned.
	 * getColumnIndex returns -1 for a column not in the query, and that field is then skipped.
	 */
	public void SetDataRow(Cursor cursor) {
		
		int iLestvicaID = cursor.getColumnIndex(CN_LestvicaID);
		if (iLestvicaID > -1) {
			LestvicaID = cursor.getInt(iLestvicaID);
		}

		int iS1_TipProvizijeID = cursor.getColumnIndex(CN_S1_TipProvizijeID);
		if (iS1_TipProvizijeID > -1) {
			S1_TipProvizijeID = cursor.getString(iS1_TipProvizijeID);
		}
		
		int iOdstotekRabata = cursor.getColumnIndex(CN_OdstotekRabata);
		if (iOdstotekRabata > -1) {
			OdstotekRabata = cursor.getDouble(iOdstotekRabata);
		}
		
		int iOdstotekProvizije = cursor.getColumnIndex(CN_OdstotekProvizije);
		if (iOdstotekProvizije > -1) {
			OdstotekProvizije = cursor.getDouble(iOdstotekProvizije);
		}
	}
	
	public static dbcWSIQ_LestvicaProvizije GetFromCursor(Cursor cursor) {
		dbcWSIQ_LestvicaProvizije rec = new dbcWSIQ_LestvicaProvizije();
		rec.SetDataRow(cursor);
		return rec;
	}
	
	/**
	 * If moveToFirst returns false there are no rows and the list is empty. Otherwise reading
	 * starts at row one whatever the prior position, and the cursor is left open and past the last
	 * row.
	 */
	public static ArrayList<dbcWSIQ_LestvicaProvizije> GetFromCursorAll(Cursor cursor) {
		ArrayList<dbcWSIQ_LestvicaProvizije> recList = new ArrayList<dbcWSIQ_LestvicaProvizije>();
		
		if (cursor.moveToFirst()) {
			int iLestvicaID = cursor.getColumnIndex(CN_LestvicaID);
			int iS1_TipProvizijeID = cursor.getColumnIndex(CN_S1_TipProvizijeID);
			int iOdstotekRabata = cursor.getColumnIndex(CN_OdstotekRabata);
			int iOdstotekProvizije = cursor.getColumnIndex(CN_OdstotekProvizije);
			
			// Row one is read here and later rows in the loop, so two rows give one read here and
			// one loop pass. Each row needs its own object, or every list entry would be the same
			// instance.
			dbcWSIQ_LestvicaProvizije rec = new dbcWSIQ_LestvicaProvizije();
			if (iLestvicaID > -1) {
				rec.LestvicaID = cursor.getInt(iLestvicaID);
			}
			if (iS1_TipProvizijeID > -1) {
				rec.S1_TipProvizijeID = cursor.getString(iS1_TipProvizijeID);
			}
			if (iOdstotekRabata > -1) {
				rec.OdstotekRabata = cursor.getDouble(iOdstotekRabata);
			}
			if (iOdstotekProvizije > -1) {
				rec.OdstotekProvizije = cursor.getDouble(iOdstotekProvizije);
			}
			recList.add(rec);
			
			while (cursor.moveToNext()) {
				rec = new dbcWSIQ_LestvicaProvizije();
				if (iLestvicaID > -1) {
					rec.LestvicaID = cursor.getInt(iLestvicaID);
				}
				if (iS1_TipProvizijeID > -1) {
					rec.S1_TipProvizijeID = cursor.getString(iS1_TipProvizijeID);
				}
				if (iOdstotekRabata > -1) {
					rec.OdstotekRabata = cursor.getDouble(iOdstotekRabata);
				}
				if (iOdstotekProvizije > -1) {
					rec.OdstotekProvizije = cursor.getDouble(iOdstotekProvizije);
				}						
				recList.add(rec);
			}
		}
		
		return recList;
	}
	
	/**
	 * Puts all four fields, so an update built from this also rewrites columns that were never
	 * read, with 0 or null.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(CN_LestvicaID, LestvicaID);
		values.put(CN_S1_TipProvizijeID, S1_TipProvizijeID);
		values.put(CN_OdstotekRabata, OdstotekRabata);
		values.put(CN_OdstotekProvizije, OdstotekProvizije);
		return values;
	}
	
	/**
	 * Present LestvicaID and double keys are unboxed, so they must hold non-null values
	 * convertible to int or double.
	 */
	public void fromContentValues(ContentValues values) {
		if (values.containsKey(CN_LestvicaID)) LestvicaID = values.getAsInteger(CN_LestvicaID);
		if (values.containsKey(CN_S1_TipProvizijeID)) S1_TipProvizijeID = values.getAsString(CN_S1_TipProvizijeID);
		if (values.containsKey(CN_OdstotekRabata)) OdstotekRabata = values.getAsDouble(CN_OdstotekRabata);
		if (values.containsKey(CN_OdstotekProvizije)) OdstotekProvizije = values.getAsDouble(CN_OdstotekProvizije);
	}
	
	//---------------------------------------------------------------------------------------------------
	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// The order int, String, double, double must match the Parcel constructor. Exceptions are
		// only printed.
		try {
			out.writeInt(LestvicaID);
			out.writeString(S1_TipProvizijeID);
			out.writeDouble(OdstotekRabata);
			out.writeDouble(OdstotekProvizije);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads in the same order as writeToParcel; fields not reached before a caught exception keep
	 * their defaults.
	 */
	public dbcWSIQ_LestvicaProvizije(Parcel in) {
		try {
			LestvicaID = in.readInt();
			S1_TipProvizijeID = in.readString();
			OdstotekRabata = in.readDouble();
			OdstotekProvizije = in.readDouble();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static final Parcelable.Creator<dbcWSIQ_LestvicaProvizije> CREATOR = new Parcelable.Creator<dbcWSIQ_LestvicaProvizije>() {
		public dbcWSIQ_LestvicaProvizije createFromParcel(Parcel in) {
			return new dbcWSIQ_LestvicaProvizije(in);
		}

		public dbcWSIQ_LestvicaProvizije[] newArray(int size) {
			return new dbcWSIQ_LestvicaProvizije[size];
		}
	};
	
}
