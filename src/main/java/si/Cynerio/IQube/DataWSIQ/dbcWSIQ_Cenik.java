/*
 * Maps one row of the WSIQ_Cenik table to a plain object with public fields and back again. A
 * Cursor fills the fields through SetDataRow, GetFromCursor or the bulk reader GetFromCursorAll.
 * toContentValues and fromContentValues convert to and from column-keyed values, and writeToParcel
 * with the Parcel constructor carry the same eight fields across an Android Parcel. The CN_
 * constants are the column and key names shared by every one of these paths.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_Cenik implements Parcelable {
	public static final String TableName = "WSIQ_Cenik";
	
	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_KolicinaOD = "KolicinaOD";
	public static final String CN_Cena = "Cena";
	public static final String CN_MaxRabat = "MaxRabat";
	public static final String CN_PPID = "PPID";
	public static final String CN_TipCenikaID = "TipCenikaID";
	public static final String CN_PriporocenRabat = "PriporocenRabat";
	public static final String CN_ValutaID = "ValutaID";
	
	/**
	 * Each field starts at 0 or null and keeps that value when its column or key is absent.
	 */
	public int ArtikelID;
	public double KolicinaOD;
	public double Cena;
	public double MaxRabat;
	public int PPID;
	public String TipCenikaID;
	public double PriporocenRabat;
	public String ValutaID;
	
	public dbcWSIQ_Cenik() {
		
	}
	
	/**
	 * Copies the cursor's current row without moving the cursor, so the caller must position it
	 * first. A column missing from the query gives index -1 and its field is left unchanged; a
	 * query selecting only ArtikelID and Cena leaves KolicinaOD at 0 on a new object.
	 */
	public void SetDataRow(Cursor cursor) {
		
		int iArtikelID = cursor.getColumnIndex(CN_ArtikelID);
		if (iArtikelID > -1) {
			ArtikelID = cursor.getInt(iArtikelID);
		}
		int iKolicinaOD = cursor.getColumnIndex(CN_KolicinaOD);
		if (iKolicinaOD > -1) {
			KolicinaOD = cursor.getDouble(iKolicinaOD);
		}
		int iCena = cursor.getColumnIndex(CN_Cena);
		if (iCena > -1) {
			Cena = cursor.getDouble(iCena);
		}
		int iMaxRabat = cursor.getColumnIndex(CN_MaxRabat);
		if (iMaxRabat > -1) {
			MaxRabat = cursor.getDouble(iMaxRabat);
		}
		int iPPID = cursor.getColumnIndex(CN_PPID);
		if (iPPID > -1) {
			PPID = cursor.getInt(iPPID);
		}
		int iTipCenika = cursor.getColumnIndex(CN_TipCenikaID);
		if (iTipCenika > -1) {
			TipCenikaID = cursor.getString(iTipCenika);
		}
		int iPriporocenRabat = cursor.getColumnIndex(CN_PriporocenRabat);
		if (iPriporocenRabat > -1) {
			PriporocenRabat = cursor.getDouble(iPriporocenRabat);
		}
		int iValuta = cursor.getColumnIndex(CN_ValutaID);
		if (iValuta > -1) {
			ValutaID = cursor.getString(iValuta);
		}
	}
	
	public static dbcWSIQ_Cenik GetFromCursor(Cursor cursor) {
		dbcWSIQ_Cenik rec = new dbcWSIQ_Cenik();
		rec.SetDataRow(cursor);
		return rec;
	}
	
	/**
	 * Starts from the first row whatever the cursor's prior position, ends past the last row and
	 * does not close the cursor. An empty cursor returns an empty list, not null.
	 */
	public static ArrayList<dbcWSIQ_Cenik> GetFromCursorAll(Cursor cursor) {
		ArrayList<dbcWSIQ_Cenik> recList = new ArrayList<dbcWSIQ_Cenik>();
		
		if (cursor.moveToFirst()) {
			// Indexes are resolved once for all rows. This mapping repeats SetDataRow's and must
			// change with it.
			int iArtikelID = cursor.getColumnIndex(CN_ArtikelID);
			int iKolicinaOD = cursor.getColumnIndex(CN_KolicinaOD);
			int iCena = cursor.getColumnIndex(CN_Cena);
			int iMaxRabat = cursor.getColumnIndex(CN_MaxRabat);
			int iPPID = cursor.getColumnIndex(CN_PPID);
			int iTipCenika = cursor.getColumnIndex(CN_TipCenikaID);
			int iPriporocenRabat = cursor.getColumnIndex(CN_PriporocenRabat);
			int iValuta = cursor.getColumnIndex(CN_ValutaID);
			
			// moveToFirst has already positioned the cursor, so row one is read here and the loop
			// reads the rest: three rows give one read here and two loop passes.
			dbcWSIQ_Cenik rec = new dbcWSIQ_Cenik();
			if (iArtikelID > -1) {
				rec.ArtikelID = cursor.getInt(iArtikelID);
			}
			if (iKolicinaOD > -1) {
				rec.KolicinaOD = cursor.getDouble(iKolicinaOD);
			}
			if (iCena > -1) {
				rec.Cena = cursor.getDouble(iCena);
			}
			if (iMaxRabat > -1) {
				rec.MaxRabat = cursor.getDouble(iMaxRabat);
			}
			if (iPPID > -1) {
				rec.PPID = cursor.getInt(iPPID);
			}
			if (iTipCenika > -1) {
				rec.TipCenikaID = cursor.getString(iTipCenika);
			}
			if (iPriporocenRabat > -1) {
				rec.PriporocenRabat = cursor.getDouble(iPriporocenRabat);
			}
			if (iValuta > -1) {
				rec.ValutaID = cursor.getString(iValuta);
			}
			recList.add(rec);
			
			while (cursor.moveToNext()) {
				// Each row gets a new object; reusing rec would fill the list with one instance
				// holding the last row.
				rec = new dbcWSIQ_Cenik();
				if (iArtikelID > -1) {
					rec.ArtikelID = cursor.getInt(iArtikelID);
				}
				if (iKolicinaOD > -1) {
					rec.KolicinaOD = cursor.getDouble(iKolicinaOD);
				}
				if (iCena > -1) {
					rec.Cena = cursor.getDouble(iCena);
				}
				if (iMaxRabat > -1) {
					rec.MaxRabat = cursor.getDouble(iMaxRabat);
				}
				if (iPPID > -1) {
					rec.PPID = cursor.getInt(iPPID);
				}
				if (iTipCenika > -1) {
					rec.TipCenikaID = cursor.getString(iTipCenika);
				}
				if (iPriporocenRabat > -1) {
					rec.PriporocenRabat = cursor.getDouble(iPriporocenRabat);
				}
				if (iValuta > -1) {
					rec.ValutaID = cursor.getString(iValuta);
				}					
				recList.add(rec);
			}
		}
		
		return recList;
	}
	
	/**
	 * Writes all eight fields, zeros and null strings included, so an update built from this
	 * overwrites every column.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(CN_ArtikelID, ArtikelID);
		values.put(CN_KolicinaOD, KolicinaOD);
		values.put(CN_Cena, Cena);
		values.put(CN_MaxRabat, MaxRabat);
		values.put(CN_PPID, PPID);
		values.put(CN_TipCenikaID, TipCenikaID);
		values.put(CN_PriporocenRabat, PriporocenRabat);
		values.put(CN_ValutaID, ValutaID);
		return values;
	}
	
	/**
	 * Absent keys leave fields unchanged. Numeric results are unboxed into primitives, so any
	 * numeric key that is present must hold a non-null, convertible value.
	 */
	public void fromContentValues(ContentValues values) {
		if (values.containsKey(CN_ArtikelID)) ArtikelID = values.getAsInteger(CN_ArtikelID);
		if (values.containsKey(CN_KolicinaOD)) KolicinaOD = values.getAsDouble(CN_KolicinaOD);
		if (values.containsKey(CN_Cena)) Cena = values.getAsDouble(CN_Cena);
		if (values.containsKey(CN_MaxRabat)) MaxRabat = values.getAsDouble(CN_MaxRabat);
		if (values.containsKey(CN_PPID)) PPID = values.getAsInteger(CN_PPID);
		if (values.containsKey(CN_TipCenikaID)) TipCenikaID = values.getAsString(CN_TipCenikaID);
		if (values.containsKey(CN_PriporocenRabat)) PriporocenRabat = values.getAsDouble(CN_PriporocenRabat);
		if (values.containsKey(CN_ValutaID)) ValutaID = values.getAsString(CN_ValutaID);
	}
	
	//---------------------------------------------------------------------------------------------------
	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// The order and types must match the Parcel constructor: int, three doubles, int, String,
		// double, String. Exceptions are only printed.
		try {
			out.writeInt(ArtikelID);
			out.writeDouble(KolicinaOD);
			out.writeDouble(Cena);
			out.writeDouble(MaxRabat);
			out.writeInt(PPID);
			out.writeString(TipCenikaID);
			out.writeDouble(PriporocenRabat);
			out.writeString(ValutaID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads in writeToParcel's order; a shift in either method would put values into the wrong
	 * fields.
	 */
	public dbcWSIQ_Cenik(Parcel in) {
		try {
			ArtikelID = in.readInt();
			KolicinaOD = in.readDouble();
			Cena = in.readDouble();
			MaxRabat = in.readDouble();
			PPID = in.readInt();
			TipCenikaID = in.readString();
			PriporocenRabat = in.readDouble();
			ValutaID = in.readString();		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Android looks up this public static CREATOR field to rebuild instances and arrays from a
	 * parcel.
	 */
	public static final Parcelable.Creator<dbcWSIQ_Cenik> CREATOR = new Parcelable.Creator<dbcWSIQ_Cenik>() {
		public dbcWSIQ_Cenik createFromParcel(Parcel in) {
			return new dbcWSIQ_Cenik(in);
		}

		public dbcWSIQ_Cenik[] newArray(int size) {
			return new dbcWSIQ_Cenik[size];
		}
	};
	
}
