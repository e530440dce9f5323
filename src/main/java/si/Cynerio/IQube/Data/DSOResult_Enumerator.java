/*
 * Holds a list of DSOEnumerator entries with an error flag and message; its table-name constant is
 * spelled Tablename, not TableName as in the other classes here.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_Enumerator {
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOEnumerator> Enumeratorji;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";

    public final static String CN_Enumeratorji = "Enumeratorji";

    public final static String Tablename = "cResult_Enumerator";
}
