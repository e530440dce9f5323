package si.Cynerio.IQube.Data.PRST;

/**
 * Server reply for section S2.
 */
public class cResPRST_S2
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Stays null if the reply leaves PRST_S2 out.
	 */
	public cPRST_S2 PRST_S2;
}
