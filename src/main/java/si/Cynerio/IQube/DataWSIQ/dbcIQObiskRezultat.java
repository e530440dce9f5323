/*
 * Maps rows of the IQObiskRezultat table to objects and back, in three forms: cursor rows,
 * ContentValues and Parcel data. Each object holds an ID, Naziv and three flags: JeAktiven,
 * JeVnosKomentarjaObvezen and JeObiskPrazen. Cursor reads find each column by name and skip any
 * that are missing. In the database the flags are held as 1 or 0, and in a parcel as "true" or
 * "false". The Parcel constructor must read exactly the five strings that writeToParcel writes, in
 * the same order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcIQObiskRezultat implements Parcelable {
	
	/**
	 * Table and column names; the same constants key both the cursor lookups and the ContentValues
	 * maps, so one rename changes both.
	 */
	public static final String TableName = "IQObiskRezultat";
    public static final String CN_ObiskRezultatID = "ObiskRezultatID";
    public static final String CN_Naziv = "Naziv";
    public static final String CN_JeAktiven = "JeAktiven";
    public static final String CN_JeVnosKomentarjaObvezen = "JeVnosKomentarjaObvezen";
    public static final String CN_JeObiskPrazen = "JeObiskPrazen";

    public boolean JeAktiven;
    public boolean JeVnosKomentarjaObvezen;
    public boolean JeObiskPrazen;
    public String Naziv;
    public String ObiskRezultatID;
    

    
    public dbcIQObiskRezultat() {
    	
	}
    
    /**
     * Fills this object from the cursor's current row; the caller positions the cursor. If a
     * column is absent (index -1), its field keeps its earlier value, which is false or null on a
     * new object.
     */
    public void SetDataRow(Cursor c) {
    	
    	int n = c.getColumnIndex(CN_ObiskRezultatID);
    	if (n>-1) ObiskRezultatID = c.getString(n);
    	n =  c.getColumnIndex(CN_Naziv);
    	if (n>-1) Naziv = c.getString(n);
    	n = c.getColumnIndex(CN_JeAktiven);
    	// Each flag is true only when the stored text equals "1", in any case, so a row holding 1,
    	// 0, 1 gives true, false, true.
    	if (n>-1) JeAktiven = (c.getString(n).equalsIgnoreCase("1"));
    	n = c.getColumnIndex(CN_JeVnosKomentarjaObvezen);
    	if (n>-1) JeVnosKomentarjaObvezen = (c.getString(n).equalsIgnoreCase("1"));
    	n = c.getColumnIndex(CN_JeObiskPrazen);
    	if (n>-1) JeObiskPrazen = (c.getString(n).equalsIgnoreCase("1"));

    }
 
    /**
     * Reads only the current row and does not move the cursor.
     */
    public static dbcIQObiskRezultat GetFromCursor(Cursor c) {

    	dbcIQObiskRezultat it = new dbcIQObiskRezultat();
    	it.SetDataRow(c);
    	return it;

    }
    /**
     * Finds the five column indexes once, after moveToFirst, and then builds one object per row,
     * reading the first row before the loop and the rest inside it. An empty cursor gives an empty
     * list. The cursor is left past its last row and is not closed.
     */
    public static ArrayList<dbcIQObiskRezultat> GetFromCursorAll(Cursor c) {

    	ArrayList<dbcIQObiskRezultat> l = new ArrayList<dbcIQObiskRezultat>();
        
        if (c.moveToFirst()) {

	        int n_ObiskRezultatID = c.getColumnIndex(CN_ObiskRezultatID);
	        int n_Naziv = c.getColumnIndex(CN_Naziv);
	        int n_JeAktiven = c.getColumnIndex(CN_JeAktiven);
	        int n_JeVnosKomentarjaObvezen = c.getColumnIndex(CN_JeVnosKomentarjaObvezen);
	        int n_JeObiskPrazen = c.getColumnIndex(CN_JeObiskPrazen);

	        dbcIQObiskRezultat it = new dbcIQObiskRezultat();
	
            if (n_ObiskRezultatID>-1) it.ObiskRezultatID = c.getString(n_ObiskRezultatID);
            if (n_Naziv>-1) it.Naziv = c.getString(n_Naziv);
            if (n_JeAktiven>-1) it.JeAktiven = (c.getString(n_JeAktiven).equalsIgnoreCase("1"));
            if (n_JeVnosKomentarjaObvezen>-1) it.JeVnosKomentarjaObvezen = (c.getString(n_JeVnosKomentarjaObvezen).equalsIgnoreCase("1"));
            if (n_JeObiskPrazen>-1) it.JeObiskPrazen = (c.getString(n_JeObiskPrazen).equalsIgnoreCase("1"));
            
            l.add(it);            
        	
            while (c.moveToNext()) {
            	it = new dbcIQObiskRezultat();

                if (n_ObiskRezultatID>-1) it.ObiskRezultatID = c.getString(n_ObiskRezultatID);
                if (n_Naziv>-1) it.Naziv = c.getString(n_Naziv);
                if (n_JeAktiven>-1) it.JeAktiven = (c.getString(n_JeAktiven).equalsIgnoreCase("1"));
                if (n_JeVnosKomentarjaObvezen>-1) it.JeVnosKomentarjaObvezen = (c.getString(n_JeVnosKomentarjaObvezen).equalsIgnoreCase("1"));
                if (n_JeObiskPrazen>-1) it.JeObiskPrazen = (c.getString(n_JeObiskPrazen).equalsIgnoreCase("1"));
                
                l.add(it);
            }
        
        }

    	return l;

	}

    public ContentValues toContentValues() {
    	
        ContentValues values = new ContentValues();
        
        values.put(CN_ObiskRezultatID,  ObiskRezultatID);
        values.put(CN_Naziv,  Naziv);
        // Booleans go in as Boolean values, which SQLite stores as 1 or 0, the form SetDataRow
        // tests for.
        values.put(CN_JeAktiven,  JeAktiven);
        values.put(CN_JeVnosKomentarjaObvezen,  JeVnosKomentarjaObvezen);
        values.put(CN_JeObiskPrazen,  JeObiskPrazen);
        
        return values;
        
    }

    /**
     * Sets only the fields whose keys are present, so a map holding just Naziv changes Naziv and
     * nothing else.
     */
    public void fromContentValues(ContentValues values) {
    	
    	if (values.containsKey(CN_ObiskRezultatID)) ObiskRezultatID = values.getAsString(CN_ObiskRezultatID);
    	if (values.containsKey(CN_Naziv)) Naziv = values.getAsString(CN_Naziv);
    	if (values.containsKey(CN_JeAktiven)) JeAktiven = values.getAsBoolean(CN_JeAktiven);
    	if (values.containsKey(CN_JeVnosKomentarjaObvezen)) JeVnosKomentarjaObvezen = values.getAsBoolean(CN_JeVnosKomentarjaObvezen);
    	if (values.containsKey(CN_JeObiskPrazen)) JeObiskPrazen = values.getAsBoolean(CN_JeObiskPrazen);
    	
    }
    
    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
	public int describeContents() {
		return 0;
	}
    
    @Override
	public void writeToParcel(Parcel dest, int flags) {
    	// Each flag is written as its text form, for example "false", and read back with
    	// Boolean.parseBoolean.
    	try {
            dest.writeString(ObiskRezultatID);
            dest.writeString(Naziv);
            dest.writeString(Boolean.toString(JeAktiven));
            dest.writeString(Boolean.toString(JeVnosKomentarjaObvezen));
            dest.writeString(Boolean.toString(JeObiskPrazen));
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	/**
	 * Android uses this factory to rebuild objects from a parcel, and newArray to size typed
	 * arrays.
	 */
	public static final Parcelable.Creator<dbcIQObiskRezultat> CREATOR
	= new Parcelable.Creator<dbcIQObiskRezultat>() {

		public dbcIQObiskRezultat createFromParcel(Parcel in) {
			return new dbcIQObiskRezultat(in);
		}
		
		public dbcIQObiskRezultat[] newArray(int size) {
			return new dbcIQObiskRezultat[size];
		}
		
	};
	
	public dbcIQObiskRezultat(Parcel in) {
		try {
        	ObiskRezultatID = in.readString();
        	Naziv = in.readString();
        	JeAktiven = Boolean.parseBoolean(in.readString());
        	JeVnosKomentarjaObvezen = Boolean.parseBoolean(in.readString());
        	// parseBoolean gives false for any text other than "true" (in any case), including
        	// null.
        	JeObiskPrazen = Boolean.parseBoolean(in.readString());
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
