package si.Cynerio.IQube.Data.PRST;

/**
 * Section S4: open receivables and the deduction made for them.
 */
public class cPRST_S4
{
	/**
	 * Omitted amounts read as 0, the same as no receivables.
	 */
	public double ZnesekTerjatev;
	public double ZnesekOdbitka;
}
