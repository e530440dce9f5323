/*
 * Record pairing an article ID with a packaging string and its double quantity, plus CN_ constants
 * and a TableName.
 */
package si.Cynerio.IQube.Data;

public class DSOArtikelPakiranje
{
	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_Pakiranje = "Pakiranje";
	public static final String CN_Kolicina = "Kolicina";

	public static final String TableName = "cArtikelPakiranje";

	// MEMBERS
	public int ArtikelID;
	public String Pakiranje;
	public double Kolicina;
}
