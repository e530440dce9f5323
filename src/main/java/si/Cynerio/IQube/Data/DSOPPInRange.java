/*
 * Record of one party found near a point, with agent data, address strings, coordinates, distance,
 * visit and order counts, a last-visit date and flags.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOPPInRange
{
	public static final String TableName = "cPPInRange";

	//MEMBERS
	public int AgentID;
	public String AgentNaziv;
	public int PPKupecID;
	public int PPPrejemnikID;
	public String Naziv;
	public String Naslov;
	public String PostaID;
	public String PostaNaziv;
	/**
	 * Coordinates and distance are doubles that default to 0.0, so an unset position reads as the
	 * point 0,0.
	 */
	public double Latitude;
	public double Longitude;
	public double Distance;
	public int StObiskov6M;
	public int StObiskov12M;
	public int StNarocil6M;
	public int StNarocil12M;
	public Date DatumZadnjegaObiska;
	/**
	 * Defaults to false when it is not set.
	 */
	public boolean JePrepovedanaProdaja;
	public String RabatniRang;
	public String DejavnostNaziv;
	public String Kraj;
}
