/*
 * Plain data holder with two string IDs and seven double amounts, and no methods of its own.
 */
package si.Cynerio.IQube.DataWSIQ;

public class zzNarociloAkcijskiSet
{
	public String NarociloID;
	public String PRAkcijskiSetID;
	public double Kolicina;
	public double CenaBruto;
	public double OdstotekRabata;
	public double CenaNeto;
	public double Vrednost;
	public double ZnesekPopusta;
	public double ZnesekDavka;
}
