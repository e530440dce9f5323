/*
 * Record with fields only: it pairs a ProdajniRegalID and an int OcenaID with a Date, an int
 * OcenaStanja and a comment string.
 */
package si.Cynerio.IQube.Data.ProdajniRegal;

import java.util.Date;

public class cProdajniRegalOcena
{
    public String      ProdajniRegalID;
    public int         OcenaID;
    public Date        OcenaStanja_Datum;
    public int         OcenaStanja;
    public String      OcenaStanja_Komentar;
}
