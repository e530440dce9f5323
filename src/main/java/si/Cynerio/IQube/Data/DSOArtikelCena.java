/*
 * Mutable record of one price entry for an article, with its list type, party, double rate and
 * price fields, currency, unit and a starting quantity, plus CN_ constants and a TableName.
 */
package si.Cynerio.IQube.Data;

public class DSOArtikelCena
{

	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_TipCenikaID = "TipCenikaID";
	public static final String CN_TipCenikaNaziv = "TipCenikaNaziv";
	public static final String CN_PPID = "PPID";
	public static final String CN_PPNaziv = "PPNaziv";
	public static final String CN_PriporocenRabat = "PriporocenRabat";
	public static final String CN_MaxRabat = "MaxRabat";
	public static final String CN_Cena = "Cena";
	public static final String CN_Valuta = "Valuta";
	public static final String CN_EnotaMere = "EnotaMere";
	public static final String CN_KolicinaOD = "KolicinaOD";

	public static final String TableName = "cArtikelCena";

	// MEMBERS
	public int ArtikelID;
	/**
	 * TipCenikaID is a String, not a number, so comparisons and sorting on it are textual.
	 */
	public String TipCenikaID;
	public String TipCenikaNaziv;
	public int PPID;
	public String PPNaziv;
	public double PriporocenRabat;
	public double MaxRabat;
	/**
	 * The double fields default to 0.0, so an unfilled price reads as a price of zero.
	 */
	public double Cena;
	public String Valuta;
	public String EnotaMere;
	public double KolicinaOD;
}
