/*
 * Holds a result with two row lists. The constant CN_CakajoceZakljucnice has the value
 * PartnerOdprtePostavke, and OdprtePostavke has no constant.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResultAnalys_OdprteTerjatve {
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOAnalys_OdprtePostavke> OdprtePostavke;
    public ArrayList<DSOAnalys_PartnerOdprtePostavke> PartnerOdprtePostavke;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_CakajoceZakljucnice = "PartnerOdprtePostavke";
}
