/*
 * Holds a survey with its questions and converts it to and from JSON with Jackson, building a new
 * mapper on each call. A failed read returns null rather than an empty survey, so callers must
 * check the result.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * A survey with its questions.
 */
public class cAnketa {
	public int AnketaID;
	public String Oznaka;
	public String Opis;
	public ArrayList<cAnketaVprasanje> Vprasanja;

	public static cAnketa createObjectFromString(String content) {
		cAnketa ret = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			ret = mapper.readValue(content, cAnketa.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String createStringFromObject(cAnketa obj) {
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
