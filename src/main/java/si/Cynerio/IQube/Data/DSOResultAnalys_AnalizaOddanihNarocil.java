/*
 * Holds a result made of an error flag, an error message and a list of
 * DSOAnalys_AnalizaOddanihNarocil rows, plus string constants naming those three fields.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOResultAnalys_AnalizaOddanihNarocil {
    public boolean HasErrors;
    public String ErrorMessage;
    public ArrayList<DSOAnalys_AnalizaOddanihNarocil> AnalizaOddanihNarocil;

    public final static String CN_HasErrors = "HasErrors";
    public final static String CN_ErrorMessage = "ErrorMessage";
    public final static String CN_AnalizaOddanihNarocil = "AnalizaOddanihNarocil";
}
