/*
 * Holds only shared constants for the app and has no behaviour. These are two service endpoints
 * read from system properties, the exact text of remote operation names, key strings for extras
 * and stored preferences, and small code sets, some grouped in nested classes. Key constants are
 * named to go with matching code constants, such as ExtraData_SyncReason with the three
 * iExtraSyncReason numbers. Every field is static final, so nothing here changes at run time. All
 * fields except the two endpoints are compile-time constants, so each class that uses one gets a
 * copy of its value when that class is compiled.
 */
package si.Cynerio.IQube;

/**
 * Has no instance fields or methods. Every member is reached through the class name, including the
 * nested code classes, as Config.Name.field, without creating any object.
 */
public class Config {

    /**
     * Base service endpoint. The alternate below points at a different host with the same service
     * file name, so the two are switched by swapping this one value. The system properties
     * iqube.admin.url and iqube.admin.url.alternate override them, as read when Config loads.
     */
    public static final String URL_PODJETJE = System.getProperty("iqube.admin.url", "https://dnn.vendor.example/iqubeadmin/mobileadminsvc.svc");
    /**
     * Both endpoint initializers are method calls, so these two fields are not compile-time
     * constants. Callers read them from Config at run time, whereas the literal fields below are
     * copied into callers when those are compiled.
     */
    public static final String URL_PODJETJE_ALTERNATE = System.getProperty("iqube.admin.url.alternate", "https://develop.vendor.example/wcf_IqubeAdmin/mobileadminsvc.svc");


    public static final String String_TABLENAME = "string";

    /**
     * Key strings for token registration state. Keys are case-sensitive text, so the code that
     * writes an entry and the code that reads it must share the same constant rather than retype
     * the text.
     */
    public static final String FCM_REGISTRATION_TOKEN = "FCMRegistrationToken";
    public static final String FCM_SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String FCM_REGISTRATION_EXTRA_DATA_TOKENCHANGED = "fcm_Registration_ExtraData_TokenChanged";
    public static final String FCM_UNREGISTRATION_LIST = "fcm_UnRegistration_List";
    public static final String FCM_EXTRADATA_REGISTER = "fcm_ExtraData_register";
    public static final String FCM_EXTRADATA_UNREGISTER = "fcm_ExtraData_Unregister";

    /**
     * In every key from here through ExtraData_PrikazPriponk_VrstaPrikaza, the text equals the
     * field's own name, including the ExtraData_ prefix.
     */
    public static final String ExtraData_AnalizaPoArtiklih = "ExtraData_AnalizaPoArtiklih";
    public static final String ExtraData_AnalizaPoAgentu = "ExtraData_AnalizaPoAgentu";
    public static final String ExtraData_SyncReason = "ExtraData_SyncReason";

    public static final String ExtraData_ArtikelID = "ExtraData_ArtikelID";
    public static final String ExtraData_ArtikelOznaka = "ExtraData_ArtikelOznaka";
    public static final String ExtraData_ArtikelNaziv = "ExtraData_ArtikelNaziv";

    public static final String ExtraData_PPID = "ExtraData_PPID";
    public static final String ExtraData_PPNaziv = "ExtraData_PPNaziv";
    public static final String ExtraData_NeprevzetiDokumenti = "ExtraData_NeprevzetiDokumenti";
    public static final String ExtraData_Notification = "ExtraData_Notification";
    public static final String ExtraData_DokumentStringID = "ExtraData_DokumentStringID";
    public static final String ExtraData_KloniranoNarocilo = "ExtraData_KloniranoNarocilo";
    public static final String ExtraData_StroskiDostave = "ExtraData_StroskiDostave";
    public static final String ExtraData_PPNaslovDostave = "ExtraData_PPNaslovDostave";
    public static final String ExtraData_EmailTO = "ExtraData_EmailTO";

    public static final String ExtraData_ObiskVTekuID = "ExtraData_ObiskVTekuID";
    public static final String ExtraData_PRProdajniRazredPP = "ExtraData_PRProdajniRazredPP";

    /**
     * Named to go with the two display kinds that follow, 1 and 2, which are plain ints rather
     * than strings.
     */
    public static final String ExtraData_PrikazPriponk_VrstaPrikaza = "ExtraData_PrikazPriponk_VrstaPrikaza";
    public static final int iPriponke_PrikazArtikel = 1;
    public static final int iPriponke_PrikazProdajniRegal = 2;

