package si.Cynerio.IQube.Net;
import android.graphics.Bitmap;
import android.net.Uri;
import si.Cynerio.IQube.Data.Casa.cResCasaReport;
import si.Cynerio.IQube.Data.Casa.cResCasaReportAnalitika;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_MC;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_YC;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOResultAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOResultAnalys_FinancniPodatkiPP;
import si.Cynerio.IQube.Data.DSOResultAnalys_OdprteTerjatve;
import si.Cynerio.IQube.Data.DSOResultAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOResultArtikel;
import si.Cynerio.IQube.Data.DSOResultSupportedResults;
import si.Cynerio.IQube.Data.DSOResult_AgentTocke;
import si.Cynerio.IQube.Data.DSOResult_ArtikelCenaZaloga;
import si.Cynerio.IQube.Data.DSOResult_Enumerator;
import si.Cynerio.IQube.Data.DSOResult_ImageInfo;
import si.Cynerio.IQube.Data.DSOResult_KarticaKupca;
import si.Cynerio.IQube.Data.DSOResult_Klasifikacija;
import si.Cynerio.IQube.Data.DSOResult_KlasifikacijaArtikel;
import si.Cynerio.IQube.Data.DSOResult_KonkurencaCenik;
import si.Cynerio.IQube.Data.DSOResult_KupciZaAgenta;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetje;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetjeImages;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoArtiklih;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoKupcih;
import si.Cynerio.IQube.Data.DSOResult_PPInRange;
import si.Cynerio.IQube.Data.DSOResult_PPKontakt;
import si.Cynerio.IQube.Data.DSOResult_PPVDejavnostiArtikel;
import si.Cynerio.IQube.Data.DSOResult_PartnerjiVKlasifikaciji;
import si.Cynerio.IQube.Data.DSOResult_PrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOResult_SpremljanjeAgentov;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.DSOResult_UpdatePPNaslovDostave;
import si.Cynerio.IQube.Data.DSOResult_VrednostNarocil;
import si.Cynerio.IQube.Data.DSOResult_ZakljucnicaKomOdobritevPodrobno;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Glava;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Postavka;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Summary;
import si.Cynerio.IQube.Data.cResNotif_Notifications;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_Anketa;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_AnketaRezultat;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_Ankete;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentAktivnostObdobje;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentObisk;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PlanObiska;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_PostavkeDokumenta;
import si.Cynerio.IQube.DataWSIQ.cRetPrejemnikAndPP;

// Callback listener types.
// Each listener is an abstract nested class that receives start, error and success
// notifications for one kind of web service request.
public class WebService {

