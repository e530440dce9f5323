/*
 * Builds a DSOResult_PrometPoKlasArtikel from an XML string, adding one DSOPrometPoKlasArtikel per
 * cPrometPoKlasArtikel element together with the HasErrors and ErrorMessage values. parse() walks
 * the pull-parser events once: the opening record tag creates a fresh holder, each known field tag
 * fills it from its text, and the closing record tag appends it to the list and clears the holder.
 * Numeric fields are parsed strictly, while the three date fields tolerate bad text. getResult()
 * hands back the object built, which is null until parse() has run.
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

import si.Cynerio.IQube.Data.DSOPrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOResult_PrometPoKlasArtikel;

public class Parser_PrometPoKlasArtikel {
	private StringReader xmlReader;
	private DSOResult_PrometPoKlasArtikel mResult;
	
	public Parser_PrometPoKlasArtikel(String input_xml){
		this.xmlReader = new StringReader(input_xml);		
	}
	
	public void parse() throws XmlPullParserException, IOException {		
		// getting XML
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(xmlReader);
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        
        // Holder for the record between its opening and closing tags; field tags outside a record
        // find it null.
        DSOPrometPoKlasArtikel tmpArtikel = null;
        
        // Right after setInput the parser reports START_DOCUMENT, so the first pass through the
        // switch creates mResult before any tag is handled.
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	switch (eventType) {
        		case XmlPullParser.START_DOCUMENT:
        			mResult = new DSOResult_PrometPoKlasArtikel();
        			mResult.PrometPoKlasArtikel = new ArrayList<DSOPrometPoKlasArtikel>();
        			break;
        			
        		case XmlPullParser.START_TAG:
        			// Names compare ignoring case. nextText() returns the element's text and
        			// leaves the parser on its end tag, so the next() at the bottom skips past it
        			// and only record closing tags reach END_TAG.
        			String tagName = xpp.getName();
        				                        			                      			
        			
        			
        			//////////////////////////////////////////////////////////////////
        			// Item
        			//////////////////////////////////////////////////////////////////
        			if (tagName.equalsIgnoreCase("cPrometPoKlasArtikel")){
        				tmpArtikel = new DSOPrometPoKlasArtikel();
        			} else if (tagName.equalsIgnoreCase("HasErrors")){
        				// HasErrors and ErrorMessage are stored on the result itself, whether or
        				// not they sit inside a record. Boolean.valueOf gives true only for the
        				// text true, ignoring case.
        				mResult.HasErrors = Boolean.valueOf(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("ErrorMessage")){
        				mResult.ErrorMessage = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("PPID")){
        				// Integer and double fields use parseInt and parseDouble, so empty or
        				// malformed text throws an unchecked NumberFormatException out of parse(),
        				// leaving the records appended so far in mResult.
        				tmpArtikel.PPID = Integer.parseInt(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("PPNaziv")){
        				tmpArtikel.PPNaziv = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("AgentSkupinaID")){
        				// The group and category IDs are kept as text, unlike PPID and AgentID,
        				// which are parsed as integers.
        				tmpArtikel.AgentSkupinaID = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("AgentSkupinaNaziv")){
        				tmpArtikel.AgentSkupinaNaziv = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("AgentID")){
        				tmpArtikel.AgentID = Integer.parseInt(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("AgentNaziv")){
        				tmpArtikel.AgentNaziv = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("KategorijaID")){
        				tmpArtikel.KategorijaID = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("KategorijaNaziv")){
        				tmpArtikel.KategorijaNaziv = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("VrednostLastna")){
        				tmpArtikel.VrednostLastna = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("VrednostNeto")){
        				tmpArtikel.VrednostNeto = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("VrednostBruto")){
        				tmpArtikel.VrednostBruto = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("GP")){
        				tmpArtikel.GP = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("VrednostRabata")){
        				tmpArtikel.VrednostRabata = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("VrednostRVC")){
        				tmpArtikel.VrednostRVC = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("OdstotekPokritja")){
        				tmpArtikel.OdstotekPokritja = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("PovprecniOdstotekRabata")){
        				tmpArtikel.PovprecniOdstotekRabata = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("DatumZadnjegaDogodka")){
        				Date story_date = new Date();
        				String DatumDogodka = xpp.nextText();
        				try {
        					// Only the first ten characters, the yyyy-MM-dd part, are parsed, so a
        					// value with a time part after the date still parses. Text shorter
        					// than ten characters, or not matching the pattern, is caught and its
        					// stack trace printed. The field then keeps its previous value and
        					// parsing goes on.
        					tmpArtikel.DatumZadnjegaDogodka = sdf.parse(DatumDogodka.substring(0, 10));
        				} catch (Exception e){
        					e.printStackTrace();
        				}
        			} else if (tagName.equalsIgnoreCase("SteviloArtiklov")){
        				tmpArtikel.SteviloArtiklov = Integer.parseInt(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("SteviloDogodkov")){
        				tmpArtikel.SteviloDogodkov = Integer.parseInt(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("VrednostDobropisov")){
        				tmpArtikel.VrednostDobropisov = Double.parseDouble(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("SteviloDobropisov")){
        				tmpArtikel.SteviloDobropisov = Integer.parseInt(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("DatumPogojaOd")){
        				Date story_date = new Date();
        				String DatumDogodka = xpp.nextText();
        				try {
        					// Same rule as the event date: only the ten-character prefix is
        					// parsed, and failures are printed and skipped.
        					tmpArtikel.DatumPogojaOd = sdf.parse(DatumDogodka.substring(0, 10));
        				} catch (Exception e){
        					e.printStackTrace();
        				}
        			} else if (tagName.equalsIgnoreCase("DatumPogojaDo")){
        				Date story_date = new Date();
        				String DatumDogodka = xpp.nextText();
        				try {
        					// Same ten-character rule for the end date; a bad value leaves
        					// DatumPogojaDo unchanged.
        					tmpArtikel.DatumPogojaDo = sdf.parse(DatumDogodka.substring(0, 10));
        				} catch (Exception e){
        					e.printStackTrace();
        				}
        			} else if (tagName.equalsIgnoreCase("ValutaKnjigovodstvaID")){
        				tmpArtikel.ValutaKnjigovodstvaID = xpp.nextText();
        			}
        			break;
        			
        		case XmlPullParser.END_TAG:
        			// The null check skips a closing tag with no open record. Clearing the holder
        			// afterwards makes the next record start from a new object rather than
        			// overwrite one already in the list.
        			if (xpp.getName().equalsIgnoreCase("cPrometPoKlasArtikel") && (tmpArtikel != null)){
        				mResult.PrometPoKlasArtikel.add(tmpArtikel);
        				tmpArtikel = null;
        			}
            		break;
        	
        	}
        	
        	// Moves to the following event; the loop ends at END_DOCUMENT.
        	eventType = xpp.next();
        }
                        
	}

	/**
	 * Returns the object parse() filled, not a copy.
	 */
	public DSOResult_PrometPoKlasArtikel getResult() {
		return this.mResult;
	}

}
