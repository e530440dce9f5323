package si.Cynerio.IQube.Data.PRST;

/**
 * Section S3: commission on the achieved margin (RVC) against its plan.
 */
public class cPRST_S3
{
	public double PlanRVC;
	public double DosezenRVC;
	/**
	 * Both percentages come from the reply; nothing here derives them.
	 */
	public double OdstotekDosezenRVC;
	public double OdstotekProvizije;
	public double ZnesekProvizije;
}
