package si.Cynerio.IQube.Data.PRST;

/**
 * Server reply for section S6.
 */
public class cResPRST_S6
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Stays null if the reply leaves PRST_S6 out.
	 */
	public cPRST_S6 PRST_S6;
}
