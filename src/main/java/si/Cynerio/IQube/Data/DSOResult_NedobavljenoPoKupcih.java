/*
 * Holds one result of undelivered quantities grouped per customer, as a list of partner analysis
 * records, plus an error flag and message. Constants give the table and column names.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_NedobavljenoPoKupcih 
{
	public final static String Tablename = "cResult_NedobavljenoPoKupcih";
    public final static String CN_NedobavljenoPartner = "NedobavljenoPartner";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_HasErrors = "HasErrors";
	
	public ArrayList<DSOAnalys_NedobavljenoPartner> NedobavljenoPartner;
	public boolean HasErrors;
	public String ErrorMessage;

}
