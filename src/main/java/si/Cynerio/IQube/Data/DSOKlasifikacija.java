/*
 * Parcelable record with integer, string and boolean fields. writeToParcel and the Parcel
 * constructor move the seven fields in one fixed order, and CREATOR is the entry point Android
 * uses to rebuild an instance. The boolean travels as text rather than as a native parcel value.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class DSOKlasifikacija implements Parcelable
{
public static final String TableName = "cKlasifikacija";
public static final String CN_KlasifikacijaID = "KlasifikacijaID";
public static final String CN_Naziv = "Naziv";
public static final String CN_Oznaka = "Oznaka";
public static final String CN_TipKlasifikacijeID = "TipKlasifikacijeID";
public static final String CN_Nivo = "Nivo";
public static final String CN_Parent = "Parent";
public static final String CN_Koncni = "Koncni";

/**
 * Parent is an int, so an entry with no parent can only be expressed by some agreed number, since
 * the default is 0.
 */
public int KlasifikacijaID;
public String Naziv;
public String Oznaka;
public String TipKlasifikacijeID;
public String Nivo;
public int Parent;
public boolean Koncni;

public DSOKlasifikacija(){

}

@Override
public int describeContents()
{
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags)
{
	dest.writeInt(this.KlasifikacijaID);
	dest.writeString(this.Naziv);
	dest.writeString(this.Oznaka);
	dest.writeString(this.TipKlasifikacijeID);
	dest.writeString(this.Nivo);
	dest.writeInt(this.Parent);
	// The boolean is written as the text "true" or "false" and must stay last to match the read
	// order in the Parcel constructor.
	dest.writeString(Boolean.toString(this.Koncni));
}

public DSOKlasifikacija(Parcel in)
{
	this.KlasifikacijaID = in.readInt();
	this.Naziv = in.readString();
	this.Oznaka = in.readString();
	this.TipKlasifikacijeID = in.readString();
	this.Nivo = in.readString();
	this.Parent = in.readInt();
	// parseBoolean is case-insensitive and returns false for null or any other text, so an
	// unexpected string becomes false without an error.
	this.Koncni = Boolean.parseBoolean(in.readString());
}

public static final Parcelable.Creator<DSOKlasifikacija> CREATOR = new Parcelable.Creator<DSOKlasifikacija>()
{
	public DSOKlasifikacija createFromParcel(Parcel in)
	{
		return new DSOKlasifikacija(in);
	}

	public DSOKlasifikacija[] newArray(int size)
	{
		return new DSOKlasifikacija[size];
	}
};
}
