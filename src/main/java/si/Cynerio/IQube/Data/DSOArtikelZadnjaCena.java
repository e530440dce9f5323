/*
 * Record of an article ID with a date and two double values; it has a TableName but no CN_
 * constants.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOArtikelZadnjaCena
{
	public static final String TableName = "cArtikelZadnjaCena";

	// MEMBERS
	public int ArtikelID;
	public Date DatumDUR;
	public double CenaBruto;
	public double OdstotekRabata;
}
