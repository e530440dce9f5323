/*
 * Maps one row of the IQNarociloPostavka table to a mutable object with public fields, and maps
 * the object back again. Rows come in from an Android Cursor in one of two ways: one at a time
 * through SetDataRow or GetFromCursor, which read whatever row the cursor is already on, or all at
 * once through GetFromCursorAll, which moves the cursor itself. Values go out as ContentValues
 * keyed by the same column-name constants, and fromContentValues copies back only the keys
 * present. The object also crosses Android component boundaries as a Parcel, so writeToParcel and
 * the Parcel constructor must keep the same field order and types. The entry date is converted to
 * or from a string by Utils in every one of these paths.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

/**
 * Holds one order line as plain public fields with no validation, so any caller may set them
 * directly before persisting or parcelling.
 */
public class dbcIQNarociloPostavka implements Parcelable {

	// Table and field names
	public final static String TableName = "IQNarociloPostavka";
	/**
	 * Column names double as Cursor lookup names and ContentValues keys, so renaming one constant
	 * changes both which column is read and which key is written in every method below.
	 */
	public final static String CN_NarociloID = "NarociloID";
	public final static String CN_PostavkaID = "PostavkaID";
	public final static String CN_ArtikelID = "ArtikelID";
	public final static String CN_Kolicina = "Kolicina";
	public final static String CN_Cena = "Cena";
	public final static String CN_OdstotekRabata = "OdstotekRabata";
	public final static String CN_OdstotekDavka = "OdstotekDavka";
	public final static String CN_Komentar = "Komentar";
	public final static String CN_CenaNeto = "CenaNeto";
	/**
	 * This column is stored as text: reads parse it with Utils.db_StringToDateTime and writes
	 * format it with Utils.db_DateTimeToString, so the text format is whatever those two helpers
	 * agree on.
	 */
	public final static String CN_mDatumVnosa = "mDatumVnosa";
	public final static String CN_DavcnaSkupinaID = "DavcnaSkupinaID";
	public final static String CN_Vrednost = "Vrednost";
	public final static String CN_ZnesekPopusta = "ZnesekPopusta";
	public final static String CN_ZnesekOsnoveZaDavek = "ZnesekOsnoveZaDavek";
	public final static String CN_ZnesekDDV = "ZnesekDDV";
	public final static String CN_StatusPreverjanja = "StatusPreverjanja";
	public final static String CN_MinimalnaCena = "MinimalnaCena";
	public final static String CN_PRAkcijskiSetID = "PRAkcijskiSetID";
	public final static String CN_PRAkcijskiSetPostavkaID = "PRAkcijskiSetPostavkaID";
	public final static String CN_S1_Odstotek = "S1_Odstotek";
	public final static String CN_S1_Znesek = "S1_Znesek";
	public final static String CN_S1_RefCena = "S1_RefCena";

	// Base Fields

	// IQNarociloPostavka.NarociloID
	public String NarociloID;
	// IQNarociloPostavka.PostavkaID
	public int PostavkaID;
	// IQNarociloPostavka.ArtikelID
	public int ArtikelID;
	// IQNarociloPostavka.Kolicina
	public double Kolicina;
	// IQNarociloPostavka.Cena
	public double Cena;
	// IQNarociloPostavka.OdstotekRabata
	public double OdstotekRabata;
	// IQNarociloPostavka.OdstotekDavka
	public double OdstotekDavka;
	// IQNarociloPostavka.Komentar
	public String Komentar;
	// IQNarociloPostavka.CenaNeto
	public double CenaNeto;
	// IQNarociloPostavka.mDatumVnosa
	public Date mDatumVnosa;
	// IQNarociloPostavka.DavcnaSkupinaID
	public String DavcnaSkupinaID;
	// IQNarociloPostavka.Vrednost
	public double Vrednost;
	// IQNarociloPostavka.ZnesekPopusta
	public double ZnesekPopusta;
	// IQNarociloPostavka.ZnesekOsnoveZaDavek
	public double ZnesekOsnoveZaDavek;
	// IQNarociloPostavka.ZnesekDDV
	public double ZnesekDDV;
	// IQNarociloPostavka.StatusPreverjanja
	public String StatusPreverjanja;
	// IQNarociloPostavka.MinimalnaCena
	public double MinimalnaCena;
	// IQNarociloPostavka.PRAkcijskiSetID
	public String PRAkcijskiSetID;
	// IQNarociloPostavka.PRAkcijskiSetPostavkaID
	public int PRAkcijskiSetPostavkaID;
	// IQNarociloPostavka.S1_Odstotek
	public double S1_Odstotek;
	// IQNarociloPostavka.S1_Znesek
	public double S1_Znesek;
	// IQNarociloPostavka.S1_RefCena
	public double S1_RefCena;

