/*
 * Holds one row of the cAgentTocke table. Each CN_ constant is a column name spelled exactly like
 * the public field that carries that column's value, and the class has no behaviour of its own.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOAgentTocke1 {
	public static final String TableName = "cAgentTocke";

	public static final String CN_AgentID = "AgentID";
	public static final String CN_AgentNaziv = "AgentNaziv";
	public static final String CN_DatumPogojaDo = "DatumPogojaDo";
	public static final String CN_DatumPogojaOd = "DatumPogojaOd";
	public static final String CN_KategorijaID = "KategorijaID";
	public static final String CN_KategorijaNaziv = "KategorijaNaziv";
	public static final String CN_Tocke = "Tocke";
	public static final String CN_TockePretekloLeto = "TockePretekloLeto";
	public static final String CN_AgentSkupinaID = "AgentSkupinaID";
	public static final String CN_AgentSkupinaNaziv = "AgentSkupinaNaziv";

	/**
	 * AgentID is an int, while KategorijaID and AgentSkupinaID are strings, so the ID fields need
	 * different comparisons.
	 */
	public int AgentID;
	public String AgentNaziv;
	public Date DatumPogojaDo;
	public Date DatumPogojaOd;
	public String KategorijaID;
	public String KategorijaNaziv;
	/**
	 * Unset numeric fields read as 0.0 and unset dates as null.
	 */
	public double Tocke;
	public double TockePretekloLeto;
	public String AgentSkupinaID;
	public String AgentSkupinaNaziv;
}
