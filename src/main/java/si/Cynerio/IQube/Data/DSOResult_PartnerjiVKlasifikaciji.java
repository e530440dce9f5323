/*
 * Holds one result listing partners within a classification, plus an error flag and message.
 * Constants give the table name and column names.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_PartnerjiVKlasifikaciji 
{
	public final static String Tablename = "cResult_PartnerjiVKlasifikaciji";
	public final static String CN_PartnerjiVKlasifikaciji = "PartnerjiVKlasifikaciji";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOPartnerVKlasifikaciji> PartnerjiVKlasifikaciji;
	public boolean HasErrors;
	public String ErrorMessage;
}
