/*
 * Holds one day's visit plan and converts it to and from JSON with Jackson, using the same date
 * pattern for reading and writing. A failed read returns null.
 */
package si.Cynerio.IQube.DataWSIQ;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The visit plan of one day.
 */
public class cResPlanObiskovPoDnevih {
	public Date Datum;
	public ArrayList<dbcIQPlanObiska> PlanObiska;

	public static cResPlanObiskovPoDnevih createObjectFromString(String content) {
		cResPlanObiskovPoDnevih ret = null;
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			// The PlanObiska entries are parsed by this same mapper, so any bad entry makes the
			// whole day null rather than dropping that entry.
			ret = mapper.readValue(content, cResPlanObiskovPoDnevih.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String createStringFromObject(cResPlanObiskovPoDnevih obj) {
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
