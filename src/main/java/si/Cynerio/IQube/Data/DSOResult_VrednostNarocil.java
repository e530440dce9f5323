/*
 * Holds one result of order value records plus error state. It has column name constants but no
 * table name.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_VrednostNarocil 
{
	public final static String CN_VrednostNarocil = "VrednostNarocil";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOVrednostNarocil> VrednostNarocil;
	public boolean HasErrors;
	public String ErrorMessage;
}
