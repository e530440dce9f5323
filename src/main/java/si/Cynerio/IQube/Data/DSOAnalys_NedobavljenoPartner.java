/*
 * Mutable record of public fields, with CN_ string constants and a TableName, and no behaviour.
 */
package si.Cynerio.IQube.Data;

public class DSOAnalys_NedobavljenoPartner
{
	public static final String CN_PPID         = "PPID";
	public static final String CN_PPNaziv      = "PPNaziv";
	public static final String CN_PPPlacnikNaziv = "PPPlacnikNaziv";
	public static final String CN_AgentID      = "AgentID";
	public static final String CN_AgentNaziv   = "AgentNaziv";
	public static final String CN_Valuta       = "Valuta";
	public static final String CN_Neto         = "Neto";
	public static final String CN_Bruto        = "Bruto";

	public static final String TableName = "cNedobavljenoPartner";

	// MEMBERS
	public int PPID;
	public String PPNaziv;
	public int AgentID;
	public String AgentNaziv;
	public String Valuta;
	/**
	 * Amounts are binary doubles that default to 0.0, so a missing value reads as zero and sums
	 * can carry rounding error.
	 */
	public double Bruto;
	public double Neto;
	public String SkupinaAgentaNaziv;

}
