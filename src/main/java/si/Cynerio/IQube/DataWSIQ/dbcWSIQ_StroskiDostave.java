/*
 * Maps a row of the WSIQ_StroskiDostave table to an object and back: string IDs, a double value,
 * an integer ID and a yes/no flag. Data comes in from a Cursor (the current row or every row) or
 * from ContentValues. It goes out as ContentValues keyed by the CN_ constants or through a Parcel.
 * The flag SeZaracuna takes a different form on each path: the text "1" from the cursor, a Boolean
 * in ContentValues, and the text "true" or "false" in the Parcel, so each reader must match its
 * own writer.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_StroskiDostave implements Parcelable
{
	public String StroskiDostaveID;
	public String PogojiDobaveID;
	public String ValutaID;
	public double VrednostOD;
	public String TipCenikaID;
	public int ArtikelStoritevID;
	public String DavcnaSkupinaID;
	public boolean SeZaracuna;
	
	public dbcWSIQ_StroskiDostave()
	{		
	}
	
	public static final String TableName = "WSIQ_StroskiDostave";
	public static final String CN_StroskiDostaveID = "StroskiDostaveID";
	public static final String CN_PogojiDobaveID = "PogojiDobaveID";
	public static final String CN_ValutaID = "ValutaID";
	public static final String CN_VrednostOD = "VrednostOD";
	public static final String CN_TipCenikaID = "TipCenikaID";
	public static final String CN_ArtikelStoritevID = "ArtikelStoritevID";
	public static final String CN_DavcnaSkupinaID = "DavcnaSkupinaID";
	public static final String CN_SeZaracuna = "SeZaracuna";
		
	/**
	 * Fills fields from the cursor's current row without moving the cursor. Each column absent
	 * from the query, with index -1, leaves its field unchanged.
	 */
	public void SetDataRow(Cursor row)
	{
		int i;
		
		i = row.getColumnIndex(CN_StroskiDostaveID);
		if (i > -1) this.StroskiDostaveID = row.getString(i);
		
		i = row.getColumnIndex(CN_PogojiDobaveID);
		if (i > -1) this.PogojiDobaveID = row.getString(i);
		
		i = row.getColumnIndex(CN_ValutaID);
		if (i > -1) this.ValutaID = row.getString(i);
		
		i = row.getColumnIndex(CN_VrednostOD);
		if (i > -1) this.VrednostOD = row.getDouble(i);
		
		i = row.getColumnIndex(CN_TipCenikaID);
		if (i > -1) this.TipCenikaID = row.getString(i);
		
		i = row.getColumnIndex(CN_ArtikelStoritevID);
		if (i > -1) this.ArtikelStoritevID = row.getInt(i);
		
		i = row.getColumnIndex(CN_DavcnaSkupinaID);
		if (i > -1) this.DavcnaSkupinaID = row.getString(i);
		
		i = row.getColumnIndex(CN_SeZaracuna);
		// SQLite returns an integer 1 as the text "1", which gives true; any other text, such as
		// "0" or "true", gives false. The column is expected to hold a value, because
		// equalsIgnoreCase is called on the returned string.
		if (i > -1) this.SeZaracuna = row.getString(i).equalsIgnoreCase("1") ? true : false;
		
	}
	
	public static dbcWSIQ_StroskiDostave GetFromCursor(Cursor row)
	{
		dbcWSIQ_StroskiDostave result;
		
		result = new dbcWSIQ_StroskiDostave();
		result.SetDataRow(row);
		
		return result;
	}
	
	/**
	 * An empty cursor gives an empty list, since moveToFirst returns false. Indexes are found
	 * once; then the first row is read before the loop and each later row inside it, so both
	 * copies of the field reads must be kept in step when a column is added. The cursor ends after
	 * the last row.
	 */
	public static ArrayList<dbcWSIQ_StroskiDostave> GetFromCursorAll(Cursor row)
	{
		ArrayList<dbcWSIQ_StroskiDostave> result;
		
		result = new ArrayList<dbcWSIQ_StroskiDostave>();
		
		if (row.moveToFirst())
		{
			int irStroskiDostaveID = row.getColumnIndex(CN_StroskiDostaveID);
			int irPogojiDobaveID = row.getColumnIndex(CN_PogojiDobaveID);
			int irValutaID = row.getColumnIndex(CN_ValutaID);
			int irVrednostOD = row.getColumnIndex(CN_VrednostOD);
			int irTipCenikaID = row.getColumnIndex(CN_TipCenikaID);
			int irArtikelStoritevID = row.getColumnIndex(CN_ArtikelStoritevID);
			int irDavcnaSkupinaID = row.getColumnIndex(CN_DavcnaSkupinaID);
			int irSeZaracuna = row.getColumnIndex(CN_SeZaracuna);		
			
			dbcWSIQ_StroskiDostave tempItem;			
			tempItem = new dbcWSIQ_StroskiDostave();
			
			if (irStroskiDostaveID > -1) tempItem.StroskiDostaveID = row.getString(irStroskiDostaveID);
			if (irPogojiDobaveID > -1) tempItem.PogojiDobaveID = row.getString(irPogojiDobaveID);
			if (irValutaID > -1) tempItem.ValutaID = row.getString(irValutaID);
			if (irVrednostOD > -1) tempItem.VrednostOD = row.getDouble(irVrednostOD);
			if (irTipCenikaID > -1) tempItem.TipCenikaID = row.getString(irTipCenikaID);
			if (irArtikelStoritevID > -1) tempItem.ArtikelStoritevID = row.getInt(irArtikelStoritevID);
			if (irDavcnaSkupinaID> -1) tempItem.DavcnaSkupinaID = row.getString(irDavcnaSkupinaID);
			// The same "1"-only rule as in SetDataRow applies here: stored 1 gives true, 0 gives
			// false.
			if (irSeZaracuna > -1) tempItem.SeZaracuna = row.getString(irSeZaracuna).equalsIgnoreCase("1") ? true : false;
		
			result.add(tempItem);
						
			while (row.moveToNext())
			{
				tempItem = new dbcWSIQ_StroskiDostave();
				
				if (irStroskiDostaveID > -1) tempItem.StroskiDostaveID = row.getString(irStroskiDostaveID);
				if (irPogojiDobaveID > -1) tempItem.PogojiDobaveID = row.getString(irPogojiDobaveID);
				if (irValutaID > -1) tempItem.ValutaID = row.getString(irValutaID);
				if (irVrednostOD > -1) tempItem.VrednostOD = row.getDouble(irVrednostOD);
				if (irTipCenikaID > -1) tempItem.TipCenikaID = row.getString(irTipCenikaID);
				if (irArtikelStoritevID > -1) tempItem.ArtikelStoritevID = row.getInt(irArtikelStoritevID);
				if (irDavcnaSkupinaID> -1) tempItem.DavcnaSkupinaID = row.getString(irDavcnaSkupinaID);
				if (irSeZaracuna > -1) tempItem.SeZaracuna = row.getString(irSeZaracuna).equalsIgnoreCase("1") ? true : false;
			
				result.add(tempItem);				
			}
		}
		
		return result;
	}
	
	/**
	 * Puts every field, nulls included. SeZaracuna goes in as a Boolean, which SQLite binds as 1
	 * or 0, so SetDataRow later reads it back as "1" for true.
	 */
	public ContentValues toContentValues()
	{
		ContentValues result = new ContentValues();		
		result.put(CN_StroskiDostaveID, this.StroskiDostaveID);
		result.put(CN_PogojiDobaveID, this.PogojiDobaveID);
		result.put(CN_ValutaID, this.ValutaID);
		result.put(CN_VrednostOD, this.VrednostOD);
		result.put(CN_TipCenikaID, this.TipCenikaID);
		result.put(CN_ArtikelStoritevID, this.ArtikelStoritevID);
		result.put(CN_DavcnaSkupinaID, this.DavcnaSkupinaID);
		result.put(CN_SeZaracuna, this.SeZaracuna);
		
		return result;
	}
	
	/**
	 * Fields whose key is missing keep their values. The value, the integer ID and the flag are
	 * unboxed from wrapper types, so their keys must hold non-null values that convert to the
	 * field's type.
	 */
	public void fromContentValues(ContentValues values)
	{
		if (values.containsKey(CN_StroskiDostaveID))
			this.StroskiDostaveID = values.getAsString(CN_StroskiDostaveID);
		if (values.containsKey(CN_PogojiDobaveID))
			this.PogojiDobaveID = values.getAsString(CN_PogojiDobaveID);
		if (values.containsKey(CN_ValutaID))
			this.ValutaID = values.getAsString(CN_ValutaID);
		if (values.containsKey(CN_VrednostOD))
			this.VrednostOD = values.getAsDouble(CN_VrednostOD);
		if (values.containsKey(CN_TipCenikaID))
			this.TipCenikaID = values.getAsString(CN_TipCenikaID);
		if (values.containsKey(CN_ArtikelStoritevID))
			this.ArtikelStoritevID = values.getAsInteger(CN_ArtikelStoritevID);
		if (values.containsKey(CN_DavcnaSkupinaID))
			this.DavcnaSkupinaID = values.getAsString(CN_DavcnaSkupinaID);
		if (values.containsKey(CN_SeZaracuna))
			this.SeZaracuna = values.getAsBoolean(CN_SeZaracuna);		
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
			// The write order must stay identical to the read order in the Parcel constructor. A
			// mismatch shifts every later field onto the wrong type or name.
			dest.writeString(this.StroskiDostaveID);
			dest.writeString(this.PogojiDobaveID);
			dest.writeString(this.ValutaID);
			dest.writeDouble(this.VrednostOD);
			dest.writeString(this.TipCenikaID);
			dest.writeInt(this.ArtikelStoritevID);
			dest.writeString(this.DavcnaSkupinaID);
			// The flag is written as the text "true" or "false", which Boolean.parseBoolean in the
			// Parcel constructor turns back into the same value.
			dest.writeString(Boolean.toString(this.SeZaracuna));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
   /**
    * Android looks up this static field by the name CREATOR to rebuild objects from a Parcel.
    * createFromParcel hands the parcel to the reading constructor, and newArray only allocates an
    * empty array.
    */
   public static final Parcelable.Creator<dbcWSIQ_StroskiDostave> CREATOR = new Parcelable.Creator<dbcWSIQ_StroskiDostave>() 
   {
		@Override
		public dbcWSIQ_StroskiDostave createFromParcel(Parcel source) 
		{
			return new dbcWSIQ_StroskiDostave(source);
		}
	
		@Override
		public dbcWSIQ_StroskiDostave[] newArray(int size) 
		{
			return new dbcWSIQ_StroskiDostave[size];
		}
   };   

	/**
	 * Reads the fields in the exact order writeToParcel wrote them. On an exception it prints the
	 * trace and returns an object with only the fields read so far set.
	 */
	public dbcWSIQ_StroskiDostave(Parcel parcel)
	{
		try
		{
			this.StroskiDostaveID = parcel.readString();
			this.PogojiDobaveID = parcel.readString();
			this.ValutaID = parcel.readString();
			this.VrednostOD = parcel.readDouble();
			this.TipCenikaID = parcel.readString();
			this.ArtikelStoritevID = parcel.readInt();
			this.DavcnaSkupinaID = parcel.readString();
			this.SeZaracuna = Boolean.parseBoolean(parcel.readString());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}	
}
