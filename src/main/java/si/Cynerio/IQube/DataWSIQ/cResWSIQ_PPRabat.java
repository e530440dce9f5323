/*
 * Result holder for a list of dbcWSIQ_PPRabat records, plus an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_PPRabat
{
    public static final String Tablename                    = "cResWSIQ_PPRabat";

    public static final String CN_cWSIQ_PPRabat             = "cWSIQ_PPRabat";
    /**
     * The texts of both constants match the HasErrors and ErrorMessage field names.
     */
    public static final String CN_HasErrors                 = "HasErrors";
    public static final String CN_ErrorMessage              = "ErrorMessage";

    public ArrayList<dbcWSIQ_PPRabat>        WSIQ_PPRabat;

    public boolean HasErrors;
    public String ErrorMessage;


}
