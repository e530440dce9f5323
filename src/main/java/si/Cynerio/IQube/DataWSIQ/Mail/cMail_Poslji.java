package si.Cynerio.IQube.DataWSIQ.Mail;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;

/**
 * An e-mail to send or attach: its kind (VrstaMaila code), recipient address, whether the agent gets a copy, and the partner it concerns.
 */
public class cMail_Poslji {
	public String VrstaMaila;
	public String EmailPrejemnik;
	public boolean SeKomercialistDodaVCC;
	public int PPKupecID;
	/**
	 * The key is spelled PPPRejemnikID, with a capital R; keys match case-sensitively.
	 */
	public int PPPRejemnikID;

	public static cMail_Poslji createObjectFromString(String content) {
		// Null on any failure, so check before use.
		cMail_Poslji ret = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			ret = mapper.readValue(content, cMail_Poslji.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String createStringFromObject(cMail_Poslji obj) {
		ObjectMapper mapper = new ObjectMapper();
		// No Date field here; the layout has no effect on this class's output.
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		try {
			return mapper.writeValueAsString(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
