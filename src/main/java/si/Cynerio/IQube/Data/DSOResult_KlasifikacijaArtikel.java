/*
 * Holds one result made of classification-to-article records plus an error flag and message.
 * Constants give the table name and column names.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_KlasifikacijaArtikel 
{
	public final static String Tablename = "cResult_KlasifikacijaArtikla";
	public final static String CN_KlasArtikel = "KlasArtikel";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOKlasifikacijaArtikel> KlasArtikel;
	public boolean HasErrors;
	public String ErrorMessage;
}
