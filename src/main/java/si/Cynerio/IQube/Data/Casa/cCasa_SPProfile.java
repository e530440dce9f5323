/*
 * Holds one agent's sales profile row and converts it to and from JSON with Jackson. Both
 * directions go through locMapper, which builds a fresh mapper on each call, so no mapper state is
 * shared between calls or threads. Read and write failures are printed and swallowed: reading
 * falls back to a default object and writing to an empty string.
 */
package si.Cynerio.IQube.Data.Casa;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * One agent's sales profile for the chosen month and year to month (YTM): the plan (SB_)
 * and the customer base (CB_) figures.
 */
public class cCasa_SPProfile
{
	public int AgentID;
	public String AgentNaziv;
	public String ValutaID;
	public int CasaFormReportID;
	public double SB_VrednostPlanaProdaje_IzbranoLeto_Mesec;
	public double SB_VrednostPlanaProdaje_IzbranoLeto_YTM;
	public double SB_VrednostProdaje_IzbranoLeto_Mesec;
	public double SB_VrednostProdaje_IzbranoLeto_YTM;
	public double SB_VrednostProdaje_PredhodnoLeto_YTM;
	public double SB_OdstotekRealizacijePlana_IzbranoLeto_Mesec;
	public double SB_OdstotekRealizacijePlana_IzbranoLeto_YTM;
	public double SB_OdstotekRastiProdaje_IzbranoLetoPredhodnoLeto_YTM;
	public double CB_VrednostProdaje_IzbranoLeto_Mesec;
	public double CB_VrednostProdaje_PredhodnoLeto_Mesec;
	public double CB_OdstotekRastiProdaje_Mesec;
	public double CB_VrednostProdaje_IzbranoLeto_YTM;
	public double CB_VrednostProdaje_PredhodnoLeto_YTM;
	public double CB_OdstotekRastiProdaje_YTM;
	public double CB_GP_IzbranoLeto_Mesec;
	public double CB_GP_IzbranoLeto_YTM;
	public double CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_Mesec;
	public double CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_YTM;
	public int CB_SteviloVsehKupcevRazporejenihNaAgenta;
	public int CB_SteviloVsehKupcevRazporejenihNaAgentaSPlanom;
	public int CB_SteviloOpravljenihObiskov_IzbranoLeto_Mesec;
	public int CB_SteviloOpravljenihObiskov_IzbranoLeto_YTM;
	public int CB_DolzinaOpravljenihObiskovVMinutah_IzbranoLeto_Mesec;
	public int CB_DolzinaOpravljenihObiskovVMinutah_IzbranoLeto_YTM;
	public int CB_SteviloRazlicnihProdanihArtiklov_IzbranoLeto_Mesec;
	public int CB_SteviloRazlicnihProdanihArtiklov_IzbranoLeto_YTM;

	/**
	 * Returns an empty object when the string cannot be read.
	 */
	public static cCasa_SPProfile createFromJsonString(String str) {
		try {
			// JSON fields missing from the text leave the matching field at its Java default, 0 or
			// null.
			return locMapper().readValue(str, cCasa_SPProfile.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only reached after an IOException; every number is 0 and every string null, so callers
		// see a failed read as an all-zero profile.
		return new cCasa_SPProfile();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String getJsonString(cCasa_SPProfile obj) {
		try {
			return locMapper().writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static ObjectMapper locMapper() {
		ObjectMapper m = new ObjectMapper();
		// The class has no Date field, so this pattern only applies if one is added.
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// Properties in the JSON that have no field here are skipped instead of making the read
		// fail.
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
