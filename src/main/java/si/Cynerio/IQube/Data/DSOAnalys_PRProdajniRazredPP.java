package si.Cynerio.IQube.Data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * A partner's sales class: the last closed period's class, the current one, and the current one
 * counting open orders, each with its value and the class bounds OD..DO.
 */
public class DSOAnalys_PRProdajniRazredPP
{
	/**
	 * Bounds and values omitted by the server read as 0, so a missing class still shows bounds
	 * 0..0.
	 */
	public String ZadnjiProdajniRazredID;
	public double ZadnjiMejaOD;
	public double ZadnjiMejaDO;
	public double ZadnjiProdajniRazred_VrednostProdaje;

	public String TrenutniProdajniRazredID;
	public double TrenutniMejaOD;
	public double TrenutniMejaDO;
	public double VrednostTrenutna;

	public String TrenutniProdajniRazredZNarociliID;
	public double TrenutniZNarociliMejaOD;
	public double TrenutniZNarociliMejaDO;
	public double VrednostTrenutnaZZakljucnicami;

	public double RazlikaDoVisjegaRazreda;

	/**
	 * Returns an empty object when the string cannot be read.
	 */
	public static DSOAnalys_PRProdajniRazredPP createObjectFromString(String str) {
		try {
			return locMapper().readValue(str, DSOAnalys_PRProdajniRazredPP.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The empty object has all three class IDs null; check them before display.
		return new DSOAnalys_PRProdajniRazredPP();
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String createStringFromObject(DSOAnalys_PRProdajniRazredPP obj) {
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
		// Unknown keys are ignored, so extra fields on the server side do not break this read.
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
