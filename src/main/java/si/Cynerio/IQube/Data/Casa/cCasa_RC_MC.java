package si.Cynerio.IQube.Data.Casa;

/**
 * One customer class in the month comparison: its customers in the chosen month, the change,
 * and their share of all customers.
 */
public class cCasa_RC_MC
{
	public String RazredKupcaID;
	public int VrstniRedIzpisa;
	/**
	 * Numbers missing from the reply read as 0, the same as a real zero.
	 */
	public int SteviloKupcevVRazredu_IzbranoLeto_IzbraniMesec;
	public int SteviloKupcevVRazredu_Razlika;
	public double OdstotekKupcev;
}