	// Initialize fields to default values
	public dbcIQNarociloPostavka() {
	}

	/**
	 * Copies the cursor's current row into this object without moving the cursor, so the caller
	 * must position it first, for example with moveToFirst. A column absent from the cursor makes
	 * getColumnIndex return -1 and leaves that field as it was. With a projection of only
	 * NarociloID and Cena, the other twenty fields keep their earlier or default values (0 or
	 * null).
	 */
	public void SetDataRow(Cursor dr) {
		int curPos;

		// Indexes are looked up by name on each call rather than cached, so the order of columns
		// in the query does not matter here.
		curPos = dr.getColumnIndex(CN_NarociloID);
		if (curPos > -1) {
			this.NarociloID = dr.getString(curPos);
		}

		curPos = dr.getColumnIndex(CN_PostavkaID);
		if (curPos > -1) {
			this.PostavkaID = dr.getInt(curPos);
		}

		curPos = dr.getColumnIndex(CN_ArtikelID);
		if (curPos > -1) {
			this.ArtikelID = dr.getInt(curPos);
		}

		curPos = dr.getColumnIndex(CN_Kolicina);
		if (curPos > -1) {
			this.Kolicina = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_Cena);
		if (curPos > -1) {
			this.Cena = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_OdstotekRabata);
		if (curPos > -1) {
			this.OdstotekRabata = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_OdstotekDavka);
		if (curPos > -1) {
			this.OdstotekDavka = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_Komentar);
		if (curPos > -1) {
			this.Komentar = dr.getString(curPos);
		}

		curPos = dr.getColumnIndex(CN_CenaNeto);
		if (curPos > -1) {
			this.CenaNeto = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_mDatumVnosa);
		if (curPos > -1) {
			// The date arrives as a string and is parsed by the shared Utils helper, keeping this
			// path consistent with toContentValues and the parcel code.
			this.mDatumVnosa = Utils.db_StringToDateTime(dr.getString(curPos));
		}

		curPos = dr.getColumnIndex(CN_DavcnaSkupinaID);
		if (curPos > -1) {
			this.DavcnaSkupinaID = dr.getString(curPos);
		}

		curPos = dr.getColumnIndex(CN_Vrednost);
		if (curPos > -1) {
			this.Vrednost = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_ZnesekPopusta);
		if (curPos > -1) {
			this.ZnesekPopusta = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_ZnesekOsnoveZaDavek);
		if (curPos > -1) {
			this.ZnesekOsnoveZaDavek = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_ZnesekDDV);
		if (curPos > -1) {
			this.ZnesekDDV = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_StatusPreverjanja);
		if (curPos > -1) {
			this.StatusPreverjanja = dr.getString(curPos);
		}

		curPos = dr.getColumnIndex(CN_MinimalnaCena);
		if (curPos > -1) {
			this.MinimalnaCena = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_PRAkcijskiSetID);
		if (curPos > -1) {
			this.PRAkcijskiSetID = dr.getString(curPos);
		}

		curPos = dr.getColumnIndex(CN_PRAkcijskiSetPostavkaID);
		if (curPos > -1) {
			this.PRAkcijskiSetPostavkaID = dr.getInt(curPos);
		}

		curPos = dr.getColumnIndex(CN_S1_Odstotek);
		if (curPos > -1) {
			this.S1_Odstotek = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_S1_Znesek);
		if (curPos > -1) {
			this.S1_Znesek = dr.getDouble(curPos);
		}

		curPos = dr.getColumnIndex(CN_S1_RefCena);
		if (curPos > -1) {
			this.S1_RefCena = dr.getDouble(curPos);
		}
	}

