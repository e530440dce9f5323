package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Data contract class for twin table IQPrejemnik and IQPP.
 */
public class cRetPrejemnikAndPP {

	/**
	 * List of IQPP data contract object
	 */
	public ArrayList<dbcWSIQ_PP> IQPP;

	/**
	 * List of IQPrejemnik data contract object
	 */
	public ArrayList<dbcWSIQ_Prejemnik> IQPrejemnik;

	/**
	 * HasErrors
	 */
	public boolean HasErrors;

	/**
	 * Error message
	 */
	public String ErrorMessage;

}
