/*
 * Result holder for a list of dbcIQAgentObisk records, plus an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_AgentObisk
{
    public static final String Tablename                 = "cResWSIQ_AgentObisk";

    /**
     * Its text, IQAgentObisk, matches the name of the list field.
     */
    public static final String CN_IQAgentObisk            = "IQAgentObisk";
    public static final String CN_HasErrors               = "HasErrors";
    public static final String CN_ErrorMessage            = "ErrorMessage";

    public ArrayList<dbcIQAgentObisk>              IQAgentObisk;

    public boolean HasErrors;
    public String ErrorMessage;
}
