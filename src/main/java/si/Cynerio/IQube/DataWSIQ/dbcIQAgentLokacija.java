/*
 * Maps one row of the IQAgentLokacija table to an object and back; each row holds an employee's
 * position fix: coordinates, accuracy, provider, device text, status and timestamp. Rows come in
 * from a Cursor, either one row through SetDataRow or GetFromCursor, or every row through
 * GetFromCursorAll. They go back out through toContentValues, and fromContentValues reads the same
 * keys. The timestamp is kept as text in storage and in parcels, and Utils converts it each way.
 * The class is also Parcelable, so writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

public class dbcIQAgentLokacija implements Parcelable 
{
    /**
     * These column names are shared by every cursor reader, both ContentValues methods and the
     * table itself, so renaming one changes the column each of those paths touches.
     */
    public static final String TableName = "IQAgentLokacija";
    public static final String CN_LokacijaID = "LokacijaID";
    public static final String CN_ZaposlenecID = "ZaposlenecID";
    public static final String CN_Lokacija_Latitude = "Lokacija_Latitude";
    public static final String CN_Lokacija_Longitude = "Lokacija_Longitude";
    public static final String CN_DeviceDescription = "DeviceDescription";
    public static final String CN_Lokacija_Accuracy = "Lokacija_Accuracy";
    public static final String CN_Lokacija_Provider = "Lokacija_Provider";
    public static final String CN_Status = "Status";
    public static final String CN_DatumUraLokacije = "DatumUraLokacije";

    public int LokacijaID;
    public int ZaposlenecID;
    public double Lokacija_Latitude;
    public double Lokacija_Longitude;
    public String DeviceDescription;
    public double Lokacija_Accuracy;
    public String Lokacija_Provider;
    public String Status;
    public Date DatumUraLokacije;

    public dbcIQAgentLokacija() 
    {
    
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first. A column missing from the query gets index -1 from getColumnIndex and is skipped, and
     * that field keeps its previous value. For example, a query that selects only LokacijaID and
     * Status leaves the coordinates at 0.0 on a new object.
     */
    public void SetDataRow(Cursor cr) 
    {
		int iX;
        
		iX = cr.getColumnIndex(CN_LokacijaID);
        if (iX > -1) 
        	LokacijaID = cr.getInt(iX);
        
        iX = cr.getColumnIndex(CN_ZaposlenecID);
        if (iX > -1)
        	ZaposlenecID = cr.getInt(iX);
        
        iX = cr.getColumnIndex(CN_Lokacija_Latitude);
        if (iX > -1)
        	Lokacija_Latitude = cr.getDouble(iX);
        
        iX = cr.getColumnIndex(CN_Lokacija_Longitude);
        if (iX > -1)
        	Lokacija_Longitude = cr.getDouble(iX);
        
        iX = cr.getColumnIndex(CN_DeviceDescription);
        if (iX > -1)
        	DeviceDescription = cr.getString(iX);
    	
        iX = cr.getColumnIndex(CN_Lokacija_Accuracy);
        if (iX > -1)
        	Lokacija_Accuracy = cr.getDouble(iX);
        
        iX = cr.getColumnIndex(CN_Lokacija_Provider);
        if (iX > -1)
        	Lokacija_Provider = cr.getString(iX);
        
        iX = cr.getColumnIndex(CN_Status);
        if (iX > -1)
        	Status = cr.getString(iX);
        
        iX = cr.getColumnIndex(CN_DatumUraLokacije);
        // The stored text is parsed by Utils.db_StringToDateTime, so it has to be in the format
        // that db_DateTimeToString writes in toContentValues.
        if (iX > -1)
        	DatumUraLokacije = Utils.db_StringToDateTime(cr.getString(iX));
    }

    /**
     * Starts from a new object, so any column the query did not select keeps the Java default of
     * 0, 0.0 or null.
     */
    public static dbcIQAgentLokacija GetFromCursor(Cursor cr)
	{
    	dbcIQAgentLokacija newObj = new dbcIQAgentLokacija();
    	newObj.SetDataRow(cr);
	    return newObj;
	}

    /**
     * Column indexes are looked up once per cursor rather than once per row. When moveToFirst
     * finds no rows, the method returns an empty list. The cursor ends after its last row and is
     * not closed here.
     */
    public static ArrayList<dbcIQAgentLokacija> GetFromCursorAll(Cursor cr)
	{
		ArrayList<dbcIQAgentLokacija> arrObj = new ArrayList<dbcIQAgentLokacija>();
		
		dbcIQAgentLokacija newObj;
		
		int iXLokacijaID;
		int iXZaposlenecID;
		int iXLokacija_Latitude;
		int iXLokacija_Longitude;
		int iXDeviceDescription;
		int iXLokacija_Accuracy;
		int iXLokacija_Provider;
		int iXStatus;
		int iXDatumUraLokacije;

		/* Nastavimo indekse, potrebovali jih bomo pri pridobivanju podatkov iz
		 * kurzorja
		 */			
		if (cr.moveToFirst()) 
		{
			// An index of -1 means the column is not in the query, and every assignment below is
			// guarded against that.
			iXLokacijaID = cr.getColumnIndex(CN_LokacijaID);
			iXZaposlenecID = cr.getColumnIndex(CN_ZaposlenecID);
			iXLokacija_Latitude = cr.getColumnIndex(CN_Lokacija_Latitude);
			iXLokacija_Longitude = cr.getColumnIndex(CN_Lokacija_Longitude);
			iXDeviceDescription = cr.getColumnIndex(CN_DeviceDescription);
			iXLokacija_Accuracy = cr.getColumnIndex(CN_Lokacija_Accuracy);
			iXLokacija_Provider = cr.getColumnIndex(CN_Lokacija_Provider);
			iXStatus = cr.getColumnIndex(CN_Status);
			iXDatumUraLokacije = cr.getColumnIndex(CN_DatumUraLokacije);
			
			// The first row is read before the loop because moveToFirst already stands on it, and
			// moveToNext would skip it. The loop body repeats this block, so a new column must be
			// added to both blocks and to the index lookup.
			newObj = new dbcIQAgentLokacija();
			if (iXLokacijaID > -1) 
		        newObj.LokacijaID = cr.getInt(iXLokacijaID);
			if (iXZaposlenecID > -1) 
		        newObj.ZaposlenecID = cr.getInt(iXZaposlenecID);
			if (iXLokacija_Latitude > -1) 
		        newObj.Lokacija_Latitude = cr.getDouble(iXLokacija_Latitude);
			if (iXLokacija_Longitude > -1) 
		        newObj.Lokacija_Longitude = cr.getDouble(iXLokacija_Longitude);
			if (iXDeviceDescription > -1) 
		        newObj.DeviceDescription = cr.getString(iXDeviceDescription);
			if (iXLokacija_Accuracy > -1) 
		        newObj.Lokacija_Accuracy = cr.getDouble(iXLokacija_Accuracy);
			if (iXLokacija_Provider > -1) 
		        newObj.Lokacija_Provider = cr.getString(iXLokacija_Provider);
			if (iXStatus > -1) 
		        newObj.Status = cr.getString(iXStatus);
			if (iXDatumUraLokacije > -1)
		        newObj.DatumUraLokacije = Utils.db_StringToDateTime(cr.getString(iXDatumUraLokacije));

			arrObj.add(newObj);
		
			while (cr.moveToNext()) 
			{
				newObj = new dbcIQAgentLokacija();
				if (iXLokacijaID > -1) 
			        newObj.LokacijaID = cr.getInt(iXLokacijaID);
				if (iXZaposlenecID > -1) 
			        newObj.ZaposlenecID = cr.getInt(iXZaposlenecID);
				if (iXLokacija_Latitude > -1) 
			        newObj.Lokacija_Latitude = cr.getDouble(iXLokacija_Latitude);
				if (iXLokacija_Longitude > -1) 
			        newObj.Lokacija_Longitude = cr.getDouble(iXLokacija_Longitude);
				if (iXDeviceDescription > -1) 
			        newObj.DeviceDescription = cr.getString(iXDeviceDescription);
				if (iXLokacija_Accuracy > -1) 
			        newObj.Lokacija_Accuracy = cr.getDouble(iXLokacija_Accuracy);
				if (iXLokacija_Provider > -1) 
			        newObj.Lokacija_Provider = cr.getString(iXLokacija_Provider);
				if (iXStatus > -1) 
			        newObj.Status = cr.getString(iXStatus);
				if (iXDatumUraLokacije > -1)
			        newObj.DatumUraLokacije = Utils.db_StringToDateTime(cr.getString(iXDatumUraLokacije));

				arrObj.add(newObj);
			}
		}
	
		return arrObj;
	}

    /**
     * Puts all nine columns, including LokacijaID, so a caller that wants the database to assign
     * the key has to remove or override that entry.
     */
    public ContentValues toContentValues() 
	{
		ContentValues values = new ContentValues();
		values.put(CN_LokacijaID, LokacijaID);
		values.put(CN_ZaposlenecID, ZaposlenecID);
		values.put(CN_Lokacija_Latitude, Lokacija_Latitude);
		values.put(CN_Lokacija_Longitude, Lokacija_Longitude);
		values.put(CN_DeviceDescription, DeviceDescription);
		values.put(CN_Lokacija_Accuracy, Lokacija_Accuracy);
		values.put(CN_Lokacija_Provider, Lokacija_Provider);
		values.put(CN_Status, Status);
		values.put(CN_DatumUraLokacije, Utils.db_DateTimeToString(DatumUraLokacije));
		return values;
    }

    /**
     * Only keys present in values overwrite fields, and absent keys leave the current values
     * alone, which allows partial updates.
     */
    public void fromContentValues(ContentValues values) 
	{
		if (values.containsKey(CN_LokacijaID)) LokacijaID = values.getAsInteger(CN_LokacijaID);
		if (values.containsKey(CN_ZaposlenecID)) ZaposlenecID = values.getAsInteger(CN_ZaposlenecID);
		if (values.containsKey(CN_Lokacija_Latitude)) Lokacija_Latitude = values.getAsDouble(CN_Lokacija_Latitude);
		if (values.containsKey(CN_Lokacija_Longitude)) Lokacija_Longitude = values.getAsDouble(CN_Lokacija_Longitude);
		if (values.containsKey(CN_DeviceDescription)) DeviceDescription = values.getAsString(CN_DeviceDescription);
		if (values.containsKey(CN_Lokacija_Accuracy)) Lokacija_Accuracy = values.getAsDouble(CN_Lokacija_Accuracy);
		if (values.containsKey(CN_Lokacija_Provider)) Lokacija_Provider = values.getAsString(CN_Lokacija_Provider);
		if (values.containsKey(CN_Status)) Status = values.getAsString(CN_Status);
		if (values.containsKey(CN_DatumUraLokacije)) DatumUraLokacije = Utils.db_StringToDateTime(values.getAsString(CN_DatumUraLokacije));
    }
    
	/**
	 * The parcel carries only primitives and strings, with no file descriptors, so the flags are
	 * 0.
	 */
	public int describeContents() 
	{
		return 0;
	}

	/**
	 * This write order is the parcel layout: int, int, double, double, string, double, string,
	 * string, then the date as a string. Any exception is printed and swallowed, so the caller
	 * gets no error.
	 */
	public void writeToParcel(Parcel dest, int flags) 
	{
		try
		{
			dest.writeInt(LokacijaID);
			dest.writeInt(ZaposlenecID);
			dest.writeDouble(Lokacija_Latitude);
			dest.writeDouble(Lokacija_Longitude);
			dest.writeString(DeviceDescription);
			dest.writeDouble(Lokacija_Accuracy);
			dest.writeString(Lokacija_Provider);
			dest.writeString(Status);
			dest.writeString(Utils.db_DateTimeToString(DatumUraLokacije));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Parcelable needs this static CREATOR to rebuild objects, and it hands each parcel to the
	 * Parcel constructor below.
	 */
	public static final Parcelable.Creator<dbcIQAgentLokacija> CREATOR = new Parcelable.Creator<dbcIQAgentLokacija>()
	{
		public dbcIQAgentLokacija createFromParcel(Parcel in) 
		{
			return new dbcIQAgentLokacija(in);
		}
	
		// The returned array holds size null entries, which the parcel framework then fills.
		public dbcIQAgentLokacija[] newArray(int size) 
		{
			return new dbcIQAgentLokacija[size];
		}
	};
	
	/**
	 * Fields must be read in exactly the order writeToParcel wrote them, because one mismatch
	 * shifts every later read. If a read throws, the trace is printed, and the fields not yet read
	 * keep their defaults.
	 */
	public dbcIQAgentLokacija(Parcel in) 
	{
		try
		{
			LokacijaID = in.readInt();
			ZaposlenecID = in.readInt();
			Lokacija_Latitude = in.readDouble();
			Lokacija_Longitude = in.readDouble();
			DeviceDescription = in.readString();
			Lokacija_Accuracy = in.readDouble();
			Lokacija_Provider = in.readString();
			Status = in.readString();
			// The date comes back as text and is parsed the same way as the cursor column, so it
			// uses the same format rule.
			DatumUraLokacije = Utils.db_StringToDateTime(in.readString());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
