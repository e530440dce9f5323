/*
 * Parses an XML response into a DSOResult_KupciZaAgenta whose Kupci list gets one DSOPartner per
 * cPartner element, added on that element's end tag. PPID is read as an int, JeOsnovni as a
 * boolean, and PPNaziv and Agent as text. HasErrors and ErrorMessage go on the result. The
 * constructor stores the text, parse fills the result and getResult returns it.
 */
package si.Cynerio.IQube.Parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.Data.DSOPartner;
import si.Cynerio.IQube.Data.DSOResult_KupciZaAgenta;

public class Parser_KupciZaAgenta {
	private DSOResult_KupciZaAgenta mResult;
	private StringReader xmlReader;

	public Parser_KupciZaAgenta(String xml) {
		xmlReader = new StringReader(xml);
	}

	public void parse() throws XmlPullParserException, IOException {
		XmlPullParser myparser = Xml.newPullParser();
		myparser.setInput(xmlReader);
		DSOPartner item = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		int event = myparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = "";
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				mResult = new DSOResult_KupciZaAgenta();
				mResult.Kupci = new ArrayList<DSOPartner>();
				break;
			case XmlPullParser.START_TAG:
				name = myparser.getName();

				if (name.equalsIgnoreCase("cPartner")) {
					item = new DSOPartner();
				} else if (name.equalsIgnoreCase("HasErrors")) {
					mResult.HasErrors = Boolean.valueOf(myparser.nextText());
				} else if (name.equalsIgnoreCase("ErrorMessage")) {
					mResult.ErrorMessage = myparser.nextText();
				} else if (name.equalsIgnoreCase("cPartner")) {
					item = new DSOPartner();
				} else if (name.equalsIgnoreCase("PPID")) {
					// parseInt throws NumberFormatException on non-integer text; it is not caught,
					// so it ends parse.
					item.PPID = Integer.parseInt(myparser.nextText());
				} else if (name.equalsIgnoreCase("PPNaziv")) {
					item.PPNaziv = myparser.nextText();
				} else if (name.equalsIgnoreCase("JeOsnovni")) {
					// parseBoolean gives true only for "true" ignoring case, so an empty or
					// unexpected value reads as false.
					item.JeOsnovni = Boolean.parseBoolean(myparser.nextText());
				} else if (name.equalsIgnoreCase("Agent")) {
					item.Agent = myparser.nextText();
				} 

				break;
			case XmlPullParser.END_TAG:
				name = myparser.getName();
				// A partner reaches Kupci only when its cPartner element closes, after which item
				// is cleared for the next one.
				if (name.equalsIgnoreCase("cPartner")) {
					if (item != null) {
						mResult.Kupci.add(item);
					}
					item = null;
				}
			}
			event = myparser.next();
		}

	}

	public DSOResult_KupciZaAgenta getResult() {
		return mResult;
	}
}
