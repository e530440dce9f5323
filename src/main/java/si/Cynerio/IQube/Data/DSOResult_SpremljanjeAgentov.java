/*
 * Holds a list of agent tracking records with an error flag and message.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_SpremljanjeAgentov 
{
	public ArrayList<DSOSpremljanjeAgentov> SpremljanjeAgentov;
	public boolean HasErrors;
	public String ErrorMessage;
}
