package si.Cynerio.IQube.WSIQ;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Filter of the recipient list for the visit plan; an empty value (or AgentID 0) does not filter.
 */
public class cPrejemnikFilterHelper {

    /** Part of the recipient's name. */
    public String fNazivPP = "";
    /** StatusNarocil of the recipient: "2" ordered this month, "1" last month, "0" no order. */
    public String fStatusNarocil = "";
    /** Days since the last visit: recipients not visited for at least that many days. */
    public String fObiskiVDneh = "";
    /** Greatest distance from the current location in km. */
    public String fOddaljenost = "";
    /** Last visit: "2" this month, "1" last month, "0" earlier. */
    public String fStatusObiskov = "";
    public String fProdajniRazred = "";
    public String fPotencialniProdajniRazred = "";
    public int fAgentID = 0;

    /**
     * Never returns null: text that fails to parse gives a filter with nothing set. Unknown keys
     * are skipped, so stored text with other fields still loads.
     */
    public static cPrejemnikFilterHelper createObjectFromString(String str) {
        ObjectMapper m = new ObjectMapper();
        m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return m.readValue(str, cPrejemnikFilterHelper.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new cPrejemnikFilterHelper();
    }

    /**
     * The field names are the stored keys. Renaming one drops that value from filters saved
     * earlier, because unknown keys are skipped on reading. Returns "" on failure.
     */
    public static String createStringFromObject(cPrejemnikFilterHelper obj) {
        try {
            return new ObjectMapper().writeValueAsString(obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
