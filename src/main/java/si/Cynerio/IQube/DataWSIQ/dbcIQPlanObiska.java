/*
 * Maps rows of the IQPlanObiska table (AgentID, Datum, PPID, Status) to objects and back, in three
 * forms: cursor rows, ContentValues and Parcel data. Datum crosses every one of these forms as
 * text: Utils.db_DateTimeToString formats it on the way out, and Utils.db_StringToDateTime parses
 * it on the way in. Cursor reads find each column by name and skip any that are missing. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

public class dbcIQPlanObiska implements Parcelable {
	
	public static final String TableName = "IQPlanObiska";
    public static final String CN_AgentID = "AgentID";
    public static final String CN_Datum = "Datum";
    public static final String CN_PPID = "PPID";
    public static final String CN_Status = "Status";

    
    /**
     * Fields start as 0 or null until a read sets them.
     */
    public int AgentID;    
    public Date Datum;    
    public int PPID;    
    public String Status;
    
    public dbcIQPlanObiska() {
    	
	}
    
    /**
     * Reads the cursor's current row, which the caller must position. A missing column (index -1)
     * leaves its field unchanged.
     */
    public void SetDataRow(Cursor c) {
    	
    	int n = c.getColumnIndex(CN_AgentID);
    	if (n>-1) AgentID = c.getInt(n);
    	n = c.getColumnIndex(CN_Datum);
    	// Datum is stored as text and parsed here by Utils.db_StringToDateTime.
    	if (n>-1) Datum = Utils.db_StringToDateTime(c.getString(n));
    	n = c.getColumnIndex(CN_PPID);
    	if (n>-1) PPID = c.getInt(n);
    	n =  c.getColumnIndex(CN_Status);
    	if (n>-1) Status = c.getString(n);

    }
 
    public static dbcIQPlanObiska GetFromCursor(Cursor c) {

    	dbcIQPlanObiska it = new dbcIQPlanObiska();
    	it.SetDataRow(c);
    	return it;

    }
    /**
     * Finds the four column indexes once and then reads every row starting with the first; an
     * empty cursor gives an empty list. The cursor is left past its last row and is not closed.
     */
    public static ArrayList<dbcIQPlanObiska> GetFromCursorAll(Cursor c) {

    	ArrayList<dbcIQPlanObiska> l = new ArrayList<dbcIQPlanObiska>();
        
        if (c.moveToFirst()) {

        	int n_AgentID = c.getColumnIndex(CN_AgentID);
        	int n_Datum = c.getColumnIndex(CN_Datum);
        	int n_PPID = c.getColumnIndex(CN_PPID);
        	int n_Status = c.getColumnIndex(CN_Status);
	
	        dbcIQPlanObiska it = new dbcIQPlanObiska();
	        if (n_AgentID>-1) it.AgentID = c.getInt(n_AgentID);
	        if (n_Datum>-1) it.Datum = Utils.db_StringToDateTime(c.getString(n_Datum));
	        if (n_PPID>-1) it.PPID = c.getInt(n_PPID);
	        if (n_Status>-1) it.Status = c.getString(n_Status);
            
            l.add(it);            
        	
            while (c.moveToNext()) {
            	it = new dbcIQPlanObiska();

    	        if (n_AgentID>-1) it.AgentID = c.getInt(n_AgentID);
    	        if (n_Datum>-1) it.Datum = Utils.db_StringToDateTime(c.getString(n_Datum));
    	        if (n_PPID>-1) it.PPID = c.getInt(n_PPID);
    	        if (n_Status>-1) it.Status = c.getString(n_Status);
                
                l.add(it);
            }
        
        }

    	return l;

	}

    public ContentValues toContentValues() {
    	
        ContentValues values = new ContentValues();
        
        values.put(CN_AgentID,  AgentID);
        // Datum is stored through the same Utils formatter whose parser SetDataRow and
        // fromContentValues use.
        values.put(CN_Datum,  Utils.db_DateTimeToString(Datum));
        values.put(CN_PPID,  PPID);
        values.put(CN_Status,  Status);
        
        return values;
        
    }

    /**
     * getAsInteger returns an Integer, which is unboxed into the int fields. Only the keys present
     * are applied.
     */
    public void fromContentValues(ContentValues values) {
    	
    	if (values.containsKey(CN_AgentID)) AgentID = values.getAsInteger(CN_AgentID);
    	if (values.containsKey(CN_Datum)) Datum = Utils.db_StringToDateTime(values.getAsString(CN_Datum));
    	if (values.containsKey(CN_PPID)) PPID = values.getAsInteger(CN_PPID);
    	if (values.containsKey(CN_Status)) Status = values.getAsString(CN_Status);
    	
    }
    
    @Override
	public int describeContents() {
		return 0;
	}
    
    @Override
	public void writeToParcel(Parcel dest, int flags) {
    	// The parcel layout is int, string, int, string. The Parcel constructor reads it back in
    	// this same order, so any added field must go into both places at the same position.
    	try {
            dest.writeInt(AgentID);
            dest.writeString(Utils.db_DateTimeToString(Datum));
            dest.writeInt(PPID);
            dest.writeString(Status);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	/**
	 * Android uses this factory to rebuild objects from a parcel and to size typed arrays.
	 */
	public static final Parcelable.Creator<dbcIQPlanObiska> CREATOR
	= new Parcelable.Creator<dbcIQPlanObiska>() {

		public dbcIQPlanObiska createFromParcel(Parcel in) {
			return new dbcIQPlanObiska(in);
		}
		
		public dbcIQPlanObiska[] newArray(int size) {
			return new dbcIQPlanObiska[size];
		}
		
	};
	
	public dbcIQPlanObiska(Parcel in) {
		try {
        	AgentID = in.readInt();
        	// The date arrives as text and is parsed with the same Utils converter used for
        	// database rows.
        	Datum = Utils.db_StringToDateTime(in.readString());
        	PPID = in.readInt();
        	Status = in.readString();
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
