/*
 * Record for one row of the cCakajoceZakljucnice table, with a JSON round trip through Jackson.
 * createObjectFromString parses a string into a new instance, and createStringFromObject writes an
 * instance back. Both build a fresh ObjectMapper with the same yyyy-MM-dd HH:mm:ss date pattern,
 * so dates written by one are read back by the other. Failures are printed and swallowed: the
 * reader then returns a default instance, and the writer returns an empty string.
 */
package si.Cynerio.IQube.Data;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DSOAnalys_CakajoceZakljucnice {
	public static final String TableName = "cCakajoceZakljucnice";

	public static final String CN_ZakljucnicaID = "ZakljucnicaID";
	public static final String CN_AgentID = "AgentID";
	public static final String CN_AgentNaziv = "AgentNaziv";
	public static final String CN_DatumDokumenta = "DatumDokumenta";
	public static final String CN_KupecRabatRangID = "KupecRabatRangID";
	public static final String CN_OznakaKupcevegaDokumenta = "OznakaKupcevegaDokumenta";
	public static final String CN_PBlokiranTRR = "PBlokiranTRR";
	public static final String CN_PDatumZadnjeBlokadeTRR = "PDatumZadnjeBlokadeTRR";
	public static final String CN_PJeImelBlokadoTRR = "PJeImelBlokadoTRR";
	public static final String CN_PPPlacnikID = "PPPlacnikID";
	public static final String CN_PPPlacnikNaziv = "PPPlacnikNaziv";
	public static final String CN_PZnesekOdprtihTerjatev = "PZnesekOdprtihTerjatev";
	public static final String CN_PZnesekOdprtihZapadlihTerjatev = "PZnesekOdprtihZapadlihTerjatev";
	public static final String CN_PZnesekTerjatevNadNDni = "PZnesekTerjatevNadNDni";
	public static final String CN_Komentar = "Komentar";
	public static final String CN_StatusFinancneOdobritve = "StatusFinancneOdobritve";
	public static final String CN_StatusFinancneOdobritveNaziv = "StatusFinancneOdobritveNaziv";
	public static final String CN_StatusKomercialneOdobritve = "StatusKomercialneOdobritve";
	public static final String CN_StatusKomercialneOdobritveNaziv = "StatusKomercialneOdobritveNaziv";
	public static final String CN_VzrokFinancneOdobritve  ="VzrokFinancneOdobritve";
	public static final String CN_ZnesekZaPlacilo ="ZnesekZaPlacilo";


	public String ZakljucnicaID;
	public int AgentID;
	public String AgentNaziv;
	public Date DatumDokumenta;
	public String KupecRabatRangID;
	public String OznakaKupcevegaDokumenta;
	public boolean PBlokiranTRR;
	public Date PDatumZadnjeBlokadeTRR;
	public boolean PJeImelBlokadoTRR;
	public int PPPlacnikID;
	public String PPPlacnikNaziv;
	public double PZnesekOdprtihTerjatev;
	public double PZnesekOdprtihZapadlihTerjatev;
	public double PZnesekTerjatevNadNDni;
	public String Komentar;
	
	/**
	 * The fields from here on without a CN_ constant are still read and written by Jackson,
	 * because its default mapping uses each public field's own name as the JSON property.
	 */
	public String ReferentKOdobritve;	
	public String ReferentFOdobritve;
	public String StatusFinancneOdobritve;
	public String StatusFinancneOdobritveNaziv;
	public String StatusKomercialneOdobritve;
	public String StatusKomercialneOdobritveNaziv;
	public boolean JeFinancnaOdobritev;
	public boolean JeKomercialnaOdobritev;
	public String ProdajniKanalID;
	public String ProdajniKanalNaziv;
	public String VzrokFinancneOdobritve;
	public String VzrokKomercialneOdobritve;
	public double ZnesekZaPlacilo;
	

	/**
	 * A new instance is created first so that any parse or mapping failure still returns an object
	 * whose fields hold their defaults (null, 0, false) instead of null.
	 */
	public static DSOAnalys_CakajoceZakljucnice createObjectFromString(String str){
		DSOAnalys_CakajoceZakljucnice rObject=new DSOAnalys_CakajoceZakljucnice() ;
		ObjectMapper m = new ObjectMapper();
		// Dates in the input must match this pattern with a space between day and time. An
		// ISO-style value with a T separator fails the whole read, which falls back to the default
		// instance.
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// Unknown properties in the input are skipped instead of failing the read, so extra keys
		// do not discard the fields that do match.
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			// On success the parsed instance replaces the default one; a JSON literal null yields
			// null here.
			rObject=m.readValue(str, DSOAnalys_CakajoceZakljucnice.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rObject;
	}
	public static String createStringFromObject(DSOAnalys_CakajoceZakljucnice obj){
		ObjectMapper m = new ObjectMapper();
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			// Public fields are written under their own names, and dates are written as strings in
			// the pattern above rather than as numbers.
			return m.writeValueAsString(obj);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an exception has been printed, so an empty string signals a failed
		// write.
		return "";

	}
}
