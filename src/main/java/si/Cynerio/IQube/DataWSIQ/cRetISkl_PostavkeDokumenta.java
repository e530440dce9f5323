package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Data contract class for warehouse document postavka.
 */
public class cRetISkl_PostavkeDokumenta {
	
	/**
	 * List of cISkl_PostavkaDokumenta data contract objects
	 */
	public ArrayList<cISkl_PostavkaDokumenta> Postavke;

	/**
	 * HasErrors
	 */
	public boolean HasErrors;

	/**
	 * Error message
	 */
	public String ErrorMessage;

}
