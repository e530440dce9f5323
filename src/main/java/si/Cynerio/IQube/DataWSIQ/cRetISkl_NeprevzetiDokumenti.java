/*
 * Converts the web service's JSON about untaken stock documents into this holder and back. Both
 * directions use the date pattern yyyy-MM-dd HH:mm:ss, and failures are printed instead of thrown.
 */
package si.Cynerio.IQube.DataWSIQ;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Stock documents not yet taken over, as the web service returns them.
 */
public class cRetISkl_NeprevzetiDokumenti {
	public boolean HasErrors;
	public String ErrorMessage;
	public ArrayList<cISkl_NeprevzetiDokumenti> Dokumenti;

	public static cRetISkl_NeprevzetiDokumenti createObjectFromString(String content) {
		cRetISkl_NeprevzetiDokumenti ret = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// Unknown JSON properties are skipped, so extra server fields do not fail parsing; only
		// reading sets this.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			ret = mapper.readValue(content, cRetISkl_NeprevzetiDokumenti.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the content cannot be parsed, so callers must check for it before reading
		// HasErrors.
		return ret;
	}

	public static String createStringFromObject(cRetISkl_NeprevzetiDokumenti obj) {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		try {
			return mapper.writeValueAsString(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string marks a serialization failure.
		return "";
	}
}
