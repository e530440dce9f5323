/*
 * Result holder for a list of dbcWSIQ_DavcnaSkupinaDatum records, plus an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_DavcnaSkupinaDatum
{
    public static final String Tablename                = "cResWSIQ_DavcnaSkupinaDatum";

    public static final String CN_cWSIQ_DavcnaSkupinaDatum = "cWSIQ_DavcnaSkupinaDatum";
    /**
     * Its text matches the name of the HasErrors field below.
     */
    public static final String CN_HasErrors                 = "HasErrors";
    public static final String CN_ErrorMessage              = "ErrorMessage";

    public ArrayList<dbcWSIQ_DavcnaSkupinaDatum>      WSIQ_DavcnaSkupinaDatum;

    public boolean HasErrors;
    public String ErrorMessage;
}
