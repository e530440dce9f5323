/*
 * Every request body goes through newOddaja, which copies the credentials from the singleton's web
 * service, then one getJsonString_* method fills a single payload field, and getJsonString
 * serializes the result. Because the mapper drops null fields, the JSON holds only the credentials
 * and the payload that was set. Replies are read back through the same mapper configuration. A
 * failed write returns an empty string and a failed read returns null, so callers must check both.
 */
package si.Cynerio.IQube.WSIQ;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.cNotif_SignOutArray;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaRezultat;
import si.Cynerio.IQube.DataWSIQ.Mail.cMail_Poslji;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentDelovniDan;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentLokacija;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;

/**
 * Builds the JSON bodies that the jSet* calls post and parses their replies. Each body carries the
 * web service's UserName, Password and strJezik beside the data, as WebService's posts do; dates
 * go in the server's form yyyy-MM-dd'T'HH:mm:ss.
 */
public class cJsonHelper {

	/**
	 * Wire object of the request body: each public field name becomes a JSON key, so renaming a
	 * field changes what the server receives. Fields left null are omitted from the output.
	 */
	public static class cOddaja {
		public String UserName, Password, strJezik;
		public dbcIQAgentObisk strAgentObisk;
		public dbcIQAgentDelovniDan strAgentDelovniDan;
		public dbcIQAgentLokacija strAgentLokacija;
		public ArrayList<dbcIQPlanObiska> strPlanObiska;
		public cProdajniRegal strProdajniRegal;
		public dbcIQNarociloGlava strNarociloGlava;
		public ArrayList<dbcIQNarociloPostavka> strNarociloPostavke;
		public cMail_Poslji strMail;
		public cAnketaRezultat strAnketaRezultat;
		public Object strPodatki;
	}

	/**
	 * A new mapper is built on every call, so no mapper state is shared between calls.
	 */
	private ObjectMapper getMapper() {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
		// Lets a reply carry keys the Data classes do not declare without the parse failing.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Without NON_NULL, every unset payload field of cOddaja would be sent as an explicit
		// null.
		mapper.setSerializationInclusion(com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL);
		return mapper;
	}

	public cOddaja newOddaja(ApplicationSingletonClass asc) {
		cOddaja o = new cOddaja();
		o.UserName = asc.getWebService().UserName;
		o.Password = asc.getWebService().Password;
		o.strJezik = asc.getWebService().strJezik;
		return o;
	}

	/**
	 * On any serialization exception this returns an empty string, which is not valid JSON.
	 */
	public String getJsonString(Object o) {
		try {
			return getMapper().writeValueAsString(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getJsonString_AgentObiskOddaja(dbcIQAgentObisk obisk, ApplicationSingletonClass asc) {
		cOddaja o = newOddaja(asc);
		o.strAgentObisk = obisk;
		return getJsonString(o);
	}

	public String getJsonString_AgentDelovniDanOddaja(dbcIQAgentDelovniDan dan, ApplicationSingletonClass asc) {
		cOddaja o = newOddaja(asc);
		o.strAgentDelovniDan = dan;
		return getJsonString(o);
	}

	public String getJsonString_AgentLokacijaOddaja(dbcIQAgentLokacija lokacija, ApplicationSingletonClass asc) {
		cOddaja o = newOddaja(asc);
		o.strAgentLokacija = lokacija;
		return getJsonString(o);
	}

	public String getJsonString_AgentPlanObiskaOddaja(ArrayList<dbcIQPlanObiska> plan, ApplicationSingletonClass asc) {
		cOddaja o = newOddaja(asc);
		o.strPlanObiska = plan;
		return getJsonString(o);
	}

	public String getJsonString_ProdajniRegalOddaja(cProdajniRegal regal, ApplicationSingletonClass asc) {
		cOddaja o = newOddaja(asc);
		o.strProdajniRegal = regal;
		return getJsonString(o);
	}

	/**
	 * Unlike the other builders, this one takes asc first, and it fills two payload fields, the
	 * header and its items.
	 */
	public String getjSonStringNarocilo(ApplicationSingletonClass asc, dbcIQNarociloGlava glava, ArrayList<dbcIQNarociloPostavka> postavke) {
		cOddaja o = newOddaja(asc);
		o.strNarociloGlava = glava;
		o.strNarociloPostavke = postavke;
		return getJsonString(o);
	}

	/**
	 * Any exception from readValue, such as text that does not parse, yields null.
	 */
	public DSOResult_Update parseString_DSOResult(String json) {
		DSOResult_Update res = null;
		try {
			res = getMapper().readValue(json, DSOResult_Update.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * RegistrationIntentService passes the stored sign-out list here; an empty stored string makes
	 * readValue throw, so the result is null.
	 */
	public cNotif_SignOutArray parseString_CNotif_SignOutArray(String json) {
		cNotif_SignOutArray res = null;
		try {
			res = getMapper().readValue(json, cNotif_SignOutArray.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Goes through getJsonString, so a null aSignOuts is left out of the JSON rather than written
	 * as null.
	 */
	public String getJSonString_Notif_SignOutArray(cNotif_SignOutArray data) {
		return getJsonString(data);
	}
}
