package si.Cynerio.IQube.Data.PlanProdaje;

import java.util.ArrayList;

/**
 * Server reply with the sales plan headers.
 */
public class cResPlanP_Glava
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null when the reply has no Glava key.
	 */
	public ArrayList<cPlanP_Glava> Glava;
}
