/*
 * Value entry tied to a question by AnketaID and VprasanjeID, ordered by VrstniRed.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

public class cAnketaVprasanjeNaborVrednosti {
	public int AnketaID;
	public int VprasanjeID;
	public int VrstniRed;
	public String Vrednost;
}
