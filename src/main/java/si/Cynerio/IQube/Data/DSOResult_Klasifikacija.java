/*
 * Holds one classification result: a list of classification records, a level count, and error
 * state. String constants give its table name and column names.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_Klasifikacija 
{
	public final static String Tablename = "cResult_Klasifikacije";
	public final static String CN_Klasifikacije = "Klasifikacije";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	/**
	 * The level count below has no matching CN_ constant, unlike the list and the error fields.
	 */
	public ArrayList<DSOKlasifikacija> Klasifikacije;
	public boolean HasErrors;
	public int NumberOfLevels;
	public String ErrorMessage;
}
