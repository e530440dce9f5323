/*
 * Parcelable record of five string fields. writeToParcel and the Parcel constructor copy them in
 * one fixed order, and CREATOR exposes that constructor to Android.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class DSOKlasifikacijaArtikel implements Parcelable {


public static final String TableName = "cKlasifikacijaArtikel";
public static final String CN_ID = "ID";
public static final String CN_Naziv = "Naziv";
public static final String CN_Tip = "Tip";
public static final String CN_Nivo = "Nivo";
public static final String CN_MaxNivo = "MaxNivo";


/**
 * All fields, including Nivo and MaxNivo, are strings, so comparing them directly is textual: "10"
 * sorts before "9".
 */
public String ID;
public String Naziv;
public String Tip;
public String Nivo;
public String MaxNivo;

public DSOKlasifikacijaArtikel(){}

@Override
public int describeContents()
{
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags)
{
	// Write order must match the read order in the Parcel constructor field for field, because all
	// five are strings and a swap would go unnoticed.
	dest.writeString(this.ID);
	dest.writeString(this.Naziv);
	dest.writeString(this.Tip);
	dest.writeString(this.Nivo);
	dest.writeString(this.MaxNivo);
}

public DSOKlasifikacijaArtikel(Parcel in)
{
	this.ID = in.readString();
	this.Naziv = in.readString();
	this.Tip = in.readString();
	this.Nivo = in.readString();
	this.MaxNivo = in.readString();
}

public static final Parcelable.Creator<DSOKlasifikacijaArtikel> CREATOR = new Parcelable.Creator<DSOKlasifikacijaArtikel>()
{
	public DSOKlasifikacijaArtikel createFromParcel(Parcel in)
	{
		return new DSOKlasifikacijaArtikel(in);
	}

	public DSOKlasifikacijaArtikel[] newArray(int size)
	{
		return new DSOKlasifikacijaArtikel[size];
	}
};
}
