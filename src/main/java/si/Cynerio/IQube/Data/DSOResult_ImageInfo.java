/*
 * Holds a list of DSOImageInfo entries with an error flag and message, plus constants naming those
 * three fields.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_ImageInfo {

    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOImageInfo> ImageInfo;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_ImageInfo = "ImageInfo";
}
