/*
 * Result holder for a single dbcWSIQ_AgentNastavitve object rather than a list, plus an error flag
 * and message.
 */
package si.Cynerio.IQube.DataWSIQ;

public class cResWSIQ_AgentNastavitve
{
    public static final String Tablename                       = "cResWSIQ_AgentNastavitve";

    /**
     * Its text, WSIQ_AgentNastavitev, matches the name of the field below.
     */
    public static final String CN_WSIQ_AgentNastavitve          = "WSIQ_AgentNastavitev";

    public static final String CN_HasErrors                     = "HasErrors";
    public static final String CN_ErrorMessage                  = "ErrorMessage";

    public dbcWSIQ_AgentNastavitve              WSIQ_AgentNastavitev    ;

    public boolean              HasErrors;
    public String               ErrorMessage;
}
