package si.Cynerio.IQube.Data.ProdajniRegal;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Server reply with shelves; also the form the unsent shelves are kept in on the device.
 */
public class cRes_ProdajniRegal
{
	public boolean HasErrors;
	public String ErrorMessage;
	public ArrayList<cProdajniRegal> ProdajniRegal;

	/**
	 * Returns an empty object when the string cannot be read.
	 */
	public static cRes_ProdajniRegal createFromJsonString(String str) {
		try {
			// A stored string that fails to read gives a null ProdajniRegal, not an empty list, so
			// check for null before adding to it.
			return locMapper().readValue(str, cRes_ProdajniRegal.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new cRes_ProdajniRegal();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String getJsonString(cRes_ProdajniRegal obj) {
		try {
			// Writes nested shelves with their pictures, ratings and contents in one string.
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
