/*
 * Holds a result made of an error flag, a message and a list of DSOAgentTocke1 rows, with
 * constants naming each field.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_AgentTocke {
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOAgentTocke1> AgentTocke;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_AgentTocke = "AgentTocke";
}
