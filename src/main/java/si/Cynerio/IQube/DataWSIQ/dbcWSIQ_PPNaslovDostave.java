/*
 * Maps one row of the WSIQ_PPNaslovDostave table to and from an object by moving its ten columns
 * between a database Cursor, ContentValues and an Android Parcel. SetDataRow and GetFromCursor
 * read the row the cursor already points at, while GetFromCursorAll walks every row from the
 * first. The CN_ constants are the one set of column names shared by the cursor readers and both
 * ContentValues methods, so renaming a table column means renaming it here too. The Parcel
 * constructor has to read the fields in exactly the order writeToParcel writes them.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class dbcWSIQ_PPNaslovDostave implements Parcelable {
	
	public int PPNaslovDostaveID;
	public int PPID;
	public String Naziv;
	public String Kraj;
	public String Ulica;
	public String DrzavaID;
	public String PostaID;
	public String Telefon;
	public boolean JePrivzet;
	public String Email;

	public static final String TableName="WSIQ_PPNaslovDostave";
	public static final String CN_PPNaslovDostaveID="PPNaslovDostaveID";
	public static final String CN_PPID="PPID";
	public static final String CN_Naziv="Naziv";
	public static final String CN_Kraj="Kraj";
	public static final String CN_Ulica="Ulica";
	public static final String CN_DrzavaID="DrzavaID";
	public static final String CN_PostaID="PostaID";
	public static final String CN_Telefon="Telefon";
	public static final String CN_JePrivzet="JePrivzet";
	public static final String CN_Email="Email";

	public dbcWSIQ_PPNaslovDostave() { };
	
	/**
	 * Copies columns of the cursor's current row into this object without moving the cursor, so
	 * the caller must position it on a row first. Each column is looked up by name, and a column
	 * missing from the query gives index -1, which leaves that field at its current value.
	 */
	public void SetDataRow(Cursor csr){
		int ci;

		ci=csr.getColumnIndex(CN_PPNaslovDostaveID);
		if(ci>-1) PPNaslovDostaveID=csr.getInt(ci);
		ci=csr.getColumnIndex(CN_PPID);
		if(ci>-1) PPID=csr.getInt(ci);
		ci=csr.getColumnIndex(CN_Naziv);
		if(ci>-1) Naziv=csr.getString(ci);
		ci=csr.getColumnIndex(CN_Kraj);
		if(ci>-1) Kraj=csr.getString(ci);
		ci=csr.getColumnIndex(CN_Ulica);
		if(ci>-1) Ulica=csr.getString(ci);
		ci=csr.getColumnIndex(CN_DrzavaID);
		if(ci>-1) DrzavaID=csr.getString(ci);
		ci=csr.getColumnIndex(CN_PostaID);
		if(ci>-1) PostaID=csr.getString(ci);
		ci=csr.getColumnIndex(CN_Telefon);
		if(ci>-1) Telefon=csr.getString(ci);
		ci=csr.getColumnIndex(CN_JePrivzet);
		// The flag column is read as text, and only "1" counts as true; any other text, such as
		// "0" or "true", gives false.
		if(ci>-1) JePrivzet=csr.getString(ci).equalsIgnoreCase("1");
		ci=csr.getColumnIndex(CN_Email);
		if(ci>-1) Email=csr.getString(ci);
	}

	/**
	 * Builds a new object from the current row, so fields whose columns are absent stay at Java
	 * defaults: 0, null or false.
	 */
	public static dbcWSIQ_PPNaslovDostave GetFromCursor(Cursor csr){
		dbcWSIQ_PPNaslovDostave mi=new dbcWSIQ_PPNaslovDostave();
		mi.SetDataRow(csr);
		return mi;
	}

	/**
	 * Reads every row, starting from the first, into a new list and leaves the cursor past the
	 * last row; a cursor with no rows gives an empty list. Column indices are looked up once here
	 * rather than per row as in SetDataRow.
	 */
	public static ArrayList<dbcWSIQ_PPNaslovDostave> GetFromCursorAll(Cursor csr){
		ArrayList<dbcWSIQ_PPNaslovDostave> mil=new ArrayList<dbcWSIQ_PPNaslovDostave>();
		if(csr.moveToFirst()){
			int ci_PPNaslovDostaveID=csr.getColumnIndex(CN_PPNaslovDostaveID);
			int ci_PPID=csr.getColumnIndex(CN_PPID);
			int ci_Naziv=csr.getColumnIndex(CN_Naziv);
			int ci_Kraj=csr.getColumnIndex(CN_Kraj);
			int ci_Ulica=csr.getColumnIndex(CN_Ulica);
			int ci_DrzavaID=csr.getColumnIndex(CN_DrzavaID);
			int ci_PostaID=csr.getColumnIndex(CN_PostaID);
			int ci_Telefon=csr.getColumnIndex(CN_Telefon);
			int ci_JePrivzet=csr.getColumnIndex(CN_JePrivzet);
			int ci_Email=csr.getColumnIndex(CN_Email);
			dbcWSIQ_PPNaslovDostave mi;
			// The first row is read here because moveToFirst has already positioned the cursor,
			// and the loop reads the rest; for three rows, one is read here and two in the loop.
			mi=new dbcWSIQ_PPNaslovDostave();
			if(ci_PPNaslovDostaveID>-1) mi.PPNaslovDostaveID=csr.getInt(ci_PPNaslovDostaveID);
			if(ci_PPID>-1) mi.PPID=csr.getInt(ci_PPID);
			if(ci_Naziv>-1) mi.Naziv=csr.getString(ci_Naziv);
			if(ci_Kraj>-1) mi.Kraj=csr.getString(ci_Kraj);
			if(ci_Ulica>-1) mi.Ulica=csr.getString(ci_Ulica);
			if(ci_DrzavaID>-1) mi.DrzavaID=csr.getString(ci_DrzavaID);
			if(ci_PostaID>-1) mi.PostaID=csr.getString(ci_PostaID);
			if(ci_Telefon>-1) mi.Telefon=csr.getString(ci_Telefon);
			if(ci_JePrivzet>-1) mi.JePrivzet=csr.getString(ci_JePrivzet).equalsIgnoreCase("1");
			if(ci_Email>-1) mi.Email=csr.getString(ci_Email);
			mil.add(mi);
			while(csr.moveToNext()){
				mi=new dbcWSIQ_PPNaslovDostave();
				if(ci_PPNaslovDostaveID>-1) mi.PPNaslovDostaveID=csr.getInt(ci_PPNaslovDostaveID);
				if(ci_PPID>-1) mi.PPID=csr.getInt(ci_PPID);
				if(ci_Naziv>-1) mi.Naziv=csr.getString(ci_Naziv);
				if(ci_Kraj>-1) mi.Kraj=csr.getString(ci_Kraj);
				if(ci_Ulica>-1) mi.Ulica=csr.getString(ci_Ulica);
				if(ci_DrzavaID>-1) mi.DrzavaID=csr.getString(ci_DrzavaID);
				if(ci_PostaID>-1) mi.PostaID=csr.getString(ci_PostaID);
				if(ci_Telefon>-1) mi.Telefon=csr.getString(ci_Telefon);
				if(ci_JePrivzet>-1) mi.JePrivzet=csr.getString(ci_JePrivzet).equalsIgnoreCase("1");
				if(ci_Email>-1) mi.Email=csr.getString(ci_Email);
				mil.add(mi);
			}
		}
		return mil;
	}

	/**
	 * Puts all ten fields, null strings included, so an insert or update with these values writes
	 * every column.
	 */
	public ContentValues toContentValues() {
		ContentValues values=new ContentValues();
		values.put(CN_PPNaslovDostaveID, PPNaslovDostaveID);
		values.put(CN_PPID, PPID);
		values.put(CN_Naziv, Naziv);
		values.put(CN_Kraj, Kraj);
		values.put(CN_Ulica, Ulica);
		values.put(CN_DrzavaID, DrzavaID);
		values.put(CN_PostaID, PostaID);
		values.put(CN_Telefon, Telefon);
		values.put(CN_JePrivzet, JePrivzet);
		values.put(CN_Email, Email);
		return values;
	}

	/**
	 * Overwrites only the fields whose keys are present, so a partial ContentValues leaves the
	 * other fields as they were.
	 */
	public void fromContentValues(ContentValues oVal){
		if(oVal.containsKey(CN_PPNaslovDostaveID)) this.PPNaslovDostaveID=oVal.getAsInteger(CN_PPNaslovDostaveID);
		if(oVal.containsKey(CN_PPID)) this.PPID=oVal.getAsInteger(CN_PPID);
		if(oVal.containsKey(CN_Naziv)) this.Naziv=oVal.getAsString(CN_Naziv);
		if(oVal.containsKey(CN_Kraj)) this.Kraj=oVal.getAsString(CN_Kraj);
		if(oVal.containsKey(CN_Ulica)) this.Ulica=oVal.getAsString(CN_Ulica);
		if(oVal.containsKey(CN_DrzavaID)) this.DrzavaID=oVal.getAsString(CN_DrzavaID);
		if(oVal.containsKey(CN_PostaID)) this.PostaID=oVal.getAsString(CN_PostaID);
		if(oVal.containsKey(CN_Telefon)) this.Telefon=oVal.getAsString(CN_Telefon);
		if(oVal.containsKey(CN_JePrivzet)) this.JePrivzet=oVal.getAsBoolean(CN_JePrivzet);
		if(oVal.containsKey(CN_Email)) this.Email=oVal.getAsString(CN_Email);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try{
			dest.writeInt(this.PPNaslovDostaveID);
			dest.writeInt(this.PPID);
			dest.writeString(this.Naziv);
			dest.writeString(this.Kraj);
			dest.writeString(this.Ulica);
			dest.writeString(this.DrzavaID);
			dest.writeString(this.PostaID);
			dest.writeString(this.Telefon);
			dest.writeString(Boolean.toString(this.JePrivzet));
			dest.writeString(this.Email);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * The Parcelable contract needs this; createFromParcel hands the parcel to the Parcel
     * constructor below.
     */
    public static final Parcelable.Creator<dbcWSIQ_PPNaslovDostave> CREATOR = new Parcelable.Creator<dbcWSIQ_PPNaslovDostave>(){
        public dbcWSIQ_PPNaslovDostave createFromParcel(Parcel in) {
            return new dbcWSIQ_PPNaslovDostave(in);
        }
        public dbcWSIQ_PPNaslovDostave[] newArray(int size) {
            return new dbcWSIQ_PPNaslovDostave[size];
        }
    };

	/**
	 * Reads the fields in writeToParcel's order, and Boolean.parseBoolean turns the flag text back
	 * into a boolean, giving false for anything other than "true". If a read throws, the exception
	 * is printed and the remaining fields keep their defaults.
	 */
	public dbcWSIQ_PPNaslovDostave(Parcel in) {
		try{
			PPNaslovDostaveID=in.readInt();
			PPID=in.readInt();
			Naziv=in.readString();
			Kraj=in.readString();
			Ulica=in.readString();
			DrzavaID=in.readString();
			PostaID=in.readString();
			Telefon=in.readString();
			JePrivzet=Boolean.parseBoolean(in.readString());
			Email=in.readString();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
