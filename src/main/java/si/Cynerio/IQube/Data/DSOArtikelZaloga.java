/*
 * Mutable record of an article's stock figures, which also carries a list of
 * DSOOdprtoProdajnoNarocilo rows.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;
import java.util.Date;

public class DSOArtikelZaloga
{
	public static final String CN_ArtikelID = "ArtikelID";

	public static final String TableName = "cArtikelZaloga";

	// MEMBERS
	public int ArtikelID;
	public double Zaloga;
	public Date DatumUraStanja;
	public double Rezervirano;
	public String TipZalogeID;
	public String TipZalogeNaziv;
	public double OdprtaNarocila;
	public double OdprtaNarocilaPoPrioriteti;
	/**
	 * Starts as null rather than as an empty list, so it must be created before entries are added
	 * or it is iterated.
	 */
	public ArrayList<DSOOdprtoProdajnoNarocilo> OdprtaNarocilaList;
}
