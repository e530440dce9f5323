/*
 * Result holder for a list of dbcIQObiskRezultat records, plus an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_ObiskRezultat
{
    public static final String Tablename                    = "cResIQObiskRezultat";

    /**
     * Its text, IQObiskRezultat, matches the name of the list field.
     */
    public static final String CN_IQObiskRezultat           = "IQObiskRezultat";
    public static final String CN_HasErrors                 = "HasErrors";
    public static final String CN_ErrorMessage              = "ErrorMessage";

    public ArrayList<dbcIQObiskRezultat>      IQObiskRezultat;

    public boolean HasErrors;
    public String ErrorMessage;
}
