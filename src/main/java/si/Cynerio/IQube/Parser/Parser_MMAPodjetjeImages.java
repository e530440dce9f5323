/*
 * Fills a single DSOResult_MMAPodjetjeImages from an XML response. It collects no list items and
 * only copies the text of HasErrors, ErrorMessage and five named elements onto the result. Call
 * parse before getResult, which returns null until then.
 */
package si.Cynerio.IQube.Parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.Data.DSOResult_MMAPodjetjeImages;

public class Parser_MMAPodjetjeImages {
	private DSOResult_MMAPodjetjeImages mResult;
	private StringReader xmlReader;

	public Parser_MMAPodjetjeImages(String xml) {
		xmlReader = new StringReader(xml);
	}

	public void parse() throws XmlPullParserException, IOException {
		XmlPullParser myparser = Xml.newPullParser();
		myparser.setInput(xmlReader);
		int event = myparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			
			String name = "";
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				// Created on the first event, so a response without any of the named tags still
				// yields an empty result object.
				mResult = new DSOResult_MMAPodjetjeImages();
				break;
			case XmlPullParser.START_TAG:
				name = myparser.getName();

				if (name.equalsIgnoreCase("HasErrors")) {
					// Boolean.valueOf yields true only for "true" in any letter case.
					mResult.HasErrors = Boolean.valueOf(myparser.nextText());
				} else if (name.equalsIgnoreCase("ErrorMessage")) {
					mResult.ErrorMessage = myparser.nextText();
				} else if (name.equalsIgnoreCase("ImageMainMenu")) {
					mResult.ImageMainMenu = myparser.nextText();
				} else if (name.equalsIgnoreCase("ImageReportsHeader")) {
					mResult.ImageReportsHeader = myparser.nextText();
				} else if (name.equalsIgnoreCase("ImageReportsBullet")) {
					mResult.ImageReportsBullet = myparser.nextText();
				} else if (name.equalsIgnoreCase("SSLCertificate")) {
					// The element SSLCertificate is stored in the field spelled SSlCertificate.
					mResult.SSlCertificate = myparser.nextText();
				} else if (name.equalsIgnoreCase("ImageSplash")) {
					// Each value is kept as the raw element text, and a repeated element
					// overwrites the earlier one.
					mResult.ImageSplash = myparser.nextText();
				}

				break;
			case XmlPullParser.END_TAG:
				name = myparser.getName();

			}
			event = myparser.next();
		}

	}

	public DSOResult_MMAPodjetjeImages getResult() {
		return mResult;
	}
}
