package si.Cynerio.IQube.Data.PRST;

import java.util.Date;

/**
 * One document behind the S4 deduction: its partner, days overdue, open amount and the deduction
 * made for it.
 */
public class cPRST_S4_IzracunAnalitika
{
	public int PPID;
	public String PPNaziv;
	public String Dokument;
	public Date DatumZapadlosti;
	/**
	 * Day count and DatumZapadlosti arrive separately; nothing here keeps them in step.
	 */
	public int SteviloDniZapadlosti;
	public double ZnesekOdprteTerjatve;
	public double ZnesekOdbitka;
}
