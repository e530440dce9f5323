/*
 * Record with fields only for one DokumentID line: ArtikelID, ArtikelOznaka, ArtikelNaziv, an
 * ArtikelEM string and a double KolicinaDobavljena, plus a TableName constant.
 */
package si.Cynerio.IQube.DataWSIQ;

public class cISkl_PostavkaDokumenta
{
    public static final String TableName = "cISkl_PostavkaDokumenta";

    public cISkl_PostavkaDokumenta()
    {

    }


    public String       DokumentID;
    public int          ArtikelID;
    public String       ArtikelOznaka;
    public String       ArtikelNaziv;
    public double       KolicinaDobavljena;
    public String       ArtikelEM;
}
