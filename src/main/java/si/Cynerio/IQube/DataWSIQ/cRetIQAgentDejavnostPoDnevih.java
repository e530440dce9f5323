/*
 * Holds one day of the agent's activity and converts it to and from JSON with Jackson, a new
 * mapper per call; a failed read returns null.
 */
package si.Cynerio.IQube.DataWSIQ;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The agent's activity on one day: counts and order total, with that day's part of the period report in Analitika.
 */
public class cRetIQAgentDejavnostPoDnevih {
	/**
	 * Jackson matches these lower-case field names exactly by default, so the JSON keys must be
	 * datum, znesekNarocil and so on.
	 */
	public Date datum;
	public double znesekNarocil;
	public int steviloNarocil;
	public int steviloObiskov;
	/**
	 * Parsed by the same mapper, so its dates use the same pattern.
	 */
	public cResWSIQ_AgentAktivnostObdobje Analitika;

	public static cRetIQAgentDejavnostPoDnevih createObjectFromString(String content) {
		cRetIQAgentDejavnostPoDnevih ret = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			ret = mapper.readValue(content, cRetIQAgentDejavnostPoDnevih.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String createStringFromObject(cRetIQAgentDejavnostPoDnevih obj) {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		try {
			return mapper.writeValueAsString(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