	/**
	 * Builds a fresh object, so fields missing from the cursor stay at Java defaults rather than
	 * at earlier values; the same cursor-positioning precondition as SetDataRow applies.
	 */
	public static dbcIQNarociloPostavka GetFromCursor(Cursor dr) {

		dbcIQNarociloPostavka returnObject = new dbcIQNarociloPostavka();

		returnObject.SetDataRow(dr);

		return returnObject;
	}

	/**
	 * Reads every row of the cursor from the first, one new object per row, in cursor order. An
	 * empty cursor makes moveToFirst return false, and the result is then an empty list, not null.
	 * The cursor is left after its last row and is not closed here, so the caller still owns it.
	 */
	public static ArrayList<dbcIQNarociloPostavka> GetFromCursorAll(Cursor dr) {

		ArrayList<dbcIQNarociloPostavka> returnList = new ArrayList<dbcIQNarociloPostavka>();
		dbcIQNarociloPostavka returnObject;

		if (dr.moveToFirst() == true) {

			// Column indexes are resolved once, before any row is read, because they are the same
			// for every row of one cursor; a -1 here skips that field for all rows.
			int curPos_NarociloID = dr.getColumnIndex(CN_NarociloID);

			int curPos_PostavkaID = dr.getColumnIndex(CN_PostavkaID);

			int curPos_ArtikelID = dr.getColumnIndex(CN_ArtikelID);

			int curPos_Kolicina = dr.getColumnIndex(CN_Kolicina);

			int curPos_Cena = dr.getColumnIndex(CN_Cena);

			int curPos_OdstotekRabata = dr.getColumnIndex(CN_OdstotekRabata);

			int curPos_OdstotekDavka = dr.getColumnIndex(CN_OdstotekDavka);

			int curPos_Komentar = dr.getColumnIndex(CN_Komentar);

			int curPos_CenaNeto = dr.getColumnIndex(CN_CenaNeto);

			int curPos_mDatumVnosa = dr.getColumnIndex(CN_mDatumVnosa);

			int curPos_DavcnaSkupinaID = dr.getColumnIndex(CN_DavcnaSkupinaID);

			int curPos_Vrednost = dr.getColumnIndex(CN_Vrednost);

			int curPos_ZnesekPopusta = dr.getColumnIndex(CN_ZnesekPopusta);

			int curPos_ZnesekOsnoveZaDavek = dr
					.getColumnIndex(CN_ZnesekOsnoveZaDavek);

			int curPos_ZnesekDDV = dr.getColumnIndex(CN_ZnesekDDV);

			int curPos_StatusPreverjanja = dr
					.getColumnIndex(CN_StatusPreverjanja);

			int curPos_MinimalnaCena = dr.getColumnIndex(CN_MinimalnaCena);

			int curPos_PRAkcijskiSetID = dr.getColumnIndex(CN_PRAkcijskiSetID);

			int curPos_PRAkcijskiSetPostavkaID = dr
					.getColumnIndex(CN_PRAkcijskiSetPostavkaID);

			int curPos_S1_Odstotek = dr.getColumnIndex(CN_S1_Odstotek);

			int curPos_S1_Znesek = dr.getColumnIndex(CN_S1_Znesek);

			int curPos_S1_RefCena = dr.getColumnIndex(CN_S1_RefCena);

			// The first row is mapped outside the loop because moveToFirst has already positioned
			// the cursor on it; the loop then handles rows two onward. This mapping repeats
			// SetDataRow, so a new column must be added here, in the loop and in SetDataRow alike.
			returnObject = new dbcIQNarociloPostavka();
			if (curPos_NarociloID > -1) {
				returnObject.NarociloID = dr.getString(curPos_NarociloID);
			}
			if (curPos_PostavkaID > -1) {
				returnObject.PostavkaID = dr.getInt(curPos_PostavkaID);
			}
			if (curPos_ArtikelID > -1) {
				returnObject.ArtikelID = dr.getInt(curPos_ArtikelID);
			}
			if (curPos_Kolicina > -1) {
				returnObject.Kolicina = dr.getDouble(curPos_Kolicina);
			}
			if (curPos_Cena > -1) {
				returnObject.Cena = dr.getDouble(curPos_Cena);
			}
			if (curPos_OdstotekRabata > -1) {
				returnObject.OdstotekRabata = dr
						.getDouble(curPos_OdstotekRabata);
			}
			if (curPos_OdstotekDavka > -1) {
				returnObject.OdstotekDavka = dr.getDouble(curPos_OdstotekDavka);
			}
			if (curPos_Komentar > -1) {
				returnObject.Komentar = dr.getString(curPos_Komentar);
			}
			if (curPos_CenaNeto > -1) {
				returnObject.CenaNeto = dr.getDouble(curPos_CenaNeto);
			}
			// The date column is parsed per row just as in SetDataRow, so rows built by either
			// path hold equal dates.
			if (curPos_mDatumVnosa > -1) {
				returnObject.mDatumVnosa = Utils.db_StringToDateTime(dr
						.getString(curPos_mDatumVnosa));
			}
			if (curPos_DavcnaSkupinaID > -1) {
				returnObject.DavcnaSkupinaID = dr
						.getString(curPos_DavcnaSkupinaID);
			}
			if (curPos_Vrednost > -1) {
				returnObject.Vrednost = dr.getDouble(curPos_Vrednost);
			}
			if (curPos_ZnesekPopusta > -1) {
				returnObject.ZnesekPopusta = dr
						.getDouble(curPos_ZnesekPopusta);
			}
			if (curPos_ZnesekOsnoveZaDavek > -1) {
				returnObject.ZnesekOsnoveZaDavek = dr
						.getDouble(curPos_ZnesekOsnoveZaDavek);
			}
			if (curPos_ZnesekDDV > -1) {
				returnObject.ZnesekDDV = dr.getDouble(curPos_ZnesekDDV);
			}
			if (curPos_StatusPreverjanja > -1) {
				returnObject.StatusPreverjanja = dr
						.getString(curPos_StatusPreverjanja);
			}
			if (curPos_MinimalnaCena > -1) {
				returnObject.MinimalnaCena = dr.getDouble(curPos_MinimalnaCena);
			}
			if (curPos_PRAkcijskiSetID > -1) {
				returnObject.PRAkcijskiSetID = dr
						.getString(curPos_PRAkcijskiSetID);
			}
			if (curPos_PRAkcijskiSetPostavkaID > -1) {
				returnObject.PRAkcijskiSetPostavkaID = dr
						.getInt(curPos_PRAkcijskiSetPostavkaID);
			}
			if (curPos_S1_Odstotek > -1) {
				returnObject.S1_Odstotek = dr.getDouble(curPos_S1_Odstotek);
			}
			if (curPos_S1_Znesek > -1) {
				returnObject.S1_Znesek = dr.getDouble(curPos_S1_Znesek);
			}
			if (curPos_S1_RefCena > -1) {
				returnObject.S1_RefCena = dr.getDouble(curPos_S1_RefCena);
			}

			// Added before the loop so that a cursor with exactly one row still yields a list of
			// size one.
			returnList.add(returnObject);

			// Each successful moveToNext maps one more row. For a cursor with 3 rows, the first
			// was added above, moveToNext returns true twice and adds 2 more, and the third call
			// returns false, giving a list of size 3.
			while (dr.moveToNext() == true) {
				// A new instance per row is required: reusing one object would make every list
				// entry point to the same fields, all holding the last row's values.
				returnObject = new dbcIQNarociloPostavka();
				if (curPos_NarociloID > -1) {
					returnObject.NarociloID = dr.getString(curPos_NarociloID);
				}

				if (curPos_PostavkaID > -1) {
					returnObject.PostavkaID = dr.getInt(curPos_PostavkaID);
				}

				if (curPos_ArtikelID > -1) {
					returnObject.ArtikelID = dr.getInt(curPos_ArtikelID);
				}

				if (curPos_Kolicina > -1) {
					returnObject.Kolicina = dr.getDouble(curPos_Kolicina);
				}

				if (curPos_Cena > -1) {
					returnObject.Cena = dr.getDouble(curPos_Cena);
				}

				if (curPos_OdstotekRabata > -1) {
					returnObject.OdstotekRabata = dr
							.getDouble(curPos_OdstotekRabata);
				}

				if (curPos_OdstotekDavka > -1) {
					returnObject.OdstotekDavka = dr
							.getDouble(curPos_OdstotekDavka);
				}

				if (curPos_Komentar > -1) {
					returnObject.Komentar = dr.getString(curPos_Komentar);
				}

				if (curPos_CenaNeto > -1) {
					returnObject.CenaNeto = dr.getDouble(curPos_CenaNeto);
				}

				if (curPos_mDatumVnosa > -1) {
					returnObject.mDatumVnosa = Utils.db_StringToDateTime(dr
							.getString(curPos_mDatumVnosa));
				}

				if (curPos_DavcnaSkupinaID > -1) {
					returnObject.DavcnaSkupinaID = dr
							.getString(curPos_DavcnaSkupinaID);
				}

				if (curPos_Vrednost > -1) {
					returnObject.Vrednost = dr.getDouble(curPos_Vrednost);
				}

				if (curPos_ZnesekPopusta > -1) {
					returnObject.ZnesekPopusta = dr
							.getDouble(curPos_ZnesekPopusta);
				}

				if (curPos_ZnesekOsnoveZaDavek > -1) {
					returnObject.ZnesekOsnoveZaDavek = dr
							.getDouble(curPos_ZnesekOsnoveZaDavek);
				}

				if (curPos_ZnesekDDV > -1) {
					returnObject.ZnesekDDV = dr.getDouble(curPos_ZnesekDDV);
				}

				if (curPos_StatusPreverjanja > -1) {
					returnObject.StatusPreverjanja = dr
							.getString(curPos_StatusPreverjanja);
				}

				if (curPos_MinimalnaCena > -1) {
					returnObject.MinimalnaCena = dr
							.getDouble(curPos_MinimalnaCena);
				}

				if (curPos_PRAkcijskiSetID > -1) {
					returnObject.PRAkcijskiSetID = dr
							.getString(curPos_PRAkcijskiSetID);
				}

				if (curPos_PRAkcijskiSetPostavkaID > -1) {
					returnObject.PRAkcijskiSetPostavkaID = dr
							.getInt(curPos_PRAkcijskiSetPostavkaID);
				}

				if (curPos_S1_Odstotek > -1) {
					returnObject.S1_Odstotek = dr.getDouble(curPos_S1_Odstotek);
				}

				if (curPos_S1_Znesek > -1) {
					returnObject.S1_Znesek = dr.getDouble(curPos_S1_Znesek);
				}

				if (curPos_S1_RefCena > -1) {
					returnObject.S1_RefCena = dr.getDouble(curPos_S1_RefCena);
				}

				returnList.add(returnObject);
			}

		}

		return returnList;
	}

