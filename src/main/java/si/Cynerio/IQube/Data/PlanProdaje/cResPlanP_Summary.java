package si.Cynerio.IQube.Data.PlanProdaje;

import java.util.ArrayList;

/**
 * Server reply with a year's sales plan per partner.
 */
public class cResPlanP_Summary
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null, not empty, when the reply omits PPSummary.
	 */
	public ArrayList<cPlanP_Summary> PPSummary;
}
