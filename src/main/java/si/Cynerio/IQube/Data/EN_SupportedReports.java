/*
 * Maps each report constant to a four-digit, zero-padded string code. The 28 constants use every
 * code from 0001 to 0028 exactly once, though they are not declared in numeric order. The codes
 * are strings, so compare them with equals and keep the leading zeros: "19" does not match
 * StanjeZalogAgenta.
 */
package si.Cynerio.IQube.Data;

public class EN_SupportedReports {
    public static final String EditPPKlasifikacija = "0020";
    public static final String PlanProdajePoPP = "0028";
    public static final String TrendVrednostiNarocil = "0021";
    public static final String StanjeZalogAgenta = "0019";
    public static final String Prodaja_Moji_Kupci = "0001";
    public static final String ProdajaPodjetja_V = "0002";
    public static final String Artikel_V = "0003";
    public static final String Moja_Prodaja = "0004";
    public static final String Artikel = "0005";
    public static final String ZakljucniceNaCakanju = "0006";
    public static final String OdprtePostavkePartnerjev_V = "0007";
    public static final String OdprtePostavkePartnerjev = "0008";
    /**
     * Constants with and without the _V suffix get separate codes; for example,
     * ZakljucniceNaCakanju is 0006 while this one is 0010.
     */
    public static final String ZakljucniceNaCakanju_V = "0010";
    public static final String Prodaja_VsiKupci_V = "0009";
    public static final String KarticaKupcev_V = "0014";
    public static final String KarticaKupcev = "0011";
    public static final String Nedobavljeno_V = "0013";
    public static final String Nedobavljeno = "0012";
    public static final String ProdajaPoKlasArtikel = "0015";
    public static final String ProdajaPoKlasArtikel_V = "0016";
    public static final String ProdajaPoKlasPP_V = "0018";
    public static final String ProdajaPoKlasPP = "0017";

    public static final String SpremljanjeAgentov = "0024";
    public static final String KonkurencaCenik = "0023";
    public static final String AgentTocke1 = "0022";

    public static final String FinancnaOdobritevZakljucnic = "0025";
    public static final String KomercialnaOdobritevZakljucnic = "0026";

    /**
     * This is the last code below 0028, the highest in use, so a new report needs a code that no
     * constant above already takes.
     */
    public static final String CasaReport = "0027";
}
