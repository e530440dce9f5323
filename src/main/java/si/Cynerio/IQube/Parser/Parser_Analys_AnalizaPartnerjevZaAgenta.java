/*
 * Turns an XML response string into a DSOResultAnalys_AnalizaPartnerjevZaAgenta. The constructor
 * wraps the text in a reader, parse walks it with an Android pull parser, and getResult hands back
 * the filled object. Each cAnalizaPartnerjevZaAgenta element becomes one
 * DSOAnalys_AnalizaPartnerjevZaAgenta, which is appended to AnalizaPartnerja when that element
 * closes. HasErrors and ErrorMessage are written straight onto the result wherever they appear.
 * Calls must run in the order constructor, parse, getResult, because the result object is only
 * created inside parse.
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

import si.Cynerio.IQube.Data.DSOAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaPartnerjevZaAgenta;

public class Parser_Analys_AnalizaPartnerjevZaAgenta {
	/**
	 * Null until parse meets the document start, so calling getResult before parse gives null.
	 */
	private DSOResultAnalys_AnalizaPartnerjevZaAgenta mResult;
	private StringReader xmlReader;

	public Parser_Analys_AnalizaPartnerjevZaAgenta(String xml) {
		xmlReader = new StringReader(xml);
	}

	/**
	 * Loops event by event until END_DOCUMENT. Each field tag fills the item opened by the last
	 * cAnalizaPartnerjevZaAgenta start tag, so field elements are expected inside such an element,
	 * where item is non-null.
	 */
	public void parse() throws XmlPullParserException, IOException {
		XmlPullParser myparser = Xml.newPullParser();
		myparser.setInput(xmlReader);
		DSOAnalys_AnalizaPartnerjevZaAgenta item = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// A fresh parser reports START_DOCUMENT first, so the first pass of the loop creates
		// mResult before any tag is handled.
		int event = myparser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = "";
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				mResult = new DSOResultAnalys_AnalizaPartnerjevZaAgenta();
				mResult.AnalizaPartnerja = new ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta>();
				break;
			case XmlPullParser.START_TAG:
				name = myparser.getName();

				if (name.equalsIgnoreCase("cAnalizaPartnerjevZaAgenta")) {
					item = new DSOAnalys_AnalizaPartnerjevZaAgenta();
				} else if (name.equalsIgnoreCase("HasErrors")) {
					// Boolean.valueOf yields true only for the text "true" in any letter case; any
					// other text gives false.
					mResult.HasErrors = Boolean.valueOf(myparser.nextText());
				} else if (name.equalsIgnoreCase("ErrorMessage")) {
					mResult.ErrorMessage = myparser.nextText();
				} else if (name.equalsIgnoreCase("DatumZadnjegaDogodka")) {
					Date datum = new Date();
					String sDatum = myparser.nextText();
					try {
						// Only the first ten characters are parsed, so a value with a time part
						// after the date keeps just its yyyy-MM-dd part. Text shorter than ten
						// characters, or not in that form, throws inside the try; the stack trace
						// is printed and the field stays unset.
						datum = formatter.parse(sDatum.substring(0, 10));
						item.DatumZadnjegaDogodka = datum;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (name.equalsIgnoreCase("DatumOd")) {
					Date datum = new Date();
					String sDatum = myparser.nextText();
					try {
						datum = formatter.parse(sDatum.substring(0, 10));
						item.DatumOd = datum;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (name.equalsIgnoreCase("OdstotekPokritja")) {
					// The numeric fields use parseDouble or parseInt with no catch, so non-numeric
					// or empty text raises NumberFormatException out of parse and stops the whole
					// read.
					item.OdstotekPokritja = Double.parseDouble(myparser
							.nextText());
				} else if (name.equalsIgnoreCase("PovprecniOdstotekRabata")) {
					item.PovprecniOdstotekRabata = Double.parseDouble(myparser
							.nextText());
				} else if (name
						.equalsIgnoreCase("PovprecnoSteviloArtiklovNaOdpremo")) {
					item.PovprecnoSteviloArtiklovNaOdpremo = Double
							.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("PPID")) {
					item.PPID = Integer.parseInt(myparser.nextText());
				} else if (name.equalsIgnoreCase("PPNaziv")) {
					item.PPNaziv = myparser.nextText();
				} else if (name.equalsIgnoreCase("SteviloArtiklov")) {
					item.SteviloArtiklov = Integer.parseInt(myparser
							.nextText());
				} else if (name.equalsIgnoreCase("SteviloDobropisov")) {
					item.SteviloDobropisov = Integer.parseInt(myparser
							.nextText());
				} else if (name.equalsIgnoreCase("ValutaKnjigovodstvaID")) {
					item.ValutaKnjigovodstvaID = myparser.nextText();
				} else if (name.equalsIgnoreCase("VrednostDobropisov")) {
					item.VrednostDobropisov = Double.parseDouble(myparser
							.nextText());
				} else if (name.equalsIgnoreCase("VrednostProdajePoBrutoCeni")) {
					item.VrednostProdajePoBrutoCeni = Double
							.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("VrednostProdajePoLastniCeni")) {
					item.VrednostProdajePoLastniCeni = Double
							.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("VrednostProdajePoNetoCeni")) {
					item.VrednostProdajePoNetoCeni = Double
							.parseDouble(myparser.nextText());
				} else if (name.equalsIgnoreCase("VrednostRabata")) {
					item.VrednostRabata = Double.parseDouble(myparser
							.nextText());
				} else if (name.equalsIgnoreCase("VrednostRazlikeVCeni")) {
					item.VrednostRazlikeVCeni = Double.parseDouble(myparser
							.nextText());
				}

				break;
			// nextText leaves the parser on a field's own end tag, and next() then steps past it.
			// This branch therefore sees only end tags of elements not read with nextText, such as
			// the item wrapper.
			case XmlPullParser.END_TAG:
				name = myparser.getName();
				if (name.equalsIgnoreCase("cAnalizaPartnerjevZaAgenta")) {
					if (item != null) {
						// The item joins the list only on its closing tag. Resetting item to null
						// afterwards ends it, so the next item starts from a new object.
						mResult.AnalizaPartnerja.add(item);
					}
					item = null;
				}
			}
			event = myparser.next();
		}
	}

	public DSOResultAnalys_AnalizaPartnerjevZaAgenta getResult() {
		return mResult;
	}
}
