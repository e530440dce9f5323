/*
 * Result wrapper pairing an error flag and message with one cAnketa.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

public class cResult_Anketa {
	public boolean HasErrors;
	public String ErrorMessage;
	public cAnketa Anketa;
	
}
