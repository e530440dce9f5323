/*
 * Maps rows of the IQObiskRazlog table (an ID, Naziv and a JeAktiven flag) to objects and back, in
 * three forms: SQLite cursor rows, ContentValues for writes, and Parcel data for passing between
 * Android components. Cursor reads find each column by name and skip any that are missing, so a
 * query may select any subset of columns. JeAktiven is held as 1 or 0 in the database and as the
 * text "true" or "false" in a parcel.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcIQObiskRazlog implements Parcelable {
	
	public static final String TableName = "IQObiskRazlog";
    public static final String CN_ObiskRazlogID = "ObiskRazlogID";
    public static final String CN_Naziv = "Naziv";
    public static final String CN_JeAktiven = "JeAktiven";

  
    public boolean JeAktiven;
    public String Naziv;
    public String ObiskRazlogID;
    

    
    public dbcIQObiskRazlog() {
    	
	}
    
    /**
     * Reads the cursor's current row, so the caller must have moved the cursor onto a row first. A
     * column the query did not select gives index -1 and leaves that field unchanged.
     */
    public void SetDataRow(Cursor c) {
    	
    	int n = c.getColumnIndex(CN_ObiskRazlogID);
    	if (n>-1) ObiskRazlogID = c.getString(n);
    	n =  c.getColumnIndex(CN_Naziv);
    	if (n>-1) Naziv = c.getString(n);
    	n = c.getColumnIndex(CN_JeAktiven);
    	// Only the text "1", in any case, gives true; "0" or any other text gives false.
    	if (n>-1) JeAktiven = (c.getString(n).equalsIgnoreCase("1"));

    }
 
    public static dbcIQObiskRazlog GetFromCursor(Cursor c) {

    	dbcIQObiskRazlog it = new dbcIQObiskRazlog();
    	it.SetDataRow(c);
    	return it;

    }
    /**
     * Finds the column indexes once and then reads every row from the first; an empty cursor
     * returns an empty list. The cursor ends past its last row and is not closed here.
     */
    public static ArrayList<dbcIQObiskRazlog> GetFromCursorAll(Cursor c) {

    	ArrayList<dbcIQObiskRazlog> l = new ArrayList<dbcIQObiskRazlog>();
        
        if (c.moveToFirst()) {

	        int n_ObiskRazlogID = c.getColumnIndex(CN_ObiskRazlogID);
	        int n_Naziv = c.getColumnIndex(CN_Naziv);
	        int n_JeAktiven = c.getColumnIndex(CN_JeAktiven);
	
	        dbcIQObiskRazlog it = new dbcIQObiskRazlog();
	
            if (n_ObiskRazlogID>-1) it.ObiskRazlogID = c.getString(n_ObiskRazlogID);
            if (n_Naziv>-1) it.Naziv = c.getString(n_Naziv);
            if (n_JeAktiven>-1) it.JeAktiven = (c.getString(n_JeAktiven).equalsIgnoreCase("1"));
            
            l.add(it);            
        	
            while (c.moveToNext()) {
            	it = new dbcIQObiskRazlog();

                if (n_ObiskRazlogID>-1) it.ObiskRazlogID = c.getString(n_ObiskRazlogID);
                if (n_Naziv>-1) it.Naziv = c.getString(n_Naziv);
                if (n_JeAktiven>-1) it.JeAktiven = (c.getString(n_JeAktiven).equalsIgnoreCase("1"));

                l.add(it);
            }
        
        }

    	return l;

	}

    public ContentValues toContentValues() {
    	
        ContentValues values = new ContentValues();
        
        values.put(CN_ObiskRazlogID,  ObiskRazlogID);
        values.put(CN_Naziv,  Naziv);
        // SQLite stores a Boolean value as 1 or 0, which is the form SetDataRow tests for.
        values.put(CN_JeAktiven,  JeAktiven);
        
        return values;
        
    }

    /**
     * Copies only the keys present, so a partial map updates just those fields.
     */
    public void fromContentValues(ContentValues values) {
    	
    	if (values.containsKey(CN_ObiskRazlogID)) ObiskRazlogID = values.getAsString(CN_ObiskRazlogID);
    	if (values.containsKey(CN_Naziv)) Naziv = values.getAsString(CN_Naziv);
    	if (values.containsKey(CN_JeAktiven)) JeAktiven = values.getAsBoolean(CN_JeAktiven);
    	
    }
    
    @Override
	public int describeContents() {
		return 0;
	}
    
    @Override
	public void writeToParcel(Parcel dest, int flags) {
    	// The order of these writes is the parcel layout; the Parcel constructor must read the
    	// three strings back in the same order.
    	try {
            dest.writeString(ObiskRazlogID);
            dest.writeString(Naziv);
            dest.writeString(Boolean.toString(JeAktiven));
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	public static final Parcelable.Creator<dbcIQObiskRazlog> CREATOR
	= new Parcelable.Creator<dbcIQObiskRazlog>() {

		public dbcIQObiskRazlog createFromParcel(Parcel in) {
			return new dbcIQObiskRazlog(in);
		}
		
		public dbcIQObiskRazlog[] newArray(int size) {
			return new dbcIQObiskRazlog[size];
		}
		
	};
	
	public dbcIQObiskRazlog(Parcel in) {
		try {
        	ObiskRazlogID = in.readString();
        	Naziv = in.readString();
        	// parseBoolean gives true only for "true", ignoring case, which matches
        	// Boolean.toString; anything else, including null, gives false.
        	JeAktiven = Boolean.parseBoolean(in.readString());
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
