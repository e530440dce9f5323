/*
 * Holds one filled-in survey result with its answers and converts it to and from JSON with
 * Jackson. Reading and writing both set the pattern yyyy-MM-dd HH:mm:ss, so a Datum written here
 * reads back in the same form; a failed read returns null.
 */
package si.Cynerio.IQube.DataWSIQ.Ankete;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One filled-in survey for a recipient, with its answers and where it was filled in.
 */
public class cAnketaRezultat {
	public int AnketaID;
	public String RezultatGUID;
	public int PPID;
	public String PPNaziv;
	public Date Datum;
	public double Lokacija_Latitude;
	public double Lokacija_LongItude;
	/**
	 * Answers are read by the same mapper, so one bad answer makes the whole result null.
	 */
	public ArrayList<cAnketaRezultatOdgovor> Odgovor;

	public static cAnketaRezultat createObjectFromString(String content) {
		cAnketaRezultat ret = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			ret = mapper.readValue(content, cAnketaRezultat.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String createStringFromObject(cAnketaRezultat obj) {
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
