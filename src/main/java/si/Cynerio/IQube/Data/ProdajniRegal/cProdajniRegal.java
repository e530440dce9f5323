package si.Cynerio.IQube.Data.ProdajniRegal;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * A sales shelf at a recipient, with its last rating and its pictures, ratings and contents.
 * StatusLocal tracks the local copy ("0" saved, "2" to send).
 */
public class cProdajniRegal
{
	public String ProdajniRegalID;
	public String RecordGUID;
	public int PPPrejemnikID;
	public String Oznaka;
	public String Opis;
	public String InventarnaStevilka;
	public String Status;
	/**
	 * StatusLocal is a public field, so it is written into the JSON like the rest.
	 */
	public String StatusLocal;
	public boolean ImaSlike;
	/**
	 * An omitted rating reads as 0.
	 */
	public int OcenaStanja;
	public String OcenaStanja_Komentar;
	public ArrayList<cPRProdajniRegalSlikaUpload> ProdajniRegalSlikaUpload;
	public ArrayList<cProdajniRegalOcena> ProdajniRegalOcena;
	public ArrayList<cProdajniRegalVsebina> ProdajniRegalVsebina;

	/**
	 * Returns an empty object when the string cannot be read.
	 */
	public static cProdajniRegal createFromJsonString(String str) {
		try {
			return locMapper().readValue(str, cProdajniRegal.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The empty object has a null ProdajniRegalID and RecordGUID, and null lists.
		return new cProdajniRegal();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String getJsonString(cProdajniRegal obj) {
		try {
			return locMapper().writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static ObjectMapper locMapper() {
		ObjectMapper m = new ObjectMapper();
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// Keys beyond these fields are skipped, so replies with more fields still read.
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
