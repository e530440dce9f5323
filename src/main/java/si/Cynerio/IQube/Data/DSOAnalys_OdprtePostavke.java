package si.Cynerio.IQube.Data;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One open item (document) of a partner: its dates, balance and age band Rang ("A" not yet due,
 * "B" to 30, "C" to 60, "D" to 90, "E" over 90 days overdue).
 */
public class DSOAnalys_OdprtePostavke
{
	public int PPID;
	public String Dokument;
	public Date DatumDUR;
	public Date DatumZapadlosti;
	public double Saldo;
	public String Rang;

	/**
	 * Returns an empty list when the string cannot be read.
	 */
	public static ArrayList<DSOAnalys_OdprtePostavke> createObjectFromString(String str) {
		try {
			// The TypeReference keeps the element type; without it the items would come back as
			// maps, not DSOAnalys_OdprtePostavke.
			return locMapper().readValue(str, new TypeReference<ArrayList<DSOAnalys_OdprtePostavke>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty list here looks the same as a partner with no open items.
		return new ArrayList<DSOAnalys_OdprtePostavke>();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String createStringFromObject(ArrayList<DSOAnalys_OdprtePostavke> list) {
		try {
			return locMapper().writeValueAsString(list);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static ObjectMapper locMapper() {
		ObjectMapper m = new ObjectMapper();
		// DatumDUR and DatumZapadlosti must arrive in this layout; one date in another fails the
		// whole list.
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
