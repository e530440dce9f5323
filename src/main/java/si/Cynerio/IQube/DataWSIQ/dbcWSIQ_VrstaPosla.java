/*
 * Holds one row of the WSIQ_VrstaPosla table and moves its twenty columns between a SQLite Cursor,
 * a ContentValues map and an Android Parcel. SetDataRow and GetFromCursor read the row the cursor
 * already points at, while GetFromCursorAll walks the whole cursor and looks up column positions
 * only once. toContentValues and fromContentValues use the same CN_ names as map keys, so a map
 * from one can be fed to the other. writeToParcel and the Parcel constructor must write and read
 * the twenty values in the same order with the same encoding: strings as strings, the two ints as
 * ints, and the fourteen booleans as "true"/"false" text.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Implements Parcelable so instances can be written to a Parcel through writeToParcel and rebuilt
 * through CREATOR, for example when placed in a Bundle.
 */
public class dbcWSIQ_VrstaPosla implements Parcelable
{
	/**
	 * Name of the table whose columns the CN_ constants below name.
	 */
	public static final String TableName="WSIQ_VrstaPosla";
	/**
	 * Each CN_ constant is used both as the cursor column name when reading and as the
	 * ContentValues key when writing. Renaming one changes every reader and writer in this class
	 * at once.
	 */
	public static final String CN_VrstaTransakcije="VrstaTransakcije";
	public static final String CN_TipZalogeID="TipZalogeID";
	public static final String CN_JeAmbulantnaProdaja="JeAmbulantnaProdaja";
	public static final String CN_JeKomisija="JeKomisija";
	public static final String CN_JeDirektnaDobava="JeDirektnaDobava";
	public static final String CN_SeLahkoPopraviCene="SeLahkoPopraviCene";
	public static final String CN_SeLahkoPopraviRabat="SeLahkoPopraviRabat";
	public static final String CN_SePreverjaIzdajaPoPakiranju="SePreverjaIzdajaPoPakiranju";
	public static final String CN_MetodaRabata="MetodaRabata";
	public static final String CN_VsiljeniPogojiDobave="VsiljeniPogojiDobave";
	public static final String CN_SePonujaMinimalnoPakiranje="SePonujaMinimalnoPakiranje";
	public static final String CN_SeArtikliOmejijoNaTipCenika="SeArtikliOmejijoNaTipCenika";
	public static final String CN_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku="SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku";
	public static final String CN_JeNarociloInterniPremikNaSkladisce="JeNarociloInterniPremikNaSkladisce";
	public static final String CN_StDniDatumDobave="StDniDatumDobave";
	public static final String CN_JeDovoljenVnosAkcijskihSetov="JeDovoljenVnosAkcijskihSetov";
	public static final String CN_JeDovoljenVnosNacinaOdpreme="JeDovoljenVnosNacinaOdpreme";
	public static final String CN_SteviloZadnjihCenZaPrikaz="SteviloZadnjihCenZaPrikaz";
	public static final String CN_SeLahkoPoljeNaEmail="SeLahkoPoljeNaEmail";
	public static final String CN_JeOdjavaKomisije="JeOdjavaKomisije";
	
	
	
	/**
	 * Fields are public and are filled only by the readers below. A field whose column is missing
	 * keeps its Java default: null for the four strings, false for the fourteen booleans and 0 for
	 * the two ints.
	 */
	public String VrstaTransakcije;
	public String TipZalogeID;
	/**
	 * Boolean fields are read from the database by comparing the column text with "1", and written
	 * by toContentValues as Boolean values.
	 */
	public boolean JeAmbulantnaProdaja;
	public boolean JeKomisija;
	public boolean JeDirektnaDobava;
	public boolean SeLahkoPopraviCene;
	public boolean SeLahkoPopraviRabat;
	public boolean SePreverjaIzdajaPoPakiranju;
	public String MetodaRabata;
	public String VsiljeniPogojiDobave;
	public boolean SePonujaMinimalnoPakiranje;
	public boolean SeArtikliOmejijoNaTipCenika;
	public boolean SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku;
	public boolean JeNarociloInterniPremikNaSkladisce;
	/**
	 * One of only two int columns (with SteviloZadnjihCenZaPrikaz). Both are read with getInt and
	 * written to a Parcel with writeInt, unlike the other columns, which travel as strings.
	 */
	public int StDniDatumDobave;
	public boolean JeDovoljenVnosAkcijskihSetov;
	public boolean JeDovoljenVnosNacinaOdpreme;
	public int SteviloZadnjihCenZaPrikaz;
	public boolean SeLahkoPoljeNaEmail;
	public boolean JeOdjavaKomisije;
	
