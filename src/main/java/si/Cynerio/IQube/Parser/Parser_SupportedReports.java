/*
 * Reads an XML string into a DSOResultSupportedResults and copies HasErrors and ErrorMessage onto
 * the result. The text of every element named string becomes a DSOSupportedReports entry whose
 * ReportID is that text, kept in document order. Call parse() before getResult(), which otherwise
 * returns null.
 */
package si.Cynerio.IQube.Parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.Data.DSOResultSupportedResults;
import si.Cynerio.IQube.Data.DSOSupportedReports;

public class Parser_SupportedReports {
	private StringReader xmlReader;
	private DSOResultSupportedResults mResult;
	
	public Parser_SupportedReports(String input_xml){
		this.xmlReader = new StringReader(input_xml);		
	}
	
	public void parse() throws XmlPullParserException, IOException {
		// getting XML
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(xmlReader);
        
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	switch (eventType) {
        		case XmlPullParser.START_DOCUMENT:
        			mResult = new DSOResultSupportedResults();
        			mResult.Reports = new ArrayList<DSOSupportedReports>();
        			break;
        			
        		case XmlPullParser.START_TAG:
        			String tagName = xpp.getName();
        				                        			                      			
        			
        			// Any string element counts, at any depth, and is added as soon as its text is
        			// read, so no END_TAG handling is needed. An empty element gives an empty
        			// ReportID.
        			if (tagName.equalsIgnoreCase("string")){
        				DSOSupportedReports tempReport = new DSOSupportedReports();
        				tempReport.ReportID = xpp.nextText();
        				mResult.Reports.add(tempReport);
        			} else if (tagName.equalsIgnoreCase("HasErrors")){
        				// Boolean.valueOf gives true only for the text true, ignoring case;
        				// anything else is false.
        				mResult.HasErrors = Boolean.valueOf(xpp.nextText());
        			} else if (tagName.equalsIgnoreCase("ErrorMessage")){
        				mResult.ErrorMessage = xpp.nextText();
        			} 
        			break;
        			
        		case XmlPullParser.END_TAG:
            		break;
        	
        	}
        	
        	eventType = xpp.next();
        }
                        
	}

	public DSOResultSupportedResults getResult() {
		return this.mResult;
	}

}
