package si.Cynerio.IQube.Data.PlanProdaje;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * One partner in a year's sales plan: how many of its groups are planned, and their value.
 */
public class cPlanP_Summary
{
	public int PPID;
	public String PPNaziv;
	/**
	 * Both counts are ints: 3 of 8 as StPlaniranih / StVseh gives 0 unless cast to double first,
	 * and StVseh may be 0.
	 */
	public int StPlaniranih;
	public int StVseh;
	public double VrednostPlaniranih;

	/**
	 * Returns an empty object when the string cannot be read.
	 */
	public static cPlanP_Summary createFromJsonString(String str) {
		try {
			return locMapper().readValue(str, cPlanP_Summary.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed read returns PPID 0 and a null PPNaziv.
		return new cPlanP_Summary();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String getJsonString(cPlanP_Summary obj) {
		try {
			return locMapper().writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static ObjectMapper locMapper() {
		ObjectMapper m = new ObjectMapper();
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
