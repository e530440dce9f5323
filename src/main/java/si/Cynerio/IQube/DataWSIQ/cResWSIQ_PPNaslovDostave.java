/*
 * Result holder for dbcWSIQ_PPNaslovDostave records: the list, an error flag and message, the int
 * counters RecordCount, FromRecord and ToRecord, and a RecordHash string.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_PPNaslovDostave
{
    public static final String Tablename                    = "cResWSIQ_PPNaslovDostave";

    /**
     * Its text, WSIQ_PPNaslovDostave, matches the name of the list field, just as the four
     * constants below match the counter and hash fields.
     */
    public static final String CN_WSIQ_PPNaslovDostave      = "WSIQ_PPNaslovDostave";
    public static final String CN_HasErrors                 = "HasErrors";
    public static final String CN_ErrorMessage              = "ErrorMessage";
    public static final String CN_RecordCount               = "RecordCount";
    public static final String CN_FromRecord                = "FromRecord";
    public static final String CN_ToRecord                  = "ToRecord";
    public static final String CN_RecordHash                = "RecordHash";

    public ArrayList<dbcWSIQ_PPNaslovDostave>        WSIQ_PPNaslovDostave;

    public boolean HasErrors;
    public String ErrorMessage;

    public int    RecordCount;
    public int    FromRecord;
    public int    ToRecord;

    public String RecordHash;

}
