/*
 * Result holder for a list of dbcIQAgentDelovniDan records, with an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_AgentDelovniDan
{
    public static final String Tablename                     = "cResWSIQ_PlanObiska";

    public static final String CN_cWSIQ_AgentDelovniDan             = "cWSIQ_AgentDelovniDan";

    public static final String CN_HasErrors                         = "HasErrors";
    public static final String CN_ErrorMessage                      = "ErrorMessage";

    public ArrayList<dbcIQAgentDelovniDan>              WSIQ_AgentDelovniDan;

    /**
     * HasErrors is false by default, so an instance built without setting it reads as error-free.
     */
    public boolean HasErrors;


    public String ErrorMessage;
}
