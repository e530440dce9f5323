package si.Cynerio.IQube.Data.Casa;

import java.util.ArrayList;

/**
 * Server reply with the sales profile of each agent.
 */
public class cResCasaReport
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null, not an empty list, when the reply omits SPProfile.
	 */
	public ArrayList<cCasa_SPProfile> SPProfile;
}
