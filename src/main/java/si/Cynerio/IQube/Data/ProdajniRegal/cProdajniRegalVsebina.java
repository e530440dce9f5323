/*
 * Record with fields only for one row: a string ProdajniRegalID, int PostavkaID and ArtikelID, the
 * ArtikelOznaka and ArtikelNaziv strings, and an active flag.
 */
package si.Cynerio.IQube.Data.ProdajniRegal;

public class cProdajniRegalVsebina
{
    public String           ProdajniRegalID                ;
    public int              PostavkaID                     ;
    public int              ArtikelID                      ;
    public String           ArtikelOznaka                  ;
    public String           ArtikelNaziv                   ;
    /**
     * This is a double, so fractional planned amounts are kept without rounding.
     */
    public double           KolicinaLetnegaPrometa_Plan    ;
    public boolean          JeAktiven                      ;
}
