/*
 * Maps rows of the IQObiskVrsta table to objects and back, in three forms: cursor rows,
 * ContentValues and Parcel data. Each object holds an ID, Naziv, NacinVnosaCasa, and two flags,
 * JeAktiven and SeZahtevaVnosKilometrov. Cursor reads find each column by name and skip any that
 * are missing, so a partial query fills only some fields. The two flags are held as 1 or 0 in the
 * database and as "true" or "false" in a parcel. NacinVnosaCasa is copied as plain text in every
 * form, with no conversion.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcIQObiskVrsta implements Parcelable {
	
	public static final String TableName = "IQObiskVrsta";
    public static final String CN_ObiskVrstaID = "ObiskVrstaID";
    public static final String CN_Naziv = "Naziv";
    public static final String CN_JeAktiven = "JeAktiven";
    public static final String CN_SeZahtevaVnosKilometrov = "SeZahtevaVnosKilometrov";
    public static final String CN_NacinVnosaCasa = "NacinVnosaCasa";

    /**
     * Defaults are false for the flags and null for the strings until a read sets them.
     */
    public boolean JeAktiven;
    public boolean SeZahtevaVnosKilometrov;
    public String Naziv;
    public String ObiskVrstaID;
    public String NacinVnosaCasa;

    
    public dbcIQObiskVrsta() {
    	
	}
    
    /**
     * Fills this object from the cursor's current row, which the caller must already have chosen.
     * An index of -1 means the query did not select that column, so the field is left as it was.
     */
    public void SetDataRow(Cursor c) {
    	
    	int n = c.getColumnIndex(CN_ObiskVrstaID);
    	if (n>-1) ObiskVrstaID = c.getString(n);
    	n =  c.getColumnIndex(CN_Naziv);
    	if (n>-1) Naziv = c.getString(n);
    	n = c.getColumnIndex(CN_JeAktiven);
    	if (n>-1) JeAktiven = (c.getString(n).equalsIgnoreCase("1"));
    	n = c.getColumnIndex(CN_SeZahtevaVnosKilometrov);
    	// True only when the stored text is "1", in any case; for example "0" gives false.
    	if (n>-1) SeZahtevaVnosKilometrov = (c.getString(n).equalsIgnoreCase("1"));
    	n =  c.getColumnIndex(CN_NacinVnosaCasa);
    	// Copied as text with no parsing.
    	if (n>-1) NacinVnosaCasa = c.getString(n);

    }
 
    public static dbcIQObiskVrsta GetFromCursor(Cursor c) {

    	dbcIQObiskVrsta it = new dbcIQObiskVrsta();
    	it.SetDataRow(c);
    	return it;

    }
    /**
     * Finds the five column indexes once and reads every row starting with the first. The first
     * row is read before the loop and each later row inside it. An empty cursor returns an empty
     * list. The cursor ends past its last row and is not closed here.
     */
    public static ArrayList<dbcIQObiskVrsta> GetFromCursorAll(Cursor c) {

    	ArrayList<dbcIQObiskVrsta> l = new ArrayList<dbcIQObiskVrsta>();
        
        if (c.moveToFirst()) {

	        int n_ObiskVrstaID = c.getColumnIndex(CN_ObiskVrstaID);
	        int n_Naziv = c.getColumnIndex(CN_Naziv);
	        int n_JeAktiven = c.getColumnIndex(CN_JeAktiven);
	        int n_SeZahtevaVnosKilometrov = c.getColumnIndex(CN_SeZahtevaVnosKilometrov);
	        int n_NacinVnosaCasa = c.getColumnIndex(CN_NacinVnosaCasa);
	
	        dbcIQObiskVrsta it = new dbcIQObiskVrsta();
	
            if (n_ObiskVrstaID>-1) it.ObiskVrstaID = c.getString(n_ObiskVrstaID);
            if (n_Naziv>-1) it.Naziv = c.getString(n_Naziv);
            if (n_JeAktiven>-1) it.JeAktiven = (c.getString(n_JeAktiven).equalsIgnoreCase("1"));
            if (n_SeZahtevaVnosKilometrov>-1) it.SeZahtevaVnosKilometrov = (c.getString(n_SeZahtevaVnosKilometrov).equalsIgnoreCase("1"));
            if (n_NacinVnosaCasa>-1) it.NacinVnosaCasa = c.getString(n_NacinVnosaCasa);
            
            l.add(it);            
        	
            while (c.moveToNext()) {
            	it = new dbcIQObiskVrsta();

                if (n_ObiskVrstaID>-1) it.ObiskVrstaID = c.getString(n_ObiskVrstaID);
                if (n_Naziv>-1) it.Naziv = c.getString(n_Naziv);
                if (n_JeAktiven>-1) it.JeAktiven = (c.getString(n_JeAktiven).equalsIgnoreCase("1"));
                if (n_SeZahtevaVnosKilometrov>-1) it.SeZahtevaVnosKilometrov = (c.getString(n_SeZahtevaVnosKilometrov).equalsIgnoreCase("1"));
                if (n_NacinVnosaCasa>-1) it.NacinVnosaCasa = c.getString(n_NacinVnosaCasa);
                
                l.add(it);
            }
        
        }

    	return l;

	}

    public ContentValues toContentValues() {
    	
        ContentValues values = new ContentValues();
        
        values.put(CN_ObiskVrstaID,  ObiskVrstaID);
        values.put(CN_Naziv,  Naziv);
        values.put(CN_JeAktiven,  JeAktiven);
        // The Boolean is stored by SQLite as 1 or 0, matching the test in SetDataRow.
        values.put(CN_SeZahtevaVnosKilometrov,  SeZahtevaVnosKilometrov);
        values.put(CN_NacinVnosaCasa,  NacinVnosaCasa);
        
        return values;
        
    }

    /**
     * Copies only keys that are present, so a partial map updates only those fields.
     */
    public void fromContentValues(ContentValues values) {
    	
    	if (values.containsKey(CN_ObiskVrstaID)) ObiskVrstaID = values.getAsString(CN_ObiskVrstaID);
    	if (values.containsKey(CN_Naziv)) Naziv = values.getAsString(CN_Naziv);
    	if (values.containsKey(CN_JeAktiven)) JeAktiven = values.getAsBoolean(CN_JeAktiven);
    	if (values.containsKey(CN_SeZahtevaVnosKilometrov)) SeZahtevaVnosKilometrov = values.getAsBoolean(CN_SeZahtevaVnosKilometrov);
    	if (values.containsKey(CN_NacinVnosaCasa)) NacinVnosaCasa = values.getAsString(CN_NacinVnosaCasa);
    	
    }
    
    @Override
	public int describeContents() {
		return 0;
	}
    
    @Override
	public void writeToParcel(Parcel dest, int flags) {
    	// The order of these writes is the parcel layout: ID, Naziv, the two flags as text, then
    	// NacinVnosaCasa. The Parcel constructor reads them in the same order.
    	try {
            dest.writeString(ObiskVrstaID);
            dest.writeString(Naziv);
            dest.writeString(Boolean.toString(JeAktiven));
            dest.writeString(Boolean.toString(SeZahtevaVnosKilometrov));
            dest.writeString(NacinVnosaCasa);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	/**
	 * Android calls this factory to rebuild objects from a parcel; newArray sizes typed arrays.
	 */
	public static final Parcelable.Creator<dbcIQObiskVrsta> CREATOR
	= new Parcelable.Creator<dbcIQObiskVrsta>() {

		public dbcIQObiskVrsta createFromParcel(Parcel in) {
			return new dbcIQObiskVrsta(in);
		}
		
		public dbcIQObiskVrsta[] newArray(int size) {
			return new dbcIQObiskVrsta[size];
		}
		
	};
	
	public dbcIQObiskVrsta(Parcel in) {
		try {
        	ObiskVrstaID = in.readString();
        	Naziv = in.readString();
        	JeAktiven = Boolean.parseBoolean(in.readString());
        	// parseBoolean gives true only for "true", in any case; anything else, including null,
        	// gives false.
        	SeZahtevaVnosKilometrov = Boolean.parseBoolean(in.readString());
        	NacinVnosaCasa = in.readString();
        	
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
