/*
 * Holds one company settings result: company, theme and employee identifiers, a link string, four
 * on/off feature switches, and the list of supported reports, plus error state. Constants give the
 * table name and a column name for each value.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_MMAPodjetje 
{
	public final static String Tablename = "cMMAResult_Podjetje2";
	public final static String CN_PodjetjeID = "PodjetjeID";
	public final static String CN_ThemeID = "ThemeID";
	public final static String CN_SeUporabljaProstiPP = "SeUporabljaProstiPP";
	public final static String CN_UrlPovezava = "UrlPovezava";
	public final static String CN_ZaposlenecID = "ZaposlenecID";
	public final static String CN_SeUporabljaPlanObiskov = "SeUporabljaPlanObiskov";
	public final static String CN_SeUporabljaAnkete = "SeUporabljaAnkete";
	public final static String CN_SeUporabljaModulNarocil = "SeUporabljaModulNarocil";
	public final static String CN_Reports = "Reports";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public String PodjetjeID;
	public String ThemeID;
	/**
	 * The employee ID is an int, while the company and theme IDs are strings.
	 */
	public int ZaposlenecID;
	public String UrlPovezava;
	/**
	 * The four SeUporablja switches are Java booleans, so each is false until it is assigned.
	 */
	public boolean SeUporabljaProstiPP;
	public boolean SeUporabljaPlanObiskov;
	public boolean SeUporabljaAnkete;
	public boolean SeUporabljaModulNarocil;
	/**
	 * Each entry is a DSOSupportedReports, which can itself be written to and read from a Parcel.
	 */
	public ArrayList<DSOSupportedReports> Reports;
	public boolean HasErrors;
	public String ErrorMessage;
}
