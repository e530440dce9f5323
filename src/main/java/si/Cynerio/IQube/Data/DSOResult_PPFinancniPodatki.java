/*
 * Holds one result of partner financial records plus an error flag and message. Constants name the
 * table and the two error columns, but not the list.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_PPFinancniPodatki 
{
	public final static String Tablename = "cResult_PPFinancniPodatki";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOPPFinancniPodatki> PPFinancniPodatki;
	public boolean HasErrors;
	public String ErrorMessage;
}