	/**
	 * Puts all 22 columns every time, whatever their values, so an update built from this
	 * overwrites every column. A null String field is put as a null value, and zero numbers are
	 * written as 0, not skipped.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(CN_NarociloID, NarociloID);
		cv.put(CN_PostavkaID, PostavkaID);
		cv.put(CN_ArtikelID, ArtikelID);
		cv.put(CN_Kolicina, Kolicina);
		cv.put(CN_Cena, Cena);
		cv.put(CN_OdstotekRabata, OdstotekRabata);
		cv.put(CN_OdstotekDavka, OdstotekDavka);
		cv.put(CN_Komentar, Komentar);
		cv.put(CN_CenaNeto, CenaNeto);
		// The date is turned into its string form here so the stored text can be read back by
		// db_StringToDateTime in SetDataRow and GetFromCursorAll.
		cv.put(CN_mDatumVnosa, Utils.db_DateTimeToString(mDatumVnosa));
		cv.put(CN_DavcnaSkupinaID, DavcnaSkupinaID);
		cv.put(CN_Vrednost, Vrednost);
		cv.put(CN_ZnesekPopusta, ZnesekPopusta);
		cv.put(CN_ZnesekOsnoveZaDavek, ZnesekOsnoveZaDavek);
		cv.put(CN_ZnesekDDV, ZnesekDDV);
		cv.put(CN_StatusPreverjanja, StatusPreverjanja);
		cv.put(CN_MinimalnaCena, MinimalnaCena);
		cv.put(CN_PRAkcijskiSetID, PRAkcijskiSetID);
		cv.put(CN_PRAkcijskiSetPostavkaID, PRAkcijskiSetPostavkaID);
		cv.put(CN_S1_Odstotek, S1_Odstotek);
		cv.put(CN_S1_Znesek, S1_Znesek);
		cv.put(CN_S1_RefCena, S1_RefCena);

		return cv;
	}

	/**
	 * Only keys present in cv overwrite fields; absent keys leave the current values in place, so
	 * this can apply a partial change onto an existing object.
	 */
	public void fromContentValues(ContentValues cv) {

		if (cv.containsKey(CN_NarociloID) == true) {
			this.NarociloID = cv.getAsString(CN_NarociloID);
		}

		// getAsInteger and getAsDouble return null when a value is missing or not convertible, and
		// unboxing that into the primitive field throws, so numeric keys that are present must
		// carry a number or a numeric string.
		if (cv.containsKey(CN_PostavkaID) == true) {
			this.PostavkaID = cv.getAsInteger(CN_PostavkaID);
		}

		if (cv.containsKey(CN_ArtikelID) == true) {
			this.ArtikelID = cv.getAsInteger(CN_ArtikelID);
		}

		if (cv.containsKey(CN_Kolicina) == true) {
			this.Kolicina = cv.getAsDouble(CN_Kolicina);
		}

		if (cv.containsKey(CN_Cena) == true) {
			this.Cena = cv.getAsDouble(CN_Cena);
		}

		if (cv.containsKey(CN_OdstotekRabata) == true) {
			this.OdstotekRabata = cv.getAsDouble(CN_OdstotekRabata);
		}

		if (cv.containsKey(CN_OdstotekDavka) == true) {
			this.OdstotekDavka = cv.getAsDouble(CN_OdstotekDavka);
		}

		if (cv.containsKey(CN_Komentar) == true) {
			this.Komentar = cv.getAsString(CN_Komentar);
		}

		if (cv.containsKey(CN_CenaNeto) == true) {
			this.CenaNeto = cv.getAsDouble(CN_CenaNeto);
		}

		// Expects the date in the same text form that toContentValues writes, because it goes
		// through the same Utils parser.
		if (cv.containsKey(CN_mDatumVnosa) == true) {
			this.mDatumVnosa = Utils.db_StringToDateTime(cv
					.getAsString(CN_mDatumVnosa));
		}

		if (cv.containsKey(CN_DavcnaSkupinaID) == true) {
			this.DavcnaSkupinaID = cv.getAsString(CN_DavcnaSkupinaID);
		}

		if (cv.containsKey(CN_Vrednost) == true) {
			this.Vrednost = cv.getAsDouble(CN_Vrednost);
		}

		if (cv.containsKey(CN_ZnesekPopusta) == true) {
			this.ZnesekPopusta = cv.getAsDouble(CN_ZnesekPopusta);
		}

		if (cv.containsKey(CN_ZnesekOsnoveZaDavek) == true) {
			this.ZnesekOsnoveZaDavek = cv.getAsDouble(CN_ZnesekOsnoveZaDavek);
		}

		if (cv.containsKey(CN_ZnesekDDV) == true) {
			this.ZnesekDDV = cv.getAsDouble(CN_ZnesekDDV);
		}

		if (cv.containsKey(CN_StatusPreverjanja) == true) {
			this.StatusPreverjanja = cv.getAsString(CN_StatusPreverjanja);
		}

		if (cv.containsKey(CN_MinimalnaCena) == true) {
			this.MinimalnaCena = cv.getAsDouble(CN_MinimalnaCena);
		}

		if (cv.containsKey(CN_PRAkcijskiSetID) == true) {
			this.PRAkcijskiSetID = cv.getAsString(CN_PRAkcijskiSetID);
		}

		if (cv.containsKey(CN_PRAkcijskiSetPostavkaID) == true) {
			this.PRAkcijskiSetPostavkaID = cv
					.getAsInteger(CN_PRAkcijskiSetPostavkaID);
		}

		if (cv.containsKey(CN_S1_Odstotek) == true) {
			this.S1_Odstotek = cv.getAsDouble(CN_S1_Odstotek);
		}

		if (cv.containsKey(CN_S1_Znesek) == true) {
			this.S1_Znesek = cv.getAsDouble(CN_S1_Znesek);
		}

		if (cv.containsKey(CN_S1_RefCena) == true) {
			this.S1_RefCena = cv.getAsDouble(CN_S1_RefCena);
		}
	}

