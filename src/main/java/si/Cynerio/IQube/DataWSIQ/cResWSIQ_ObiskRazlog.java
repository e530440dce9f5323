/*
 * Result holder for a list of dbcIQObiskRazlog records, plus an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_ObiskRazlog
{
    public static final String Tablename                    = "cResWSIQ_ObiskRazlog";

    public static final String CN_cWSIQ_ObiskRazlog         = "cWSIQ_ObiskRazlog";
    /**
     * The texts of both constants match the HasErrors and ErrorMessage field names.
     */
    public static final String CN_HasErrors                 = "HasErrors";
    public static final String CN_ErrorMessage              = "ErrorMessage";

    public ArrayList<dbcIQObiskRazlog>      IQObiskRazlog;

    public boolean HasErrors;
    public String ErrorMessage;
}
