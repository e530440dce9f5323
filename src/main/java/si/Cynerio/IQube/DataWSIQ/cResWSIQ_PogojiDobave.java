package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Results of dbcWSIQ_PogojiDobave. 
 */
public class cResWSIQ_PogojiDobave {
	
	/**
	 * WSIQ_PogojiDobave
	 */
	public ArrayList<dbcWSIQ_PogojiDobave> WSIQ_PogojiDobave;
	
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
	public static final String Tablename="cResWSIQ_PogojiDobave";
	/**
	 * Column name. 
	 */
	public static final String CN_cWSIQ_PogojiDobave="cWSIQ_PogojiDobave";
	/**
	 * Column name. 
	 */
	public static final String CN_ErrorMessage="ErrorMessage";
	/**
	 * Column name. 
	 */
	public static final String CN_HasErrors="HasErrors";
	
}
