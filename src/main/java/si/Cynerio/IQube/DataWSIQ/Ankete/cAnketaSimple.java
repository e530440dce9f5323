/*
 * Holds one survey entry of a partner's list and converts it to and from JSON with Jackson, a new
 * mapper per call. A failed read returns null, not a default object.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A survey in a partner's list: whether it is mandatory, whether and when it was filled in, and the result to show.
 */
public class cAnketaSimple {
	public int AnketaID;
	public String Oznaka;
	public String Opis;
	public boolean JeObvezna;
	public boolean JeIzpolnjena;
	/**
	 * Read and written with the pattern yyyy-MM-dd HH:mm:ss on both sides.
	 */
	public Date Datum;
	public int RezultatID;

	public static cAnketaSimple createObjectFromString(String content) {
		cAnketaSimple ret = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// Unknown JSON properties are skipped; missing ones leave fields at 0, false or null.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			ret = mapper.readValue(content, cAnketaSimple.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String createStringFromObject(cAnketaSimple obj) {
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
