/*
 * Builds a DSOResult_KlasifikacijaArtikel from an XML response. Each cKlasifikacijaArtikel element
 * becomes a DSOKlasifikacijaArtikel whose ID, Naziv, Nivo and Tip are stored as plain text. The
 * item is appended to KlasArtikel when its end tag arrives. HasErrors and ErrorMessage go on the
 * result, and parse must run before getResult returns anything but null.
 */
package si.Cynerio.IQube.Parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.Data.DSOKlasifikacijaArtikel;
import si.Cynerio.IQube.Data.DSOResult_KlasifikacijaArtikel;

public class Parser_KlasifikacijaArtikla {
	private DSOResult_KlasifikacijaArtikel mResult;
	private StringReader xmlReader;

	public Parser_KlasifikacijaArtikla(String xml) {
		xmlReader = new StringReader(xml);
	}

	public void parse() throws XmlPullParserException, IOException {
		XmlPullParser myparser = Xml.newPullParser();
		myparser.setInput(xmlReader);
		DSOKlasifikacijaArtikel item = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		int event = myparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = "";
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				// Created on the START_DOCUMENT event, which a new parser reports before any tag.
				mResult = new DSOResult_KlasifikacijaArtikel();
				mResult.KlasArtikel = new ArrayList<DSOKlasifikacijaArtikel>();
				break;
			case XmlPullParser.START_TAG:
				name = myparser.getName();

				if (name.equalsIgnoreCase("cKlasifikacijaArtikel")) {
					item = new DSOKlasifikacijaArtikel();
				} else if (name.equalsIgnoreCase("HasErrors")) {
					mResult.HasErrors = Boolean.valueOf(myparser.nextText());
				} else if (name.equalsIgnoreCase("ErrorMessage")) {
					mResult.ErrorMessage = myparser.nextText();
				} else if (name.equalsIgnoreCase("cKlasifikacijaArtikel")) {
					item = new DSOKlasifikacijaArtikel();
				} else if (name.equalsIgnoreCase("ID")) {
					// All four item fields are kept as strings, so no conversion can fail here; an
					// empty element gives an empty string.
					item.ID = myparser.nextText();
				} else if (name.equalsIgnoreCase("Naziv")) {
					item.Naziv = myparser.nextText();
				} else if (name.equalsIgnoreCase("Nivo")) {
					item.Nivo = myparser.nextText();
				} else if (name.equalsIgnoreCase("Tip")) {
					item.Tip = myparser.nextText();
				} 

				break;
			case XmlPullParser.END_TAG:
				name = myparser.getName();
				// Adds the item once its element closes, then clears it so the next start tag
				// begins a new object.
				if (name.equalsIgnoreCase("cKlasifikacijaArtikel")) {
					if (item != null) {
						mResult.KlasArtikel.add(item);
					}
					item = null;
				}
			}
			event = myparser.next();
		}

	}

	/**
	 * Returns the object built by parse, or null if parse has not run.
	 */
	public DSOResult_KlasifikacijaArtikel getResult() {
		return mResult;
	}
}
