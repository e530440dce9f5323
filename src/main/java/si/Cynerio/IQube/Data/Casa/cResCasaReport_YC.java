package si.Cynerio.IQube.Data.Casa;

import java.util.ArrayList;

/**
 * Server reply with the year comparison by customer class.
 */
public class cResCasaReport_YC
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Stays null if RC_YC is missing from the reply.
	 */
	public ArrayList<cCasa_RC_YC> RC_YC;
}
