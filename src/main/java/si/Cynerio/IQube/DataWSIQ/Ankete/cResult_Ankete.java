/*
 * Result wrapper with error flag and message and a list of cAnketaSimple items.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

import java.util.ArrayList;

public class cResult_Ankete {
	public boolean HasErrors;
	public String ErrorMessage;
	public ArrayList<cAnketaSimple> AnketeSimple;
}
