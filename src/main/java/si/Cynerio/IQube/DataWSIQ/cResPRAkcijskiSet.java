/*
 * Result holder for four lists of dbcPRAkcijskiSet records, plus an error flag and message, with
 * string constants naming some of its fields.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResPRAkcijskiSet
{
    public static final String Tablename            = "cResPRAkcijskiSet";

    public static final String CN_cWSIQ_VrstaPosla  = "WSIQ_RabatRang";
    public static final String CN_HasErrors         = "HasErrors";
    public static final String CN_ErrorMessage      = "ErrorMessage";

    /**
     * No list is created here, so each one stays null until it is assigned.
     */
    public ArrayList<dbcPRAkcijskiSetGlava>              AkcijskiSetGlava;
    public ArrayList<dbcPRAkcijskiSetTipCenika>          AkcijskiSetTipcenika;
    public ArrayList<dbcPRAkcijskiSetPostavka>           AkcijskiSetPostavka;
    public ArrayList<dbcPRAkcijskiSetPP>                 AkcijskiSetPP;

    public boolean              HasErrors;
    public String               ErrorMessage;
}
