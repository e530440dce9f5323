/*
 * Mutable record pairing an article ID and a date with two double price values, plus CN_ constants
 * and a TableName.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOArtikelLastnaCena
{

	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_DatumCene = "DatumCene";
	public static final String CN_Cena = "Cena";
	public static final String CN_CenaZaloge = "CenaZaloge";

	public static final String TableName = "cArtikelLastnaCena";

	// MEMBERS
	public int ArtikelID;
	public Date DatumCene;
	public double Cena;
	public double CenaZaloge;
}
