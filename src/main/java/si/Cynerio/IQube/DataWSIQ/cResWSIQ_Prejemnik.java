package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Results of dbcWSIQ_Prejemnik. 
 */
public class cResWSIQ_Prejemnik {
	
	/**
	 * WSIQ_Prejemnik
	 */
	public ArrayList<dbcWSIQ_Prejemnik> WSIQ_Prejemnik;
	
	/**
	 * Error message.
	 */
	public String ErrorMessage;
	
	/**
	 * Whether errors occurred.
	 */
	public boolean HasErrors;
	
	/**
	 * Number of records.
	 */
	public int RecordCount;
	
	/**
	 * First record of the returned range.
	 */
	public int FromRecord;
	
	/**
	 * Last record of the returned range.
	 */
	public int ToRecord;
	
	/**
	 * Record hash.
	 */
	public String RecordHash;
	
	/**
	 * Table name. 
	 */
	public static final String Tablename="cResWSIQ_Prejemnik";
	/**
	 * Column name. 
	 */
	public static final String CN_cWSIQ_Prejemnik="cWSIQ_Prejemnik";
	/**
	 * Column name. 
	 */
	public static final String CN_ErrorMessage="ErrorMessage";
	/**
	 * Column name. 
	 */
	public static final String CN_HasErrors="HasErrors";
	/**
	 * Column name. 
	 */
	public static final String CN_RecordCount="RecordCount";
	/**
	 * Column name. 
	 */
	public static final String CN_FromRecord="FromRecord";
	/**
	 * Column name. 
	 */
	public static final String CN_ToRecord="ToRecord";
	/**
	 * Column name. 
	 */
	public static final String CN_RecordHash="RecordHash";
	
}
