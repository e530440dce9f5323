package si.Cynerio.IQube.DataWSIQ;

/**
 * Data contract class for dbcIQNarocilo_PostavkeNarocila.
 */
public class cRetIQNarocilo_PostavkeNarocila  {

	/**
	 * Id narocila.
	 */
 	public String NarociloID;
	/**
	 * Id postavke narocila.
	 */
 	public int PostavkaID;

	/**
	 * Id racuna.
	  */
	 public String RacunID;

	/**
	 * Id zakljucnice.
	  */
	 public String ZakljucnicaID;

	/**
	 * Id artikla
	 */
	public int ArtikelID;

	/**
	 * Oznaka artikla
	 */
	public String ArtikelOznaka;
	
	/**
	 * Naziv artikla
	 */
	public String ArtikelNaziv;

	/**
	 * Dobavljena kolicina.
	 */
	public double KolicinaDobavljena;

	/**
	 * Narocena kolicina.
	 */
	public double KolicinaNarocena;

	/**
	 * Nedobavljena kolicina.
	 */
	public double KolicinaNedobavljena;

	/**
	 * Bruto cena postavke.
	 */
	public double CenaBruto;

	/**
	 * Potrjena cena
	 */
	public double PotrjenaCena;

	/**
	 * Potrjen rabat
	 */
	public double PotrjenRabat;

	/**
	 * Odstotek rabata.
	 */
	public double OdstotekRabata;

	/**
	 * Id dobavnice.
	 */
	public String DobavnicaID;

	/**
	 * Id akcijskega seta.
	 */
	public String PRAkcijskiSetID;

	/**
	 * Id postavke akcijskega seta.
	 */
	public int PRAkcijskiSetPostavkaID;

	/**
	 * Status postavke naročila.
	 */
	public String Status;

	/**
	 * Table name. 
	 */
	public static final String TableName="cRetIQNarocilo_PostavkeNarocila";
	/**
	 * Column name. 
	 */
	public static final String CN_RacunID="RacunID";
	/**
	 * Column name. 
	 */
	public static final String CN_ZakljucnicaID="ZakljucnicaID";
	/**
	 * Column name. 
	 */
	public static final String CN_PostavkaID="PostavkaID";
	/**
	 * Column name. 
	 */
	public static final String CN_ArtikelOznaka="ArtikelOznaka";
	/**
	 * Column name. 
	 */
	public static final String CN_NarociloID="NarociloID";
	/**
	 * Column name. 
	 */
	public static final String CN_ArtikelNaziv="ArtikelNaziv";
	/**
	 * Column name. 
	 */
	public static final String CN_ArtikelID="ArtikelID";
	/**
	 * Column name. 
	 */
	public static final String CN_KolicinaDobavljena="KolicinaDobavljena";
	/**
	 * Column name. 
	 */
	public static final String CN_KolicinaNedobavljena="KolicinaNedobavljena";
	/**
	 * Column name. 
	 */
	public static final String CN_PotrjenaCena="PotrjenaCena";
	/**
	 * Column name. 
	 */
	public static final String CN_PotrjenRabat="PotrjenRabat";
	/**
	 * Column name. 
	 */
	public static final String CN_OdstotekRabata="OdstotekRabata";
	/**
	 * Column name. 
	 */
	public static final String CN_CenaBruto="CenaBruto";
	/**
	 * Column name. 
	 */
	public static final String CN_KolicinaNarocena="KolicinaNarocena";
	/**
	 * Column name. 
	 */
	public static final String CN_DobavnicaID="DobavnicaID";
	/**
	 * Column name. 
	 */
	public static final String CN_Status="Status";
}
