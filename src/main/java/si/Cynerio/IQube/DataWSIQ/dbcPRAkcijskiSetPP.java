/*
 * Maps rows of the PRAkcijskiSetPP table, each pairing a PRAkcijskiSetID text value with an
 * integer PPID, to objects and back. It follows the same pattern as dbcPRAkcijskiSetGlava.
 * SetDataRow and GetFromCursor read the current cursor row, GetFromCursorAll reads every row, and
 * the ContentValues methods convert for database writes. writeToParcel and the Parcel constructor
 * must handle the two fields in the same order.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcPRAkcijskiSetPP implements Parcelable {
	public static final String TableName = "PRAkcijskiSetPP";
	public static final String CN_PRAkcijskiSetID = "PRAkcijskiSetID";
	public static final String CN_PPID = "PPID";
	public String PRAkcijskiSetID;
	public int PPID;

	/**
	 * A missing column is skipped, leaving its field at its current value (null or 0 on a new
	 * object).
	 */
	public void SetDataRow(Cursor c) {
		int colIdx;

		colIdx = c.getColumnIndex(CN_PRAkcijskiSetID);
		if (colIdx > -1) {
			this.PRAkcijskiSetID = c.getString(colIdx);
		}

		colIdx = c.getColumnIndex(CN_PPID);
		if (colIdx > -1) {
			this.PPID = c.getInt(colIdx);
		}
	}

	public static dbcPRAkcijskiSetPP GetFromCursor(Cursor c) {
		dbcPRAkcijskiSetPP d = new dbcPRAkcijskiSetPP();
		d.SetDataRow(c);
		return d;
	}

	public static ArrayList<dbcPRAkcijskiSetPP> GetFromCursorAll(Cursor c) {
		int colIdx;
		ArrayList<dbcPRAkcijskiSetPP> itemsList = new ArrayList<dbcPRAkcijskiSetPP>();
		// An empty cursor gives an empty list, not null.
		if (!(c.moveToFirst()))
			return itemsList;

		// Indices are resolved once before reading rows; -1 means the column was not selected.
		colIdx = c.getColumnIndex(CN_PRAkcijskiSetID);
		int cPRAkcijskiSetID = colIdx;
		colIdx = c.getColumnIndex(CN_PPID);
		int cPPID = colIdx;

		dbcPRAkcijskiSetPP d = new dbcPRAkcijskiSetPP();
		if (cPRAkcijskiSetID > -1) {
			d.PRAkcijskiSetID = c.getString(cPRAkcijskiSetID);
		}
		if (cPPID > -1) {
			d.PPID = c.getInt(cPPID);
		}

		itemsList.add(d);

		// The first row was read above, since moveToFirst already positioned the cursor; each
		// successful moveToNext adds one more object.
		while (c.moveToNext()) {
			d = new dbcPRAkcijskiSetPP();
			if (cPRAkcijskiSetID > -1) {
				d.PRAkcijskiSetID = c.getString(cPRAkcijskiSetID);
			}
			if (cPPID > -1) {
				d.PPID = c.getInt(cPPID);
			}

			itemsList.add(d);

		}
		return itemsList;
	}

	public ContentValues toContentValues() {
		ContentValues v = new ContentValues();
		v.put(CN_PRAkcijskiSetID, this.PRAkcijskiSetID);
		v.put(CN_PPID, this.PPID);
		return v;
	}

	public void fromContentValues(ContentValues v) {

		// Only keys present in the map change fields; absent keys leave them as they were.
		if (v.containsKey(CN_PRAkcijskiSetID)) {
			this.PRAkcijskiSetID = v.getAsString(CN_PRAkcijskiSetID);
		}

		if (v.containsKey(CN_PPID)) {
			this.PPID = v.getAsInteger(CN_PPID);
		}
	}

	public dbcPRAkcijskiSetPP() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		try {
			// The order must match the Parcel constructor: the string first, then the int.
			out.writeString(this.PRAkcijskiSetID);
			out.writeInt(this.PPID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public dbcPRAkcijskiSetPP(Parcel in) {
		try {
			this.PRAkcijskiSetID = in.readString();
			this.PPID = in.readInt();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static final Parcelable.Creator<dbcPRAkcijskiSetPP> CREATOR = new Parcelable.Creator<dbcPRAkcijskiSetPP>() {
		public dbcPRAkcijskiSetPP createFromParcel(Parcel in) {
			return new dbcPRAkcijskiSetPP(in);
		}

		public dbcPRAkcijskiSetPP[] newArray(int size) {
			return new dbcPRAkcijskiSetPP[size];
		}
	};
}
