/*
 * Holds one result of simple stock level records plus error state. It has column name constants
 * but no table name.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_StanjeZalogSimple {

	public final static String CN_StanjeZalog = "StanjeZalog";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOAnalys_StanjeZalogSimple> StanjeZalog;
	public boolean HasErrors;
	public String ErrorMessage;
}
