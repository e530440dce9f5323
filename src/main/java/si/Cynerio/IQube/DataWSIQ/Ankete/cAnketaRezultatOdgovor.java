/*
 * Public-field record keyed by AnketaID and VprasanjeID, holding one answer as yes/no, number,
 * text or value.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

public class cAnketaRezultatOdgovor {
	public int AnketaID;
	public int VprasanjeID;
	public boolean JeBrezOdgovora; // ali odgovor obstaja ali ne
	public boolean Odgovor_DaNe;
	public int Odgovor_Ocena;
	public String Odgovor_Tekst;
	public String Odgovor_Vrednost;
	
}
