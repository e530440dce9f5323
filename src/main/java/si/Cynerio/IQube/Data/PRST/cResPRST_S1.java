package si.Cynerio.IQube.Data.PRST;

/**
 * Server reply for section S1.
 */
public class cResPRST_S1
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null when the reply carries no PRST_S1.
	 */
	public cPRST_S1 PRST_S1;
}
