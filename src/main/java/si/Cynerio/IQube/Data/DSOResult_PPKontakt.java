/*
 * Holds one result made of partner contact records plus an error flag and message. Constants give
 * the table name and column names.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_PPKontakt 
{
	public final static String Tablename = "cResult_PPKontakt";
	public final static String CN_PPKontakt = "PPKontakt";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOPPKontakt> PPKontakt;
	public boolean HasErrors;
	public String ErrorMessage;
}