    /**
     * Remote operation names follow, each as exact, case-sensitive text. Most values start with s_
     * or jSet. SetNotification_SignIn, SetNotification_SignOut and SetAnketaResult start with
     * neither, and s_SetKlasifikacijaPartnerjev pairs s_ with Set, so nothing can be inferred from
     * the prefix.
     */
    public static final String METHOD_NAME_GETSUPPORTEDREPORTS = "s_GetSupportedReports";
    public static final String METHOD_NAME_GETNotifications = "s_GetNotifications";
    public static final String METHOD_NAME_GETArtikel = "s_GetArtikli";
    public static final String METHOD_NAME_GETArtikelCenaZaloga = "s_GetArtikelCenaZaloga";
    public static final String METHOD_NAME_GETArtikelCenaZalogaZaAgenta = "s_GetArtikelCenaZalogaZaAgenta";
    public static final String METHOD_NAME_GETArtikelCenaZaloga_ZaPP = "s_GetArtikelCenaZalogaZaPP";
    public static final String METHOD_NAME_GET_PRAkcijskiSet = "s_GetPRAkcijskiSet";
    /**
     * The text ends in Protocol4, which the constant name leaves out, so the constant name cannot
     * be used in place of its text.
     */
    public static final String METHOD_NAME_GetURLForPodjetje = "s_GetURLForPodjetjeProtocol4";
    public static final String METHOD_NAME_GETZakljucnicaKomOdobritevPodrobniPodatki = "s_GetPodrobniPodatkiZakljucnicaKomOdobritev";
    public static final String METHOD_NAME_GETPartner = "s_GetPartnerji";
    public static final String METHOD_NAME_getWSIQ_Image = "s_GetWSIQ_Image";


    /**
     * Constant name says getWSIQ_PDFForDocument but the text is s_GetData_PdfForDocument; only the
     * text is what callers send.
     */
    public static final String METHOD_NAME_getWSIQ_PDFForDocument = "s_GetData_PdfForDocument";

    /**
     * Plain and _Chunks forms are separate operation names, so choosing one over the other means
     * sending different text.
     */
    public static final String METHOD_NAME_GET_WSIQ_PP = "s_GetWSIQ_PP";
    public static final String METHOD_NAME_GET_WSIQ_PPChunks = "s_GetWSIQ_PP_Chunks";
    public static final String METHOD_NAME_GET_WSIQ_Prejemnik = "s_GetWSIQ_Prejemnik";
    public static final String METHOD_NAME_GET_WSIQ_PrejemnikChunks = "s_GetWSIQ_Prejemnik_Chunks";

    public static final String METHOD_NAME_PosljiNaMail = "jSet_PosljiNaMail";

    /**
     * The text carries an S1 suffix that the constant name does not.
     */
    public static final String METHOD_NAME_GET_WSIQ_LestvicaProvizije = "s_GetWSIQ_LestvicaProvizijeS1";

    public static final String METHOD_NAME_GET_AgentTocke = "s_GetReport_AgentTocke";

    /**
     * Three operations share one stem and differ only in the Agent, Skupina or Podjetje suffix.
     * The same three suffixes recur in the AnalizaOddanihNarocil group below.
     */
    public static final String METHOD_NAME_GET_VrednostNarocil_Agent = "s_GetReport_VrednostNarocil_Agent";
    public static final String METHOD_NAME_GET_VrednostNarocil_Skupina = "s_GetReport_VrednostNarocil_Skupina";
    public static final String METHOD_NAME_GET_VrednostNarocil_Podjetje = "s_GetReport_VrednostNarocil_Podjetje";

    /**
     * Mixed case with no prefix. Because the names are case-sensitive, a change in letter case
     * gives a different name.
     */
    public static final String METHOD_NAME_SetNotificationSignIN = "SetNotification_SignIn";
    public static final String METHOD_NAME_SetNotificationSignOUT = "SetNotification_SignOut";

    public static final String METHOD_NAME_GETSPremljanjeAgentov = "s_GetReport_SpremljanjeAgentovDnevno";
    public static final String METHOD_NAME_GETCasaReportAgent = "s_GetReport_CasaReportForAgent";
    public static final String METHOD_NAME_GETCasaReport = "s_GetReport_CasaReport";
    public static final String METHOD_NAME_GETCasaReport_YC = "s_GetReport_CasaReport_YC";
    public static final String METHOD_NAME_GETCasaReport_MC = "s_GetReport_CasaReport_MC";
    public static final String METHOD_NAME_GETCasaReportAnalitika_YC = "s_GetReport_CasaReport_Analitika_YC";
    public static final String METHOD_NAME_GETCasaReportAnalitika_MC = "s_GetReport_CasaReport_Analitika_MC";

    public static final String METHOD_NAME_getPrejemnikAndPPZaZaposlenca = "s_GetReport_PrejemnikAndPPZaZaposlenca";
    public static final String METHOD_NAME_getIQPlanObiskaZaZaposlenca = "s_GetReport_IQPlanObiskaZaZaposlenca";

    public static final String METHOD_NAME_GET_WSIQ_PartnerNarocilaObdobje = "s_GetReport_PartnerNarocilaObdobje";
    public static final String METHOD_NAME_GET_WSIQ_AgentAktivnostObdobje = "s_GetReport_AgentAktivnostObdobje";
    public static final String METHOD_NAME_GET_WSIQ_NarociloPodrobniPodatki = "s_GetReport_NarociloPodrobniPodatki";


