/*
 * Holds one result listing partner records plus an error flag and message. Constants name the
 * table and its columns.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_KupciZaAgenta {
	public final static String Tablename = "cResult_KupciZaAgenta";
	public final static String CN_Kupci = "Kupci";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOPartner> Kupci;
	public boolean HasErrors;
	public String ErrorMessage;
}
