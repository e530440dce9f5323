package si.Cynerio.IQube.Data;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

import si.Cynerio.IQube.Data.PRST.cPRST_S4_IzracunAnalitika;
import si.Cynerio.IQube.Data.PRST.cResPRST_S4;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegalOcena;
import si.Cynerio.IQube.Data.ProdajniRegal.cRes_ProdajniRegal;

/** The report classes read the server's JSON and survive the string round trips their screens use. */
public class ReportDataJsonTest {

    @Test
    public void prstS4_parsesServerReplyAndKeepsRowsThroughBundleString() throws Exception {
        String json = "{\"HasErrors\":false,\"PRST_S4\":{\"ZnesekTerjatev\":500.5,\"ZnesekOdbitka\":25.0},"
                + "\"PRST_S4Analitika\":[{\"PPID\":7,\"PPNaziv\":\"Kupec\",\"Dokument\":\"R-1\","
                + "\"DatumZapadlosti\":\"2024-03-01T00:00:00\",\"SteviloDniZapadlosti\":40,"
                + "\"ZnesekOdprteTerjatve\":500.5,\"ZnesekOdbitka\":25.0}]}";
        ObjectMapper m = new ObjectMapper();
        m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
        m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        cResPRST_S4 res = m.readValue(json, cResPRST_S4.class);

        cResPRST_S4 back = cResPRST_S4.createFromJsonString(cResPRST_S4.getJsonString(res));
        cPRST_S4_IzracunAnalitika row = back.PRST_S4Analitika.get(0);
        assertEquals(25.0, back.PRST_S4.ZnesekOdbitka, 0);
        assertEquals("R-1", row.Dokument);
        assertEquals(40, row.SteviloDniZapadlosti);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-01"), row.DatumZapadlosti);
    }

    @Test
    public void odprtePostavke_listStringGivesTypedRows() {
        DSOAnalys_OdprtePostavke p = new DSOAnalys_OdprtePostavke();
        p.PPID = 3;
        p.Rang = "C";
        p.Saldo = 12.5;
        p.DatumDUR = new Date(1700000000000L);
        ArrayList<DSOAnalys_OdprtePostavke> list = new ArrayList<>();
        list.add(p);

        DSOAnalys_OdprtePostavke back = DSOAnalys_OdprtePostavke.createObjectFromString(
                DSOAnalys_OdprtePostavke.createStringFromObject(list)).get(0);
        assertEquals("C", back.Rang);
        assertEquals(12.5, back.Saldo, 0);
        assertEquals(p.DatumDUR, back.DatumDUR);
    }

    @Test
    public void prodajniRegal_storedListKeepsNestedRatings() {
        cProdajniRegal r = new cProdajniRegal();
        r.RecordGUID = "g1";
        r.StatusLocal = "2";
        r.ProdajniRegalOcena = new ArrayList<>();
        r.ProdajniRegalOcena.add(new cProdajniRegalOcena());
        r.ProdajniRegalOcena.get(0).OcenaStanja = 4;
        cRes_ProdajniRegal all = new cRes_ProdajniRegal();
        all.ProdajniRegal = new ArrayList<>();
        all.ProdajniRegal.add(r);

        cProdajniRegal back = cRes_ProdajniRegal.createFromJsonString(cRes_ProdajniRegal.getJsonString(all)).ProdajniRegal.get(0);
        assertEquals("g1", back.RecordGUID);
        assertEquals(4, back.ProdajniRegalOcena.get(0).OcenaStanja);
    }

    @Test
    public void karticaKupca_popUpStringKeepsCardOpenItemsAndChartRows() {
        DSOResult_KarticaKupca r = new DSOResult_KarticaKupca();
        r.KarticaKupca = new DSOAnalys_KarticaKupca();
        r.KarticaKupca.PPID = 9;
        r.PPFinancniPodatki = new DSOPPFinancniPodatki();
        r.PPFinancniPodatki.SkupniZnesekTerjatevNadNDni = 77.0;
        r.OdprtePostavke = new ArrayList<>();
        r.OdprtePostavke.add(new DSOAnalys_OdprtePostavke());
        r.OdprtePostavke.get(0).Rang = "E";
        r.PodatkiGraf = new ArrayList<>();
        r.PodatkiGraf.add(new DSOAnalys_AnalizaPartnerjevZaAgenta());

        DSOResult_KarticaKupca back = DSOResult_KarticaKupca.createFromJsonString(DSOResult_KarticaKupca.getJsonString(r));
        assertEquals(9, back.KarticaKupca.PPID);
        assertEquals(77.0, back.PPFinancniPodatki.SkupniZnesekTerjatevNadNDni, 0);
        assertEquals("E", back.OdprtePostavke.get(0).Rang);
        assertEquals(1, back.PodatkiGraf.size());
    }
}
