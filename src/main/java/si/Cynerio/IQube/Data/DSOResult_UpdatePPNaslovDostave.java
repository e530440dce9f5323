/*
 * Carries the outcome of a delivery address update: the address object itself, an error flag and a
 * message, with name constants.
 */
package si.Cynerio.IQube.Data;

import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;

public class DSOResult_UpdatePPNaslovDostave 
{
	public final static String Tablename = "cResult_UpdatePPNaslovDostave";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public dbcWSIQ_PPNaslovDostave PPNaslovDostave;
	public boolean HasErrors;
	public String ErrorMessage;
}
