/*
 * Mutable record of one article's stock state: identifiers and names, a timestamp, double
 * quantities, type strings and flags. CN_ constants give the names of most fields, and TableName
 * gives a fixed name. It has no methods, so all values are set directly by the code that fills it.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOAnalys_StanjeZalogeArtikla
{
	public static final String CN_ArtikelID                = "ArtikelID";
	public static final String CN_ArtikelOznaka            = "ArtikelOznaka";
	public static final String CN_ArtikelOperativniNaziv   = "ArtikelOperativniNaziv";
	public static final String CN_ArtikelKomercialniNaziv  = "ArtikelKomercialniNaziv";
	public static final String CN_EM                       = "EM";
	/**
	 * DatumUraStanja holds a java.util.Date, which is mutable, so sharing one instance between
	 * records lets a change made through one show up in the other.
	 */
	public static final String CN_DatumUraStanja           = "DatumUraStanja";
	public static final String CN_Zaloga                   = "Zaloga";
	public static final String CN_Rezervirano              = "Rezervirano";
	/**
	 * The constant's name uses a capital R but its value matches the field VPrihodu; anything that
	 * matches by name relies on the value.
	 */
	public static final String CN_VPRihodu                 = "VPrihodu";
	public static final String CN_TipZalogeID              = "TipZalogeID";
	public static final String CN_TipZalogeNaziv           = "TipZalogeNaziv";
	/**
	 * SeVodiSledljivost, KontrolnaStevilka and BestBeforeDate have no CN_ constant, so
	 * constant-based lookups cover only part of the fields.
	 */
	public static final String CN_SeVodiVCelihStevilih     = "SeVodiVCelihStevilih";
	public static final String CN_ArtikelRabatnaSkupina    = "ArtikelRabatnaSkupina";
	public static final String CN_ArtikelDavcnaSkupina     = "ArtikelDavcnaSkupina";

	public static final String TableName = "cStanjeZalogArtikla";

	// MEMBERS
	public int ArtikelID;
	public String ArtikelOznaka;
	public String ArtikelOperativniNaziv;
	public String ArtikelKomercialniNaziv;
	public String EM;
	public Date DatumUraStanja;
	public double Zaloga;
	public double Rezervirano;
	public double VPrihodu;
	public String TipZalogeID;
	public String TipZalogeNaziv;
	public boolean SeVodiVCelihStevilih;
	public boolean SeVodiSledljivost;
	public String KontrolnaStevilka;
	public Date BestBeforeDate;
	public String ArtikelRabatnaSkupina;
	public String ArtikelDavcnaSkupina;
}
