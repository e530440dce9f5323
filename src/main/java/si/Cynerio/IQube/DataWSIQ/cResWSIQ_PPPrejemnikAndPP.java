/*
 * Result holder that carries one dbcWSIQ_Prejemnik, one dbcWSIQ_PP and a list of
 * dbcWSIQ_PPNaslovDostave records together, with an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_PPPrejemnikAndPP
{
    public static final String Tablename                    = "cResWSIQ_PPPrejemnikAndPP";

    public static final String CN_HasErrors                 = "HasErrors";
    public static final String CN_ErrorMessage              = "ErrorMessage";

    public boolean              HasErrors;
    public String               ErrorMessage;

    /**
     * These are single objects rather than lists, so each one is null until it is assigned.
     */
    public dbcWSIQ_Prejemnik            WSIQ_Prejemnik;
    public dbcWSIQ_PP                   WSIQ_PP;
    public ArrayList<dbcWSIQ_PPNaslovDostave>   WSIQ_PPNaslovDostave;

}
