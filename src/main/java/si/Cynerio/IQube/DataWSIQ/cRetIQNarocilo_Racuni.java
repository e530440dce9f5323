package si.Cynerio.IQube.DataWSIQ;

import java.util.Date;

/**
 * Data contract class for dbcIQNarocilo_Racuni.
 */
public class cRetIQNarocilo_Racuni  {
	
	/**
	 * Narocilo ID 
	 */
	public String NarociloID;

	/**
	 * Racun ID 
	 */
	public String RacunID;

	/**
	 * Znesek za placilo
	 */
	public double ZnesekZaPlacilo;

	/**
	 * Valuta
	 */
	public String Valuta;

	/**
	 *Tip:datetime - Datum izdaje racuna 
	 */
	public Date Datum;
	
	/**
	 * Table name. 
	 */
	public static final String TableName="cRetIQNarocilo_Racuni";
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
	public static final String CN_RacunID="RacunID";
	/**
	 * Column name. 
	 */
	public static final String CN_ZnesekZaPlacilo="ZnesekZaPlacilo";
	/**
	 * Column name. 
	 */
	public static final String CN_Valuta="Valuta";
}
