/*
 * Holds search filters and moves them between Android components as a Parcel. The filters cover
 * location, marina, date range, vessel type, cabin, application type, paging start and hit count.
 * A Parcel carries no field names, so the Parcel constructor and writeToParcel must handle the
 * fields in exactly the same sequence. CREATOR is what the platform calls to rebuild an instance.
 * The setters do no checks, so any value set is written as given.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class DSOSearchParameters implements Parcelable {
	/**
	 * The IDs start at -1 and the names at "any". These values stay until a setter or the Parcel
	 * constructor replaces them.
	 */
	private int LocationID = -1;
	private int MarinaID = -1;
	private String LocationName = "any";
	private String MarinaName = "any";
	/**
	 * Both dates start as Utils.APPDEFAULTDATE, not as values set by the caller.
	 */
	private Date DateFrom = si.Cynerio.IQube.Util.Utils.APPDEFAULTDATE;
	private Date DateTo = si.Cynerio.IQube.Util.Utils.APPDEFAULTDATE;
	private int VesselTypeID = -1;
	private String VesselTypeName = "any";
	private int CabinID = -1;
	private String CabinName = "any";
	private boolean isLocationACountry = true;
	private int ApplicationType = 1;
	/**
	 * The paging start is 0 and the hit count is -1 at the outset; nothing in this class reads or
	 * interprets them.
	 */
	private int PositionFrom = 0;
	private int NumberOfHits = -1;
	
	/* Defines the static CREATOR field that is a Creator object. */
	public static final Parcelable.Creator<DSOSearchParameters> CREATOR = new Parcelable.Creator<DSOSearchParameters>() 
	{
		// The platform calls this when unparcelling; it hands the Parcel to the Parcel
		// constructor.
		public DSOSearchParameters createFromParcel(Parcel in) 
		{
			return new DSOSearchParameters(in);
		}
		// Builds an array of the requested size, with every slot null, for the platform to fill.
		public DSOSearchParameters[] newArray(int size) 
		{
			return new DSOSearchParameters[size];
		}
	};

	/* Constructor that takes a Parcel and gives you an object populated
	 * with it's values The order needs to be the same as the order the values
	 * were written to the parcel */
	public DSOSearchParameters(Parcel in) 
	{
		// The reads mirror writeToParcel one by one: two ints, two strings, two date strings, an
		// int, a string, an int, a string, three ints, and the country flag last. Inserting or
		// moving a read without the same change to the writer shifts every later value.
		LocationID = in.readInt();
		MarinaID = in.readInt();
		LocationName = in.readString();
		MarinaName = in.readString();
		// Dates cross the Parcel as text made by Utils.DateToString and are turned back by
		// Utils.StringToDate, so the two must agree on the format.
		DateFrom = si.Cynerio.IQube.Util.Utils.StringToDate(in.readString());
		DateTo = si.Cynerio.IQube.Util.Utils.StringToDate(in.readString());
		VesselTypeID = in.readInt();
		VesselTypeName = in.readString();
		CabinID = in.readInt();
		CabinName = in.readString();
		ApplicationType = in.readInt();
		PositionFrom = in.readInt();
		NumberOfHits = in.readInt();
		// Boolean.parseBoolean returns true only for "true", ignoring case. Any other text or null
		// reads back as false.
		isLocationACountry = Boolean.parseBoolean(in.readString()); 
	}

	@Override
	public int describeContents() 
	{
		// Returns 0 because the object writes no file descriptors.
		return 0;
	}

	/* Always write in the same order that the Parcel constructor reads the values */
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// This write order is the contract the Parcel constructor relies on. For example,
		// isLocationACountry goes last as "true" or "false" and is read last.
		dest.writeInt(LocationID);
		dest.writeInt(MarinaID);
		dest.writeString(LocationName);
		dest.writeString(MarinaName);
		dest.writeString(si.Cynerio.IQube.Util.Utils.DateToString(DateFrom));
		dest.writeString(si.Cynerio.IQube.Util.Utils.DateToString(DateTo));
		dest.writeInt(VesselTypeID);
		dest.writeString(VesselTypeName);
		dest.writeInt(CabinID);
		dest.writeString(CabinName);
		dest.writeInt(ApplicationType);
		dest.writeInt(PositionFrom);
		dest.writeInt(NumberOfHits);
		dest.writeString(Boolean.toString(isLocationACountry));
	}

	/**
	 * Leaves every field at its declared default, the -1, "any" and default date values above.
	 */
	public DSOSearchParameters()
	{
		
	}
	
	public int getLocationID() {
		return LocationID;
	}

	public void setLocationID(int mLocationID) {
		this.LocationID = mLocationID;
	}

	public int getMarinaID() {
		return MarinaID;
	}

	public void setMarinaID(int mMarinaID) {
		this.MarinaID = mMarinaID;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String mLocationName) {
		this.LocationName = mLocationName;
	}

	public String getMarinaName() {
		return MarinaName;
	}

	public void setMarinaName(String mMarinaName) {
		this.MarinaName = mMarinaName;
	}

	public Date getDateFrom() {
		return DateFrom;
	}

	/**
	 * The date reference is stored as given; whatever is stored here is what DateToString receives
	 * at parcelling time.
	 */
	public void setDateFrom(Date mDateFrom) {
		this.DateFrom = mDateFrom;
	}

	public Date getDateTo() {
		return DateTo;
	}

	public void setDateTo(Date mDateTo) {
		this.DateTo = mDateTo;
	}

	public int getVesselTypeID() {
		return VesselTypeID;
	}

	public void setVesselTypeID(int mVesselTypeID) {
		this.VesselTypeID = mVesselTypeID;
	}

	public String getVesselTypeName() {
		return VesselTypeName;
	}

	public void setVesselTypeName(String mVesselTypeName) {
		this.VesselTypeName = mVesselTypeName;
	}

	public int getCabinID() {
		return CabinID;
	}

	public void setCabinID(int mCabinID) {
		this.CabinID = mCabinID;
	}

	public String getCabinName() {
		return CabinName;
	}

	public void setCabinName(String mCabinName) {
		this.CabinName = mCabinName;
	}
	public int getApplicationType() {
		return ApplicationType;
	}
	public void setApplicationType(int mApplicationType) {
		this.ApplicationType = mApplicationType;
	}
	public int getPositionFrom() {
		return PositionFrom;
	}
	public void setPositionFrom(int mPositionFrom) {
		this.PositionFrom = mPositionFrom;
	}
	public int getNumberOfHits() {
		return NumberOfHits;
	}
	public void setNumberOfHits(int mNumberOfHits) {
		this.NumberOfHits = mNumberOfHits;
	}
	public boolean getIsLocationACountry() {
		return isLocationACountry;
	}
	public void setIsLocationACountry(boolean mIsLocationACountry) {
		this.isLocationACountry = mIsLocationACountry;
	}

}
