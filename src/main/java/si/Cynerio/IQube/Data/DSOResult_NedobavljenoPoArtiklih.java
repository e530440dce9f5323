/*
 * Holds one result of undelivered quantities grouped per article, as a list of analysis records,
 * plus an error flag and message. Constants give the table and column names.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_NedobavljenoPoArtiklih 
{
	public final static String Tablename = "cResult_NedobavljenoPoArtiklih";
    public final static String CN_NedobavljenoArtikel = "NedobavljenoArtikel";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOAnalys_NedobavljenoArtikel> NedobavljenoArtikel;
	public boolean HasErrors;
	public String ErrorMessage;
	
}
