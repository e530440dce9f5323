/*
 * Holds one result made of four image values and a certificate, all kept as Strings, plus an error
 * flag and message. Constants give the table name and the column names.
 */
package si.Cynerio.IQube.Data;

public class DSOResult_MMAPodjetjeImages {
	
	public final static String Tablename = "cMMAResult_PodjetjeImages";
	public final static String CN_ImageSplash = "ImageSplash";
	public final static String CN_ImageMainMenu = "ImageMainMenu";
	public final static String CN_ImageReportsHeader = "ImageReportsHeader";
	public final static String CN_ImageReportsBullet = "ImageReportsBullet";
	public final static String CN_SSLCertificate = "SSLCertificate";
	public final static String CN_ErrorMessage = "ErrorMessage";
	public final static String CN_HasErrors = "HasErrors";
	
	public String ImageSplash;
	public String ImageMainMenu;
	public String ImageReportsHeader;
	public String ImageReportsBullet;
	public String SSlCertificate;
	public boolean HasErrors;
	public String ErrorMessage;
	
}
