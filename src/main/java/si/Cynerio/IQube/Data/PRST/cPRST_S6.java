package si.Cynerio.IQube.Data.PRST;

/**
 * Section S6: fuel cost per kilometre and the deduction for private kilometres.
 */
public class cPRST_S6
{
	public double SteviloVsehKM;
	public double SteviloZasebnihKM;
	public double VrednostGoriva;
	/**
	 * CenaNaKm arrives from the reply; nothing here recomputes it from the other fields.
	 */
	public double CenaNaKm;
	public double ZnesekOdbitka;
}
