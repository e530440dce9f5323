package si.Cynerio.IQube.Data.PRST;

/**
 * Section S5: private kilometres and the benefit in kind they make.
 */
public class cPRST_S5
{
	/**
	 * Kilometres are doubles, so partial kilometres are kept.
	 */
	public double SteviloZasebnihKM;
	public double ZnesekBonitete;
}