    /**
     * The constant names spell out Komercialna and Financna, but the texts end in the shorter Kom
     * and Fin.
     */
    public static final String METHOD_NAME_GETCakajoceZakljucnice_Komercialna = "s_GetCakajoceZakljucnice_Kom";
    public static final String METHOD_NAME_GETCakajoceZakljucnice_Financna = "s_GetCakajoceZakljucnice_Fin";

    public static final String METHOD_NAME_GET_WSIQ_AgentNastavitve = "s_GetIQAgentNastavitve";

    public static final String METHOD_NAME_GETKonkurenca_Artikli = "s_GetKonkurenca_Artikli";
    public static final String METHOD_NAME_GETKonkurenca_ArtikelPodrobniPodatki = "s_GetKonkurenca_ArtikelPodrobno";

    public static final String METHOD_NAME_GETCakajoceZakljucniceVse = "s_GetCakajoceZakljucnice_All";
    public static final String METHOD_NAME_GETCakajoceZakljucniceZaAgenta = "s_GetCakajoceZakljucniceAgent_All";
    public static final String METHOD_NAME_setOdobritevZakljucnice_Komercialna = "jSet_OdobritevZakljucniceKomercialna";
    public static final String METHOD_NAME_setOdobritevZakljucnice_Financna = "jSet_OdobritevZakljucniceFinancna";


    /**
     * The constants in this group use GETANALYS_, but every text starts s_GetReport_. The
     * ZaPartnerja text ends in PK, and the StanjeZalogArtikla constant maps to text spelled
     * StanjeZalogeArtikla.
     */
    public static final String METHOD_NAME_GETANALYS_AnalizaPartnerjevZaAgenta = "s_GetReport_AnalizaPartnerjevZaAgenta";
    public static final String METHOD_NAME_GETANALYS_AnalizaPartnerjevZaAgenta_SamoAgent = "s_GetReport_AnalizaPartnerjevZaAgenta_SamoAgent";
    public static final String METHOD_NAME_GETANALYS_AnalizaPartnerjevVseh = "s_GetReport_AnalizaPartnerjevVseh";
    public static final String METHOD_NAME_GETANALYS_AnalizaArtiklovZaPartnerja = "s_GetReport_AnalizaArtiklovZaPartnerjaPK";
    public static final String METHOD_NAME_GETANALYS_AnalizaArtiklovZaPartnerja_ZaNarocilo = "s_GetReport_AnalizaArtiklovZaPartnerja_ZaNarocilo";
    public static final String METHOD_NAME_GETANALYS_AnalizaOddanihNarocil_ZaAgenta = "s_GetReport_AnalizaOddanihNarocil_ZaAgenta";
    public static final String METHOD_NAME_GETANALYS_AnalizaOddanihNarocil_Agent = "s_GetReport_AnalizaOddanihNarocil_Agent";
    public static final String METHOD_NAME_GETANALYS_AnalizaOddanihNarocil_Skupina = "s_GetReport_AnalizaOddanihNarocil_Skupina";
    public static final String METHOD_NAME_GETANALYS_AnalizaOddanihNarocil_Podjetje = "s_GetReport_AnalizaOddanihNarocil_Podjetje";
    public static final String METHOD_NAME_GETANALYS_AnalizaOddanihNarocil_Agent_Graf = "s_GetReport_AnalizaOddanihNarocil_Agent_Graf";
    public static final String METHOD_NAME_GETANALYS_AnalizaOddanihNarocil_Skupina_Graf = "s_GetReport_AnalizaOddanihNarocil_Skupina_Graf";
    public static final String METHOD_NAME_GETANALYS_AnalizaOddanihNarocil_Podjetje_Graf = "s_GetReport_AnalizaOddanihNarocil_Podjetje_Graf";
    public static final String METHOD_NAME_GETANALYS_StanjeZalogArtikla = "s_GetReport_StanjeZalogeArtikla";

