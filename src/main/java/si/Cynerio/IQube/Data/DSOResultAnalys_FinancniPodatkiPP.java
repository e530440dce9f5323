/*
 * Holds a result whose two financial-data parts are single objects rather than lists, beside the
 * usual error flag and message.
 */
package si.Cynerio.IQube.Data;

public class DSOResultAnalys_FinancniPodatkiPP
{
    public boolean HasErrors;
    public String ErrorMessage;
    public DSOPPFinancniPodatki PPFinancniPodatki;
    public DSOPPFinancniPodatki_ITG PPFinancniPodatki_ITG;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
}
