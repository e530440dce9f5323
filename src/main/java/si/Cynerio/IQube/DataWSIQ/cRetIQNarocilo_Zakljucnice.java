package si.Cynerio.IQube.DataWSIQ;

import java.util.Date;

/**
 * Data contract class for dbcIQNarocilo_Zakljucnice.
 */
public class cRetIQNarocilo_Zakljucnice  {

	/**
	 * Narocilo ID 
	 */
	public String NarociloID;

	/**
	 * Zakljucnice ID 
	 */
	public String ZakljucnicaID;

	/**
	 * Status zakljucnice
	 */
	public String Status;

	/**
	 *Tip:datetime - Datum zakljucnice 
	 */
	public Date Datum;
	
	/**
	 * Table name. 
	 */
	public static final String TableName="cRetIQNarocilo_Zakljucnice";
	/**
	 * Column name. 
	 */
	public static final String CN_Status="Status";
	/**
	 * Column name. 
	 */
	public static final String CN_NarociloID="NarociloID";
	/**
	 * Column name. 
	 */
	public static final String CN_Datum="Datum";
	/**
	 * Column name. 
	 */
	public static final String CN_ZakljucnicaID="ZakljucnicaID";
}