    public static final String METHOD_NAME_GETFinancniPodatkiPP = "s_GetFinancniPodatkiPartnerja";
    public static final String METHOD_NAME_GETPrejemnikAndPP = "s_GetWSIQ_PrejemnikAndPP";
    public static final String METHOD_NAME_GetPPKontakti = "s_GetPPKontakti";
    public static final String METHOD_NAME_GetPPKontakt_TipKontakta = "s_GetPPKontakt_TipKontaktaEnum";
    public static final String METHOD_NAME_GetSifrantDrzav = "s_GetSifrantDrzav";
    public static final String METHOD_NAME_GetSifrantPostZaDrzavo = "s_GetSifrantPostZaDrzavo";
    public static final String METHOD_NAME_GetSifrantPostZaMaticnoDrzavo = "s_GetSifrantPostZaMaticnoDrzavo";
    public static final String METHOD_NAME_GetPrometPoKlasifikacijaArtikel = "s_GetPrometPoKlasifikacijaArtikel";
    public static final String METHOD_NAME_GetPrometPoKlasifikacijaArtikel_Graf = "s_GetPrometPoKlasifikacijaArtikel_Graf";
    public static final String METHOD_NAME_GetPrometPoKlasifikacijaArtikel_Graf_ArtikelPP = "s_GetPrometPoKlasifikacijaArtikel_Graf_ArtikelPP";
    public static final String METHOD_NAME_GetPrometPoPartnerju_Graf = "s_GetPrometPoPartnerju_Graf";
    /**
     * Both texts end in PK, which the constant names omit.
     */
    public static final String METHOD_NAME_GetKarticaKupca = "s_GetKarticaKupcaPK";
    public static final String METHOD_NAME_GetNedobavljenoPoArtiklihZaKupca = "s_GetNedobavljenoPoArtiklihZaKupcaPK";
    public static final String METHOD_NAME_GetNedobavljenoPoKupcihZaAgenta = "s_GetNedobavljenoPoKupcihZaAgenta";
    public static final String METHOD_NAME_GetNedobavljenoPoKupcihVse = "s_GetNedobavljenoPoKupcihVse";
    public static final String METHOD_NAME_GetKlasifikacijaArtikla = "s_GetKlasifikacijaArtikla";
    /**
     * The text ends in _Novo, which is not in the constant name.
     */
    public static final String METHOD_NAME_GetPrometPoKlasifikacijaArtikel_DrillDown = "s_GetPrometPoKlasifikacijaArtikel_DrillDown_Novo";
    public static final String METHOD_NAME_GetPrometPoKlasifikacijaArtikel_DrillDown_NaPP = "s_GetPrometPoKlasifikacijaArtikel_DrillDown_NaPP";
    public static final String METHOD_NAME_GetKlasifikacijaAllForEdit = "s_GetKlasifikacijaAllForEdit";

    /**
     * The constant names start with lowercase get, but the texts use s_Get like the rest.
     */
    public static final String METHOD_NAME_getArtikelImageInfo = "s_GetImageInfoArtikel";
    public static final String METHOD_NAME_getProdajniRegalImageInfo = "s_GetImageInfoPRProdajniRegal";
    public static final String METHOD_NAME_GetImagesForPodjetje = "s_GetImagesForPodjetje";
    public static final String METHOD_NAME_getMAT_Image = "s_GetMatImage";

    public static final String METHOD_NAME_GetPPVDejavnosti_PoArtiklih = "s_GetPPVDejavnosti_PoArtiklihPK";
    /**
     * The first text is s_iSKL_GetNeprevzete, shorter than the constant's GetNeprevzeteDokumente.
     */
    public static final String METHOD_NAME_iSKL_GetNeprevzeteDokumente = "s_iSKL_GetNeprevzete";
    public static final String METHOD_NAME_iSKL_GetPostavkeDokumenta = "s_iSKL_GetPostavkeDokumenta";
    public static final String METHOD_NAME_iSKL_PotrdiDokument = "s_iSKL_PotrdiDokument";
    /**
     * The constant says GetReport_, but the text is s_GetTrenutnaZaloga without a GetReport_ part.
     */
    public static final String METHOD_NAME_GetReport_TrenutnaZaloga = "s_GetTrenutnaZaloga";
    public static final String METHOD_NAME_GetReport_ZalogaNaSkladiscuAgenta = "s_GetReport_ZalogaNaSkladiscuAgenta";
    public static final String METHOD_NAME_GetKlasifikacijaPartnerjevZaAgenta = "s_GetKlasifikacijaPartnerjevZaAgenta";
    public static final String METHOD_NAME_GetKupciZaAgenta = "s_GetKupciZaAgenta";

    public static final String METHOD_NAME_setIQPlanObiskaZaAgenta = "jSetZapisiPlanObiskaZaAgenta";
    public static final String METHOD_NAME_setPPKontakt = "jSetPPKontakt";

    /**
     * The text is s_GetReport_ProstiPPInRange2, with two words the constant name lacks.
     */
    public static final String METHOD_NAME_GETPPInRange = "s_GetReport_ProstiPPInRange2";

    public static final String METHOD_NAME_GetProdajniRegaliPrejemnika = "s_GetProdajniRegaliPrejemnika";
    public static final String METHOD_NAME_GetStanjeKomisijeZaOdjavo = "s_GetStanjeKomisijeZaOdjavo";
    public static final String METHOD_NAME_GetStanjeKomisijeZaOdjavoArtikel = "s_GetStanjeKomisijeZaOdjavoZaArtikel";

    /**
     * Three PlanP operations share the s_GetReport_PlanP_PP_ stem and differ in the last word.
     */
    public static final String METHOD_NAME_GETPlanP_Summary = "s_GetReport_PlanP_PP_Summary";
    public static final String METHOD_NAME_GETPlanP_Glava = "s_GetReport_PlanP_PP_Glava";
    public static final String METHOD_NAME_GETPlanP_Postavke = "s_GetReport_PlanP_PP_Postavke";

    public static final String METHOD_NAME_PlanProdajePoPP_Oddaj = "jSetZapisiPlanProdajePPZaPP";

