/*
 * Carries only the outcome of an update, as an error flag and message, with matching name
 * constants.
 */
package si.Cynerio.IQube.Data;

public class DSOResult_Update 
{
	public final static String Tablename = "cResult_Update";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public boolean HasErrors;
	public String ErrorMessage;
}
