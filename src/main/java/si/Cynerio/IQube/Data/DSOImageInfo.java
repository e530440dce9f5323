/*
 * Record of an image's integer ID, a Koncnica string and a java.util.Date, with a TableName and
 * CN_ constants for the first two fields.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOImageInfo
{
	public static final String TableName = "cImageInfo";

	public static final String CN_ImageID = "ImageID";
	public static final String CN_Koncnica = "Koncnica";

	// MEMBERS
	public int ImageID;
	public String Koncnica;
	public Date Datum;
}