	/**
	 * No file descriptors are written into the parcel, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel stores no field names, only a sequence of values, so this order of writes is the
	 * format: the Parcel constructor must read the same types in exactly the same order. Any
	 * exception is caught and printed rather than rethrown, so the caller gets no failure signal.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(this.NarociloID);
			dest.writeInt(this.PostavkaID);
			dest.writeInt(this.ArtikelID);
			dest.writeDouble(this.Kolicina);
			dest.writeDouble(this.Cena);
			dest.writeDouble(this.OdstotekRabata);
			dest.writeDouble(this.OdstotekDavka);
			dest.writeString(this.Komentar);
			dest.writeDouble(this.CenaNeto);
			// The date travels as its string form and is parsed back on the reading side, so only
			// what the Utils format keeps survives the trip.
			dest.writeString(Utils.db_DateTimeToString(this.mDatumVnosa));
			dest.writeString(this.DavcnaSkupinaID);
			dest.writeDouble(this.Vrednost);
			dest.writeDouble(this.ZnesekPopusta);
			dest.writeDouble(this.ZnesekOsnoveZaDavek);
			dest.writeDouble(this.ZnesekDDV);
			dest.writeString(this.StatusPreverjanja);
			dest.writeDouble(this.MinimalnaCena);
			dest.writeString(this.PRAkcijskiSetID);
			dest.writeInt(this.PRAkcijskiSetPostavkaID);
			dest.writeDouble(this.S1_Odstotek);
			dest.writeDouble(this.S1_Znesek);
			dest.writeDouble(this.S1_RefCena);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Swapping two reads of the same
	 * type, such as Kolicina and Cena (both doubles), raises no error and just exchanges the two
	 * values. As in writeToParcel, exceptions are printed and swallowed, leaving any fields not
	 * yet read at their defaults.
	 */
	public dbcIQNarociloPostavka(Parcel in) {
		try {
			this.NarociloID = in.readString();
			this.PostavkaID = in.readInt();
			this.ArtikelID = in.readInt();
			this.Kolicina = in.readDouble();
			this.Cena = in.readDouble();
			this.OdstotekRabata = in.readDouble();
			this.OdstotekDavka = in.readDouble();
			this.Komentar = in.readString();
			this.CenaNeto = in.readDouble();
			// Reverses the string conversion done in writeToParcel for the same field position.
			this.mDatumVnosa = Utils.db_StringToDateTime(in.readString());
			this.DavcnaSkupinaID = in.readString();
			this.Vrednost = in.readDouble();
			this.ZnesekPopusta = in.readDouble();
			this.ZnesekOsnoveZaDavek = in.readDouble();
			this.ZnesekDDV = in.readDouble();
			this.StatusPreverjanja = in.readString();
			this.MinimalnaCena = in.readDouble();
			this.PRAkcijskiSetID = in.readString();
			this.PRAkcijskiSetPostavkaID = in.readInt();
			this.S1_Odstotek = in.readDouble();
			this.S1_Znesek = in.readDouble();
			this.S1_RefCena = in.readDouble();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Android looks up this static field by name to rebuild objects from a parcel, so it must stay
	 * public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<dbcIQNarociloPostavka> CREATOR = new Parcelable.Creator<dbcIQNarociloPostavka>() {
		// Delegates to the Parcel constructor, which holds the read order.
		public dbcIQNarociloPostavka createFromParcel(Parcel in) {
			return new dbcIQNarociloPostavka(in);
		}

		// Used by the platform to size typed arrays when a parcel carries several of these
		// objects; the entries start null and are filled afterwards.
		public dbcIQNarociloPostavka[] newArray(int size) {
			return new dbcIQNarociloPostavka[size];
		}
	};
}