	/**
	 * Leaves every field at its default. GetFromCursor and GetFromCursorAll start from this before
	 * copying columns in.
	 */
	public dbcWSIQ_VrstaPosla()
	{
	}
	
	/**
	 * Copies the cursor's current row into this object without moving the cursor, so the caller
	 * must have positioned it on a valid row first. Each column is looked up by name.
	 * getColumnIndex returns -1 when the query did not select that column, and the field is then
	 * left unchanged. On an object that was already filled, those fields therefore keep their
	 * earlier values.
	 */
	public void SetDataRow(Cursor crs)
	{		
		int ColIDX;
		
		ColIDX=crs.getColumnIndex(CN_VrstaTransakcije);
		if(ColIDX>-1)
			VrstaTransakcije=crs.getString(ColIDX);
		ColIDX=crs.getColumnIndex(CN_TipZalogeID);
		if(ColIDX>-1)
			TipZalogeID=crs.getString(ColIDX);
		ColIDX=crs.getColumnIndex(CN_JeAmbulantnaProdaja);
		// Boolean columns are read as text and are true only for "1". A value stored by
		// toContentValues as true lands in SQLite as integer 1, which getString returns as "1",
		// giving true. A stored 0, or text such as "true", gives false. A selected column must not
		// be NULL here, because getString then returns null and equalsIgnoreCase is called on that
		// null.
		if(ColIDX>-1)
			JeAmbulantnaProdaja=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_JeKomisija);
		if(ColIDX>-1)
			JeKomisija=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_JeDirektnaDobava);
		if(ColIDX>-1)
			JeDirektnaDobava=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_SeLahkoPopraviCene);
		if(ColIDX>-1)
			SeLahkoPopraviCene=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_SeLahkoPopraviRabat);
		if(ColIDX>-1)
			SeLahkoPopraviRabat=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_SePreverjaIzdajaPoPakiranju);
		if(ColIDX>-1)
			SePreverjaIzdajaPoPakiranju=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_MetodaRabata);
		if(ColIDX>-1)
			MetodaRabata=crs.getString(ColIDX);
		ColIDX=crs.getColumnIndex(CN_VsiljeniPogojiDobave);
		if(ColIDX>-1)
			VsiljeniPogojiDobave=crs.getString(ColIDX);
		ColIDX=crs.getColumnIndex(CN_SePonujaMinimalnoPakiranje);
		if(ColIDX>-1)
			SePonujaMinimalnoPakiranje=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_SeArtikliOmejijoNaTipCenika);
		if(ColIDX>-1)
			SeArtikliOmejijoNaTipCenika=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku);
		if(ColIDX>-1)
			SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_JeNarociloInterniPremikNaSkladisce);
		if(ColIDX>-1)
			JeNarociloInterniPremikNaSkladisce=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_StDniDatumDobave);
		// Read directly as an int instead of through the string comparison used for the flags.
		if(ColIDX>-1)
			StDniDatumDobave=crs.getInt(ColIDX);
		ColIDX=crs.getColumnIndex(CN_JeDovoljenVnosAkcijskihSetov);
		if(ColIDX>-1)
			JeDovoljenVnosAkcijskihSetov=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_JeDovoljenVnosNacinaOdpreme);
		if(ColIDX>-1)
			JeDovoljenVnosNacinaOdpreme=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_SteviloZadnjihCenZaPrikaz);
		if(ColIDX>-1)
			SteviloZadnjihCenZaPrikaz=crs.getInt(ColIDX);
		ColIDX=crs.getColumnIndex(CN_SeLahkoPoljeNaEmail);
		if(ColIDX>-1)
			SeLahkoPoljeNaEmail=crs.getString(ColIDX).equalsIgnoreCase("1");
		ColIDX=crs.getColumnIndex(CN_JeOdjavaKomisije);
		if(ColIDX>-1)
			JeOdjavaKomisije=crs.getString(ColIDX).equalsIgnoreCase("1");
	}
	
	/**
	 * Builds a fresh object from the current cursor row. Any column the query did not select stays
	 * at its default rather than at an older value.
	 */
	public static dbcWSIQ_VrstaPosla GetFromCursor(Cursor crs)
    {
    	dbcWSIQ_VrstaPosla obj=new dbcWSIQ_VrstaPosla();
        obj.SetDataRow(crs);
        return obj;
    }

	/**
	 * Returns one object per cursor row, in cursor order, starting from the first row whatever the
	 * cursor's current position was. The cursor is left past its last row and is not closed here;
	 * the caller still owns it. Reading rules match SetDataRow. A change to a column has to be
	 * made in SetDataRow and in both copies of the per-row code below.
	 */
	public static ArrayList<dbcWSIQ_VrstaPosla> GetFromCursorAll(Cursor crs)
    {
	    int ColIDX_VrstaTransakcije;
	    int ColIDX_TipZalogeID;
	    int ColIDX_JeAmbulantnaProdaja;
	    int ColIDX_JeKomisija;
	    int ColIDX_JeDirektnaDobava;
	    int ColIDX_SeLahkoPopraviCene;
	    int ColIDX_SeLahkoPopraviRabat;
	    int ColIDX_SePreverjaIzdajaPoPakiranju;
	    int ColIDX_MetodaRabata;
	    int ColIDX_VsiljeniPogojiDobave;
	    int ColIDX_SePonujaMinimalnoPakiranje;
	    int ColIDX_SeArtikliOmejijoNaTipCenika;
	    int ColIDX_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku;
	    int ColIDX_JeNarociloInterniPremikNaSkladisce;
	    int ColIDX_StDniDatumDobave;
	    int ColIDX_JeDovoljenVnosAkcijskihSetov;
	    int ColIDX_JeDovoljenVnosNacinaOdpreme;
	    int ColIDX_SteviloZadnjihCenZaPrikaz;
	    int ColIDX_SeLahkoPoljeNaEmail;
	    int ColIDX_JeOdjavaKomisije;

	    dbcWSIQ_VrstaPosla obj;
    	ArrayList<dbcWSIQ_VrstaPosla> ret=new ArrayList<dbcWSIQ_VrstaPosla>();

    	// moveToFirst returns false for a cursor with no rows, and the method then returns an
    	// empty list rather than null.
    	if(crs.moveToFirst())
    	{
    		// Column positions are the same for every row of one cursor, so they are looked up
    		// once here instead of once per row as SetDataRow does. Each stays -1 for a column the
    		// query did not select.
    		ColIDX_VrstaTransakcije=crs.getColumnIndex(CN_VrstaTransakcije);
            ColIDX_TipZalogeID=crs.getColumnIndex(CN_TipZalogeID);
            ColIDX_JeAmbulantnaProdaja=crs.getColumnIndex(CN_JeAmbulantnaProdaja);
            ColIDX_JeKomisija=crs.getColumnIndex(CN_JeKomisija);
            ColIDX_JeDirektnaDobava=crs.getColumnIndex(CN_JeDirektnaDobava);
            ColIDX_SeLahkoPopraviCene=crs.getColumnIndex(CN_SeLahkoPopraviCene);
            ColIDX_SeLahkoPopraviRabat=crs.getColumnIndex(CN_SeLahkoPopraviRabat);
            ColIDX_SePreverjaIzdajaPoPakiranju=crs.getColumnIndex(CN_SePreverjaIzdajaPoPakiranju);
            ColIDX_MetodaRabata=crs.getColumnIndex(CN_MetodaRabata);
            ColIDX_VsiljeniPogojiDobave=crs.getColumnIndex(CN_VsiljeniPogojiDobave);
            ColIDX_SePonujaMinimalnoPakiranje=crs.getColumnIndex(CN_SePonujaMinimalnoPakiranje);
            ColIDX_SeArtikliOmejijoNaTipCenika=crs.getColumnIndex(CN_SeArtikliOmejijoNaTipCenika);
            ColIDX_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku=crs.getColumnIndex(CN_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku);
            ColIDX_JeNarociloInterniPremikNaSkladisce=crs.getColumnIndex(CN_JeNarociloInterniPremikNaSkladisce);
            ColIDX_StDniDatumDobave=crs.getColumnIndex(CN_StDniDatumDobave);
            ColIDX_JeDovoljenVnosAkcijskihSetov=crs.getColumnIndex(CN_JeDovoljenVnosAkcijskihSetov);
            ColIDX_JeDovoljenVnosNacinaOdpreme=crs.getColumnIndex(CN_JeDovoljenVnosNacinaOdpreme);
            ColIDX_SteviloZadnjihCenZaPrikaz=crs.getColumnIndex(CN_SteviloZadnjihCenZaPrikaz);
            ColIDX_SeLahkoPoljeNaEmail=crs.getColumnIndex(CN_SeLahkoPoljeNaEmail);
            ColIDX_JeOdjavaKomisije=crs.getColumnIndex(CN_JeOdjavaKomisije);
    		
            // The first row is read here, outside the loop, because moveToFirst has already
            // positioned the cursor on it. Starting straight with the loop's moveToNext would skip
            // it.
            obj=new dbcWSIQ_VrstaPosla();

            // String columns are copied as returned, so a NULL in the database becomes a null
            // field.
            if(ColIDX_VrstaTransakcije>-1)
            	obj.VrstaTransakcije=crs.getString(ColIDX_VrstaTransakcije);
            if(ColIDX_TipZalogeID>-1)
            	obj.TipZalogeID=crs.getString(ColIDX_TipZalogeID);
            // Same "1" comparison as SetDataRow, with the same need for a non-NULL value in every
            // selected boolean column.
            if(ColIDX_JeAmbulantnaProdaja>-1)
            	obj.JeAmbulantnaProdaja=crs.getString(ColIDX_JeAmbulantnaProdaja).equalsIgnoreCase("1");
            if(ColIDX_JeKomisija>-1)
            	obj.JeKomisija=crs.getString(ColIDX_JeKomisija).equalsIgnoreCase("1");
            if(ColIDX_JeDirektnaDobava>-1)
            	obj.JeDirektnaDobava=crs.getString(ColIDX_JeDirektnaDobava).equalsIgnoreCase("1");
            if(ColIDX_SeLahkoPopraviCene>-1)
            	obj.SeLahkoPopraviCene=crs.getString(ColIDX_SeLahkoPopraviCene).equalsIgnoreCase("1");
            if(ColIDX_SeLahkoPopraviRabat>-1)
            	obj.SeLahkoPopraviRabat=crs.getString(ColIDX_SeLahkoPopraviRabat).equalsIgnoreCase("1");
            if(ColIDX_SePreverjaIzdajaPoPakiranju>-1)
            	obj.SePreverjaIzdajaPoPakiranju=crs.getString(ColIDX_SePreverjaIzdajaPoPakiranju).equalsIgnoreCase("1");
            if(ColIDX_MetodaRabata>-1)
            	obj.MetodaRabata=crs.getString(ColIDX_MetodaRabata);
            if(ColIDX_VsiljeniPogojiDobave>-1)
            	obj.VsiljeniPogojiDobave=crs.getString(ColIDX_VsiljeniPogojiDobave);
            if(ColIDX_SePonujaMinimalnoPakiranje>-1)
            	obj.SePonujaMinimalnoPakiranje=crs.getString(ColIDX_SePonujaMinimalnoPakiranje).equalsIgnoreCase("1");
            if(ColIDX_SeArtikliOmejijoNaTipCenika>-1)
            	obj.SeArtikliOmejijoNaTipCenika=crs.getString(ColIDX_SeArtikliOmejijoNaTipCenika).equalsIgnoreCase("1");
            if(ColIDX_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku>-1)
            	obj.SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku=crs.getString(ColIDX_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku).equalsIgnoreCase("1");
            if(ColIDX_JeNarociloInterniPremikNaSkladisce>-1)
            	obj.JeNarociloInterniPremikNaSkladisce=crs.getString(ColIDX_JeNarociloInterniPremikNaSkladisce).equalsIgnoreCase("1");
            if(ColIDX_StDniDatumDobave>-1)
            	obj.StDniDatumDobave=crs.getInt(ColIDX_StDniDatumDobave);
            if(ColIDX_JeDovoljenVnosAkcijskihSetov>-1)
            	obj.JeDovoljenVnosAkcijskihSetov=crs.getString(ColIDX_JeDovoljenVnosAkcijskihSetov).equalsIgnoreCase("1");
            if(ColIDX_JeDovoljenVnosNacinaOdpreme>-1)
            	obj.JeDovoljenVnosNacinaOdpreme=crs.getString(ColIDX_JeDovoljenVnosNacinaOdpreme).equalsIgnoreCase("1");
            if(ColIDX_SteviloZadnjihCenZaPrikaz>-1)
            	obj.SteviloZadnjihCenZaPrikaz=crs.getInt(ColIDX_SteviloZadnjihCenZaPrikaz);
            if(ColIDX_SeLahkoPoljeNaEmail>-1)
            	obj.SeLahkoPoljeNaEmail=crs.getString(ColIDX_SeLahkoPoljeNaEmail).equalsIgnoreCase("1");
            if(ColIDX_JeOdjavaKomisije>-1)
            	obj.JeOdjavaKomisije=crs.getString(ColIDX_JeOdjavaKomisije).equalsIgnoreCase("1");

            // The list receives a new object per row, so entries never share state.
            ret.add(obj);
    		
    		// moveToNext returns false once the last row has been read, which ends the loop. With
    		// a one-row cursor the loop body never runs.
    		while(crs.moveToNext())
    		{
    			// Repeats the first-row block above for each further row, using the cached column
    			// positions.
    			obj=new dbcWSIQ_VrstaPosla();

    			if(ColIDX_VrstaTransakcije>-1)
                	obj.VrstaTransakcije=crs.getString(ColIDX_VrstaTransakcije);
                if(ColIDX_TipZalogeID>-1)
                	obj.TipZalogeID=crs.getString(ColIDX_TipZalogeID);
                if(ColIDX_JeAmbulantnaProdaja>-1)
                	obj.JeAmbulantnaProdaja=crs.getString(ColIDX_JeAmbulantnaProdaja).equalsIgnoreCase("1");
                if(ColIDX_JeKomisija>-1)
                	obj.JeKomisija=crs.getString(ColIDX_JeKomisija).equalsIgnoreCase("1");
                if(ColIDX_JeDirektnaDobava>-1)
                	obj.JeDirektnaDobava=crs.getString(ColIDX_JeDirektnaDobava).equalsIgnoreCase("1");
                if(ColIDX_SeLahkoPopraviCene>-1)
                	obj.SeLahkoPopraviCene=crs.getString(ColIDX_SeLahkoPopraviCene).equalsIgnoreCase("1");
                if(ColIDX_SeLahkoPopraviRabat>-1)
                	obj.SeLahkoPopraviRabat=crs.getString(ColIDX_SeLahkoPopraviRabat).equalsIgnoreCase("1");
                if(ColIDX_SePreverjaIzdajaPoPakiranju>-1)
                	obj.SePreverjaIzdajaPoPakiranju=crs.getString(ColIDX_SePreverjaIzdajaPoPakiranju).equalsIgnoreCase("1");
                if(ColIDX_MetodaRabata>-1)
                	obj.MetodaRabata=crs.getString(ColIDX_MetodaRabata);
                if(ColIDX_VsiljeniPogojiDobave>-1)
                	obj.VsiljeniPogojiDobave=crs.getString(ColIDX_VsiljeniPogojiDobave);
                if(ColIDX_SePonujaMinimalnoPakiranje>-1)
                	obj.SePonujaMinimalnoPakiranje=crs.getString(ColIDX_SePonujaMinimalnoPakiranje).equalsIgnoreCase("1");
                if(ColIDX_SeArtikliOmejijoNaTipCenika>-1)
                	obj.SeArtikliOmejijoNaTipCenika=crs.getString(ColIDX_SeArtikliOmejijoNaTipCenika).equalsIgnoreCase("1");
                if(ColIDX_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku>-1)
                	obj.SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku=crs.getString(ColIDX_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku).equalsIgnoreCase("1");
                if(ColIDX_JeNarociloInterniPremikNaSkladisce>-1)
                	obj.JeNarociloInterniPremikNaSkladisce=crs.getString(ColIDX_JeNarociloInterniPremikNaSkladisce).equalsIgnoreCase("1");
                if(ColIDX_StDniDatumDobave>-1)
                	obj.StDniDatumDobave=crs.getInt(ColIDX_StDniDatumDobave);
                if(ColIDX_JeDovoljenVnosAkcijskihSetov>-1)
                	obj.JeDovoljenVnosAkcijskihSetov=crs.getString(ColIDX_JeDovoljenVnosAkcijskihSetov).equalsIgnoreCase("1");
                if(ColIDX_JeDovoljenVnosNacinaOdpreme>-1)
                	obj.JeDovoljenVnosNacinaOdpreme=crs.getString(ColIDX_JeDovoljenVnosNacinaOdpreme).equalsIgnoreCase("1");
                if(ColIDX_SteviloZadnjihCenZaPrikaz>-1)
                	obj.SteviloZadnjihCenZaPrikaz=crs.getInt(ColIDX_SteviloZadnjihCenZaPrikaz);
                if(ColIDX_SeLahkoPoljeNaEmail>-1)
                	obj.SeLahkoPoljeNaEmail=crs.getString(ColIDX_SeLahkoPoljeNaEmail).equalsIgnoreCase("1");
                if(ColIDX_JeOdjavaKomisije>-1)
                	obj.JeOdjavaKomisije=crs.getString(ColIDX_JeOdjavaKomisije).equalsIgnoreCase("1");

                ret.add(obj);
    		}
    	}

    	return ret;
    }
	
	/**
	 * Puts all twenty keys every time, including null for unset strings, so an insert or update
	 * with this map writes every column. Booleans go in as Boolean objects, which SQLite stores as
	 * 1 or 0. That is what the "1" comparison in the cursor readers expects. For example,
	 * JeKomisija true is stored as 1, read back as "1", and becomes true again.
	 */
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		values.put(CN_VrstaTransakcije, VrstaTransakcije);
		values.put(CN_TipZalogeID, TipZalogeID);
		values.put(CN_JeAmbulantnaProdaja, JeAmbulantnaProdaja);
		values.put(CN_JeKomisija, JeKomisija);
		values.put(CN_JeDirektnaDobava, JeDirektnaDobava);
		values.put(CN_SeLahkoPopraviCene, SeLahkoPopraviCene);
		values.put(CN_SeLahkoPopraviRabat, SeLahkoPopraviRabat);
		values.put(CN_SePreverjaIzdajaPoPakiranju, SePreverjaIzdajaPoPakiranju);
		values.put(CN_MetodaRabata, MetodaRabata);
		values.put(CN_VsiljeniPogojiDobave, VsiljeniPogojiDobave);
		values.put(CN_SePonujaMinimalnoPakiranje, SePonujaMinimalnoPakiranje);
		values.put(CN_SeArtikliOmejijoNaTipCenika, SeArtikliOmejijoNaTipCenika);
		values.put(CN_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku, SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku);
		values.put(CN_JeNarociloInterniPremikNaSkladisce, JeNarociloInterniPremikNaSkladisce);
		// The int fields are boxed as Integer values under their column keys.
		values.put(CN_StDniDatumDobave, StDniDatumDobave);
		values.put(CN_JeDovoljenVnosAkcijskihSetov, JeDovoljenVnosAkcijskihSetov);
		values.put(CN_JeDovoljenVnosNacinaOdpreme, JeDovoljenVnosNacinaOdpreme);
		values.put(CN_SteviloZadnjihCenZaPrikaz, SteviloZadnjihCenZaPrikaz);
		values.put(CN_SeLahkoPoljeNaEmail, SeLahkoPoljeNaEmail);
		values.put(CN_JeOdjavaKomisije, JeOdjavaKomisije);
	    return values;
	}
	
	/**
	 * Overwrites only the fields whose keys are present in the map; absent keys leave the current
	 * values untouched. Several maps can therefore be applied in turn to build up one object. For
	 * a key that is present, the boolean and int getters return boxed values that are unboxed into
	 * primitive fields. Those keys must not map to null.
	 */
	public void fromContentValues(ContentValues values)
	{
	    if (values.containsKey(CN_VrstaTransakcije))
	    {
	        // String keys may map to null, which simply sets the field to null.
	        VrstaTransakcije = values.getAsString(CN_VrstaTransakcije);
	    }
	    if (values.containsKey(CN_TipZalogeID))
	    {
	    	TipZalogeID = values.getAsString(CN_TipZalogeID);
	    }
	    if (values.containsKey(CN_JeAmbulantnaProdaja))
	    {
	    	// Assigning the Boolean from getAsBoolean to the primitive field unboxes it. A maps
	    	// built by toContentValues always holds a Boolean here.
	    	JeAmbulantnaProdaja = values.getAsBoolean(CN_JeAmbulantnaProdaja);
	    }
	    if (values.containsKey(CN_JeKomisija))
	    {
	    	JeKomisija = values.getAsBoolean(CN_JeKomisija);
	    }
	    if (values.containsKey(CN_JeDirektnaDobava))
	    {
	    	JeDirektnaDobava = values.getAsBoolean(CN_JeDirektnaDobava);
	    }
	    if (values.containsKey(CN_SeLahkoPopraviCene))
	    {
	    	SeLahkoPopraviCene = values.getAsBoolean(CN_SeLahkoPopraviCene);
	    }
	    if (values.containsKey(CN_SeLahkoPopraviRabat))
	    {
	    	SeLahkoPopraviRabat = values.getAsBoolean(CN_SeLahkoPopraviRabat);
	    }
	    if (values.containsKey(CN_SePreverjaIzdajaPoPakiranju))
	    {
	    	SePreverjaIzdajaPoPakiranju = values.getAsBoolean(CN_SePreverjaIzdajaPoPakiranju);
	    }
	    if (values.containsKey(CN_MetodaRabata))
	    {
	    	MetodaRabata = values.getAsString(CN_MetodaRabata);
	    }
	    if (values.containsKey(CN_VsiljeniPogojiDobave))
	    {
	    	VsiljeniPogojiDobave = values.getAsString(CN_VsiljeniPogojiDobave);
	    }
	    if (values.containsKey(CN_SePonujaMinimalnoPakiranje))
	    {
	    	SePonujaMinimalnoPakiranje = values.getAsBoolean(CN_SePonujaMinimalnoPakiranje);
	    }
	    if (values.containsKey(CN_SeArtikliOmejijoNaTipCenika))
	    {
	    	SeArtikliOmejijoNaTipCenika = values.getAsBoolean(CN_SeArtikliOmejijoNaTipCenika);
	    }
	    if (values.containsKey(CN_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku))
	    {
	    	SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku = values.getAsBoolean(CN_SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku);
	    }
	    if (values.containsKey(CN_JeNarociloInterniPremikNaSkladisce))
	    {
	    	JeNarociloInterniPremikNaSkladisce = values.getAsBoolean(CN_JeNarociloInterniPremikNaSkladisce);
	    }
	    if (values.containsKey(CN_StDniDatumDobave))
	    {
	    	// getAsInteger result is unboxed into the int field, so a present key needs a non-null
	    	// numeric value.
	    	StDniDatumDobave = values.getAsInteger(CN_StDniDatumDobave);
	    }
	    if (values.containsKey(CN_JeDovoljenVnosAkcijskihSetov))
	    {
	    	JeDovoljenVnosAkcijskihSetov = values.getAsBoolean(CN_JeDovoljenVnosAkcijskihSetov);
	    }
	    if (values.containsKey(CN_JeDovoljenVnosNacinaOdpreme))
	    {
	    	JeDovoljenVnosNacinaOdpreme = values.getAsBoolean(CN_JeDovoljenVnosNacinaOdpreme);
	    }
	    if (values.containsKey(CN_SteviloZadnjihCenZaPrikaz))
	    {
	    	SteviloZadnjihCenZaPrikaz = values.getAsInteger(CN_SteviloZadnjihCenZaPrikaz);
	    }
	    if (values.containsKey(CN_SeLahkoPoljeNaEmail))
	    {
	    	SeLahkoPoljeNaEmail = values.getAsBoolean(CN_SeLahkoPoljeNaEmail);
	    }
	    if (values.containsKey(CN_JeOdjavaKomisije))
	    {
	    	JeOdjavaKomisije = values.getAsBoolean(CN_JeOdjavaKomisije);
	    }
	}
	
	/**
	 * Returns 0 to signal that the parcel holds no special objects such as file descriptors.
	 */
	@Override
    public int describeContents() 
	{
		return 0;
	}
	
	/**
	 * Writes the twenty fields in declaration order. The Parcel constructor must read them back in
	 * exactly this order and with the same read type, or every later field is shifted. The flag
	 * argument is not used.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flag)
    {
        // Any exception is printed and swallowed, so the caller receives no error and the parcel
        // holds only the values written before it.
        try
        {
	        // Null strings can be written; readString later returns null for them.
	        dest.writeString(VrstaTransakcije);
	        dest.writeString(TipZalogeID);
	        // Booleans are written as text through Boolean.toString, giving "true" or "false". The
	        // constructor turns them back with Boolean.parseBoolean, so true round-trips as "true"
	        // and back to true.
	        dest.writeString(Boolean.toString(JeAmbulantnaProdaja));
	        dest.writeString(Boolean.toString(JeKomisija));
	        dest.writeString(Boolean.toString(JeDirektnaDobava));
	        dest.writeString(Boolean.toString(SeLahkoPopraviCene));
	        dest.writeString(Boolean.toString(SeLahkoPopraviRabat));
	        dest.writeString(Boolean.toString(SePreverjaIzdajaPoPakiranju));
	        dest.writeString(MetodaRabata);
	        dest.writeString(VsiljeniPogojiDobave);
	        dest.writeString(Boolean.toString(SePonujaMinimalnoPakiranje));
	        dest.writeString(Boolean.toString(SeArtikliOmejijoNaTipCenika));
	        dest.writeString(Boolean.toString(SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku));
	        dest.writeString(Boolean.toString(JeNarociloInterniPremikNaSkladisce));
	        // This int sits between string entries. Its position in the sequence has to match the
	        // readInt call in the constructor exactly.
	        dest.writeInt(StDniDatumDobave);
	        dest.writeString(Boolean.toString(JeDovoljenVnosAkcijskihSetov));
	        dest.writeString(Boolean.toString(JeDovoljenVnosNacinaOdpreme));
	        dest.writeInt(SteviloZadnjihCenZaPrikaz);
	        dest.writeString(Boolean.toString(SeLahkoPoljeNaEmail));
	        dest.writeString(Boolean.toString(JeOdjavaKomisije));
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
    }

	/**
	 * Android looks up this public static final field by the name CREATOR to rebuild objects from
	 * a Parcel, so it must keep that name and modifiers.
	 */
	public static final Parcelable.Creator<dbcWSIQ_VrstaPosla> CREATOR=new Parcelable.Creator<dbcWSIQ_VrstaPosla>()
	{
		@Override
		public dbcWSIQ_VrstaPosla createFromParcel(Parcel dest)
		{
			// Delegates to the Parcel constructor, which reads the fields in the order
			// writeToParcel wrote them.
			return new dbcWSIQ_VrstaPosla(dest);
		}
		
		@Override
		public dbcWSIQ_VrstaPosla[] newArray(int size)
		{
			// Returns an array of the requested size with every element null, as the Parcelable
			// contract expects.
			return new dbcWSIQ_VrstaPosla[size];
		}
	};
	
	/**
	 * Reads the parcel in the order writeToParcel wrote it. If an exception occurs, it is printed
	 * and swallowed, and the fields not yet read keep their defaults of null, false or 0.
	 */
	public dbcWSIQ_VrstaPosla(Parcel In)
	{
		 try
	      {
			 // Strings are read back as written, with a written null returned as null.
			 VrstaTransakcije = In.readString();
			 TipZalogeID = In.readString();
			 // parseBoolean gives true only for "true" in any letter case. Anything else,
			 // including a null string, gives false, so the "true"/"false" text from writeToParcel
			 // round-trips exactly.
			 JeAmbulantnaProdaja = Boolean.parseBoolean(In.readString());
			 JeKomisija = Boolean.parseBoolean(In.readString());
			 JeDirektnaDobava = Boolean.parseBoolean(In.readString());
			 SeLahkoPopraviCene = Boolean.parseBoolean(In.readString());
			 SeLahkoPopraviRabat = Boolean.parseBoolean(In.readString());
			 SePreverjaIzdajaPoPakiranju = Boolean.parseBoolean(In.readString());
			 MetodaRabata = In.readString();
			 VsiljeniPogojiDobave = In.readString();
			 SePonujaMinimalnoPakiranje = Boolean.parseBoolean(In.readString());
			 SeArtikliOmejijoNaTipCenika = Boolean.parseBoolean(In.readString());
			 SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku = Boolean.parseBoolean(In.readString());
			 JeNarociloInterniPremikNaSkladisce = Boolean.parseBoolean(In.readString());
			 // Read as an int at the same place writeToParcel used writeInt. Reading it as a
			 // string instead would shift every later field.
			 StDniDatumDobave = In.readInt();
			 JeDovoljenVnosAkcijskihSetov = Boolean.parseBoolean(In.readString());
			 JeDovoljenVnosNacinaOdpreme = Boolean.parseBoolean(In.readString());
			 // Second int, again matching writeInt's position in the sequence.
			 SteviloZadnjihCenZaPrikaz = In.readInt();
			 SeLahkoPoljeNaEmail = Boolean.parseBoolean(In.readString());
			 // Last value in the parcel. A field added to the class must be written and read at
			 // the same position in both methods.
			 JeOdjavaKomisije = Boolean.parseBoolean(In.readString());
	      }
	      catch(Exception ex)
	      {
	    	  ex.printStackTrace();
	      }
	}
}
