/*
 * Result holder that bundles four lists, of cRetIQNarocilo Postavke, Zakljucnice, Dobavnice and
 * Racuni records, with an error flag and message.
 */
package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

public class cResWSIQ_NarociloPodrobniPodatki
{
    public static final String Tablename          = "cResWSIQ_NarociloPodrobniPodatki";

    /**
     * These four constants hold, as text, exactly the names of the four list fields below.
     */
    public static final String CN_Postavke        = "Postavke";
    public static final String CN_Zakljucnice     = "Zakljucnice";
    public static final String CN_Dobavnice       = "Dobavnice";
    public static final String CN_Racuni          = "Racuni";

    public static final String CN_HasErrors       = "HasErrors";
    public static final String CN_ErrorMessage    = "ErrorMessage";

    public ArrayList<cRetIQNarocilo_PostavkeNarocila>   Postavke;
    public ArrayList<cRetIQNarocilo_Zakljucnice>        Zakljucnice;
    public ArrayList<cRetIQNarocilo_Dobavnice>          Dobavnice;
    public ArrayList<cRetIQNarocilo_Racuni>             Racuni;

    public boolean HasErrors;
    public String ErrorMessage;
}