    /**
     * Seven PRST operations, made up of one Nastavitve call and six numbered S1 to S6. The number
     * is part of each text.
     */
    public static final String METHOD_NAME_GETPRST_Nastavitve = "s_GetPRST_Nastavitve";
    public static final String METHOD_NAME_GETPRST_S1 = "s_GetPRST_S1";
    public static final String METHOD_NAME_GETPRST_S2 = "s_GetPRST_S2";
    public static final String METHOD_NAME_GETPRST_S3 = "s_GetPRST_S3";
    public static final String METHOD_NAME_GETPRST_S4 = "s_GetPRST_S4";
    public static final String METHOD_NAME_GETPRST_S5 = "s_GetPRST_S5";
    public static final String METHOD_NAME_GETPRST_S6 = "s_GetPRST_S6";

    public static final String METHOD_NAME_setImage = "jSetImage";
    public static final String METHOD_NAME_setWSProdajniRegal = "jSetProdajniRegal";
    public static final String METHOD_NAME_setWSIQAgentLokacija = "jSetIQAgentLokacija";

    public static final String METHOD_NAME_setWSIQAgentDelovniDan = "jSetIQAgentDelovniDan";
    public static final String METHOD_NAME_setWSIQAgentDelovniDan_UpdateKM = "jSetIQAgentDelovniDan_UpdateKM";
    public static final String METHOD_NAME_setWSIQAgentObisk = "jSetIQAgentObisk";
    public static final String METHOD_NAME_SetKlasifikacijaPartnerjev = "s_SetKlasifikacijaPartnerjev";

    /**
     * Three forms of one operation: a base form, one ending ZaAgenta and one ending ZaPP.
     */
    public static final String METHOD_NAME_GetPartnerOdprtePostavke = "s_GetPartnerOdprtePostavke";
    public static final String METHOD_NAME_GetPartnerOdprtePostavkeZaAgenta = "s_GetPartnerOdprtePostavkeZaAgenta";
    public static final String METHOD_NAME_GetPartnerOdprtePostavkeZaPP = "s_GetPartnerOdprtePostavkeZaPP";

    public static final String METHOD_NAME_setWSIQPlanObiska = "jSetIQAgentPlanObiska";
    /**
     * The constant name has no Chunks, but its text ends in _Chunks, so this is the chunked form.
     */
    public static final String METHOD_NAME_GET_WSIQ_AgentPP = "s_GetWSIQ_AgentPP_Chunks";
    public static final String METHOD_NAME_GET_WSIQ_NaslovDostaveChunks = "s_GetWSIQ_PPNaslovDostave_Chunks";
    public static final String METHOD_NAME_AddPPNaslovDostave = "jSetPPNaslovDostave";

    /**
     * These texts use lowercase s_get, unlike the s_Get used elsewhere; the difference in case
     * makes them different names.
     */
    public static final String METHOD_NAME_GETAnkete = "s_getAnketeForPP";
    public static final String METHOD_NAME_GETAnketeForPPForObdobje = "s_getAnketeForPPForObdobje";
    public static final String METHOD_NAME_GETAnketa = "s_getAnketa";
    public static final String METHOD_NAME_GETAnketaRezultat = "s_getAnketaRezultat";
    /**
     * No s_ or jSet prefix, and the word is Result where the neighbouring constants use Rezultat.
     */
    public static final String METHOD_NAME_setAnketaRezultat = "SetAnketaResult";

    public static final String METHOD_NAME_GET_WSIQ_Artikel = "s_GetWSIQ_Artikel";
    public static final String METHOD_NAME_GET_WSIQ_ArtikelChunks = "s_GetWSIQ_Artikel_Chunks";
    public static final String METHOD_NAME_GET_WSIQ_ArtikelSingle = "s_GetWSIQ_Artikel_Single";
    /**
     * The text ends in V2, which the constant name omits.
     */
    public static final String METHOD_NAME_GET_WSIQ_VrstaPosla = "s_GetWSIQ_VrstaPoslaV2";
    public static final String METHOD_NAME_GET_WSIQ_VrstaPoslaMozneZamenjave = "s_GetWSIQ_VrstaPoslaMozneZamenjave";
    public static final String METHOD_NAME_GET_WSIQ_StroskiDostave = "s_GetWSIQ_StroskiDostave";


    /**
     * The cenik and pakiranje operations each come in a plain and a _Chunks form.
     */
    public static final String METHOD_NAME_GET_WSIQ_Cenik = "s_GetWSIQ_Cenik";
    public static final String METHOD_NAME_GET_WSIQ_Cenik_Chunks = "s_GetWSIQ_Cenik_Chunks";

    public static final String METHOD_NAME_GET_WSIQ_Pakiranje = "s_GetWSIQ_Pakiranje";
    public static final String METHOD_NAME_GET_WSIQ_PakiranjeChunks = "s_GetWSIQ_Pakiranje_Chunks";

    public static final String METHOD_NAME_GET_WSIQ_DavcnaDatum = "s_GetWSIQ_DavcnaDatum";
    public static final String METHOD_NAME_GET_WSIQ_PogojiDobave = "s_GetWSIQ_PogojiDobave";
    public static final String METHOD_NAME_GET_WSIQ_PPRabat = "s_GetWSIQ_PPRabat";
    public static final String METHOD_NAME_GET_WSIQ_RabatRang = "s_GetWSIQ_RabatRang";

