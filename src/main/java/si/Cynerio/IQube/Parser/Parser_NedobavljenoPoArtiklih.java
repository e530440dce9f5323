/*
 * Parses an XML response into a DSOResult_NedobavljenoPoArtiklih, producing one
 * DSOAnalys_NedobavljenoArtikel per cNedobavljenoArtikel element. Each item is added to
 * NedobavljenoArtikel when its element ends. Text fields are copied as is, quantities and amounts
 * go through parseDouble, ArtikelID through parseInt and DatumNabave through a yyyy-MM-dd
 * formatter. HasErrors and ErrorMessage go on the result. Callers construct it with the text, call
 * parse, then getResult.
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

import si.Cynerio.IQube.Data.DSOAnalys_NedobavljenoArtikel;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoArtiklih;

public class Parser_NedobavljenoPoArtiklih {
	private DSOResult_NedobavljenoPoArtiklih mResult;
	private StringReader xmlReader;

	public Parser_NedobavljenoPoArtiklih(String xml) {
		xmlReader = new StringReader(xml);
	}

	public void parse() throws XmlPullParserException, IOException {
		XmlPullParser myparser = Xml.newPullParser();
		myparser.setInput(xmlReader);
		// The current item, set on the cNedobavljenoArtikel start tag and cleared on its end tag;
		// field tags are expected in between.
		DSOAnalys_NedobavljenoArtikel item = null;
		// One formatter is reused for every DatumNabave within this parse call; being local, it is
		// not shared between calls.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		int event = myparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			
			String name = "";
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				// Created on the first event, so a response with no items still yields a result
				// with an empty list.
				mResult = new DSOResult_NedobavljenoPoArtiklih();
				mResult.NedobavljenoArtikel = new ArrayList<DSOAnalys_NedobavljenoArtikel>();
				break;
			case XmlPullParser.START_TAG:
				name = myparser.getName();

				if (name.equalsIgnoreCase("cNedobavljenoArtikel")) {
					item = new DSOAnalys_NedobavljenoArtikel();
				} else if (name.equalsIgnoreCase("HasErrors")) {
					mResult.HasErrors = Boolean.valueOf(myparser.nextText());
				} else if (name.equalsIgnoreCase("ErrorMessage")) {
					mResult.ErrorMessage = myparser.nextText();
				} else if (name.equalsIgnoreCase("cNedobavljenoArtikel")) {
					item = new DSOAnalys_NedobavljenoArtikel();
				} else if (name.equalsIgnoreCase("ArtikelID")) {
					// parseInt here and the parseDouble calls below have no catch, so any
					// non-numeric value aborts parse with NumberFormatException.
					item.ArtikelID = Integer.parseInt(myparser.nextText());
				} else if (name.equalsIgnoreCase("ArtikelOznaka")) {
					item.ArtikelOznaka = myparser.nextText();
				} else if (name.equalsIgnoreCase("ArtikelNaziv")) {
					item.ArtikelNaziv = myparser.nextText();
				} else if (name.equalsIgnoreCase("EM")) {
					item.EM = myparser.nextText();
				} else if (name.equalsIgnoreCase("Bruto")) {
					item.Bruto = Double.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("Kolicina")) {
					item.Kolicina = Double.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("Naroceno")) {
					item.Naroceno = Double.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("Zaloga")) {
					item.Zaloga = Double.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("KolicinaNabave")) {
					item.KolicinaNabave = Double.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("Neto")) {
					item.Neto = Double.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("Valuta")) {
					item.Valuta = myparser.nextText();
				} else if (name.equalsIgnoreCase("DatumNabave")) {
					Date datum = new Date();
					String sDatum = myparser.nextText();
					try {
						// Only the first ten characters are parsed, so a trailing time part is
						// dropped. A shorter or malformed value is caught and printed, and
						// DatumNabave stays unset.
						datum = formatter.parse(sDatum.substring(0, 10));
						item.DatumNabave = datum;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			case XmlPullParser.END_TAG:
				name = myparser.getName();
				// Field end tags are consumed by nextText and never reach this branch, so only the
				// item wrapper's end tag triggers the add.
				if (name.equalsIgnoreCase("cNedobavljenoArtikel")) {
					if (item != null) {
						mResult.NedobavljenoArtikel.add(item);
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
	public DSOResult_NedobavljenoPoArtiklih getResult() {
		return mResult;
	}
}
