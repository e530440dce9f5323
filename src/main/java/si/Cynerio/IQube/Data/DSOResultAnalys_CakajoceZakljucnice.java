/*
 * Holds a result made of an error flag, a message, a row list and two financial-data lists; unlike
 * the other three fields, those two lists have no CN_ constants.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResultAnalys_CakajoceZakljucnice {
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOAnalys_CakajoceZakljucnice> CakajoceZakljucnice;
    public ArrayList<DSOPPFinancniPodatki> PPFinancniPodatki;
    public ArrayList<DSOPPFinancniPodatki_ITG> PPFinancniPodatki_ITG;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_CakajoceZakljucnice = "CakajoceZakljucnice";


}
