/*
 * Record of one open order row: an ID, a date, two name strings and a double quantity.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOOdprtoProdajnoNarocilo
{
	public static final String TableName = "cOdprtoNarocilo";

	// MEMBERS
	public String ZakljucnicaID;
	public Date DatumVrstnegaReda;
	public String KupecNaziv;
	public String PrejemnikNaziv;
	public double OdprtaNarocila;
}
