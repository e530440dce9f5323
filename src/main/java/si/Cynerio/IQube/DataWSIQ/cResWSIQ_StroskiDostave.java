package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Results of dbcWSIQ_StroskiDostave. 
 */
public class cResWSIQ_StroskiDostave {
	
	/**
	 * WSIQ_StroskiDostave
	 */
	public ArrayList<dbcWSIQ_StroskiDostave> WSIQ_StroskiDostave;
	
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
	public static final String Tablename="cResWSIQ_StroskiDostave";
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
