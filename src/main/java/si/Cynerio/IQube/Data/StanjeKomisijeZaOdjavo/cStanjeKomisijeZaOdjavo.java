package si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo;

/**
 * Consignment stock of one article at a recipient that can be reported as sold: the balance,
 * and what of it is still available once reserved quantities are taken off.
 */
public class cStanjeKomisijeZaOdjavo
{
	public int ArtikelID;
	public String ArtikelOznaka;
	public String ArtikelOperativniNaziv;
	public String EM;
	public String ArtikelDavcnaSkupina;
	public String ArtikelRabatnaSkupina;
	public boolean SeVodiVCelihStevilih;
	/**
	 * Quantities are doubles; an omitted one reads as 0, the same as no stock.
	 */
	public double KolicinaSaldo;
	public double KolicinaSaldoSPredverjem;
}
