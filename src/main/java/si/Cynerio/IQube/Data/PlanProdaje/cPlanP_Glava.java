package si.Cynerio.IQube.Data.PlanProdaje;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * A year's sales plan header and its status ("1" in progress, "5" closed).
 */
public class cPlanP_Glava
{
	public int Leto;
	/**
	 * Status is text, so compare it as "1" or "5", not as a number.
	 */
	public String Status;

	/**
	 * Returns an empty object when the string cannot be read.
	 */
	public static cPlanP_Glava createFromJsonString(String str) {
		try {
			return locMapper().readValue(str, cPlanP_Glava.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The empty object has Leto 0 and Status null.
		return new cPlanP_Glava();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String getJsonString(cPlanP_Glava obj) {
		try {
			return locMapper().writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static ObjectMapper locMapper() {
		ObjectMapper m = new ObjectMapper();
		// No Date field here; the layout only matters if one is added.
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
