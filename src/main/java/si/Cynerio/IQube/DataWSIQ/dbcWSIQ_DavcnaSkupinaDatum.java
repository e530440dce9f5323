/*
 * Maps one row of the WSIQ_DavcnaSkupinaDatum table, holding a string ID, a Date and a double,
 * between a Cursor, ContentValues and an Android Parcel. The Date never travels as a Date: each
 * path turns it into text with Utils.db_DateToString and back with Utils.db_StringToDateTime.
 * Stored rows and parcels must therefore hold text those helpers accept. Cursor reading comes in a
 * single-row form and an all-rows form that repeats the same mapping.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

public class dbcWSIQ_DavcnaSkupinaDatum implements Parcelable {

	public static final String TableName = "WSIQ_DavcnaSkupinaDatum";
	
	public static final String CN_DavcnaSkupinaID = "DavcnaSkupinaID";
	public static final String CN_DatumOD = "DatumOD";
	public static final String CN_OdstotekDavka = "OdstotekDavka";
	
	public String DavcnaSkupinaID;
	public Date DatumOD;
	public double OdstotekDavka;
	
	public dbcWSIQ_DavcnaSkupinaDatum() {
		
	}

	/**
	 * Reads the current row without moving the cursor. An absent column leaves its field
	 * unchanged; for example, DatumOD stays null on a new object.
	 */
	public void SetDataRow(Cursor cursor) {
		int iDavcnaSkupina = cursor.getColumnIndex(CN_DavcnaSkupinaID);
		if (iDavcnaSkupina > -1) {
			DavcnaSkupinaID = cursor.getString(iDavcnaSkupina);
		}
		int iDatumOD = cursor.getColumnIndex(CN_DatumOD);
		if (iDatumOD > -1) {
			DatumOD = Utils.db_StringToDateTime(cursor.getString(iDatumOD));
		}
		int iOdstotekDavka = cursor.getColumnIndex(CN_OdstotekDavka);
		if (iOdstotekDavka > -1) {
			OdstotekDavka = cursor.getDouble(iOdstotekDavka);
		}
	}
	
	public static dbcWSIQ_DavcnaSkupinaDatum GetFromCursor(Cursor cursor) {
		dbcWSIQ_DavcnaSkupinaDatum rec = new dbcWSIQ_DavcnaSkupinaDatum();
		rec.SetDataRow(cursor);
		return rec;
	}
	
	/**
	 * An empty cursor gives an empty list. Otherwise every row from the first is read, with column
	 * indexes looked up once, and the cursor is left open and past the last row.
	 */
	public static ArrayList<dbcWSIQ_DavcnaSkupinaDatum> GetFromCursorAll(Cursor cursor) {
		ArrayList<dbcWSIQ_DavcnaSkupinaDatum> recList = new ArrayList<dbcWSIQ_DavcnaSkupinaDatum>();
		
		if (cursor.moveToFirst()) {
			int iDavcnaSkupina = cursor.getColumnIndex(CN_DavcnaSkupinaID);
			int iDatumOD = cursor.getColumnIndex(CN_DatumOD);
			int iOdstotekDavka = cursor.getColumnIndex(CN_OdstotekDavka);
			
			// Row one is read here after moveToFirst and the rest in the loop; each row gets its
			// own object.
			dbcWSIQ_DavcnaSkupinaDatum rec = new dbcWSIQ_DavcnaSkupinaDatum();
			if (iDavcnaSkupina > -1) {
				rec.DavcnaSkupinaID = cursor.getString(iDavcnaSkupina);
			}
			if (iDatumOD > -1) {
				rec.DatumOD = Utils.db_StringToDateTime(cursor.getString(iDatumOD));
			}
			if (iOdstotekDavka > -1) {
				rec.OdstotekDavka = cursor.getDouble(iOdstotekDavka);
			}
			recList.add(rec);
			
			while (cursor.moveToNext()) {
				rec = new dbcWSIQ_DavcnaSkupinaDatum();
				if (iDavcnaSkupina > -1) {
					rec.DavcnaSkupinaID = cursor.getString(iDavcnaSkupina);
				}
				if (iDatumOD > -1) {
					rec.DatumOD = Utils.db_StringToDateTime(cursor.getString(iDatumOD));
				}
				if (iOdstotekDavka > -1) {
					rec.OdstotekDavka = cursor.getDouble(iOdstotekDavka);
				}				
				recList.add(rec);
			}
		}
		
		return recList;
	}
	
	/**
	 * DatumOD is stored as text from Utils, not as a Date.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(CN_DavcnaSkupinaID, DavcnaSkupinaID);
		values.put(CN_DatumOD, Utils.db_DateToString(DatumOD));
		values.put(CN_OdstotekDavka, OdstotekDavka);
		return values;
	}
	
	/**
	 * Absent keys keep their current values. A present OdstotekDavka must hold a non-null,
	 * convertible value because it is unboxed into a double.
	 */
	public void fromContentValues(ContentValues values) {
		if (values.containsKey(CN_DavcnaSkupinaID)) DavcnaSkupinaID = values.getAsString(CN_DavcnaSkupinaID);
		if (values.containsKey(CN_DatumOD)) DatumOD = Utils.db_StringToDateTime(values.getAsString(CN_DatumOD));
		if (values.containsKey(CN_OdstotekDavka)) OdstotekDavka = values.getAsDouble(CN_OdstotekDavka);
	}
	
	//---------------------------------------------------------------------------------------------------
	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// The order String, String, double must match the Parcel constructor. Exceptions are only
		// printed.
		try {
			out.writeString(DavcnaSkupinaID);
			out.writeString(Utils.db_DateToString(DatumOD));
			out.writeDouble(OdstotekDavka);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Mirrors writeToParcel's order and parses the date string back through Utils.
	 */
	public dbcWSIQ_DavcnaSkupinaDatum(Parcel in) {
		try {
			DavcnaSkupinaID = in.readString();
			DatumOD = Utils.db_StringToDateTime(in.readString());
			OdstotekDavka = in.readDouble();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static final Parcelable.Creator<dbcWSIQ_DavcnaSkupinaDatum> CREATOR = new Parcelable.Creator<dbcWSIQ_DavcnaSkupinaDatum>() {
		public dbcWSIQ_DavcnaSkupinaDatum createFromParcel(Parcel in) {
			return new dbcWSIQ_DavcnaSkupinaDatum(in);
		}

		public dbcWSIQ_DavcnaSkupinaDatum[] newArray(int size) {
			return new dbcWSIQ_DavcnaSkupinaDatum[size];
		}
	};
	
}
