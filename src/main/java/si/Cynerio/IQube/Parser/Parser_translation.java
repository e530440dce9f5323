/*
 * Collects source-to-translation pairs from an XML string into a HashMap, one entry per cTranslate
 * element, keyed by the Source text with the Translation text as value. parse() fills the map in
 * one pass, and getTransaltion() returns it, null before parse() has run.
 */
package si.Cynerio.IQube.Parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Parser_translation {
	private Map<String, String> mCabin = null;
	private StringReader xmlReader;
	public Parser_translation(String input_xml){
		this.xmlReader = new StringReader(input_xml);		
	}
	
	public void parse() throws XmlPullParserException, IOException {		
		// getting XML
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(xmlReader);
        
        // These hold the current pair and are reset at each cTranslate opening. A missing Source
        // or Translation is therefore stored as an empty string rather than the previous element's
        // value.
        String source = "";
        String translate = "";
        
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	switch (eventType) {
        		case XmlPullParser.START_DOCUMENT:
        			mCabin = new HashMap<String, String>();
        			break;
        			
        		case XmlPullParser.START_TAG:
        			String tagName = xpp.getName();
        				                        			                      			
        			//////////////////////////////////////////////////////////////////
        			// Item
        			//////////////////////////////////////////////////////////////////
        			if (tagName.equalsIgnoreCase("cTranslate")){
        				source = "";
        				translate = "";
        			} else if (tagName.equalsIgnoreCase("Source")){
        				source = xpp.nextText();				}
        			else if (tagName.equalsIgnoreCase("Translation")){
        				translate = xpp.nextText();
        			}
        			
        			break;
        			
        		case XmlPullParser.END_TAG:
        			tagName = xpp.getName();
        			if (tagName.equalsIgnoreCase("cTranslate")){
        				// put replaces an earlier value, so when two elements share a Source the
        				// last one in the document wins.
        				mCabin.put(source, translate);
        				
           			}
            		break;
        	
        	}
        	eventType = xpp.next();
        }
                        
	}

	public Map<String, String> getTransaltion() {
		// Returns the map itself, so edits by the caller change what later calls see.
		return this.mCabin;
	}

}
