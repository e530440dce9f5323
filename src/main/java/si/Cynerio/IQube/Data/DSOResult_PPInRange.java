/*
 * Holds one result made of DSOPPInRange records plus an error flag and message. Constants give the
 * table name and column names.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_PPInRange 
{
	public final static String Tablename = "cResult_PPInRange";
	public final static String CN_PPInRange = "PPInRange";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOPPInRange> PPInRange;
	public boolean HasErrors;
	public String ErrorMessage;
}
