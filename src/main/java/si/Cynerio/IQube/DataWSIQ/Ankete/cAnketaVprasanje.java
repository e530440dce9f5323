/*
 * Public-field record for one question: its order, text, answer type, required flag and
 * cAnketaVprasanjeNaborVrednosti entries.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

import java.util.ArrayList;

public class cAnketaVprasanje {
	public int AnketaID;
	public int VprasanjeID;
	public int VrstniRed;
	public String Tekst;
	public String TipOdgovora;
	public boolean JeObvezen;
	public ArrayList<cAnketaVprasanjeNaborVrednosti> NaborVrednosti;
}
