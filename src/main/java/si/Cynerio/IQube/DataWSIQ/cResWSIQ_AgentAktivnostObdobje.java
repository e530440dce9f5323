/*
 * Result holder that combines three lists, of dbcIQAgentObisk, dbcIQAgentDelovniDan and
 * dbcIQNarociloGlava records, with an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_AgentAktivnostObdobje
{
    public static final String Tablename                   = "cResWSIQ_AgentObisk";

    /**
     * Each of these three constants holds, as text, exactly the name of the matching list field
     * below.
     */
    public static final String CN_IQAgentObisk              = "AgentObisk";
    public static final String CN_AgentDelovniDan           = "AgentDelovniDan";
    public static final String CN_AgentNarocila             = "AgentNarocila";

    public static final String CN_HasErrors                 = "HasErrors";
    public static final String CN_ErrorMessage              = "ErrorMessage";

    /**
     * Each list defaults to null until it is assigned.
     */
    public ArrayList<dbcIQAgentObisk>               AgentObisk                  ;
    public ArrayList<dbcIQAgentDelovniDan>          AgentDelovniDan             ;
    public ArrayList<dbcIQNarociloGlava>            AgentNarocila               ;

    public boolean              HasErrors;
    public String               ErrorMessage;

}
