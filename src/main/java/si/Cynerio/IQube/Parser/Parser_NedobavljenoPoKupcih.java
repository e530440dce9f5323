/*
 * Turns an XML string into a DSOResult_NedobavljenoPoKupcih holding one
 * DSOAnalys_NedobavljenoPartner per cNedobavljenoPartner element, plus the HasErrors and
 * ErrorMessage values. The constructor only wraps the string. parse() reads the pull-parser events
 * in one pass: it fills a record while inside its element and appends the record at the closing
 * tag. getResult() then returns the result, which stays null until parse() has seen the start of
 * the document.
 */
package si.Cynerio.IQube.Parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.Data.DSOAnalys_NedobavljenoPartner;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoKupcih;

public class Parser_NedobavljenoPoKupcih {
	private StringReader xmlReader;
	private DSOResult_NedobavljenoPoKupcih mResult;
	
	public Parser_NedobavljenoPoKupcih(String input_xml){
		this.xmlReader = new StringReader(input_xml);		
	}
	
	public void parse() throws XmlPullParserException, IOException {		
		// getting XML
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(xmlReader);
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        // Record being filled. It is null between elements, so field tags such as PPID must sit
        // inside a cNedobavljenoPartner element to have a holder for their values.
        DSOAnalys_NedobavljenoPartner tempNPartner = null;
        
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	switch (eventType) {
        		case XmlPullParser.START_DOCUMENT:
        			mResult = new DSOResult_NedobavljenoPoKupcih();
        			mResult.NedobavljenoPartner = new ArrayList<DSOAnalys_NedobavljenoPartner>();
        			break;
        			
        		case XmlPullParser.START_TAG:
        			// Tag names are matched ignoring case. Each value read with nextText() also
        			// consumes that element's end tag, so only the record's own closing tag
        			// reaches the END_TAG case.
        			String tagName = xpp.getName();
        				                        			                      			
        			//////////////////////////////////////////////////////////////////
        			// Item
        			//////////////////////////////////////////////////////////////////
        			if (tagName.equalsIgnoreCase("cNedobavljenoPartner")){
        				tempNPartner = new DSOAnalys_NedobavljenoPartner();
        			} else if (tagName.equalsIgnoreCase("HasErrors")){
        				// Boolean.valueOf yields true only for the text true, in any case; any
        				// other text, including empty, gives false.
        				mResult.HasErrors = Boolean.valueOf(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("ErrorMessage")){
        				mResult.ErrorMessage = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("cNedobavljenoPartner")){
        				tempNPartner = new DSOAnalys_NedobavljenoPartner();
        			} else if (tagName.equalsIgnoreCase("PPID")){
        				// Integer.parseInt throws NumberFormatException on empty or non-numeric
        				// text. That exception ends parse(), and whatever records were appended so
        				// far stay in mResult.
        				tempNPartner.PPID = Integer.parseInt(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("AgentID")){
        				tempNPartner.AgentID = Integer.parseInt(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("AgentNaziv")){
        				tempNPartner.AgentNaziv = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("PPNaziv")){
        				tempNPartner.PPNaziv = xpp.nextText();
        			} else if (tagName.equalsIgnoreCase("Bruto")){
        				tempNPartner.Bruto = Double.parseDouble(xpp.nextText());
        			}else if (tagName.equalsIgnoreCase("Neto")){
        				tempNPartner.Neto = Double.parseDouble(xpp.nextText());
        			}else if (tagName.equalsIgnoreCase("Valuta")){
        				tempNPartner.Valuta = xpp.nextText();
        			}
        			break;
        			
        		case XmlPullParser.END_TAG:
        			// The null check stops a closing tag without an open record from adding an
        			// entry. Clearing the holder afterwards stops later field tags from altering a
        			// record already in the list.
        			if (xpp.getName().equalsIgnoreCase("cNedobavljenoPartner") && (tempNPartner != null)){
        				mResult.NedobavljenoPartner.add(tempNPartner);
        				tempNPartner = null;
        			}
            		break;
        	
        	}
        	
        	// Advancing after the switch moves past the current event; the loop stops once
        	// END_DOCUMENT is reached.
        	eventType = xpp.next();
        }
                        
	}

	/**
	 * Returns the object filled by parse() itself, so changes the caller makes show in later
	 * calls.
	 */
	public DSOResult_NedobavljenoPoKupcih getResult() {
		return this.mResult;
	}

}
