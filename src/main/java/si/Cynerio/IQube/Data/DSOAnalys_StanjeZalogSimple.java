/*
 * Minimal record pairing an integer ArtikelID with a double Zaloga, with matching CN_ constants
 * and a TableName.
 */
package si.Cynerio.IQube.Data;

public class DSOAnalys_StanjeZalogSimple
{
	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_Zaloga = "Zaloga";

	public static final String TableName = "cStanjeZalogSimple" ;

	// MEMBERS
	public int ArtikelID;
	public double Zaloga;

}
