/*
 * Bundles six result parts, five lists and one single ArtikelLastnaCena object, next to an error
 * flag and message; only the flag and message have CN_ constants.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResult_ArtikelCenaZaloga {
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOArtikelCena> ArtikelCena;
    public ArrayList<DSOArtikelZaloga> ArtikelZaloga;
    public ArrayList<DSOArtikelOdprteNabave> ArtikelOdprteNabave;
    public DSOArtikelLastnaCena ArtikelLastnaCena;
    public ArrayList<DSOArtikelPakiranje> ArtikelPakiranje;
    public ArrayList<DSOArtikelZadnjaCena> ArtikelZadnjaCena;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
}
