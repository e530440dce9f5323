/*
 * Holds one result made of DSOPPVDejavnosti_Artikel records plus an error flag and message.
 * Constants give the table name and column names.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_PPVDejavnostiArtikel 
{
	public final static String Tablename = "cResult_PartnerjiVKlasifikaciji";
	public final static String CN_PPVDejavnosti_Artikel = "PPVDejavnosti_Artikel";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOPPVDejavnosti_Artikel> PPVDejavnosti_Artikel;
	public boolean HasErrors;
	public String ErrorMessage;
}
