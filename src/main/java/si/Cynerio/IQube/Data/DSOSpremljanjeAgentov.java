package si.Cynerio.IQube.Data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * One agent's row of the daily agent tracking report: today's (ZD) and month-to-date (M2D) order
 * values, last year's month-to-date value, and the day's orders, visits and planned visits.
 */
public class DSOSpremljanjeAgentov
{
	public int AgentID;
	public int ZaposlenecID;
	public String AgentNaziv;
	public String AgentSkupinaNaziv;
	public double VrednostNarocilZD;
	public double VrednostNarocilM2D;
	/**
	 * The key is matched case-sensitively, so it must stay spelled M2dLY, unlike M2D above.
	 */
	public double VrednostNarocilM2dLY;
	public int SteviloNarocilZD;
	public int SteviloObiskov;
	public int PlaniraniObiski;
	public int PlaniraniObiskiRealizirani;

	/**
	 * Returns an empty object when the string cannot be read.
	 */
	public static DSOSpremljanjeAgentov createObjectFromString(String str) {
		try {
			// A failed read returns AgentID 0 and zero values, which look like an agent with no
			// activity.
			return locMapper().readValue(str, DSOSpremljanjeAgentov.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new DSOSpremljanjeAgentov();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String createStringFromObject(DSOSpremljanjeAgentov obj) {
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
		// Extra keys in the row are ignored rather than failing it.
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
