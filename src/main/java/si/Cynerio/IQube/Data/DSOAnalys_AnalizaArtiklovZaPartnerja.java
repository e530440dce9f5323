/*
 * Plain record for one row of the cAnalizaArtiklovZaPartnerja table. Each CN_ constant holds a
 * column name equal to the name of the field it describes. The public fields carry the values and
 * contain no logic, so any parsing or computation happens in the code that fills them.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOAnalys_AnalizaArtiklovZaPartnerja {
	public static final String TableName = "cAnalizaArtiklovZaPartnerja";
	
	public static final String CN_SeVodiVCelihStevilih = "SeVodiVCelihStevilih";
	public static final String CN_ArtikelDavcnaSkupina = "ArtikelDavcnaSkupina";
	public static final String CN_ArtikelEM = "ArtikelEM";
	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_ArtikelNaziv = "ArtikelNaziv";
	public static final String CN_ArtikelOznaka = "ArtikelOznaka";
	public static final String CN_ArtikelRabatnaSkupina = "ArtikelRabatnaSkupina";
	public static final String CN_DatumZadnjegaDogodka = "DatumZadnjegaDogodka";
	public static final String CN_OdstotekPokritja = "OdstotekPokritja";
	public static final String CN_PovprecnaKolicinaNaDogodek = "PovprecnaKolicinaNaDogodek";
	public static final String CN_PovprecniOdstotekRabata = "PovprecniOdstotekRabata";
	public static final String CN_SteviloDogodkov = "SteviloDogodkov";
	public static final String CN_ValutaKnjigovodstvaID = "ValutaKnjigovodstvaID";
	public static final String CN_VrednostProdajePoBrutoCeni = "VrednostProdajePoBrutoCeni";
	public static final String CN_VrednostProdajePoLastniCeni = "VrednostProdajePoLastniCeni";
	public static final String CN_VrednostProdajePoNetoCeni = "VrednostProdajePoNetoCeni";
	public static final String CN_VrednostRabata = "VrednostRabata";
	public static final String CN_VrednostRazlikeVCeni = "VrednostRazlikeVCeni";
	public static final String CN_ZadnjaBrutoCena = "ZadnjaBrutoCena";
	public static final String CN_ZadnjaKolicina = "ZadnjaKolicina";
	public static final String CN_ZadnjaNetoCena = "ZadnjaNetoCena";
	public static final String CN_ZadnjiOdstotekRabata = "ZadnjiOdstotekRabata";


	/**
	 * A boolean defaults to false, so a row whose flag was never assigned reads the same as one
	 * explicitly set to false.
	 */
	public boolean SeVodiVCelihStevilih;
	public String ArtikelDavcnaSkupina;
	public String ArtikelEM;
	/**
	 * Int and double fields default to 0 when never assigned, so a missing value reads as zero
	 * rather than as absent.
	 */
	public int ArtikelID;
	public String ArtikelNaziv;
	public String ArtikelOznaka;
	public String ArtikelRabatnaSkupina;
	/**
	 * DatumZadnjegaDogodka stays null unless assigned, so readers must check for null before
	 * formatting it.
	 */
	public Date DatumZadnjegaDogodka;
	public double OdstotekPokritja;
	public double PovprecnaKolicinaNaDogodek ; 
	public double PovprecniOdstotekRabata ; 
	public int SteviloDogodkov;
	public String ValutaKnjigovodstvaID ; 
	public double VrednostProdajePoBrutoCeni ; 
	public double VrednostProdajePoLastniCeni ; 
	public double VrednostProdajePoNetoCeni ; 
	public double VrednostRabata; 
	public double VrednostRazlikeVCeni; 
	public double ZadnjaBrutoCena; 
	public double ZadnjaKolicina; 
	public double ZadnjaNetoCena; 
	public double ZadnjiOdstotekRabata; 

	/**
	 * NadomestniArtikelID is the only field without a CN_ constant, so any code that walks the CN_
	 * names never sees it.
	 */
	public int NadomestniArtikelID ; 


}
