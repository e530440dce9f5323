package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Results of dbcWSIQ_VrstaPosla. 
 */
public class cResWSIQ_VrstaPosla {
	
	/**
	 * WSIQ_VrstaPosla
	 */
	public ArrayList<dbcWSIQ_VrstaPosla> WSIQ_VrstaPosla;
	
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
	public static final String Tablename="cResWSIQ_VrstaPosla";
	/**
	 * Column name. 
	 */
	public static final String CN_cWSIQ_VrstaPosla="cWSIQ_VrstaPosla";
	/**
	 * Column name. 
	 */
	public static final String CN_ErrorMessage="ErrorMessage";
	/**
	 * Column name. 
	 */
	public static final String CN_HasErrors="HasErrors";
	
}
