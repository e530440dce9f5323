package si.Cynerio.IQube.Data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The reports a user may open, as the company check returned them; kept as JSON in the user's
 * settings.
 */
public class cResSupportedReports {

    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOSupportedReports> Reports;

    /** Throws when the text is not this object's JSON. */
    public static cResSupportedReports createFromJsonString(String asJson) throws IOException {
        // Unlike most readers here, errors reach the caller instead of returning an empty object.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(asJson, cResSupportedReports.class);
    }

    /** Returns "" if serialization fails. */
    public static String getJsonString(cResSupportedReports obj) {
        try {
            // A plain mapper with default settings; createFromJsonString reads its output back
            // with unknown keys ignored.
            return new ObjectMapper().writeValueAsString(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
