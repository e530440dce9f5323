/*
 * Maps one row of the WSIQ_RabatRang table to an object with an ID, a name and a maximum discount
 * value, and back again. Rows come in through a Cursor, either the current row via SetDataRow and
 * GetFromCursor or every row via GetFromCursorAll. They go out as ContentValues keyed by the CN_
 * column constants. The same three fields also travel between Android components as a Parcel,
 * written and read in one fixed order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_RabatRang implements Parcelable
{
	public String RabatRangID;
	public String Naziv;
	public double MaksimalenRabat;
	
	public dbcWSIQ_RabatRang()
	{		
	}
	
	public static final String TableName = "WSIQ_RabatRang";
	public static final String CN_RabatRangID = "RabatRangID";
	public static final String CN_Naziv = "Naziv";
	public static final String CN_MaksimalenRabat = "MaksimalenRabat";
		
	/**
	 * Copies the cursor's current row into this object without moving the cursor. A column missing
	 * from the query (index -1) leaves its field as it was, so a caller may select only some of
	 * the columns.
	 */
	public void SetDataRow(Cursor row)
	{
		int i;
		
		i = row.getColumnIndex(CN_RabatRangID);
		if (i > -1) this.RabatRangID = row.getString(i);
		
		i = row.getColumnIndex(CN_Naziv);
		if (i > -1) this.Naziv = row.getString(i);
		
		i = row.getColumnIndex(CN_MaksimalenRabat);
		if (i > -1) this.MaksimalenRabat = row.getDouble(i);
		
	}
	
	public static dbcWSIQ_RabatRang GetFromCursor(Cursor row)
	{
		dbcWSIQ_RabatRang result;
		
		result = new dbcWSIQ_RabatRang();
		result.SetDataRow(row);
		
		return result;
	}
	
	/**
	 * Returns an empty list when the cursor has no rows, because moveToFirst then returns false.
	 * Column indexes are looked up once and reused for every row, and the cursor is left past the
	 * last row. Example: three rows give one item before the loop and two from moveToNext, whose
	 * third call returns false.
	 */
	public static ArrayList<dbcWSIQ_RabatRang> GetFromCursorAll(Cursor row)
	{
		ArrayList<dbcWSIQ_RabatRang> result;
		
		result = new ArrayList<dbcWSIQ_RabatRang>();
		
		if (row.moveToFirst())
		{
			int irRabatRangID = row.getColumnIndex(CN_RabatRangID);
			int irNaziv = row.getColumnIndex(CN_Naziv);
			int irMaksimalenRabat = row.getColumnIndex(CN_MaksimalenRabat);			
			
			dbcWSIQ_RabatRang tempItem;			
			tempItem = new dbcWSIQ_RabatRang();
			
			if (irRabatRangID > -1) tempItem.RabatRangID = row.getString(irRabatRangID);
			if (irNaziv > -1) tempItem.Naziv = row.getString(irNaziv);
			if (irMaksimalenRabat> -1) tempItem.MaksimalenRabat = row.getDouble(irMaksimalenRabat);
		
			result.add(tempItem);
						
			while (row.moveToNext())
			{
				tempItem = new dbcWSIQ_RabatRang();
				
				if (irRabatRangID > -1) tempItem.RabatRangID = row.getString(irRabatRangID);
				if (irNaziv > -1) tempItem.Naziv = row.getString(irNaziv);
				if (irMaksimalenRabat> -1) tempItem.MaksimalenRabat = row.getDouble(irMaksimalenRabat);
			
				result.add(tempItem);				
			}
		}
		
		return result;
	}
	
	public ContentValues toContentValues()
	{
		ContentValues result = new ContentValues();		
		result.put(CN_RabatRangID, this.RabatRangID);
		result.put(CN_Naziv, this.Naziv);
		result.put(CN_MaksimalenRabat, this.MaksimalenRabat);
		
		return result;
	}
	
	/**
	 * Only keys present in values overwrite a field. The discount must convert to a number, since
	 * the Double that getAsDouble returns is unboxed into a primitive.
	 */
	public void fromContentValues(ContentValues values)
	{
		if (values.containsKey(CN_RabatRangID))
			this.RabatRangID = values.getAsString(CN_RabatRangID);
		if (values.containsKey(CN_Naziv))
			this.Naziv = values.getAsString(CN_Naziv);
		if (values.containsKey(CN_MaksimalenRabat))
			this.MaksimalenRabat = values.getAsDouble(CN_MaksimalenRabat);			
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
			// The order must match the Parcel constructor exactly: ID, then name, then discount.
			dest.writeString(this.RabatRangID);
			dest.writeString(this.Naziv);
			dest.writeDouble(this.MaksimalenRabat);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
   public static final Parcelable.Creator<dbcWSIQ_RabatRang> CREATOR = new Parcelable.Creator<dbcWSIQ_RabatRang>() 
   {
		@Override
		public dbcWSIQ_RabatRang createFromParcel(Parcel source) 
		{
			return new dbcWSIQ_RabatRang(source);
		}
	
		@Override
		public dbcWSIQ_RabatRang[] newArray(int size) 
		{
			return new dbcWSIQ_RabatRang[size];
		}
   };   

	/**
	 * Reads the fields in the order writeToParcel wrote them. If an exception is thrown, it is
	 * printed and the remaining fields keep their defaults.
	 */
	public dbcWSIQ_RabatRang(Parcel parcel)
	{
		try
		{
			this.RabatRangID = parcel.readString();
			this.Naziv = parcel.readString();
			this.MaksimalenRabat = parcel.readDouble();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}	
}
