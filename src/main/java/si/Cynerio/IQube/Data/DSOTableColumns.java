/*
 * Describes a selectable table column as an ID, a display name and a selection flag, and can be
 * parcelled between Android components. getOdmikMesecev builds a fixed list of month-span options
 * plus one entry for the current year. translateTableColumns then replaces the month-span display
 * names with translated text, matching on column ID. Both static methods read the current time,
 * and the current-year entry is recognised by comparing its display name to the year at
 * translation time.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import java.util.ArrayList;

import si.Cynerio.IQube.TranslatableText;

public class DSOTableColumns implements Parcelable {

	private String mColumnID;
	private String mColumnDisplayName;
	/**
	 * Defaults to false, so the two-argument constructor creates an unselected column.
	 */
	private boolean mIsSelected = false;
	
	public static final Parcelable.Creator<DSOTableColumns> CREATOR = new Parcelable.Creator<DSOTableColumns>() 
	{
		public DSOTableColumns createFromParcel(Parcel in) 
		{
			return new DSOTableColumns(in);
		}
		
		public DSOTableColumns[] newArray(int size) 
		{
			return new DSOTableColumns[size];
		}
	};
	
	/**
	 * Reads the ID, then the display name, then the flag as text, the same order writeToParcel
	 * writes them.
	 */
	public DSOTableColumns(Parcel in) 
	{
		mColumnID = in.readString();
		mColumnDisplayName = in.readString();
		// parseBoolean gives true only for "true", ignoring case; any other text or null gives
		// false.
		mIsSelected = Boolean.parseBoolean(in.readString());
	}
	
	public DSOTableColumns() {}
	
	public DSOTableColumns(String pColumnID, String pColumnDisplayName)
	{
		mColumnID = pColumnID;
		mColumnDisplayName = pColumnDisplayName;
	}
	
	public DSOTableColumns(String pColumnID, String pColumnDisplayName, boolean pIsSelected)
	{
		mColumnID = pColumnID;
		mColumnDisplayName = pColumnDisplayName; 
		mIsSelected = pIsSelected;
	}
	
	public String getColumnID() {
		return mColumnID;
	}

	public void setColumnID(String pColumnID) {
		this.mColumnID = pColumnID;
	}

	public String getColumnDisplayName() {
		return mColumnDisplayName;
	}

	public void setColumnDisplayName(String pColumnDisplayName) {
		this.mColumnDisplayName = pColumnDisplayName;
	}

	public boolean getIsSelected() {
		return mIsSelected;
	}
	
	public void setIsSelected(boolean pIsSelected)
	{
		mIsSelected = pIsSelected;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(mColumnID);
		dest.writeString(mColumnDisplayName);
		// The flag is written as "true" or "false" text, which matches the parseBoolean call in
		// the Parcel constructor.
		dest.writeString(Boolean.toString(mIsSelected));
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}
	
	/**
	 * Builds a new list on each call. Option IDs give the span in months (1, 2, 3, 4, 6, 12, 24,
	 * 36), and only the 12-month option starts out selected.
	 */
	public static ArrayList<DSOTableColumns> getOdmikMesecev()
	{
		ArrayList<DSOTableColumns> result = new ArrayList<DSOTableColumns>();
		result.add(new DSOTableColumns("1", "1 mesec", false));
		result.add(new DSOTableColumns("2", "2 meseca", false));
		result.add(new DSOTableColumns("3", "3 mesece", false));
		result.add(new DSOTableColumns("4", "4 mesece", false));
		result.add(new DSOTableColumns("6", "6 mesecev", false));
		result.add(new DSOTableColumns("12", "12 mesecev", true));
		result.add(new DSOTableColumns("24", "24 mesecev", false));
		result.add(new DSOTableColumns("36", "36 mesecev", false));
		// current year entry, its ID is the current month (1-12)
		Time currenttime = new Time(Time.getCurrentTimezone());
		currenttime.setToNow();
		// Time.month counts from 0, so the +1 makes January ID "1" and December ID "12". This ID
		// can equal one of the span IDs above, for example "3" in March. The year entry is then
		// told apart only by its display name, the year as text.
		result.add(new DSOTableColumns(Integer.toString(currenttime.month+1), Integer.toString(currenttime.year), false));
		return result;
	}
	
	public static void translateTableColumns(ArrayList<DSOTableColumns> pTableColumns, TranslatableText pTranslatableText)
	{
		// The current year is read again here, and only the entry whose display name equals it is
		// left untouched.
		Time currenttime = new Time(Time.getCurrentTimezone());
		currenttime.setToNow();
		// Columns are changed in place and nothing is returned, so the caller sees the new names
		// through its own list.
		for (DSOTableColumns column : pTableColumns)
		{
			// the current year entry keeps its display name
			if (!column.getColumnDisplayName().equalsIgnoreCase(Integer.toString(currenttime.year)))
			{
				// IDs are compared case-insensitively against the fixed span set, and any other ID
				// keeps its display name. Each branch passes the same Slovenian text that
				// getOdmikMesecev uses as the name to getTranslatedText.
				if (column.getColumnID().equalsIgnoreCase("1"))
				{
					column.setColumnDisplayName(pTranslatableText.getTranslatedText("1 mesec"));
				}
				else if (column.getColumnID().equalsIgnoreCase("2"))
				{
					column.setColumnDisplayName(pTranslatableText.getTranslatedText("2 meseca"));
				}
				else if (column.getColumnID().equalsIgnoreCase("3"))
				{
					column.setColumnDisplayName(pTranslatableText.getTranslatedText("3 mesece"));
				}
				else if (column.getColumnID().equalsIgnoreCase("4"))
				{
					column.setColumnDisplayName(pTranslatableText.getTranslatedText("4 mesece"));
				}
				else if (column.getColumnID().equalsIgnoreCase("6"))
				{
					column.setColumnDisplayName(pTranslatableText.getTranslatedText("6 mesecev"));
				}
				else if (column.getColumnID().equalsIgnoreCase("12"))
				{
					column.setColumnDisplayName(pTranslatableText.getTranslatedText("12 mesecev"));
				}
				else if (column.getColumnID().equalsIgnoreCase("24"))
				{
					column.setColumnDisplayName(pTranslatableText.getTranslatedText("24 mesecev"));
				}
				else if (column.getColumnID().equalsIgnoreCase("36"))
				{
					column.setColumnDisplayName(pTranslatableText.getTranslatedText("36 mesecev"));
				}
			}
		}
		
		
	}
}
