/*
 * Maps a row of the WSIQ_VrstaPoslaMozneZamenjave table, made of two string columns, to an object
 * and back. A Cursor feeds one row through SetDataRow or all rows through GetFromCursorAll.
 * ContentValues carries the same two columns in both directions, and a Parcel carries them between
 * components in a fixed order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_VrstaPoslaMozneZamenjave implements Parcelable
{
	public String VrstaTransakcijeSifra;
	public String VrstaTransakcijeZamenjava;
	
	public dbcWSIQ_VrstaPoslaMozneZamenjave()
	{		
	}
	
	public static final String TableName = "WSIQ_VrstaPoslaMozneZamenjave";
	public static final String CN_VrstaTransakcijeSifra = "VrstaTransakcijeSifra";
	public static final String CN_VrstaTransakcijeZamenjava = "VrstaTransakcijeZamenjava";
		
	/**
	 * Reads only the cursor's current row. A column left out of the query keeps the field's
	 * existing value, which is null on a new object.
	 */
	public void SetDataRow(Cursor row)
	{
		int i;
		
		i = row.getColumnIndex(CN_VrstaTransakcijeSifra);
		if (i > -1) this.VrstaTransakcijeSifra = row.getString(i);
		
		i = row.getColumnIndex(CN_VrstaTransakcijeZamenjava);
		if (i > -1) this.VrstaTransakcijeZamenjava = row.getString(i);
		
	}
	
	public static dbcWSIQ_VrstaPoslaMozneZamenjave GetFromCursor(Cursor row)
	{
		dbcWSIQ_VrstaPoslaMozneZamenjave result;
		
		result = new dbcWSIQ_VrstaPoslaMozneZamenjave();
		result.SetDataRow(row);
		
		return result;
	}
	
	/**
	 * An empty cursor gives an empty list. Example: two rows produce one object before the loop
	 * and one from the single successful moveToNext; the next call returns false, which ends the
	 * loop with the cursor past the end.
	 */
	public static ArrayList<dbcWSIQ_VrstaPoslaMozneZamenjave> GetFromCursorAll(Cursor row)
	{
		ArrayList<dbcWSIQ_VrstaPoslaMozneZamenjave> result;
		
		result = new ArrayList<dbcWSIQ_VrstaPoslaMozneZamenjave>();
		
		if (row.moveToFirst())
		{
			int irVrstaTransakcijeSifra = row.getColumnIndex(CN_VrstaTransakcijeSifra);
			int irVrstaTransakcijeZamenjava = row.getColumnIndex(CN_VrstaTransakcijeZamenjava);		
			
			dbcWSIQ_VrstaPoslaMozneZamenjave tempItem;			
			tempItem = new dbcWSIQ_VrstaPoslaMozneZamenjave();
			
			if (irVrstaTransakcijeSifra > -1) tempItem.VrstaTransakcijeSifra = row.getString(irVrstaTransakcijeSifra);
			if (irVrstaTransakcijeZamenjava > -1) tempItem.VrstaTransakcijeZamenjava = row.getString(irVrstaTransakcijeZamenjava);
		
			result.add(tempItem);
						
			while (row.moveToNext())
			{
				tempItem = new dbcWSIQ_VrstaPoslaMozneZamenjave();
				
				if (irVrstaTransakcijeSifra > -1) tempItem.VrstaTransakcijeSifra = row.getString(irVrstaTransakcijeSifra);
				if (irVrstaTransakcijeZamenjava > -1) tempItem.VrstaTransakcijeZamenjava = row.getString(irVrstaTransakcijeZamenjava);
			
				result.add(tempItem);				
			}
		}
		
		return result;
	}
	
	/**
	 * Both columns are put even when null, so an insert or update writes NULL for an unset field.
	 */
	public ContentValues toContentValues()
	{
		ContentValues result = new ContentValues();		
		result.put(CN_VrstaTransakcijeSifra, this.VrstaTransakcijeSifra);
		result.put(CN_VrstaTransakcijeZamenjava, this.VrstaTransakcijeZamenjava);
		
		return result;
	}
	
	/**
	 * A missing key leaves its field unchanged, while a key present with a null value sets the
	 * field to null.
	 */
	public void fromContentValues(ContentValues values)
	{
		if (values.containsKey(CN_VrstaTransakcijeSifra))
			this.VrstaTransakcijeSifra = values.getAsString(CN_VrstaTransakcijeSifra);
		if (values.containsKey(CN_VrstaTransakcijeZamenjava))
			this.VrstaTransakcijeZamenjava = values.getAsString(CN_VrstaTransakcijeZamenjava);			
	}

	// parceljable ---------

	@Override
	public int describeContents() 
	{	
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		try
		{
			// Must match the read order in the Parcel constructor: VrstaTransakcijeSifra first,
			// then VrstaTransakcijeZamenjava.
			dest.writeString(this.VrstaTransakcijeSifra);
			dest.writeString(this.VrstaTransakcijeZamenjava);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
   /**
    * Android needs this static CREATOR to rebuild objects from a Parcel. newArray only allocates
    * an empty array of the given size.
    */
   public static final Parcelable.Creator<dbcWSIQ_VrstaPoslaMozneZamenjave> CREATOR = new Parcelable.Creator<dbcWSIQ_VrstaPoslaMozneZamenjave>() 
   {
		@Override
		public dbcWSIQ_VrstaPoslaMozneZamenjave createFromParcel(Parcel source) 
		{
			return new dbcWSIQ_VrstaPoslaMozneZamenjave(source);
		}
	
		@Override
		public dbcWSIQ_VrstaPoslaMozneZamenjave[] newArray(int size) 
		{
			return new dbcWSIQ_VrstaPoslaMozneZamenjave[size];
		}
   };   

	/**
	 * Reads back in the order written. An exception is printed and leaves any field not yet read
	 * as null.
	 */
	public dbcWSIQ_VrstaPoslaMozneZamenjave(Parcel parcel)
	{
		try
		{
			this.VrstaTransakcijeSifra = parcel.readString();
			this.VrstaTransakcijeZamenjava = parcel.readString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}	
}
