package si.Cynerio.IQube.Data.Casa;

/**
 * Server reply of the report's analytics; no screen reads more than its error state.
 */
public class cResCasaReportAnalitika
{
	public boolean HasErrors;
	/**
	 * Both field names are JSON keys; spelling must match the reply exactly.
	 */
	public String ErrorMessage;
}
