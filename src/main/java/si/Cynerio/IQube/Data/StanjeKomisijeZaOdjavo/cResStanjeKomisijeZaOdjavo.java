package si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo;

import java.util.ArrayList;

/**
 * Server reply with a recipient's consignment stock.
 */
public class cResStanjeKomisijeZaOdjavo
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null, not empty, when the reply omits StanjeKomisije.
	 */
	public ArrayList<cStanjeKomisijeZaOdjavo> StanjeKomisije;
}
