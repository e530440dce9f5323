/*
 * Plain holder of public fields with no behaviour: three string IDs, a free-text Komentar, and a
 * latitude and longitude pair stored as doubles.
 */
package si.Cynerio.IQube.Data.ProdajniRegal;

public class cPRProdajniRegalSlikaUpload
{
    public String           ProdajniRegalID         ;
    public String           PriponkaID              ;
    public String           VrstaPriponkeID         ;
    public String           Komentar                ;
    public double           Lokacija_Latitude       ;
    public double           Lokacija_Longitude      ;
}
