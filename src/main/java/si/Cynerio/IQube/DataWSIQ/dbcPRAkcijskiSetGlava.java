/*
 * Maps one row of the PRAkcijskiSetGlava table to a plain object with public fields, and maps it
 * back again. Rows come in through SetDataRow or GetFromCursor for the cursor's current row, or
 * through GetFromCursorAll for every row. Rows go out through toContentValues for inserts and
 * updates, and fromContentValues reads a partial map back into the object. Dates are turned to and
 * from text by Utils. The two flags are kept as 1 or 0 in the table but as "true"/"false" text in
 * a Parcel. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel carries no field names.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

public class dbcPRAkcijskiSetGlava implements Parcelable {
	/**
	 * Table name for queries; the CN_ constants are its column names and also the keys used in
	 * ContentValues.
	 */
	public static final String TableName = "PRAkcijskiSetGlava";
	public static final String CN_PRAkcijskiSetID = "PRAkcijskiSetID";
	public static final String CN_Naziv = "Naziv";
	public static final String CN_VeljavnostDatumOd = "VeljavnostDatumOd";
	public static final String CN_VeljavnostDatumDo = "VeljavnostDatumDo";
	public static final String CN_ValutaID = "ValutaID";
	public static final String CN_VeljaZaVseTipeCenikov = "VeljaZaVseTipeCenikov";
	public static final String CN_VeljaZaVsePP = "VeljaZaVsePP";
	public static final String CN_EnotaMereID = "EnotaMereID";
	public static final String CN_CenaBruto = "CenaBruto";
	public static final String CN_CenaNeto = "CenaNeto";
	public static final String CN_Status = "Status";
	public static final String CN_NacinPrikazaNaIzpisih = "NacinPrikazaNaIzpisih";
	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_PRST_S1_OdstotekProvizije = "PRST_S1_OdstotekProvizije";
	/**
	 * A field that no read sets keeps its Java default: null for text and dates, 0 for numbers,
	 * false for flags.
	 */
	public String PRAkcijskiSetID;
	public String Naziv;
	public Date VeljavnostDatumOd;
	public Date VeljavnostDatumDo;
	public String ValutaID;
	public boolean VeljaZaVseTipeCenikov;
	public boolean VeljaZaVsePP;
	public String EnotaMereID;
	public double CenaBruto;
	public double CenaNeto;
	public String Status;
	public String NacinPrikazaNaIzpisih;
	public int ArtikelID;
	public double PRST_S1_OdstotekProvizije;

	/**
	 * Copies only the columns the cursor actually has, from its current row. A column missing from
	 * the query is skipped and its field keeps its previous value, so the cursor must already be
	 * positioned on a row.
	 */
	public void SetDataRow(Cursor c) {
		int colIdx;

		colIdx = c.getColumnIndex(CN_PRAkcijskiSetID);
		if (colIdx > -1) {
			this.PRAkcijskiSetID = c.getString(colIdx);
		}

		colIdx = c.getColumnIndex(CN_Naziv);
		if (colIdx > -1) {
			this.Naziv = c.getString(colIdx);
		}

		colIdx = c.getColumnIndex(CN_VeljavnostDatumOd);
		if (colIdx > -1) {
			this.VeljavnostDatumOd = Utils.db_StringToDateTime(c
					.getString(colIdx));
		}

		colIdx = c.getColumnIndex(CN_VeljavnostDatumDo);
		if (colIdx > -1) {
			this.VeljavnostDatumDo = Utils.db_StringToDateTime(c
					.getString(colIdx));
		}

		colIdx = c.getColumnIndex(CN_ValutaID);
		if (colIdx > -1) {
			this.ValutaID = c.getString(colIdx);
		}

		colIdx = c.getColumnIndex(CN_VeljaZaVseTipeCenikov);
		if (colIdx > -1) {
			// Only text equal to "1" sets true; "0" or any other text sets false. This matches
			// toContentValues, whose boolean puts SQLite stores as 1 or 0.
			this.VeljaZaVseTipeCenikov = (c.getString(colIdx)
					.equalsIgnoreCase("1") ? true : false);
		}

		colIdx = c.getColumnIndex(CN_VeljaZaVsePP);
		if (colIdx > -1) {
			this.VeljaZaVsePP = (c.getString(colIdx).equalsIgnoreCase("1") ? true
					: false);
		}

		colIdx = c.getColumnIndex(CN_EnotaMereID);
		if (colIdx > -1) {
			this.EnotaMereID = c.getString(colIdx);
		}

		colIdx = c.getColumnIndex(CN_CenaBruto);
		if (colIdx > -1) {
			this.CenaBruto = c.getDouble(colIdx);
		}

		colIdx = c.getColumnIndex(CN_CenaNeto);
		if (colIdx > -1) {
			this.CenaNeto = c.getDouble(colIdx);
		}

		colIdx = c.getColumnIndex(CN_Status);
		if (colIdx > -1) {
			this.Status = c.getString(colIdx);
		}

		colIdx = c.getColumnIndex(CN_NacinPrikazaNaIzpisih);
		if (colIdx > -1) {
			this.NacinPrikazaNaIzpisih = c.getString(colIdx);
		}

		colIdx = c.getColumnIndex(CN_ArtikelID);
		if (colIdx > -1) {
			this.ArtikelID = c.getInt(colIdx);
		}

		colIdx = c.getColumnIndex(CN_PRST_S1_OdstotekProvizije);
		if (colIdx > -1) {
			this.PRST_S1_OdstotekProvizije = c.getDouble(colIdx);
		}
	}

	/**
	 * Reads the row the cursor is on now and does not move the cursor, so the caller positions it
	 * first.
	 */
	public static dbcPRAkcijskiSetGlava GetFromCursor(Cursor c) {
		dbcPRAkcijskiSetGlava d = new dbcPRAkcijskiSetGlava();
		d.SetDataRow(c);
		return d;
	}

	public static ArrayList<dbcPRAkcijskiSetGlava> GetFromCursorAll(Cursor c) {
		int colIdx;
		ArrayList<dbcPRAkcijskiSetGlava> itemsList = new ArrayList<dbcPRAkcijskiSetGlava>();
		// On an empty cursor moveToFirst returns false, so the result is an empty list, not null.
		if (!(c.moveToFirst()))
			return itemsList;

		// Column indices are looked up once here rather than per row. A value of -1 marks a column
		// absent from the query, and that field then stays at its default for every row.
		colIdx = c.getColumnIndex(CN_PRAkcijskiSetID);
		int cPRAkcijskiSetID = colIdx;
		colIdx = c.getColumnIndex(CN_Naziv);
		int cNaziv = colIdx;
		colIdx = c.getColumnIndex(CN_VeljavnostDatumOd);
		int cVeljavnostDatumOd = colIdx;
		colIdx = c.getColumnIndex(CN_VeljavnostDatumDo);
		int cVeljavnostDatumDo = colIdx;
		colIdx = c.getColumnIndex(CN_ValutaID);
		int cValutaID = colIdx;
		colIdx = c.getColumnIndex(CN_VeljaZaVseTipeCenikov);
		int cVeljaZaVseTipeCenikov = colIdx;
		colIdx = c.getColumnIndex(CN_VeljaZaVsePP);
		int cVeljaZaVsePP = colIdx;
		colIdx = c.getColumnIndex(CN_EnotaMereID);
		int cEnotaMereID = colIdx;
		colIdx = c.getColumnIndex(CN_CenaBruto);
		int cCenaBruto = colIdx;
		colIdx = c.getColumnIndex(CN_CenaNeto);
		int cCenaNeto = colIdx;
		colIdx = c.getColumnIndex(CN_Status);
		int cStatus = colIdx;
		colIdx = c.getColumnIndex(CN_NacinPrikazaNaIzpisih);
		int cNacinPrikazaNaIzpisih = colIdx;
		colIdx = c.getColumnIndex(CN_ArtikelID);
		int cArtikelID = colIdx;
		colIdx = c.getColumnIndex(CN_PRST_S1_OdstotekProvizije);
		int cPRST_S1_OdstotekProvizije = colIdx;

		// The first row is read before the loop because moveToFirst already placed the cursor on
		// it. The loop then advances with moveToNext until it returns false after the last row.
		// For example, three rows give one read here and two in the loop.
		dbcPRAkcijskiSetGlava d = new dbcPRAkcijskiSetGlava();
		if (cPRAkcijskiSetID > -1) {
			d.PRAkcijskiSetID = c.getString(cPRAkcijskiSetID);
		}
		if (cNaziv > -1) {
			d.Naziv = c.getString(cNaziv);
		}
		if (cVeljavnostDatumOd > -1) {
			d.VeljavnostDatumOd = Utils.db_StringToDateTime(c
					.getString(cVeljavnostDatumOd));
		}
		if (cVeljavnostDatumDo > -1) {
			d.VeljavnostDatumDo = Utils.db_StringToDateTime(c
					.getString(cVeljavnostDatumDo));
		}
		if (cValutaID > -1) {
			d.ValutaID = c.getString(cValutaID);
		}
		if (cVeljaZaVseTipeCenikov > -1) {
			d.VeljaZaVseTipeCenikov = (c.getString(cVeljaZaVseTipeCenikov)
					.equalsIgnoreCase("1") ? true : false);
		}
		if (cVeljaZaVsePP > -1) {
			d.VeljaZaVsePP = (c.getString(cVeljaZaVsePP).equalsIgnoreCase("1") ? true
					: false);
		}
		if (cEnotaMereID > -1) {
			d.EnotaMereID = c.getString(cEnotaMereID);
		}
		if (cCenaBruto > -1) {
			d.CenaBruto = c.getDouble(cCenaBruto);
		}
		if (cCenaNeto > -1) {
			d.CenaNeto = c.getDouble(cCenaNeto);
		}
		if (cStatus > -1) {
			d.Status = c.getString(cStatus);
		}
		if (cNacinPrikazaNaIzpisih > -1) {
			d.NacinPrikazaNaIzpisih = c.getString(cNacinPrikazaNaIzpisih);
		}
		if (cArtikelID > -1) {
			d.ArtikelID = c.getInt(cArtikelID);
		}
		if (cPRST_S1_OdstotekProvizije > -1) {
			d.PRST_S1_OdstotekProvizije = c.getDouble(cPRST_S1_OdstotekProvizije);
		}

		itemsList.add(d);

		while (c.moveToNext()) {
			// A fresh object for each row, so no two list entries share fields.
			d = new dbcPRAkcijskiSetGlava();
			if (cPRAkcijskiSetID > -1) {
				d.PRAkcijskiSetID = c.getString(cPRAkcijskiSetID);
			}
			if (cNaziv > -1) {
				d.Naziv = c.getString(cNaziv);
			}
			if (cVeljavnostDatumOd > -1) {
				d.VeljavnostDatumOd = Utils.db_StringToDateTime(c
						.getString(cVeljavnostDatumOd));
			}
			if (cVeljavnostDatumDo > -1) {
				d.VeljavnostDatumDo = Utils.db_StringToDateTime(c
						.getString(cVeljavnostDatumDo));
			}
			if (cValutaID > -1) {
				d.ValutaID = c.getString(cValutaID);
			}
			if (cVeljaZaVseTipeCenikov > -1) {
				d.VeljaZaVseTipeCenikov = (c.getString(cVeljaZaVseTipeCenikov)
						.equalsIgnoreCase("1") ? true : false);
			}
			if (cVeljaZaVsePP > -1) {
				d.VeljaZaVsePP = (c.getString(cVeljaZaVsePP)
						.equalsIgnoreCase("1") ? true : false);
			}
			if (cEnotaMereID > -1) {
				d.EnotaMereID = c.getString(cEnotaMereID);
			}
			if (cCenaBruto > -1) {
				d.CenaBruto = c.getDouble(cCenaBruto);
			}
			if (cCenaNeto > -1) {
				d.CenaNeto = c.getDouble(cCenaNeto);
			}
			if (cStatus > -1) {
				d.Status = c.getString(cStatus);
			}
			if (cNacinPrikazaNaIzpisih > -1) {
				d.NacinPrikazaNaIzpisih = c.getString(cNacinPrikazaNaIzpisih);
			}
			if (cArtikelID > -1) {
				d.ArtikelID = c.getInt(cArtikelID);
			}
			if (cPRST_S1_OdstotekProvizije > -1) {
				d.PRST_S1_OdstotekProvizije = c.getDouble(cPRST_S1_OdstotekProvizije);
			}

			itemsList.add(d);

		}
		return itemsList;
	}

	/**
	 * Every field is put, even a null one, so an update with this map overwrites all fourteen
	 * columns. Dates pass through Utils.db_DateTimeToString. The flags go in as Boolean values,
	 * which SQLite stores as 1 or 0, and SetDataRow reads them back through its "1" test.
	 */
	public ContentValues toContentValues() {
		ContentValues v = new ContentValues();
		v.put(CN_PRAkcijskiSetID, this.PRAkcijskiSetID);
		v.put(CN_Naziv, this.Naziv);
		v.put(CN_VeljavnostDatumOd, Utils.db_DateTimeToString(this.VeljavnostDatumOd));
		v.put(CN_VeljavnostDatumDo, Utils.db_DateTimeToString(this.VeljavnostDatumDo));
		v.put(CN_ValutaID, this.ValutaID);
		v.put(CN_VeljaZaVseTipeCenikov, this.VeljaZaVseTipeCenikov);
		v.put(CN_VeljaZaVsePP, this.VeljaZaVsePP);
		v.put(CN_EnotaMereID, this.EnotaMereID);
		v.put(CN_CenaBruto, this.CenaBruto);
		v.put(CN_CenaNeto, this.CenaNeto);
		v.put(CN_Status, this.Status);
		v.put(CN_NacinPrikazaNaIzpisih, this.NacinPrikazaNaIzpisih);
		v.put(CN_ArtikelID, this.ArtikelID);
		v.put(CN_PRST_S1_OdstotekProvizije, this.PRST_S1_OdstotekProvizije);
		return v;
	}

	/**
	 * Only keys present in the map overwrite fields. For example, a map holding just Naziv changes
	 * only Naziv and leaves the other thirteen fields as they were.
	 */
	public void fromContentValues(ContentValues v) {

		if (v.containsKey(CN_PRAkcijskiSetID)) {
			this.PRAkcijskiSetID = v.getAsString(CN_PRAkcijskiSetID);
		}

		if (v.containsKey(CN_Naziv)) {
			this.Naziv = v.getAsString(CN_Naziv);
		}

		if (v.containsKey(CN_VeljavnostDatumOd)) {
			this.VeljavnostDatumOd = Utils.db_StringToDateTime(v.getAsString(CN_VeljavnostDatumOd));
		}

		if (v.containsKey(CN_VeljavnostDatumDo)) {
			this.VeljavnostDatumDo = Utils.db_StringToDateTime(v.getAsString(CN_VeljavnostDatumDo));
		}

		if (v.containsKey(CN_ValutaID)) {
			this.ValutaID = v.getAsString(CN_ValutaID);
		}

		if (v.containsKey(CN_VeljaZaVseTipeCenikov)) {
			this.VeljaZaVseTipeCenikov = v.getAsBoolean(CN_VeljaZaVseTipeCenikov);
		}

		if (v.containsKey(CN_VeljaZaVsePP)) {
			this.VeljaZaVsePP = v.getAsBoolean(CN_VeljaZaVsePP);
		}

		if (v.containsKey(CN_EnotaMereID)) {
			this.EnotaMereID = v.getAsString(CN_EnotaMereID);
		}

		if (v.containsKey(CN_CenaBruto)) {
			this.CenaBruto = v.getAsDouble(CN_CenaBruto);
		}

		if (v.containsKey(CN_CenaNeto)) {
			this.CenaNeto = v.getAsDouble(CN_CenaNeto);
		}

		if (v.containsKey(CN_Status)) {
			this.Status = v.getAsString(CN_Status);
		}

		if (v.containsKey(CN_NacinPrikazaNaIzpisih)) {
			this.NacinPrikazaNaIzpisih = v.getAsString(CN_NacinPrikazaNaIzpisih);
		}

		if (v.containsKey(CN_ArtikelID)) {
			this.ArtikelID = v.getAsInteger(CN_ArtikelID);
		}

		if (v.containsKey(CN_PRST_S1_OdstotekProvizije)) {
			this.PRST_S1_OdstotekProvizije = v.getAsDouble(CN_PRST_S1_OdstotekProvizije);
		}
	}

	public dbcPRAkcijskiSetGlava() {
	}

	@Override
	public int describeContents() {
		// 0 means the Parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here is the read order in the Parcel constructor, so adding or moving a
		// field needs the same change in both. An exception stops the remaining writes and is only
		// printed.
		try {
			out.writeString(this.PRAkcijskiSetID);
			out.writeString(this.Naziv);
			out.writeString(Utils.db_DateTimeToString(this.VeljavnostDatumOd));
			out.writeString(Utils.db_DateTimeToString(this.VeljavnostDatumDo));
			out.writeString(this.ValutaID);
			// Flags travel as "true"/"false" text and are read back with Boolean.parseBoolean, not
			// as the 1/0 used in the table.
			out.writeString(Boolean.toString(this.VeljaZaVseTipeCenikov));
			out.writeString(Boolean.toString(this.VeljaZaVsePP));
			out.writeString(this.EnotaMereID);
			out.writeDouble(this.CenaBruto);
			out.writeDouble(this.CenaNeto);
			out.writeString(this.Status);
			out.writeString(this.NacinPrikazaNaIzpisih);
			// ArtikelID is the only int in the sequence; the reader must call readInt at this same
			// position.
			out.writeInt(this.ArtikelID);
			out.writeDouble(this.PRST_S1_OdstotekProvizije);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds an object by reading fields in exactly the order writeToParcel wrote them, with
	 * dates converted back through Utils.db_StringToDateTime.
	 */
	public dbcPRAkcijskiSetGlava(Parcel in) {
		try {
			this.PRAkcijskiSetID = in.readString();
			this.Naziv = in.readString();
			this.VeljavnostDatumOd = Utils.db_StringToDateTime(in.readString());
			this.VeljavnostDatumDo = Utils.db_StringToDateTime(in.readString());
			this.ValutaID = in.readString();
			this.VeljaZaVseTipeCenikov = Boolean.parseBoolean(in.readString());
			this.VeljaZaVsePP = Boolean.parseBoolean(in.readString());
			this.EnotaMereID = in.readString();
			this.CenaBruto = in.readDouble();
			this.CenaNeto = in.readDouble();
			this.Status = in.readString();
			this.NacinPrikazaNaIzpisih = in.readString();
			this.ArtikelID = in.readInt();
			this.PRST_S1_OdstotekProvizije = in.readDouble();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Android calls this creator to rebuild single objects and arrays of them from a Parcel.
	 */
	public static final Parcelable.Creator<dbcPRAkcijskiSetGlava> CREATOR = new Parcelable.Creator<dbcPRAkcijskiSetGlava>() {
		public dbcPRAkcijskiSetGlava createFromParcel(Parcel in) {
			return new dbcPRAkcijskiSetGlava(in);
		}

		public dbcPRAkcijskiSetGlava[] newArray(int size) {
			return new dbcPRAkcijskiSetGlava[size];
		}
	};
}
