/*
 * Reads an XML response into a DSOResultAnalys_StanjeZalogeArtikla. Each cStanjeZalogArtikla
 * element becomes a DSOAnalys_StanjeZalogeArtikla, added to StanjeZalogeArtikla when the element
 * ends. HasErrors and ErrorMessage land on the result itself, while the other recognised tags fill
 * the current item. The caller constructs it with the text, calls parse, then getResult.
 */
package si.Cynerio.IQube.Parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.Data.DSOAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOResultAnalys_StanjeZalogeArtikla;

public class Parser_Analys_StanjeZalogeArtikla {
	private DSOResultAnalys_StanjeZalogeArtikla mResult;
	private StringReader xmlReader;

	public Parser_Analys_StanjeZalogeArtikla(String xml) {
		xmlReader = new StringReader(xml);
	}

	public void parse() throws XmlPullParserException, IOException {
		XmlPullParser myparser = Xml.newPullParser();
		myparser.setInput(xmlReader);
		// Holds the item between its start and end tags; field tags are expected only while it is
		// non-null.
		DSOAnalys_StanjeZalogeArtikla item = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		int event = myparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = "";
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				// Runs on the first event, so a response with no item elements still yields a
				// result with an empty list.
				mResult = new DSOResultAnalys_StanjeZalogeArtikla();
				mResult.StanjeZalogeArtikla = new ArrayList<DSOAnalys_StanjeZalogeArtikla>();
				break;
			case XmlPullParser.START_TAG:
				name = myparser.getName();

				if (name.equalsIgnoreCase("cStanjeZalogArtikla")) {
					item = new DSOAnalys_StanjeZalogeArtikla();
				} else if (name.equalsIgnoreCase("HasErrors")) {
					// Boolean.valueOf gives true only for "true" in any letter case, so an empty
					// element reads as false.
					mResult.HasErrors = Boolean.valueOf(myparser.nextText());
				} else if (name.equalsIgnoreCase("ErrorMessage")) {
					mResult.ErrorMessage = myparser.nextText();
				} else if (name.equalsIgnoreCase("ArtikelID")) {
					item.ArtikelID = Integer.parseInt(myparser.nextText());
				} else if (name.equalsIgnoreCase("ArtikelOznaka")) {
					item.ArtikelOznaka = myparser.nextText();
				} else if (name.equalsIgnoreCase("ArtikelKomercialniNaziv")) {
					item.ArtikelKomercialniNaziv = myparser.nextText();
				} else if (name.equalsIgnoreCase("ArtikelOperativniNaziv")) {
					item.ArtikelOperativniNaziv = myparser.nextText();
				} else if (name.equalsIgnoreCase("DatumUraStanja")) {
					Date datum = new Date();
					String sDatum = myparser.nextText();
					try {
						// DatumUraStanja keeps only its first ten characters, parsed as
						// yyyy-MM-dd. A shorter or malformed value is caught and printed, leaving
						// the field unset.
						datum = formatter.parse(sDatum.substring(0, 10));
						item.DatumUraStanja = datum;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (name.equalsIgnoreCase("Zaloga")) {
					// Zaloga and Rezervirano are parsed as doubles with no catch, so bad numeric
					// text ends parse with NumberFormatException.
					item.Zaloga = Double.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("Rezervirano")) {
					item.Rezervirano = Double.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("TipZalogeID")) {
					item.TipZalogeID = myparser.nextText();
				} else if (name.equalsIgnoreCase("TipZalogeNaziv")) {
					item.TipZalogeNaziv = myparser.nextText();
				}

				break;
			case XmlPullParser.END_TAG:
				name = myparser.getName();
				// Uses the same tag name as the start branch. The item is added to the list only
				// here, then cleared.
				if (name.equalsIgnoreCase("cStanjeZalogArtikla")) {
					if (item != null) {
						mResult.StanjeZalogeArtikla.add(item);
					}
					item = null;
				}
			}
			event = myparser.next();
		}
	}

	public DSOResultAnalys_StanjeZalogeArtikla getResult() {
		return mResult;
	}
}
