package si.Cynerio.IQube.DataWSIQ;

import java.util.Date;

/**
 * Data contract class for dbcIQNarocilo_Dobavnice.
 */
public class cRetIQNarocilo_Dobavnice  {
	
	/**
	 * Narocilo ID 
	 */
	public String NarociloID;

	/**
	 * Dobavnica ID 
	 */
	public String DobavnicaID;

	/**
	 * Status dostave
	 */
	public String StatusDostave;

	/**
	 * Datum dobavnice
	 */
	public Date Datum;
	
	/**
	 * Datum dobave
	 */
	public Date DatumDobave;
	
	/**
	 * Table name. 
	 */
	public static final String TableName="cRetIQNarocilo_Dobavnice";
	/**
	 * Column name. 
	 */
	public static final String CN_Datum="Datum";
	/**
	 * Column name. 
	 */
	public static final String CN_NarociloID="NarociloID";
	/**
	 * Column name. 
	 */
	public static final String CN_StatusDostave="StatusDostave";
	/**
	 * Column name. 
	 */
	public static final String CN_DatumDobave="DatumDobave";
	/**
	 * Column name. 
	 */
	public static final String CN_DobavnicaID="DobavnicaID";
}
