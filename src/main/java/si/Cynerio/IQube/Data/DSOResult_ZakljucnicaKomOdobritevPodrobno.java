/*
 * Holds detailed amounts for one closing record, three amounts and a percentage, along with
 * currency IDs, a list of line items and error state.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_ZakljucnicaKomOdobritevPodrobno
{
	public double ZnesekPopusta;
	public double ZnesekRabata;
	public double ZnesekBruto;
	public String NacinVnosaOpombe;
	public String ValutaID;
	public String ValutaKnjigovodstvaID;
	public double OdstotekGP;
	
	public ArrayList<DSOZakljucnicaPostavkaKomOdobritev> Postavke;
	
	public String ErrorMessage;
	public boolean HasErrors;
}
