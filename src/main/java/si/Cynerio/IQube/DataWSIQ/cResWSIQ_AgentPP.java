/*
 * Result holder for dbcWSIQ_AgentPP records: the list, an error flag and message, three int
 * counters named RecordCount, FromRecord and ToRecord, and a RecordHash string.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_AgentPP
{
    public static final String Tablename                  = "cResWSIQ_AgentPP";

    public static final String CN_WSIQ_AgentPP            = "WSIQ_AgentPP";
    public static final String CN_HasErrors               = "HasErrors";
    public static final String CN_ErrorMessage            = "ErrorMessage";
    /**
     * These four constants hold, as text, the names of the counter and hash fields below, and each
     * matches its field exactly.
     */
    public static final String CN_RecordCount             = "RecordCount";
    public static final String CN_FromRecord              = "FromRecord";
    public static final String CN_ToRecord                = "ToRecord";
    public static final String CN_RecordHash              = "RecordHash";

    public ArrayList<dbcWSIQ_AgentPP>              WSIQ_AgentPP;
    public boolean HasErrors;
    public String ErrorMessage;

    public int    RecordCount;
    public int    FromRecord;
    public int    ToRecord;

    public String RecordHash;
}
