package si.Cynerio.IQube.Data.PRST;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Server reply for section S4 with the documents it was calculated from.
 */
public class cResPRST_S4
{
	public boolean HasErrors;
	public String ErrorMessage;
	public cPRST_S4 PRST_S4;
	public ArrayList<cPRST_S4_IzracunAnalitika> PRST_S4Analitika;

	/**
	 * Returns an empty object when the string cannot be read.
	 */
	public static cResPRST_S4 createFromJsonString(String str) {
		try {
			// A failed read yields HasErrors false with PRST_S4 and the list null, so check both
			// for null too.
			return locMapper().readValue(str, cResPRST_S4.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new cResPRST_S4();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String getJsonString(cResPRST_S4 obj) {
		try {
			return locMapper().writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static ObjectMapper locMapper() {
		ObjectMapper m = new ObjectMapper();
		// Sets the layout DatumZapadlosti must have in each analytics row.
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
