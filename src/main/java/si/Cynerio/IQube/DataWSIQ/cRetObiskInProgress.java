package si.Cynerio.IQube.DataWSIQ;

/**
 * Return object for cRetObiskInProgress.
 */
public class cRetObiskInProgress {
	
	/**
	 * Data contract object.
	 */
	public dbcIQAgentObisk Obisk;

	/**
	 * Trajanje obiska
	 */
	public int TrajanjeObiska;
}