    public static final String METHOD_NAME_setWSIQNarocilo = "jSetWSIQ_Narocilo";

    public static final String METHOD_NAME_GET_WSIQ_ObiskiPartnerja = "s_GetWSIQ_ObiskiPartnerja";
    /**
     * The constant names say WSIQ, but the texts start s_GetIQ, with no WSIQ part.
     */
    public static final String METHOD_NAME_GET_WSIQ_ObiskVrsta = "s_GetIQObiskVrsta";
    public static final String METHOD_NAME_GET_WSIQ_ObiskRazlog = "s_GetIQObiskRazlog";
    public static final String METHOD_NAME_GET_WSIQ_ObiskRezultat = "s_GetIQObiskRezultat";
    public static final String METHOD_NAME_GET_WSIQ_PlanObiska = "s_GetIQPlanObiska";

    /**
     * Int selectors named to go with the popData_What key below. The twelve values are all
     * distinct, covering 1 to 5 and 7 to 13, but they are not declared in numeric order. A new
     * selector must avoid every one of them, or two cases could not be told apart.
     */
    public static final int ipopData_What_Nedobaljeno = 1;
    public static final int ipopData_What_KarticaKupca = 2;
    public static final int ipopData_What_DejavnostArtikel = 3;
    public static final int ipopData_What_AntiKartica = 4;
    public static final int ipopData_What_Kontakti = 5;
    public static final int ipopData_What_OdprtePostavkeDetails = 11;
    public static final int ipopData_What_ObiskiPartnerja = 12;
    public static final int ipopData_What_Kontakti_Edit = 7;
    public static final int ipopData_What_Kontakti_View = 8;
    public static final int ipopData_What_PPGraf = 9;
    public static final int ipopData_What_PPArtikliCene = 10;
    public static final int ipopData_What_PPFinancnoDetails = 13;

    /**
     * Each key in this run equals its field name, except wsIQNarocilo_NarociloStroskiDostave,
     * whose text is wsIQNarocilo_StroskiDostave.
     */
    public static final String popData_What = "popData_What";
    public static final String wsIQNarocilo_NarociloGlava = "wsIQNarocilo_NarociloGlava";
    public static final String wsIQNarocilo_NarociloPostavke = "wsIQNarocilo_NarociloPostavke";
    public static final String wsIQNarocilo_NarociloStroskiDostave = "wsIQNarocilo_StroskiDostave";
    public static final String wsIQNarocilo_PP = "wsIQNarocilo_PP";
    public static final String wsIQNarocilo_Prejemnik = "wsIQNarocilo_Prejemnik";
    public static final String wsIQNarocilo_VrstaPosla = "wsIQNarocilo_VrstaPosla";
    public static final String wsIQNarocilo_MoznaMestaDostave = "wsIQNarocilo_MoznaMestaDostave";
    /**
     * Named to go with the three iWSIQNarocilo_EntryPoint ints near the end of the class.
     */
    public static final String wsIQNarocilo_EntryPoint = "wsIQNarocilo_EntryPoint";
    public static final String wsIQNarocilo_PregledDneva_AllowClone = "wsIQNarocilo_PregledDneva_AllowClone";
    public static final String wsIQNarocilo_PregledDneva = "wsIQNarocilo_PregledDneva";

    public static final String wsIQNarocilo_ObiskEdit = "wsIQNarocilo_ObiskEdit";

    public static final String wsIQNarocilo_PregledSamoNarocila = "wsIQNarocilo_PregledSamoNarocila";

    /**
     * Named to go with iWSIQMain2_EntryPoint_PrevzemZalogeFromMessage near the end of the class.
     */
    public static final String wsIQMain2_EntryPoint = "wsIQMain2_EntryPoint";

    /**
     * The latitude and longitude keys are only names for entries; nothing here fixes how the
     * coordinate values are stored.
     */
    public static final String wsProdajniRegal_PPID = "wsProdajniRegal_PPID";
    public static final String wsProdajniRegal_PPNaziv = "wsProdajniRegal_PPNaziv";
    public static final String wsProdajniRegal_PPLokacija_Latitude = "wsProdajniRegal_PPLokacija_Latitude";
    public static final String wsProdajniRegal_PPLokacija_Longitude = "wsProdajniRegal_PPLokacija_Longitude";
    /**
     * Preference keys with a prefs_ prefix, kept apart from the extra keys.
     */
    public static final String prefs_ProdajniRegal_Edit = "prefs_ProdajniRegal_Edit";

    public static final String prefs_KK_SteviloMesecev = "prefs_KK_SteviloMesecev";


