package si.Cynerio.IQube.Data.PlanProdaje;

import java.util.ArrayList;

/**
 * Server reply with a partner's sales plan lines; sent back when the plan is saved.
 */
public class cResPlanP_Postavka
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Sent back on save too, so names must match both ways.
	 */
	public ArrayList<cPlanP_Postavka> Postavka;
}
