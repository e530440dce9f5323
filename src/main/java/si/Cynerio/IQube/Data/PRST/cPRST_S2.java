package si.Cynerio.IQube.Data.PRST;

/**
 * Section S2: points collected and the bonus they are worth.
 */
public class cPRST_S2
{
	/**
	 * SteviloTock is a double, so fractional points are kept.
	 */
	public double SteviloTock;
	public double Vrednost;
}
