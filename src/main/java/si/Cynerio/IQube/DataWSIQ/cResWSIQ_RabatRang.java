package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Results of dbcWSIQ_RabatRang. 
 */
public class cResWSIQ_RabatRang {
	
	/**
	 * WSIQ_RabatRang
	 */
	public ArrayList<dbcWSIQ_RabatRang> WSIQ_RabatRang;
	
	/**
	 * Error message.
	 */
	public String ErrorMessage;
	
	/**
	 * Whether errors occurred.
	 */
	public boolean HasErrors;
	
	/**
	 * Table name. 
	 */
	public static final String Tablename="cResWSIQ_RabatRang";
	/**
	 * Column name. 
	 */
	public static final String CN_cWSIQ_VrstaPosla="WSIQ_RabatRang";
	/**
	 * Column name. 
	 */
	public static final String CN_ErrorMessage="ErrorMessage";
	/**
	 * Column name. 
	 */
	public static final String CN_HasErrors="HasErrors";
	
}
