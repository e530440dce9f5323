/*
 * Holds a result with one row list. CN_AnalizaOddanihNarocil has the value StanjeZalogeArtikla,
 * the list field's name.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResultAnalys_StanjeZalogeArtikla {
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOAnalys_StanjeZalogeArtikla> StanjeZalogeArtikla;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_AnalizaOddanihNarocil = "StanjeZalogeArtikla";
}
