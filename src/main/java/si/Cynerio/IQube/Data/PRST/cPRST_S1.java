package si.Cynerio.IQube.Data.PRST;

/**
 * Section S1: commission on invoices, delivery notes and confirmed and unconfirmed closing orders.
 */
public class cPRST_S1
{
	/**
	 * All four amounts read as 0 when omitted.
	 */
	public double ZnesekProvizijeRacuni;
	public double ZnesekProvizijeDobavnice;
	public double ZnesekProvizijePotrjeneZakljucnice;
	public double ZnesekProvizijeNepotrjeneZakljucnice;
}
