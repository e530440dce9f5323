/*
 * Result wrapper with error flag and message, a cAnketa and a cAnketaRezultat.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

public class cResult_AnketaRezultat {
	public boolean HasErrors;
	public String ErrorMessage;
	public cAnketa Anketa;
	public cAnketaRezultat Rezultat;
}
