/*
 * Mutable record with integer identifiers, name strings and a group of double amount fields, plus
 * CN_ constants whose values equal the field names and a TableName.
 */
package si.Cynerio.IQube.Data;

public class DSOAnalys_PartnerOdprtePostavke
{
	public static final String CN_PPID = "PPID";
	public static final String CN_PPNaziv = "PPNaziv";
	public static final String CN_AgentID = "AgentID";
	public static final String CN_AgentNaziv = "AgentNaziv";
	public static final String CN_SkupajDolg = "SkupajDolg";
	public static final String CN_Nezapadlo = "Nezapadlo";
	public static final String CN_SkupajZapadlo = "SkupajZapadlo";
	public static final String CN_ZapadloDo30 = "ZapadloDo30";
	public static final String CN_ZapadloDo60 = "ZapadloDo60";
	public static final String CN_ZapadloDo90 = "ZapadloDo90";
	public static final String CN_ZapadloNad90 = "ZapadloNad90";

	public static final String TableName = "cPartnerOdprtePostavke";

	// MEMBERS
	public int PPID;
	public String PPNaziv;
	public int AgentID;
	public String AgentNaziv;
	public double SkupajDolg;
	public double Nezapadlo;
	public double SkupajZapadlo;
	/**
	 * The Do30, Do60, Do90 and Nad90 fields are independent doubles, and nothing here makes them
	 * add up to SkupajZapadlo or SkupajDolg; whoever fills the record must keep any such totals
	 * consistent.
	 */
	public double ZapadloDo30;
	public double ZapadloDo60;
	public double ZapadloDo90;
	public double ZapadloNad90;
}
