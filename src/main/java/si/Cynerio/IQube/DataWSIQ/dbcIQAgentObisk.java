/*
 * Converts one row of the IQAgentObisk table between an Android Cursor, a ContentValues map and a
 * Parcel, all built on the same public fields. The CN_ constants are the keys used on every path,
 * so renaming one changes the cursor, ContentValues and insert/update mapping together. Both date
 * fields pass through Utils.db_DateTimeToString on the way out and Utils.db_StringToDateTime on
 * the way in, so they travel as strings everywhere. Cursor and ContentValues readers set only the
 * columns they find, while the Parcel pair relies on a fixed field order instead of names.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

@SuppressWarnings("ALL")
public class dbcIQAgentObisk implements Parcelable{
	/**
	 * Column-name constants. Every reader and writer below looks columns up by these strings, so
	 * each must match the table's real column name exactly.
	 */
	public static final String TableName = "IQAgentObisk";
	public static final String CN_ObiskID = "ObiskID";
	public static final String CN_AgentID = "AgentID";
	public static final String CN_DatumUraOD = "DatumUraOD";
	public static final String CN_DatumUraDO = "DatumUraDO";
	public static final String CN_Komentar = "Komentar";
	public static final String CN_ObiskVrstaID = "ObiskVrstaID";
	public static final String CN_ObiskRazlogID = "ObiskRazlogID";
	public static final String CN_ObiskRezultatID = "ObiskRezultatID";
	public static final String CN_KilometriPoStevcu = "KilometriPoStevcu";
	public static final String CN_PPPrejemnikID = "PPPrejemnikID";
	public static final String CN_PPKupecID = "PPKupecID";
	public static final String CN_Lokacija_Latitude = "Lokacija_Latitude";
	public static final String CN_Lokacija_LongItude = "Lokacija_LongItude";
	public static final String CN_PodjetjeID = "PodjetjeID";
	public static final String CN_Status = "Status";
	public static final String CN_PPPrejemnikNaziv = "PPPrejemnikNaziv";
	public static final String CN_PPKupecNaziv = "PPKupecNaziv";
	public static final String CN_ImageID = "ImageID";
	public static final String CN_Lokacija_Accuracy = "Lokacija_Accuracy";
	public static final String CN_ReferencaObiskID = "ReferencaObiskID";
	public static final String CN_DeviceDescription = "DeviceDescription";

	/**
	 * Public mutable fields with Java defaults (0, 0.0 or null) until one of the readers fills
	 * them. The readers skip any column they cannot find, and that column's field keeps whatever
	 * it held before.
	 */
	public	int ObiskID;
	public	int AgentID;
	public	Date DatumUraOD;
	public	Date DatumUraDO;
	public	String Komentar;
	public	String ObiskVrstaID;
	public	String ObiskRazlogID;
	public	String ObiskRezultatID;
	public	int KilometriPoStevcu;
	public	int PPPrejemnikID;
	public	int PPKupecID;
	public	double Lokacija_Latitude;
	public	double Lokacija_LongItude;
	public	String PodjetjeID;
	public	String Status;
	public	String PPPrejemnikNaziv;
	public	String PPKupecNaziv;
	public	String ImageID;
	public	double Lokacija_Accuracy;
	public	String ReferencaObiskID;
	public	String DeviceDescription;
	/**
	 * Empty constructor for building an instance by hand or filling it through SetDataRow or
	 * fromContentValues.
	 */
	public dbcIQAgentObisk() {
	}
	/**
	 * Copies the cursor's current row into this instance without moving the cursor, so the caller
	 * must position it first, for example with moveToFirst. Each column is looked up by name, and
	 * a missing column (index -1) is skipped. With a projection of only ObiskID and Status, a
	 * fresh instance gets those two values while the dates stay null and the other ints stay 0.
	 */
	public void SetDataRow(Cursor cursor) {
		int pObiskID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ObiskID);
		// Android's getColumnIndex returns -1 for a column not in the projection, and reading
		// index -1 would throw, so every read is guarded like this one.
		if(pObiskID>-1)
			ObiskID = cursor.getInt(pObiskID);
		int pAgentID = cursor.getColumnIndex(dbcIQAgentObisk.CN_AgentID);
		if(pAgentID>-1)
			AgentID = cursor.getInt(pAgentID);
		int pDatumUraOD = cursor.getColumnIndex(dbcIQAgentObisk.CN_DatumUraOD);
		// Dates are stored as text, so the raw string is parsed here. The result is whatever
		// Utils.db_StringToDateTime returns for that string.
		if(pDatumUraOD>-1)
			DatumUraOD = Utils.db_StringToDateTime(cursor.getString(pDatumUraOD));
		int pDatumUraDO = cursor.getColumnIndex(dbcIQAgentObisk.CN_DatumUraDO);
		if(pDatumUraDO>-1)
			DatumUraDO = Utils.db_StringToDateTime(cursor.getString(pDatumUraDO));
		int pKomentar = cursor.getColumnIndex(dbcIQAgentObisk.CN_Komentar);
		if(pKomentar>-1)
			Komentar = cursor.getString(pKomentar);
		int pObiskVrstaID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ObiskVrstaID);
		if(pObiskVrstaID>-1)
			ObiskVrstaID = cursor.getString(pObiskVrstaID);
		int pObiskRazlogID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ObiskRazlogID);
		if(pObiskRazlogID>-1)
			ObiskRazlogID = cursor.getString(pObiskRazlogID);
		int pObiskRezultatID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ObiskRezultatID);
		if(pObiskRezultatID>-1)
			ObiskRezultatID = cursor.getString(pObiskRezultatID);
		int pKilometriPoStevcu = cursor.getColumnIndex(dbcIQAgentObisk.CN_KilometriPoStevcu);
		if(pKilometriPoStevcu>-1)
			KilometriPoStevcu = cursor.getInt(pKilometriPoStevcu);
		int pPPPrejemnikID = cursor.getColumnIndex(dbcIQAgentObisk.CN_PPPrejemnikID);
		if(pPPPrejemnikID>-1)
			PPPrejemnikID = cursor.getInt(pPPPrejemnikID);
		int pPPKupecID = cursor.getColumnIndex(dbcIQAgentObisk.CN_PPKupecID);
		if(pPPKupecID>-1)
			PPKupecID = cursor.getInt(pPPKupecID);
		int pLokacija_Latitude = cursor.getColumnIndex(dbcIQAgentObisk.CN_Lokacija_Latitude);
		if(pLokacija_Latitude>-1)
			Lokacija_Latitude = cursor.getDouble(pLokacija_Latitude);
		int pLokacija_LongItude = cursor.getColumnIndex(dbcIQAgentObisk.CN_Lokacija_LongItude);
		if(pLokacija_LongItude>-1)
			Lokacija_LongItude = cursor.getDouble(pLokacija_LongItude);
		int pPodjetjeID = cursor.getColumnIndex(dbcIQAgentObisk.CN_PodjetjeID);
		if(pPodjetjeID>-1)
			PodjetjeID = cursor.getString(pPodjetjeID);
		int pStatus = cursor.getColumnIndex(dbcIQAgentObisk.CN_Status);
		if(pStatus>-1)
			Status = cursor.getString(pStatus);
		int pPPPrejemnikNaziv = cursor.getColumnIndex(dbcIQAgentObisk.CN_PPPrejemnikNaziv);
		if(pPPPrejemnikNaziv>-1)
			PPPrejemnikNaziv = cursor.getString(pPPPrejemnikNaziv);
		int pPPKupecNaziv = cursor.getColumnIndex(dbcIQAgentObisk.CN_PPKupecNaziv);
		if(pPPKupecNaziv>-1)
			PPKupecNaziv = cursor.getString(pPPKupecNaziv);
		int pImageID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ImageID);
		if(pImageID>-1)
			ImageID = cursor.getString(pImageID);
		int pLokacija_Accuracy = cursor.getColumnIndex(dbcIQAgentObisk.CN_Lokacija_Accuracy);
		if(pLokacija_Accuracy>-1)
			Lokacija_Accuracy = cursor.getDouble(pLokacija_Accuracy);
		int pReferencaObiskID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ReferencaObiskID);
		if(pReferencaObiskID>-1)
			ReferencaObiskID = cursor.getString(pReferencaObiskID);
		int pDeviceDescription = cursor.getColumnIndex(dbcIQAgentObisk.CN_DeviceDescription);
		if(pDeviceDescription>-1)
			DeviceDescription = cursor.getString(pDeviceDescription);
	}
	/**
	 * Builds a fresh instance from the cursor's current row. Because the instance is new, any
	 * column missing from the projection stays at its default rather than at a stale value.
	 */
	public static dbcIQAgentObisk GetFromCursor(Cursor cursor){
		dbcIQAgentObisk n = new dbcIQAgentObisk();
		n.SetDataRow(cursor);
		return n;
	}
	/**
	 * Reads every row of the cursor into a new list, in cursor order. An empty cursor gives an
	 * empty list because moveToFirst returns false. The cursor is never closed here, so the caller
	 * still owns it and must close it. When the method returns, the cursor sits past the last row.
	 */
	public static ArrayList<dbcIQAgentObisk> GetFromCursorAll(Cursor cursor){
		ArrayList<dbcIQAgentObisk> n = new ArrayList<dbcIQAgentObisk>();
		if(cursor.moveToFirst()){
			// Column indexes are resolved once, before any row is read, and reused for every row.
			// This avoids a name lookup per column per row; on 100 rows that is 21 lookups instead
			// of 2100.
			int pObiskID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ObiskID);
			int pAgentID = cursor.getColumnIndex(dbcIQAgentObisk.CN_AgentID);
			int pDatumUraOD = cursor.getColumnIndex(dbcIQAgentObisk.CN_DatumUraOD);
			int pDatumUraDO = cursor.getColumnIndex(dbcIQAgentObisk.CN_DatumUraDO);
			int pKomentar = cursor.getColumnIndex(dbcIQAgentObisk.CN_Komentar);
			int pObiskVrstaID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ObiskVrstaID);
			int pObiskRazlogID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ObiskRazlogID);
			int pObiskRezultatID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ObiskRezultatID);
			int pKilometriPoStevcu = cursor.getColumnIndex(dbcIQAgentObisk.CN_KilometriPoStevcu);
			int pPPPrejemnikID = cursor.getColumnIndex(dbcIQAgentObisk.CN_PPPrejemnikID);
			int pPPKupecID = cursor.getColumnIndex(dbcIQAgentObisk.CN_PPKupecID);
			int pLokacija_Latitude = cursor.getColumnIndex(dbcIQAgentObisk.CN_Lokacija_Latitude);
			int pLokacija_LongItude = cursor.getColumnIndex(dbcIQAgentObisk.CN_Lokacija_LongItude);
			int pPodjetjeID = cursor.getColumnIndex(dbcIQAgentObisk.CN_PodjetjeID);
			int pStatus = cursor.getColumnIndex(dbcIQAgentObisk.CN_Status);
			int pPPPrejemnikNaziv = cursor.getColumnIndex(dbcIQAgentObisk.CN_PPPrejemnikNaziv);
			int pPPKupecNaziv = cursor.getColumnIndex(dbcIQAgentObisk.CN_PPKupecNaziv);
			int pImageID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ImageID);
			int pLokacija_Accuracy = cursor.getColumnIndex(dbcIQAgentObisk.CN_Lokacija_Accuracy);
			int pReferencaObiskID = cursor.getColumnIndex(dbcIQAgentObisk.CN_ReferencaObiskID);
			int pDeviceDescription = cursor.getColumnIndex(dbcIQAgentObisk.CN_DeviceDescription);
			// The first row is read here, after moveToFirst, and the while loop below handles the
			// rest. Any change to the field mapping has to be made in both blocks and in
			// SetDataRow, or rows will be read differently.
			dbcIQAgentObisk tn = new dbcIQAgentObisk();
			if(pObiskID>-1)
				tn.ObiskID = cursor.getInt(pObiskID);
			if(pAgentID>-1)
				tn.AgentID = cursor.getInt(pAgentID);
			if(pDatumUraOD>-1)
				tn.DatumUraOD = Utils.db_StringToDateTime(cursor.getString(pDatumUraOD));
			if(pDatumUraDO>-1)
				tn.DatumUraDO = Utils.db_StringToDateTime(cursor.getString(pDatumUraDO));
			if(pKomentar>-1)
				tn.Komentar = cursor.getString(pKomentar);
			if(pObiskVrstaID>-1)
				tn.ObiskVrstaID = cursor.getString(pObiskVrstaID);
			if(pObiskRazlogID>-1)
				tn.ObiskRazlogID = cursor.getString(pObiskRazlogID);
			if(pObiskRezultatID>-1)
				tn.ObiskRezultatID = cursor.getString(pObiskRezultatID);
			if(pKilometriPoStevcu>-1)
				tn.KilometriPoStevcu = cursor.getInt(pKilometriPoStevcu);
			if(pPPPrejemnikID>-1)
				tn.PPPrejemnikID = cursor.getInt(pPPPrejemnikID);
			if(pPPKupecID>-1)
				tn.PPKupecID = cursor.getInt(pPPKupecID);
			if(pLokacija_Latitude>-1)
				tn.Lokacija_Latitude = cursor.getDouble(pLokacija_Latitude);
			if(pLokacija_LongItude>-1)
				tn.Lokacija_LongItude = cursor.getDouble(pLokacija_LongItude);
			if(pPodjetjeID>-1)
				tn.PodjetjeID = cursor.getString(pPodjetjeID);
			if(pStatus>-1)
				tn.Status = cursor.getString(pStatus);
			if(pPPPrejemnikNaziv>-1)
				tn.PPPrejemnikNaziv = cursor.getString(pPPPrejemnikNaziv);
			if(pPPKupecNaziv>-1)
				tn.PPKupecNaziv = cursor.getString(pPPKupecNaziv);
			if(pImageID>-1)
				tn.ImageID = cursor.getString(pImageID);
			if(pLokacija_Accuracy>-1)
				tn.Lokacija_Accuracy = cursor.getDouble(pLokacija_Accuracy);
			if(pReferencaObiskID>-1)
				tn.ReferencaObiskID = cursor.getString(pReferencaObiskID);
			if(pDeviceDescription>-1)
				tn.DeviceDescription = cursor.getString(pDeviceDescription);
			n.add(tn);
			// moveToNext returns false once the last row has been read, which ends the loop. Each
			// pass creates a new instance so the list never holds the same object twice.
			while(cursor.moveToNext()){
				tn = new dbcIQAgentObisk();
				if(pObiskID>-1)
					tn.ObiskID = cursor.getInt(pObiskID);
				if(pAgentID>-1)
					tn.AgentID = cursor.getInt(pAgentID);
				if(pDatumUraOD>-1)
					tn.DatumUraOD = Utils.db_StringToDateTime(cursor.getString(pDatumUraOD));
				if(pDatumUraDO>-1)
					tn.DatumUraDO = Utils.db_StringToDateTime(cursor.getString(pDatumUraDO));
				if(pKomentar>-1)
					tn.Komentar = cursor.getString(pKomentar);
				if(pObiskVrstaID>-1)
					tn.ObiskVrstaID = cursor.getString(pObiskVrstaID);
				if(pObiskRazlogID>-1)
					tn.ObiskRazlogID = cursor.getString(pObiskRazlogID);
				if(pObiskRezultatID>-1)
					tn.ObiskRezultatID = cursor.getString(pObiskRezultatID);
				if(pKilometriPoStevcu>-1)
					tn.KilometriPoStevcu = cursor.getInt(pKilometriPoStevcu);
				if(pPPPrejemnikID>-1)
					tn.PPPrejemnikID = cursor.getInt(pPPPrejemnikID);
				if(pPPKupecID>-1)
					tn.PPKupecID = cursor.getInt(pPPKupecID);
				if(pLokacija_Latitude>-1)
					tn.Lokacija_Latitude = cursor.getDouble(pLokacija_Latitude);
				if(pLokacija_LongItude>-1)
					tn.Lokacija_LongItude = cursor.getDouble(pLokacija_LongItude);
				if(pPodjetjeID>-1)
					tn.PodjetjeID = cursor.getString(pPodjetjeID);
				if(pStatus>-1)
					tn.Status = cursor.getString(pStatus);
				if(pPPPrejemnikNaziv>-1)
					tn.PPPrejemnikNaziv = cursor.getString(pPPPrejemnikNaziv);
				if(pPPKupecNaziv>-1)
					tn.PPKupecNaziv = cursor.getString(pPPKupecNaziv);
				if(pImageID>-1)
					tn.ImageID = cursor.getString(pImageID);
				if(pLokacija_Accuracy>-1)
					tn.Lokacija_Accuracy = cursor.getDouble(pLokacija_Accuracy);
				if(pReferencaObiskID>-1)
					tn.ReferencaObiskID = cursor.getString(pReferencaObiskID);
				if(pDeviceDescription>-1)
					tn.DeviceDescription = cursor.getString(pDeviceDescription);
				n.add(tn);
			}
		}
		return n;
	}
	/**
	 * Produces a map with all 21 columns, ObiskID included, ready for an insert or update keyed by
	 * the CN_ names. Null strings are put as null values, so writing this map sets those columns
	 * to NULL rather than leaving them unchanged.
	 */
	public ContentValues toContentValues() {
		ContentValues r = new ContentValues();
		r.put(dbcIQAgentObisk.CN_ObiskID, this.ObiskID);
		r.put(dbcIQAgentObisk.CN_AgentID, this.AgentID);
		// Dates go out in the same string form that SetDataRow and fromContentValues parse back.
		r.put(dbcIQAgentObisk.CN_DatumUraOD, Utils.db_DateTimeToString(this.DatumUraOD));
		r.put(dbcIQAgentObisk.CN_DatumUraDO, Utils.db_DateTimeToString(this.DatumUraDO));
		r.put(dbcIQAgentObisk.CN_Komentar, this.Komentar);
		r.put(dbcIQAgentObisk.CN_ObiskVrstaID, this.ObiskVrstaID);
		r.put(dbcIQAgentObisk.CN_ObiskRazlogID, this.ObiskRazlogID);
		r.put(dbcIQAgentObisk.CN_ObiskRezultatID, this.ObiskRezultatID);
		r.put(dbcIQAgentObisk.CN_KilometriPoStevcu, this.KilometriPoStevcu);
		r.put(dbcIQAgentObisk.CN_PPPrejemnikID, this.PPPrejemnikID);
		r.put(dbcIQAgentObisk.CN_PPKupecID, this.PPKupecID);
		r.put(dbcIQAgentObisk.CN_Lokacija_Latitude, this.Lokacija_Latitude);
		r.put(dbcIQAgentObisk.CN_Lokacija_LongItude, this.Lokacija_LongItude);
		r.put(dbcIQAgentObisk.CN_PodjetjeID, this.PodjetjeID);
		r.put(dbcIQAgentObisk.CN_Status, this.Status);
		r.put(dbcIQAgentObisk.CN_PPPrejemnikNaziv, this.PPPrejemnikNaziv);
		r.put(dbcIQAgentObisk.CN_PPKupecNaziv, this.PPKupecNaziv);
		r.put(dbcIQAgentObisk.CN_ImageID, this.ImageID);
		r.put(dbcIQAgentObisk.CN_Lokacija_Accuracy, this.Lokacija_Accuracy);
		r.put(dbcIQAgentObisk.CN_ReferencaObiskID, this.ReferencaObiskID);
		r.put(dbcIQAgentObisk.CN_DeviceDescription, this.DeviceDescription);
		return r;
	}
	/**
	 * Updates only the fields whose keys are present, so a partial map changes just those fields.
	 * Any key that is present must map to a non-null value convertible to the field's type. The
	 * getAsInteger and getAsDouble results are unboxed into primitive fields, and a null cannot be
	 * unboxed.
	 */
	public void fromContentValues(ContentValues r) {
		if(r.containsKey(dbcIQAgentObisk.CN_ObiskID)) ObiskID = r.getAsInteger(dbcIQAgentObisk.CN_ObiskID);
		if(r.containsKey(dbcIQAgentObisk.CN_AgentID)) AgentID = r.getAsInteger(dbcIQAgentObisk.CN_AgentID);
		if(r.containsKey(dbcIQAgentObisk.CN_DatumUraOD)) DatumUraOD = Utils.db_StringToDateTime(r.getAsString(dbcIQAgentObisk.CN_DatumUraOD));
		if(r.containsKey(dbcIQAgentObisk.CN_DatumUraDO)) DatumUraDO = Utils.db_StringToDateTime(r.getAsString(dbcIQAgentObisk.CN_DatumUraDO));
		if(r.containsKey(dbcIQAgentObisk.CN_Komentar)) Komentar = r.getAsString(dbcIQAgentObisk.CN_Komentar);
		if(r.containsKey(dbcIQAgentObisk.CN_ObiskVrstaID)) ObiskVrstaID = r.getAsString(dbcIQAgentObisk.CN_ObiskVrstaID);
		if(r.containsKey(dbcIQAgentObisk.CN_ObiskRazlogID)) ObiskRazlogID = r.getAsString(dbcIQAgentObisk.CN_ObiskRazlogID);
		if(r.containsKey(dbcIQAgentObisk.CN_ObiskRezultatID)) ObiskRezultatID = r.getAsString(dbcIQAgentObisk.CN_ObiskRezultatID);
		if(r.containsKey(dbcIQAgentObisk.CN_KilometriPoStevcu)) KilometriPoStevcu = r.getAsInteger(dbcIQAgentObisk.CN_KilometriPoStevcu);
		if(r.containsKey(dbcIQAgentObisk.CN_PPPrejemnikID)) PPPrejemnikID = r.getAsInteger(dbcIQAgentObisk.CN_PPPrejemnikID);
		if(r.containsKey(dbcIQAgentObisk.CN_PPKupecID)) PPKupecID = r.getAsInteger(dbcIQAgentObisk.CN_PPKupecID);
		if(r.containsKey(dbcIQAgentObisk.CN_Lokacija_Latitude)) Lokacija_Latitude = r.getAsDouble(dbcIQAgentObisk.CN_Lokacija_Latitude);
		if(r.containsKey(dbcIQAgentObisk.CN_Lokacija_LongItude)) Lokacija_LongItude = r.getAsDouble(dbcIQAgentObisk.CN_Lokacija_LongItude);
		if(r.containsKey(dbcIQAgentObisk.CN_PodjetjeID)) PodjetjeID = r.getAsString(dbcIQAgentObisk.CN_PodjetjeID);
		if(r.containsKey(dbcIQAgentObisk.CN_Status)) Status = r.getAsString(dbcIQAgentObisk.CN_Status);
		// The key order here differs from toContentValues, which is harmless because lookups are
		// by key, not by position.
		if(r.containsKey(dbcIQAgentObisk.CN_PPKupecNaziv)) PPKupecNaziv = r.getAsString(dbcIQAgentObisk.CN_PPKupecNaziv);
		if(r.containsKey(dbcIQAgentObisk.CN_PPPrejemnikNaziv)) PPPrejemnikNaziv = r.getAsString(dbcIQAgentObisk.CN_PPPrejemnikNaziv);
		if(r.containsKey(dbcIQAgentObisk.CN_ImageID)) ImageID = r.getAsString(dbcIQAgentObisk.CN_ImageID);
		if(r.containsKey(dbcIQAgentObisk.CN_Lokacija_Accuracy)) Lokacija_Accuracy = r.getAsDouble(dbcIQAgentObisk.CN_Lokacija_Accuracy);
		if(r.containsKey(dbcIQAgentObisk.CN_ReferencaObiskID)) ReferencaObiskID = r.getAsString(dbcIQAgentObisk.CN_ReferencaObiskID);
		if(r.containsKey(dbcIQAgentObisk.CN_DeviceDescription)) DeviceDescription = r.getAsString(dbcIQAgentObisk.CN_DeviceDescription);
	}

	/**
	 * Android finds a Parcelable's factory through a public static field with exactly the name
	 * CREATOR. createFromParcel hands the parcel to the Parcel constructor below.
	 */
	public static final Parcelable.Creator<dbcIQAgentObisk> CREATOR = new Parcelable.Creator<dbcIQAgentObisk>() {

		@Override
		public dbcIQAgentObisk createFromParcel(Parcel parcel) {
			return new dbcIQAgentObisk(parcel);
		}

		@Override
		public dbcIQAgentObisk[] newArray(int size) {
			return new dbcIQAgentObisk[size];
		}

	};
	/**
	 * Returns 0 because no field is a file descriptor, which is the only flag describeContents
	 * reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Any exception is printed and swallowed. The caller then sees a normal return, and the
		// parcel holds only the fields written before the failure.
		try{
			parcel.writeInt(ObiskID);
			parcel.writeInt(AgentID);
			parcel.writeString(Utils.db_DateTimeToString(DatumUraOD));
			parcel.writeString(Utils.db_DateTimeToString(DatumUraDO));
			parcel.writeString(Komentar);
			parcel.writeString(ObiskVrstaID);
			parcel.writeString(ObiskRazlogID);
			parcel.writeString(ObiskRezultatID);
			parcel.writeInt(KilometriPoStevcu);
			parcel.writeInt(PPPrejemnikID);
			parcel.writeInt(PPKupecID);
			parcel.writeDouble(Lokacija_Latitude);
			parcel.writeDouble(Lokacija_LongItude);
			parcel.writeString(PodjetjeID);
			parcel.writeString(Status);
			// PPKupecNaziv is written before PPPrejemnikNaziv. The constructor reads them in this
			// same order, so their order must stay in step on both sides.
			parcel.writeString(PPKupecNaziv);
			parcel.writeString(PPPrejemnikNaziv);
			parcel.writeString(ImageID);
			parcel.writeDouble(Lokacija_Accuracy);
			parcel.writeString(ReferencaObiskID);
			parcel.writeString(DeviceDescription);
		}catch (Exception err){
			err.printStackTrace();
		}
	}
	/**
	 * Rebuilds an instance by reading values in the exact order writeToParcel wrote them: two
	 * ints, two date strings, four strings, three ints, two doubles, four strings, a double and
	 * two strings. If reading fails partway, the exception is printed and the remaining fields
	 * keep their defaults.
	 */
	public dbcIQAgentObisk(Parcel parcel) {
		try{
			ObiskID = parcel.readInt();
			AgentID = parcel.readInt();
			// Reverses the date-to-string conversion done in writeToParcel, using the same Utils
			// pair as the cursor path.
			DatumUraOD = Utils.db_StringToDateTime(parcel.readString());
			DatumUraDO = Utils.db_StringToDateTime(parcel.readString());
			Komentar = parcel.readString();
			ObiskVrstaID = parcel.readString();
			ObiskRazlogID = parcel.readString();
			ObiskRezultatID = parcel.readString();
			KilometriPoStevcu = parcel.readInt();
			PPPrejemnikID = parcel.readInt();
			PPKupecID = parcel.readInt();
			Lokacija_Latitude = parcel.readDouble();
			Lokacija_LongItude = parcel.readDouble();
			PodjetjeID = parcel.readString();
			Status = parcel.readString();
			// Read in the same order as written at PPKupecNaziv then PPPrejemnikNaziv. Reordering
			// only one side would put each name into the other's field.
			PPKupecNaziv = parcel.readString();
			PPPrejemnikNaziv = parcel.readString();
			ImageID = parcel.readString();
			Lokacija_Accuracy = parcel.readDouble();
			ReferencaObiskID = parcel.readString();
			DeviceDescription = parcel.readString();
	    }catch (Exception err){
	    	err.printStackTrace();
	    }
	}
}
