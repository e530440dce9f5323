/*
 * Plain holder of public fields: identifiers, texts, a date, many double amounts, and an int code
 * paired with its name in VzrokKomercialneOdobritveNaziv. It has no behaviour, so numeric fields
 * start at zero and object fields at null until something assigns them.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOZakljucnicaPostavkaKomOdobritev {
    public String ZakljucnicaID;
    public int PRZakljucnicaPostavkaID;
    public String PRAkcijskiSetID;
    public double OdstotekGP;
    public String ArtikelOznaka;
    public String ArtikelNaziv;
    public double PLCCena;
    public int ArtikelID;
    public double VrednostLastnaKnjig;
    public double VrednostNetoKnjig;
    public double KolicinaNarocena;
    public double ZnesekPopusta;
    public double OdstotekRabata;
    public double ZnesekNeto;
    public double CenaMinimalna;
    public double ZadnjaNetoCena;
    public Date ZadnjaCenaDatum;
    public double PovprecnaCena12M;
    public double RVCVrednost;
    public double CenaProdajnaBruto;
    public double CenaProdajnaNeto;
    public double CenaPoCeniku;

    public int VzrokKomercialneOdobritve;
    public String VzrokKomercialneOdobritveNaziv;
}
