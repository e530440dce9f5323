/*
 * Record of a dated price for one article from one party, with only a TableName constant.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOKonkurencaCenik
{
	public static final String TableName = "cKonkurencaCenik";

	// MEMBERS
	public Date Datum;
	public int PPID;
	public String PPNaziv;
	public int ArtikelID;
	public String ArtikelOznaka;
	public String ArtikelOperativniNaziv;
	public double Cena;
}
