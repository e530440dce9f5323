/*
 * Android Parcelable record of five public fields. writeToParcel writes them in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order to rebuild
 * the object on the receiving side.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class DSOArtikel implements Parcelable
{
	public static final String TableName = "cArtikel";
	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_ArtikelOznaka = "ArtikelOznaka";
	public static final String CN_ArtikelOperativniNaziv = "ArtikelOperativniNaziv";
	public static final String CN_ArtikelEnotaMere = "ArtikelEnotaMere";
	public static final String CN_SlikaID = "SlikaID";

	public int ArtikelID;
	public String ArtikelOznaka;
	public String ArtikelOperativniNaziv;
	public String ArtikelEnotaMere;
	public int SlikaID;

	/**
	 * No-argument constructor leaves the ints at 0 and the strings null, for callers that fill the
	 * public fields directly.
	 */
	public DSOArtikel()
	{

	}



	@Override
	public int describeContents()
	{
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order is a contract with the Parcel constructor: values must be read back in
		// exactly this sequence, or they shift into the wrong fields.
		dest.writeInt( this.ArtikelID );
		dest.writeString( this.ArtikelOznaka );
		dest.writeString( this.ArtikelOperativniNaziv );
		dest.writeString( this.ArtikelEnotaMere );
		dest.writeInt( this.SlikaID );
	}

	/**
	 * Android finds this static field by the name CREATOR when unparcelling, and newArray supplies
	 * typed arrays for parcelled lists.
	 */
	public static final Parcelable.Creator<DSOArtikel> CREATOR = new Parcelable.Creator<DSOArtikel>()
	{
		public DSOArtikel createFromParcel(Parcel in)
		{
			return new DSOArtikel( in );
		}

		public DSOArtikel[] newArray(int size)
		{
			return new DSOArtikel[size];
		}
	};

	public DSOArtikel(Parcel in)
	{
		this.ArtikelID = in.readInt();
		this.ArtikelOznaka = in.readString();
		this.ArtikelOperativniNaziv = in.readString();
		this.ArtikelEnotaMere = in.readString();
		this.SlikaID = in.readInt();
	}
}
