package si.Cynerio.IQube.Data.PRST;

/**
 * Server reply for section S3.
 */
public class cResPRST_S3
{
	public boolean HasErrors;
	public String ErrorMessage;
	/**
	 * Null unless the reply includes PRST_S3.
	 */
	public cPRST_S3 PRST_S3;
}
