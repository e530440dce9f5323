/*
 * Result holder for dbcWSIQ_Artikel records: the list, an error flag and message, the int counters
 * RecordCount, FromRecord and ToRecord, and a RecordHash string.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_Artikel
{
    public static final String Tablename             = "cResWSIQ_Artikel";

    public static final String CN_cWSIQ_Artikel      = "cWSIQ_Artikel";
    public static final String CN_HasErrors          = "HasErrors";
    public static final String CN_ErrorMessage       = "ErrorMessage";
    /**
     * Each constant's text equals the name of the int or String field it pairs with below.
     */
    public static final String CN_RecordCount        = "RecordCount";
    public static final String CN_FromRecord         = "FromRecord";
    public static final String CN_ToRecord           = "ToRecord";
    public static final String CN_RecordHash         = "RecordHash";

    public ArrayList<dbcWSIQ_Artikel>       WSIQ_Artikel;
    public boolean HasErrors;
    public String ErrorMessage;

    public int    RecordCount;
    public int    FromRecord;
    public int    ToRecord;

    public String RecordHash;
}
