package si.Cynerio.IQube.Data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;

/**
 * Server reply for the customer card: the card itself, its open items, financial data, sales
 * class, the monthly sales for the chart and the partner's shelves. Check HasErrors first.
 */
public class DSOResult_KarticaKupca
{
	public boolean HasErrors;
	public String ErrorMessage;
	public DSOAnalys_KarticaKupca KarticaKupca;
	public ArrayList<DSOAnalys_OdprtePostavke> OdprtePostavke;
	public DSOPPFinancniPodatki PPFinancniPodatki;
	public DSOPPFinancniPodatki_ITG PPFinancniPodatki_ITG;
	public DSOAnalys_PRProdajniRazredPP ProdajniRazredPP;
	public ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta> PodatkiGraf;
	public ArrayList<cProdajniRegal> ProdajniRegal;

	/**
	 * Returns an empty object with HasErrors set when the string cannot be read.
	 */
	public static DSOResult_KarticaKupca createFromJsonString(String str) {
		try {
			return locMapper().readValue(str, DSOResult_KarticaKupca.class);
		} catch (IOException e) {
			e.printStackTrace();
			// In the error result every data field stays null, so callers must check HasErrors
			// before using any of them.
			DSOResult_KarticaKupca res = new DSOResult_KarticaKupca();
			res.HasErrors = true;
			res.ErrorMessage = e.getMessage();
			return res;
		}
	}

	/**
	 * Returns "" when writing fails.
	 */
	public static String getJsonString(DSOResult_KarticaKupca obj) {
		try {
			return locMapper().writeValueAsString(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static ObjectMapper locMapper() {
		ObjectMapper m = new ObjectMapper();
		// Dates are read and written as "yyyy-MM-dd HH:mm:ss", the same pattern Utils uses for
		// database text.
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// Fields in the reply that this class lacks are ignored, so a reply with extra fields
		// still reads.
		m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