    /**
     * Most key texts in this group start PopData_ with a capital P, while the constants start
     * popData_. popData_SelectedContact, popData_KKVsiPodatki, popData_KKBrezSeznama and
     * popData_PlanObiska_PodatkiDan keep the lowercase form. Since keys are case-sensitive, a key
     * retyped by hand in the wrong case names a different entry.
     */
    public static final String popData_PPID = "PopData_PPID";
    public static final String popData_PPNaziv = "PopData_PPNaziv";
    public static final String popData_PPKupecID = "PopData_PPKupecID";
    public static final String popData_PPKupecNaziv = "PopData_PPKupecNaziv";
    public static final String popData_OdprtePostavke = "PopData_OdprtePostavke";
    /**
     * SelectContact and SelectedContact are two separate keys, differing both in the word and in
     * the case of the first letter.
     */
    public static final String popData_SelectContact = "PopData_SelectContact";
    public static final String popData_SelectedContact = "popData_SelectedContact";
    public static final String popData_PPKazemPrejemnika = "PopData_PPKazemPrejemnika";

    public static final String popData_AnketaSimple = "PopData_AnketaSimple";
    public static final String popData_AnketaGlava = "PopData_AnketaGlava";
    public static final String popData_AnketaRezultat = "PopData_AnketaRezultat";

    /**
     * The key text reads PopData_CurrentKlasRedordEdit as it stands, so anything matching it
     * without this constant must use that exact spelling.
     */
    public static final String popData_CurrentKlasRecordEdit = "PopData_CurrentKlasRedordEdit";
    public static final String popData_CurrentKlasMaxLevels = "PopData_CurrentKlasMaxLevels";
    /**
     * The text ends ALL in capitals, while the constant name ends ALl.
     */
    public static final String popData_KlasifikacijaALl = "PopData_KlasifikacijaALL";
    public static final String popData_KKVsiPodatki = "popData_KKVsiPodatki";
    public static final String popData_KKBrezSeznama = "popData_KKBrezSeznama";
    public static final String popData_PlanObiska_PodatkiDan = "popData_PlanObiska_PodatkiDan";

    public static final int CHUNKS_NumberOfRecords = 10000;

    /**
     * Three edit mode ints, 1 to 3, compared as plain numbers.
     */
    public static final int EditMode_Add = 1;
    public static final int EditMode_List = 2;
    public static final int EditMode_Edit = 3;


    /**
     * Every nested class from here on is a non-static inner class that serves only to hold string
     * constants. Compile-time constant fields are allowed in inner classes, and they are read as
     * Config.Name.field with no enclosing instance. Putting parentheses around a string literal,
     * as here, leaves it a constant expression.
     */
    public class Nastavitve_MetodaUpostevanjaRabata {
        public static final String eIzRabatnihSkupin = ("1");
        public static final String eIzRabataNaCeniku = ("2");
        public static final String eIzRabataNaIndivdulanemCenikuIzRabatnihSkupin = ("3");
    }

    /**
     * The codes are not sequential: 1, 3, 7 and 9. They are Strings, so compare them with equals.
     * Using == compares references and is not a check of the text.
     */
    public class Zakljucnica_StatusOdobritve {
        public static final String enNepregledano = ("1");
        public static final String enNaCakanju = ("3");
        public static final String enOdobreno = ("9");
        public static final String enZavrnjeno = ("7");
    }

    /**
     * Here 0 is the OK case, while in several other classes 0 is a preparation state. The same
     * text means different things in different classes, so a code only has meaning against the
     * class it came from.
     */
    public class IQNarocilo_StatusPreverjanja {
        public static final String enOK = "0";
        public static final String enCenaPodMinimalno = "1";
        public static final String enNiCene = "2";
    }

    /**
     * Declared out of numeric order, with 2 before 1.
     */
    public class IQPrejemnikStatusNarocil {
        public static final String enNiNarocil = "0";
        public static final String enNarocilaTa = "2";
        public static final String enNarocilaPrejsnjiNicTa = "1";
    }


    /**
     * Shares codes 0, 2 and 9 under the same names with IQNarociloGlavaStatus below, and adds 3 as
     * envOddajanju.
     */
    public class IQAgentObisktatus {
        public static final String enVPripravi = "0";
        public static final String enPotrjen = "2";
        public static final String envOddajanju = "3";
        public static final String enOddan = "9";
    }

    public class IQNarociloGlavaStatus {
        public static final String enVPripravi = "0";
        public static final String enPotrjen = "2";
        public static final String enOddan = "9";
    }

    /**
     * Two codes carry an IQC_ prefix, and the third is the three-character 052 with its leading
     * zero. As strings, 052 and 52 are different codes.
     */
    public class Notification_VrstaDogodka {
        public static final String enIQC_AgentNastavitve = "IQC_001";
        public static final String enIQC_GetLocation = "IQC_002";
        public static final String enPlanObiskaDanesChanged = "052";
    }

    /**
     * Three time-entry modes, 1 to 3.
     */
    public class ObiskVrsta_NacinVnosaCasa {
        public static final String ePoljubniVnos = "1";
        public static final String eTrenutniCasBrezSpreminjanja = "2";
        public static final String eTrenutniCasKonec_Trajanje = "3";
    }


