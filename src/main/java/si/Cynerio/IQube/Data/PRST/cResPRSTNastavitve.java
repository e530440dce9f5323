package si.Cynerio.IQube.Data.PRST;

/**
 * Server reply with the commission statement settings.
 */
public class cResPRSTNastavitve
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null when omitted, so no section flags can be read.
	 */
	public cPRSTNastavitve PRSTNastavitve;
}
