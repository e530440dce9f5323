/*
 * Plain record for one row of the cKarticaKupca table. Each CN_ constant names a column and
 * matches a public field of the same name that holds that row's value. The class has no behaviour,
 * so anything that fills or reads it depends only on these names and field types.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOAnalys_KarticaKupca {
	public static final String TableName = "cKarticaKupca";
	public static final String CN_DatumZadnjegaObiska = "DatumZadnjegaObiska";
	public static final String CN_DolzinaObiska = "DolzinaObiska";
	public static final String CN_FDatumBlokade = "FDatumBlokade";
	public static final String CN_FImelBlokadoTRR = "FImelBlokadoTRR";
	public static final String CN_FJeNaBlokListi = "FJeNaBlokListi";
	
	/**
	 * The five FTerjatve_ columns split one amount into the buckets Do30, Do60, Do90, Nad90 and
	 * Nezapadlo, and no field stores their sum.
	 */
	public static final String CN_FTerjatve_Do30 = "FTerjatve_Do30";
	public static final String CN_FTerjatve_Do60 = "FTerjatve_Do60";
	public static final String CN_FTerjatve_Do90 = "FTerjatve_Do90";
	public static final String CN_FTerjatve_Nad90 = "FTerjatve_Nad90";
	public static final String CN_FTerjatve_Nezapadlo = "FTerjatve_Nezapadlo";
	
	public static final String CN_FTrrBlokiran = "FTrrBlokiran";
	public static final String CN_IntervalObiskov = "IntervalObiskov";
	public static final String CN_PPNaziv = "PPNaziv";
	public static final String CN_PPNaslov = "PPNaslov";
	public static final String CN_PPID = "PPID";
	public static final String CN_PovprecnaVrednostRacuna = "PovprecnaVrednostRacuna";
	public static final String CN_PovprecnoSteviloArtiklovNaOdpremo = "PovprecnoSteviloArtiklovNaOdpremo";
	public static final String CN_SteviloDobropisov = "SteviloDobropisov";
	public static final String CN_SteviloKontaktov = "SteviloKontaktov";
	public static final String CN_SteviloProdaj = "SteviloProdaj";
	public static final String CN_ValutaID = "ValutaID";
	public static final String CN_VrednostDobropis = "VrednostDobropis";
	public static final String CN_VrednostProdaje = "VrednostProdaje";
	public static final String CN_VrednostInternihDobropisov = "VrednostInternihDobropisov";
	public static final String CN_VrednostRabat = "VrednostRabat";
	public static final String CN_ZadnjiDogodek = "ZadnjiDogodek";
	public static final String CN_ZnesekNedobavljeno = "ZnesekNedobavljeno";
	
	/**
	 * The AgentID and AgentNaziv constants sit apart from the other column names, and their fields
	 * are likewise declared last.
	 */
	public static final String CN_AgentID="AgentID";
	public static final String CN_AgentNaziv="AgentNaziv";

	/**
	 * Date fields stay null unless assigned, while int and double fields read 0, so an unset value
	 * cannot be told apart from a real zero.
	 */
	public Date DatumZadnjegaObiska;
	public int DolzinaObiska;
	public Date FDatumBlokade;
	public boolean FImelBlokadoTRR;
	public boolean FJeNaBlokListi;
	public double FTerjatve_Do30;
	public double FTerjatve_Do60;
	public double FTerjatve_Do90;
	public double FTerjatve_Nad90;
	public double FTerjatve_Nezapadlo;
	
	public boolean FTrrBlokiran;
	public int IntervalObiskov;
	public String PPNaziv;
	public String PPNaslov;
	public int PPID;
	public double PovprecnaVrednostRacuna;
	public double PovprecnoSteviloArtiklovNaOdpremo;
	public int SteviloDobropisov;
	public int SteviloKontaktov;
	public int SteviloProdaj;
	public String ValutaID;
	public double VrednostDobropis;
	public double VrednostInternihDobropisov;
	public double VrednostProdaje;
	public double VrednostRabat;
	public Date ZadnjiDogodek;
	public double ZnesekNedobavljeno;
	/**
	 * Location_Latitude, Location_Longitude and PPKomentar have no CN_ constant, unlike every
	 * other field. Unset coordinates read 0.0 each.
	 */
	public double Location_Latitude;
	public double Location_Longitude;
	public String PPKomentar;
	public int AgentID;
	public String AgentNaziv;
}
