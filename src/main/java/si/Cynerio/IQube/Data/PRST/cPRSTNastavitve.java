package si.Cynerio.IQube.Data.PRST;

/**
 * Which sections S1 to S6 of the commission statement are in use, and their titles.
 */
public class cPRSTNastavitve
{
	/**
	 * Each SeUporablja flag pairs with the Naziv of the same number.
	 */
	public boolean SeUporabljaS1;
	public boolean SeUporabljaS2;
	public boolean SeUporabljaS3;
	public boolean SeUporabljaS4;
	public boolean SeUporabljaS5;
	public boolean SeUporabljaS6;
	public String NazivS1;
	public String NazivS2;
	public String NazivS3;
	public String NazivS4;
	public String NazivS5;
	public String NazivS6;
}
