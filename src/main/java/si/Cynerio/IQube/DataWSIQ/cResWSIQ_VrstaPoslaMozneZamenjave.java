package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Results of dbcWSIQ_VrstaPoslaMozneZamenjave. 
 */
public class cResWSIQ_VrstaPoslaMozneZamenjave {
	
	/**
	 * WSIQ_VrstaPoslaMozneZamenjave
	 */
	public ArrayList<dbcWSIQ_VrstaPoslaMozneZamenjave> WSIQ_VrstaPoslaMozneZamenjave;
	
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
	public static final String CN_ErrorMessage="ErrorMessage";
	/**
	 * Column name. 
	 */
	public static final String CN_HasErrors="HasErrors";
	
}
