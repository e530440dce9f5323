/*
 * Holds a result made of an error flag, a message and a list of DSOArtikel, with constants naming
 * each field.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResultArtikel {
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOArtikel> Artikel;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_Artikel = "Artikel";
}
