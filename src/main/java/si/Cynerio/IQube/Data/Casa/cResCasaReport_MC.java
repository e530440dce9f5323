package si.Cynerio.IQube.Data.Casa;

import java.util.ArrayList;

/**
 * Server reply with the month comparison by customer class.
 */
public class cResCasaReport_MC
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null when the reply omits RC_MC; check before iterating.
	 */
	public ArrayList<cCasa_RC_MC> RC_MC;
}
