/*
 * Turns the JSON reply for one order and its related data into this holder and back, with the same
 * date pattern both ways. Errors in either direction are printed; reading then gives null and
 * writing gives an empty string.
 */
package si.Cynerio.IQube.DataWSIQ;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * An order with everything its screens need: header, lines, customer, recipient, business type, possible delivery addresses and delivery-cost brackets; hasErrors and errorMessage when it could not be made.
 */
public class cRetNarociloRelacijskiPodatki {
	public dbcIQNarociloGlava NarociloGlava;
	public ArrayList<dbcIQNarociloPostavka> NarociloPostavke;
	public dbcWSIQ_PP PP;
	public dbcWSIQ_Prejemnik Prejemnik;
	public dbcWSIQ_VrstaPosla VrstaPosla;
	public ArrayList<dbcWSIQ_PPNaslovDostave> MozniNasloviDostave;
	public ArrayList<czzStroskiDostaveNarocilo> StroskiDostave;
	/**
	 * These two fields are lower-case here, while cRetISkl_NeprevzetiDokumenti uses HasErrors and
	 * ErrorMessage. Jackson maps public fields by their exact names, so the JSON must use this
	 * casing.
	 */
	public boolean hasErrors;
	public String errorMessage;

	public static cRetNarociloRelacijskiPodatki createObjectFromString(String content) {
		cRetNarociloRelacijskiPodatki ret = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			ret = mapper.readValue(content, cRetNarociloRelacijskiPodatki.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when readValue threw, so check before use.
		return ret;
	}

	public static String createStringFromObject(cRetNarociloRelacijskiPodatki obj) {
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
