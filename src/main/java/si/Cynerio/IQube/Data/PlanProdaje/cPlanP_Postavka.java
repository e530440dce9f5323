package si.Cynerio.IQube.Data.PlanProdaje;

/**
 * One article group of a partner's plan: this year's plan and realisation, and last year's.
 */
public class cPlanP_Postavka
{
	public String KlasID;
	public String KlasNaziv;
	public double Vrednost;
	public double VrednostRealizacija;
	/**
	 * PLeto_ fields are last year's; omitted ones read as 0.
	 */
	public double PLeto_Vrednost;
	public double PLeto_VrednostRealizacija;
}
