package si.Cynerio.IQube.DataWSIQ;

/**
 * Result of adding an article to an order by its EAN code: the article added, or the error.
 */
public class cRetNarociloAddEan {
	/**
	 * The JSON names follow these field names exactly, including the lower-case hasErrors.
	 */
	public boolean hasErrors;
	public String ErrorMessage;
	public dbcWSIQ_Artikel PostavkaArtikel;
	public dbcIQNarociloPostavka Postavka;
}
