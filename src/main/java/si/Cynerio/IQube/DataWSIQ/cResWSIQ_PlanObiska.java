package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Results of dbcIQPlanObiska. 
 */
public class cResWSIQ_PlanObiska {
	
	/**
	 * IQPlanObiska
	 */
	public ArrayList<dbcIQPlanObiska> IQPlanObiska;
	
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
	public static final String Tablename="cResWSIQ_PlanObiska";
	/**
	 * Column name. 
	 */
	public static final String CN_cWSIQ_PlanObiska="cWSIQ_PlanObiska";
	/**
	 * Column name. 
	 */
	public static final String CN_ErrorMessage="ErrorMessage";
	/**
	 * Column name. 
	 */
	public static final String CN_HasErrors="HasErrors";
	
}
