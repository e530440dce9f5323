/*
 * Result holder for a list of dbcIQObiskVrsta records, plus an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_ObiskVrsta
{
    public static final String Tablename                    = "cResWSIQ_ObiskRazlog";

    public static final String CN_cWSIQ_ObiskVrsta          = "cWSIQ_ObiskVrsta";
    /**
     * The texts of both constants match the HasErrors and ErrorMessage field names.
     */
    public static final String CN_HasErrors                 = "HasErrors";
    public static final String CN_ErrorMessage              = "ErrorMessage";

    public ArrayList<dbcIQObiskVrsta>      IQObiskVrsta;

    public boolean HasErrors;
    public String ErrorMessage;
}
