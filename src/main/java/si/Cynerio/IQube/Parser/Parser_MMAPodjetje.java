/*
 * Reads an XML response into a DSOResult_MMAPodjetje, mostly as flat values on the result: text
 * identifiers, an int ZaposlenecID and four boolean SeUporablja flags. The only repeated element
 * is cMMAReports. Each one becomes a DSOSupportedReports holding a ReportID and is added to
 * Reports when it closes. The constructor stores the text, parse fills the result and getResult
 * returns it.
 */
package si.Cynerio.IQube.Parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.Data.DSOResult_MMAPodjetje;
import si.Cynerio.IQube.Data.DSOSupportedReports;

public class Parser_MMAPodjetje {
	private DSOResult_MMAPodjetje mResult;
	private StringReader xmlReader;

	public Parser_MMAPodjetje(String xml) {
		xmlReader = new StringReader(xml);
	}

	public void parse() throws XmlPullParserException, IOException {
		XmlPullParser myparser = Xml.newPullParser();
		myparser.setInput(xmlReader);
		// Non-null only between a cMMAReports start tag and its end tag; ReportID is expected
		// inside that span.
		DSOSupportedReports item = null;
		int event = myparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = "";
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				mResult = new DSOResult_MMAPodjetje();
				mResult.Reports = new ArrayList<DSOSupportedReports>();
				break;
			case XmlPullParser.START_TAG:
				name = myparser.getName();

				// These flat tags are matched wherever they sit in the tree, so a later duplicate
				// overwrites the earlier value.
				if (name.equalsIgnoreCase("HasErrors")) {
					mResult.HasErrors = Boolean.valueOf(myparser.nextText());
				} else if (name.equalsIgnoreCase("ErrorMessage")) {
					mResult.ErrorMessage = myparser.nextText();
				} else if (name.equalsIgnoreCase("UrlPovezava")) {
					mResult.UrlPovezava = myparser.nextText();
				} else if (name.equalsIgnoreCase("PodjetjeID")) {
					mResult.PodjetjeID = myparser.nextText();
				} else if (name.equalsIgnoreCase("ThemeID")) {
					mResult.ThemeID = myparser.nextText();
				} else if (name.equalsIgnoreCase("ZaposlenecID")) {
					// parseInt has no catch here, so non-integer text ends parse with
					// NumberFormatException.
					mResult.ZaposlenecID = Integer
							.parseInt(myparser.nextText());
				} else if (name.equalsIgnoreCase("SeUporabljaModulNarocil")) {
					// parseBoolean reads anything other than "true" in any letter case as false,
					// including an empty element.
					mResult.SeUporabljaModulNarocil = Boolean
							.parseBoolean(myparser.nextText());
				} else if (name.equalsIgnoreCase("SeUporabljaProstiPP")) {
					mResult.SeUporabljaProstiPP = Boolean
							.parseBoolean(myparser.nextText());
				} else if (name.equalsIgnoreCase("SeUporabljaAnkete")) {
					mResult.SeUporabljaAnkete = Boolean
							.parseBoolean(myparser.nextText());
				} else if (name.equalsIgnoreCase("SeUporabljaPlanObiskov")) {
					mResult.SeUporabljaPlanObiskov = Boolean
							.parseBoolean(myparser.nextText());
				} else if (name.equalsIgnoreCase("cMMAReports")) {
					item = new DSOSupportedReports();
				} else if (name.equalsIgnoreCase("ReportID")) {
					item.ReportID = myparser.nextText();
				}

				break;
			case XmlPullParser.END_TAG:
				name = myparser.getName();
				// The report is added only here, then item is cleared so the next cMMAReports
				// starts a fresh object.
				if (name.equalsIgnoreCase("cMMAReports")) {
					if (item != null) {
						mResult.Reports.add(item);
					}
					item = null;
				}
			}
			event = myparser.next();
		}

	}

	public DSOResult_MMAPodjetje getResult() {
		return mResult;
	}
}
