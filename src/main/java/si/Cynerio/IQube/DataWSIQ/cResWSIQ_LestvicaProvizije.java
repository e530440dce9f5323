/*
 * Result holder with an error flag, a message and a list of dbcWSIQ_LestvicaProvizije records.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_LestvicaProvizije
{
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<dbcWSIQ_LestvicaProvizije> WSIQ_LestvicaProvizije;
}
