/*
 * Holds one result of turnover records per classification and article plus error state. It has
 * column name constants but no table name.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_PrometPoKlasArtikel 
{
	public final static String CN_PrometPoKlasArtikel = "PrometPoKlasArtikel";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOPrometPoKlasArtikel> PrometPoKlasArtikel;
	public boolean HasErrors;
	public String ErrorMessage;
}
