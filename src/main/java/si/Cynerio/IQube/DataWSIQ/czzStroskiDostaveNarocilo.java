/*
 * Reads and writes whole lists of delivery-cost brackets as a JSON array, using the same date
 * pattern as the other reply holders. The anonymous TypeReference keeps the element type, so each
 * item becomes a czzStroskiDostaveNarocilo rather than a generic map.
 */
package si.Cynerio.IQube.DataWSIQ;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * One delivery-cost bracket of an order: the WSIQ_StroskiDostave row, the price of its service
 * article, and where the order's value stands against the bracket (set by BusWSIQ.Order_Recalculate).
 */
public class czzStroskiDostaveNarocilo {
	public String StroskiDostaveID;
	public String PogojiDobaveID;
	public String ValutaID;
	public double VrednostOD;
	public String TipCenikaID;
	public int ArtikelStoritevID;
	public String DavcnaSkupinaID;
	public boolean SeZaracuna;
	public double CenaIzCenika;
	public double RazlikaVrednostiNarocilaDoTegaRazreda;
	public boolean JeTrenutniZaNarocilo;

	public static ArrayList<czzStroskiDostaveNarocilo> createObjectArrayFromString(String content) {
		// Starts as an empty list. A failed readValue leaves it unchanged, so unparsable content
		// gives an empty list instead of null.
		ArrayList<czzStroskiDostaveNarocilo> ret = new ArrayList<>();
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			// The empty-bodied subclass captures ArrayList<czzStroskiDostaveNarocilo> for Jackson
			// at runtime.
			ret = mapper.readValue(content, new TypeReference<ArrayList<czzStroskiDostaveNarocilo>>() {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String createStringFromObjectArray(ArrayList<czzStroskiDostaveNarocilo> list) {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		try {
			return mapper.writeValueAsString(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string marks a serialization failure, not an empty array.
		return "";
	}
}