    /**
     * Four question types, 1 to 4.
     */
    public class Anketa_TipVprasanja {
        public static final String eDaNe = "1";
        public static final String eLestvica1do10 = "2";
        public static final String eNaborVrednosti = "3";
        public static final String eProstiTekst = "4";
    }


    /**
     * Here 0 is eOddan and 2 is eVOddajanju, whereas in IQAgentObisktatus 9 is enOddan and 3 is
     * envOddajanju. Names that look alike map to different codes across classes.
     */
    public class PlanObiska_Status {
        public static final String eOddan = "0";
        public static final String eNeOddan = "1";
        public static final String eVOddajanju = "2";
    }

    /**
     * The codes are zero-padded four-character strings, so 0003 is not equal to 3. Turning one
     * into an int and back would lose the padding.
     */
    public class EmailPoslji_VrstaEmaila {
        public static final String eIOPObrazec = "0003";
        public static final String ePredracun = "0004";
        public static final String eDobavnica = "0005";
        public static final String ePrijavaNaEracune = "0006";
    }

    /**
     * Codes 1, 5 and 9, leaving gaps between them.
     */
    public class PlanProdajePP_Status {
        public static final String eOdprt = "1";
        public static final String eVPlaniranju = "5";
        public static final String eZaprt = "9";
    }

    /**
     * Three input modes, 1 to 3.
     */
    public class KomercialnaOdobritev_Zavrnitev_NacinVnosa {
        public static final String eSeZahteva = "1";
        public static final String eOpcijsko = "2";
        public static final String eSeNeVnasa = "3";
    }

    /**
     * Three input modes, 1 to 3. The same digits appear in other classes with unrelated meanings.
     */
    public class StrosekDostave_NacinVnosaRabata {
        public static final String eVnosNiMozen = "1";
        public static final String eMozenVnosRabata = "2";
        public static final String eMozenVnosSamoGratisStroskiDostave = "3";
    }

    /**
     * Mixes the letter codes P and N with digit codes, so Integer.parseInt would throw
     * NumberFormatException on P and N. The digits 0, 2, 3 and 9 repeat the IQAgentObisktatus
     * codes under the same constant names, and 1 and 5 are added.
     */
    public class ProdajniRegal_Status {
        public static final String enVPripravi_Cynerio = ("P");
        public static final String enVPripravi = ("0");
        public static final String enAktiven = ("1");
        public static final String enPotrjen = ("2");
        public static final String envOddajanju = ("3");
        public static final String enOddan = ("9");
        public static final String enNeAktiven = ("N");
        public static final String enVPripravi_Urejanje = ("5");
    }

    /**
     * Four display modes, 1 to 4.
     */
    public class AkcijskiSet_NacinPrikazaCen {
        public static final String ePrikazGlaveSCeno = "1";
        public static final String ePrikazGlaveSCenoInPostavkami = "2";
        public static final String ePrikazPostavkSCenoInGlavo = "3";
        public static final String ePrikazPostavkSCenoInBrezGlave = "4";
    }


    /**
     * Three level ints, 1 to 3, in the order podjetje, skupina, agent.
     */
    public static final int TVN_PODJETJE = 1;
    public static final int TVN_SKUPINA = 2;
    public static final int TVN_AGENT = 3;

    public static final int SPLASHSCREEN_TIME = 1500;
    /**
     * Two folder name strings, kept distinct from each other.
     */
    public static final String FOLDER_NAME_DOWNLOAD_PICTURES_CACHE = "DownPic";
    public static final String FOLDER_NAME_DOWNLOAD_DOCUMENTS_CACHE = "DownPDF";
    /**
     * The value is negative, minus fifteen. Adding it to a time in minutes moves that time fifteen
     * minutes earlier, so any use must allow for the sign.
     */
    public static final int SYNCSERVICE_MAX_RUNNING_TIME_MINUTES = -(15);

    /**
     * Two day counts, 1 and 5, held as ints.
     */
    public static final int CHECKUSER_DAYS = 1;
    public static final int CHECKUSER_GRACEPERIOD_DAYS = 5;

    /**
     * Three sync reason ints, 1 to 3, named to go with the ExtraData_SyncReason key.
     */
    public static final int iExtraSyncReason_ManualSync = 1;
    public static final int iExtraSyncReason_LogInSync = 2;
    public static final int iExtraSyncReason_Scheduled = 3;
    /**
     * Two plain int settings, both compile-time constants, so every class that uses them must be
     * recompiled for a new value to take effect.
     */
    public static final int APPLICATION_TYPE = 1;
    public static final int App_ProtocolID = 2;


    /**
     * Distinct values 1 to 3, declared in the order 2, 3, 1.
     */
    public static final int iWSIQNarocilo_EntryPoint_Glava = 2;
    public static final int iWSIQNarocilo_EntryPoint_ArtikelIzZaloge = 3;
    public static final int iWSIQNarocilo_EntryPoint_Artikel = 1;

    /**
     * The only value declared for this entry point, 1.
     */
    public static final int iWSIQMain2_EntryPoint_PrevzemZalogeFromMessage = 1;

}
