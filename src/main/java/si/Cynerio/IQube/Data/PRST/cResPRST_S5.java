package si.Cynerio.IQube.Data.PRST;

/**
 * Server reply for section S5.
 */
public class cResPRST_S5
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null when the reply omits PRST_S5.
	 */
	public cPRST_S5 PRST_S5;
}