    /**
     * Every listener in this file is an abstract class rather than an interface, so a caller's
     * handler cannot also extend another class; it is usually written as an anonymous subclass
     * that must override all three methods.
     */
    public static abstract class OnPlanP_Postavka_Listener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResPlanP_Postavka result);
    }

    /**
     * The result type here differs from the one in OnPlanP_Postavka_Listener and
     * OnPlanP_Glava_Listener, so the three cannot be swapped for one another even though their
     * method names match.
     */
    public static abstract class OnPlanP_Summary_Listener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResPlanP_Summary result);
    }

    public static abstract class OnPlanP_Glava_Listener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResPlanP_Glava result);
    }

    /**
     * The YC and MC report listeners take different result classes, so each must be paired with
     * the request that returns that exact type.
     */
    public static abstract class OnCasaReport_YCListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResCasaReport_YC result);
    }

    public static abstract class OnCasaReport_MCListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResCasaReport_MC result);
    }

    public static abstract class OnCasaReportAnalitikaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResCasaReportAnalitika result);
    }

    /**
     * This listener takes the plain cResCasaReport, not the analytic, YC or MC variants handled by
     * the listeners above.
     */
    public static abstract class OnCasaReportListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResCasaReport result);
    }

    public static abstract class OnFinancniPodatkiPPListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_FinancniPodatkiPP result);
    }

    /**
     * This listener takes cRetPrejemnikAndPP, while OnGetPPAndPrejemnikListener takes
     * cResWSIQ_PPPrejemnikAndPP; the two are separate types and are not interchangeable.
     */
    public static abstract class OnGetPrejemnikAndPPZaZaposlencaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cRetPrejemnikAndPP result);
    }

    public static abstract class OnIQPlanObiskaZaZaposlencaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_PlanObiska result);
    }

    public static abstract class OnZakljucnicaKomOdobritevPodrobnoListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_ZakljucnicaKomOdobritevPodrobno result);
    }

    /**
     * The three survey listeners each expect their own result type: a single result, a single
     * survey, or the list of surveys.
     */
    public static abstract class OnGetAnketaRezultatListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResult_AnketaRezultat result);
    }

    public static abstract class OnGetAnketaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResult_Anketa result);
    }

    public static abstract class OnGetAnketeListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResult_Ankete result);
    }

    public static abstract class OnGetNotificationsListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResNotif_Notifications result);
    }

    public static abstract class OnSpremljanjeAgentovListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_SpremljanjeAgentov result);
    }

    public static abstract class OnGetiSkl_PostavkeDokumentaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cRetISkl_PostavkeDokumenta result);
    }

    public static abstract class OnGetiSkl_NeprevzetiDokumentiListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cRetISkl_NeprevzetiDokumenti result);
    }

    public static abstract class OnGetArtikelImageInfoListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_ImageInfo result);
    }

    /**
     * The success type comes from the DataWSIQ package, not from Data like most DSOResult
     * listeners, so the import decides which class a handler receives.
     */
    public static abstract class OnGetPPAndPrejemnikListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_PPPrejemnikAndPP result);
    }

    public static abstract class OnPPInRangeListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_PPInRange result);
    }

    public static abstract class OnKonkurencaArtikelPodrobnoListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KonkurencaCenik result);
    }

    /**
     * Unlike most listeners here, success hands over an android.net.Uri rather than a parsed
     * result object.
     */
    public static abstract class OnGetFileListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(Uri uri);
    }

    /**
     * Success hands over an already decoded android.graphics.Bitmap, so the handler receives an
     * image and not a result wrapper.
     */
    public static abstract class OnGetImageListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(Bitmap bitmap);
    }

    public static abstract class OnArtikelSingleRecordListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_Artikel result);
    }

    public static abstract class OnAgentAktivnostObdobjeListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_AgentAktivnostObdobje result);
    }

    /**
     * The class name is used exactly as written; any subclass or reference must match it letter
     * for letter.
     */
    public static abstract class OnAgentTockelListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_AgentTocke result);
    }

    public static abstract class OnWSIQAgentObiskiListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_AgentObisk result);
    }

    public static abstract class OnVrednostNarocilListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_VrednostNarocil result);
    }

    public static abstract class OnPPKontaktiListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_PPKontakt result);
    }

    public static abstract class OnEnumListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_Enumerator result);
    }

    public static abstract class OnPPVDejavnostiArtikelListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_PPVDejavnostiArtikel result);
    }

    /**
     * The class name is used exactly as written; renaming it would break every reference to it.
     */
    public static abstract class OnUpdatePPNaslovDostavelListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_UpdatePPNaslovDostave result);
    }

    /**
     * This listener takes the shared DSOResult_Update type, while OnUpdatePPNaslovDostavelListener
     * has its own result type.
     */
    public static abstract class OnUpdateGeneralListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_Update result);
    }

    public static abstract class OnKlasifikacijaForEditListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_Klasifikacija result);
    }

    public static abstract class OnPartnerjiVKlasifikacijiListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_PartnerjiVKlasifikaciji result);
    }

    public static abstract class OnPrometPoKlasArtikelListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_PrometPoKlasArtikel result);
    }

    public static abstract class OnKlasifikacijaArtikelListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KlasifikacijaArtikel result);
    }

    /**
     * This listener and OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener both receive
     * DSOResultAnalys_AnalizaPartnerjevZaAgenta. Only the listener type keeps handlers for the two
     * requests apart.
     */
    public static abstract class OnProdajaPartnerjaGrafListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaPartnerjevZaAgenta result);
    }

    public static abstract class OnKupciZaAgentaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KupciZaAgenta result);
    }

    public static abstract class OnKarticaKupcaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KarticaKupca result);
    }

    /**
     * The articles variant and the customers variant of the undelivered listeners take different
     * result classes, so a handler cannot serve both.
     */
    public static abstract class OnNedobavljenoArtikelListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_NedobavljenoPoArtiklih result);
    }

    public static abstract class OnNedobavljenoPartnerListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_NedobavljenoPoKupcih result);
    }

    public static abstract class OnPartnerOdprtePostavkeListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_OdprteTerjatve result);
    }

    public static abstract class OnCakajoceZakljucniceListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result);
    }

    /**
     * This listener takes the images result, while OnPodjetjeCheckListener takes
     * DSOResult_MMAPodjetje.
     */
    public static abstract class OnPodjetjeGetImagesListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_MMAPodjetjeImages result);
    }

    public static abstract class OnPodjetjeCheckListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_MMAPodjetje result);
    }

    public static abstract class OnArtikelCenaZalogaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_ArtikelCenaZaloga result);
    }

    /**
     * This listener takes DSOResultArtikel, while OnArtikelSingleRecordListener takes
     * cResWSIQ_Artikel; the two are distinct types.
     */
    public static abstract class OnArtikelUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultArtikel result);
    }

    /**
     * This listener and the six AnalizaOddanihNarocil listeners below it all receive
     * DSOResultAnalys_AnalizaOddanihNarocil. They differ only by listener class, and that class is
     * what ties a handler to its request.
     */
    public static abstract class OnAnalys_Agent_OddanaNarocilaUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);
    }

    public static abstract class OnAnalys_StanjeZalogeArtiklaUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_StanjeZalogeArtikla result);
    }

    /**
     * The graph listeners for Agent, Skupina and Podjetje have the same signature as their
     * non-graph counterparts. Passing the wrong one still compiles only where the parameter types
     * match.
     */
    public static abstract class OnAnalys_AnalizaOddanihNarocil_Agent_GrafUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);
    }

    public static abstract class OnAnalys_AnalizaOddanihNarocil_Skupina_GrafUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);
    }

    public static abstract class OnAnalys_AnalizaOddanihNarocil_Podjetje_GrafUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);
    }

    /**
     * This listener has the same shape as OnAnalys_Agent_OddanaNarocilaUpdateListener but is a
     * separate type, so neither can be passed where the other is declared.
     */
    public static abstract class OnAnalys_AnalizaOddanihNarocil_AgentUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);
    }

    public static abstract class OnAnalys_AnalizaOddanihNarocil_SkupinaUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);
    }

    public static abstract class OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);
    }

    public static abstract class OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaArtiklovZaPartnerja result);
    }

    public static abstract class OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaPartnerjevZaAgenta result);
    }

    /**
     * Success receives DSOResultSupportedResults, even though the listener name refers to reports.
     */
    public static abstract class OnSupportedReportsUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultSupportedResults result);
    }
}
