package si.Cynerio.IQube;

/**
 * This file holds one section of the R class, which contains the resource identifier
 * constants for the application. This section declares the id constants.
 */
public final class R {
	public static final class id {
		/** linlaLegendaRacun */
		public static final int linlaLegendaRacun = 0x7f090390;
		/** linlaLegendaZakljucnica */
		public static final int linlaLegendaZakljucnica = 0x7f090391;
		/** linlaList */
		public static final int linlaList = 0x7f090392;
		/** linlaListView */
		public static final int linlaListView = 0x7f090393;
		/** linlaLocationRefreshButton */
		public static final int linlaLocationRefreshButton = 0x7f090394;
		/** linlaLog_Send */
		public static final int linlaLog_Send = 0x7f090395;
		/** linlaLoginLogout */
		public static final int linlaLoginLogout = 0x7f090396;
		/** linlaMULTIANSWERS_Content */
		public static final int linlaMULTIANSWERS_Content = 0x7f090397;
		/** linlaMailAddDelete */
		public static final int linlaMailAddDelete = 0x7f090398;
		/** linlaMailAddFromContacts */
		public static final int linlaMailAddFromContacts = 0x7f090399;
		/** linlaMailAddFromPPContact */
		public static final int linlaMailAddFromPPContact = 0x7f09039a;
		/** linlaMailEdit */
		public static final int linlaMailEdit = 0x7f09039b;
		/** linlaMailTo */
		public static final int linlaMailTo = 0x7f09039c;
		/** linlaMainMenu */
		public static final int linlaMainMenu = 0x7f09039d;
		/** linlaMojaZaloga */
		public static final int linlaMojaZaloga = 0x7f09039e;
		/** linlaNED */
		public static final int linlaNED = 0x7f09039f;
		/** linlaNO */
		public static final int linlaNO = 0x7f0903a0;
		/** linlaNacinOdpreme */
		public static final int linlaNacinOdpreme = 0x7f0903a1;
		/** linlaNad90 */
		public static final int linlaNad90 = 0x7f0903a2;
		/** linlaNad90_Details */
		public static final int linlaNad90_Details = 0x7f0903a3;
		/** linlaNadomestniArtikel */
		public static final int linlaNadomestniArtikel = 0x7f0903a4;
		/** linlaNarocilo */
		public static final int linlaNarocilo = 0x7f0903a5;
		/** linlaNarociloDelete */
		public static final int linlaNarociloDelete = 0x7f0903a6;
		/** linlaNarociloMain */
		public static final int linlaNarociloMain = 0x7f0903a7;
		/** linlaNarociloOddaj */
		public static final int linlaNarociloOddaj = 0x7f0903a8;
		/** linlaNarociloStatus */
		public static final int linlaNarociloStatus = 0x7f0903a9;
		/** linlaNarociloZaloge */
		public static final int linlaNarociloZaloge = 0x7f0903aa;
		/** linlaNaslednjaDobava1 */
		public static final int linlaNaslednjaDobava1 = 0x7f0903ab;
		/** linlaNaslednjiObisk */
		public static final int linlaNaslednjiObisk = 0x7f0903ac;
		/** linlaNaziv */
		public static final int linlaNaziv = 0x7f0903ad;
		/** linlaNed_DO */
		public static final int linlaNed_DO = 0x7f0903ae;
		/** linlaNed_OD */
		public static final int linlaNed_OD = 0x7f0903af;
		/** linlaNedobavljeno */
		public static final int linlaNedobavljeno = 0x7f0903b0;
		/** linlaNedobavljenoArtikel */
		public static final int linlaNedobavljenoArtikel = 0x7f0903b1;
		/** linlaNedobavljenoBloago */
		public static final int linlaNedobavljenoBloago = 0x7f0903b2;
		/** linlaNeprevzetiDokumentHeader */
		public static final int linlaNeprevzetiDokumentHeader = 0x7f0903b3;
		/** linlaNezapadlo */
		public static final int linlaNezapadlo = 0x7f0903b4;
		/** linlaNezapadlo_Details */
		public static final int linlaNezapadlo_Details = 0x7f0903b5;
		/** linlaNo */
		public static final int linlaNo = 0x7f0903b6;
		/** linlaNoResults */
		public static final int linlaNoResults = 0x7f0903b7;
		/** linlaObisk */
		public static final int linlaObisk = 0x7f0903b8;
		/** linlaObiskDatumOD */
		public static final int linlaObiskDatumOD = 0x7f0903b9;
		/** linlaObiskKilometriPoStevcu */
		public static final int linlaObiskKilometriPoStevcu = 0x7f0903ba;
		/** linlaObiskUraDO */
		public static final int linlaObiskUraDO = 0x7f0903bb;
		/** linlaObiskUraOd */
		public static final int linlaObiskUraOd = 0x7f0903bc;
		/** linlaObisk_Add */
		public static final int linlaObisk_Add = 0x7f0903bd;
		/** linlaOcenaTrenutna */
		public static final int linlaOcenaTrenutna = 0x7f0903be;
		/** linlaOcena_Prejsnja */
		public static final int linlaOcena_Prejsnja = 0x7f0903bf;
		/** linlaOddaj */
		public static final int linlaOddaj = 0x7f0903c0;
		/** linlaOdprtaNarocila */
		public static final int linlaOdprtaNarocila = 0x7f0903c1;
		/** linlaOdprtaPostavka */
		public static final int linlaOdprtaPostavka = 0x7f0903c2;
		/** linlaOznakaKupcevegaNarocila */
		public static final int linlaOznakaKupcevegaNarocila = 0x7f0903c3;
		/** linlaPBSlika */
		public static final int linlaPBSlika = 0x7f0903c4;
		/** linlaPET */
		public static final int linlaPET = 0x7f0903c5;
		/** linlaPON */
		public static final int linlaPON = 0x7f0903c6;
		/** linlaPP */
		public static final int linlaPP = 0x7f0903c7;
		/** linlaPPInRange */
		public static final int linlaPPInRange = 0x7f0903c8;
		/** linlaPakiranje */
		public static final int linlaPakiranje = 0x7f0903c9;
		/** linlaPartner */
		public static final int linlaPartner = 0x7f0903ca;
		/** linlaPartnerStatus */
		public static final int linlaPartnerStatus = 0x7f0903cb;
		/** linlaPet_DO */
		public static final int linlaPet_DO = 0x7f0903cc;
		/** linlaPet_OD */
		public static final int linlaPet_OD = 0x7f0903cd;
		/** linlaPhoto */
		public static final int linlaPhoto = 0x7f0903ce;
		/** linlaPhotoButton */
		public static final int linlaPhotoButton = 0x7f0903cf;
		/** linlaPhotoSmall */
		public static final int linlaPhotoSmall = 0x7f0903d0;
		/** linlaPickFromContacts */
		public static final int linlaPickFromContacts = 0x7f0903d1;
		/** linlaPlacilniIndex */
		public static final int linlaPlacilniIndex = 0x7f0903d2;
		/** linlaPlan */
		public static final int linlaPlan = 0x7f0903d3;
		/** linlaPlanEntry */
		public static final int linlaPlanEntry = 0x7f0903d4;
		/** linlaPlanRVC */
		public static final int linlaPlanRVC = 0x7f0903d5;
		/** linlaPogojiDobave */
		public static final int linlaPogojiDobave = 0x7f0903d6;
		/** linlaPon_DO */
		public static final int linlaPon_DO = 0x7f0903d7;
		/** linlaPon_OD */
		public static final int linlaPon_OD = 0x7f0903d8;
		/** linlaPonoviAnketo */
		public static final int linlaPonoviAnketo = 0x7f0903d9;
		/** linlaPopust */
		public static final int linlaPopust = 0x7f0903da;
		/** linlaPostavka */
		public static final int linlaPostavka = 0x7f0903db;
		/** linlaPostavkaLegenda */
		public static final int linlaPostavkaLegenda = 0x7f0903dc;
		/** linlaPotrdi */
		public static final int linlaPotrdi = 0x7f0903dd;
		/** linlaPovprecnaZamudaPriPlacilu12M */
		public static final int linlaPovprecnaZamudaPriPlacilu12M = 0x7f0903de;
		/** linlaPregledZaloge */
		public static final int linlaPregledZaloge = 0x7f0903df;
		/** linlaPrejemnikStatus */
		public static final int linlaPrejemnikStatus = 0x7f0903e0;
		/** linlaPreskociVprasanje */
		public static final int linlaPreskociVprasanje = 0x7f0903e1;
		/** linlaPretekloLetoTrendRastiNarocil */
		public static final int linlaPretekloLetoTrendRastiNarocil = 0x7f0903e2;
		/** linlaPretekloLetoVrednostNarocil */
		public static final int linlaPretekloLetoVrednostNarocil = 0x7f0903e3;
		/** linlaPrevzemZaloge */
		public static final int linlaPrevzemZaloge = 0x7f0903e4;
		/** linlaPrihodki */
		public static final int linlaPrihodki = 0x7f0903e5;
		/** linlaProdajnaRazvrstitev */
		public static final int linlaProdajnaRazvrstitev = 0x7f0903e6;
		/** linlaProdajnaRazvrstitevVisual */
		public static final int linlaProdajnaRazvrstitevVisual = 0x7f0903e7;
		/** linlaProdajnaRazvrstitevVisualTrenutna */
		public static final int linlaProdajnaRazvrstitevVisualTrenutna = 0x7f0903e8;
		/** linlaProdajnaRazvrstitevVisualTrenutnaNarocila */
		public static final int linlaProdajnaRazvrstitevVisualTrenutnaNarocila = 0x7f0903e9;
		/** linlaProdajnaRazvrstitevVisualZadnji */
		public static final int linlaProdajnaRazvrstitevVisualZadnji = 0x7f0903ea;
		/** linlaProdajniRegal */
		public static final int linlaProdajniRegal = 0x7f0903eb;
		/** linlaPromet */
		public static final int linlaPromet = 0x7f0903ec;
		/** linlaPrometAnalitika */
		public static final int linlaPrometAnalitika = 0x7f0903ed;
		/** linlaPrometGP */
		public static final int linlaPrometGP = 0x7f0903ee;
		/** linlaPrometLani */
		public static final int linlaPrometLani = 0x7f0903ef;
		/** linlaPromet_Dobropisi */
		public static final int linlaPromet_Dobropisi = 0x7f0903f0;
		/** linlaPromet_Racuni */
		public static final int linlaPromet_Racuni = 0x7f0903f1;
		/** linlaProvizija */
		public static final int linlaProvizija = 0x7f0903f2;
		/** linlaQuestion */
		public static final int linlaQuestion = 0x7f0903f3;
		/** linlaQuestion_CompanyLogo */
		public static final int linlaQuestion_CompanyLogo = 0x7f0903f4;
		/** linlaQuestion_Text */
		public static final int linlaQuestion_Text = 0x7f0903f5;
		/** linlaRVCLani */
		public static final int linlaRVCLani = 0x7f0903f6;
		/** linlaRVC_Dobropisi */
		public static final int linlaRVC_Dobropisi = 0x7f0903f7;
		/** linlaRVC_Racuni */
		public static final int linlaRVC_Racuni = 0x7f0903f8;
		/** linlaRabat */
		public static final int linlaRabat = 0x7f0903f9;
		/** linlaRacunRow */
		public static final int linlaRacunRow = 0x7f0903fa;
		/** linlaRang */
		public static final int linlaRang = 0x7f0903fb;
		/** linlaReferencnaOznakaKupca */
		public static final int linlaReferencnaOznakaKupca = 0x7f0903fc;
		/** linlaReferencnaOznakaKupcaSM */
		public static final int linlaReferencnaOznakaKupcaSM = 0x7f0903fd;
		/** linlaRefreshButton */
		public static final int linlaRefreshButton = 0x7f0903fe;
		/** linlaRow */
		public static final int linlaRow = 0x7f0903ff;
		/** linlaRowDobavnica */
		public static final int linlaRowDobavnica = 0x7f090400;
		/** linlaRow_MojaZaloga_Values */
		public static final int linlaRow_MojaZaloga_Values = 0x7f090401;
		/** linlaRow_OdprtePostavkeHeader */
		public static final int linlaRow_OdprtePostavkeHeader = 0x7f090402;
		/** linlaRow_OdprtePostavkePP */
		public static final int linlaRow_OdprtePostavkePP = 0x7f090403;
		/** linlaRow_PlanProdaje_PP */
		public static final int linlaRow_PlanProdaje_PP = 0x7f090404;
		/** linlaRow_PlanProdaje_PP_Round */
		public static final int linlaRow_PlanProdaje_PP_Round = 0x7f090405;
		/** linlaRow_RC_MC_Header */
		public static final int linlaRow_RC_MC_Header = 0x7f090406;
		/** linlaRow_RC_YC */
		public static final int linlaRow_RC_YC = 0x7f090407;
		/** linlaRow_RC_YC_Header */
		public static final int linlaRow_RC_YC_Header = 0x7f090408;
		/** linlaRow_RC_YC_Round */
		public static final int linlaRow_RC_YC_Round = 0x7f090409;
		/** linlaRow_StroskiDostave */
		public static final int linlaRow_StroskiDostave = 0x7f09040a;
		/** linlaRow_StroskiDostaveHeader */
		public static final int linlaRow_StroskiDostaveHeader = 0x7f09040b;
		/** linlaSCContent */
		public static final int linlaSCContent = 0x7f09040c;
		/** linlaSD_BP */
		public static final int linlaSD_BP = 0x7f09040d;
		/** linlaSD_BP_AnalitkaStroskovDostave */
		public static final int linlaSD_BP_AnalitkaStroskovDostave = 0x7f09040e;
		/** linlaSD_SP */
		public static final int linlaSD_SP = 0x7f09040f;
		/** linlaSD_SP_AnalitkaStroskovDostave */
		public static final int linlaSD_SP_AnalitkaStroskovDostave = 0x7f090410;
		/** linlaSOB */
		public static final int linlaSOB = 0x7f090411;
		/** linlaSRE */
		public static final int linlaSRE = 0x7f090412;
		/** linlaSave */
		public static final int linlaSave = 0x7f090413;
		/** linlaScore */
		public static final int linlaScore = 0x7f090414;
		/** linlaScoring_Agent */
		public static final int linlaScoring_Agent = 0x7f090415;
		/** linlaSearchBox */
		public static final int linlaSearchBox = 0x7f090416;
		/** linlaSendIOP */
		public static final int linlaSendIOP = 0x7f090417;
		/** linlaSetButton */
		public static final int linlaSetButton = 0x7f090418;
		/** linlaSettingsAdvanced */
		public static final int linlaSettingsAdvanced = 0x7f090419;
		/** linlaSettingsMain */
		public static final int linlaSettingsMain = 0x7f09041a;
		/** linlaSiderLastnaCena */
		public static final int linlaSiderLastnaCena = 0x7f09041b;
		/** linlaSkupajDolg */
		public static final int linlaSkupajDolg = 0x7f09041c;
		/** linlaSkupajZapadlo */
		public static final int linlaSkupajZapadlo = 0x7f09041d;
		/** linlaSlikaKonec */
		public static final int linlaSlikaKonec = 0x7f09041e;
		/** linlaSlikaZacetek */
		public static final int linlaSlikaZacetek = 0x7f09041f;
		/** linlaSob_DO */
		public static final int linlaSob_DO = 0x7f090420;
		/** linlaSob_OD */
		public static final int linlaSob_OD = 0x7f090421;
		/** linlaSortContainer1 */
		public static final int linlaSortContainer1 = 0x7f090422;
		/** linlaSortContainer3 */
		public static final int linlaSortContainer3 = 0x7f090423;
		/** linlaSortContainerWithButton */
		public static final int linlaSortContainerWithButton = 0x7f090424;
		/** linlaSpinnerItem */
		public static final int linlaSpinnerItem = 0x7f090425;
		/** linlaSpinnerTitle */
		public static final int linlaSpinnerTitle = 0x7f090426;
		/** linlaSre_DO */
		public static final int linlaSre_DO = 0x7f090427;
		/** linlaSre_OD */
		public static final int linlaSre_OD = 0x7f090428;
		/** linlaStArtiklov */
		public static final int linlaStArtiklov = 0x7f090429;
		/** linlaStKupcev */
		public static final int linlaStKupcev = 0x7f09042a;
		/** linlaStNarocilNaDan */
		public static final int linlaStNarocilNaDan = 0x7f09042b;
		/** linlaStatus */
		public static final int linlaStatus = 0x7f09042c;
		/** linlaStatusGreen */
		public static final int linlaStatusGreen = 0x7f09042d;
		/** linlaStatusRed */
		public static final int linlaStatusRed = 0x7f09042e;
		/** linlaSteviloArtikov */
		public static final int linlaSteviloArtikov = 0x7f09042f;
		/** linlaSteviloNarocil */
		public static final int linlaSteviloNarocil = 0x7f090430;
		/** linlaSteviloObiskov */
		public static final int linlaSteviloObiskov = 0x7f090431;
		/** linlaSteviloPostavkNarocil */
		public static final int linlaSteviloPostavkNarocil = 0x7f090432;
		/** linlaSubHeader_title */
		public static final int linlaSubHeader_title = 0x7f090433;
		/** linlaSubHeader_values */
		public static final int linlaSubHeader_values = 0x7f090434;
		/** linlaSubHeader_values_sub */
		public static final int linlaSubHeader_values_sub = 0x7f090435;
		/** linlaSubHeader_values_sub_stanje */
		public static final int linlaSubHeader_values_sub_stanje = 0x7f090436;
		/** linlaSubTitle */
		public static final int linlaSubTitle = 0x7f090437;
		/** linlaTOR */
		public static final int linlaTOR = 0x7f090438;
		/** linlaThird */
		public static final int linlaThird = 0x7f090439;
		/** linlaTipKlasifikacije */
		public static final int linlaTipKlasifikacije = 0x7f09043a;
		/** linlaTipPakiranjaLegenda */
		public static final int linlaTipPakiranjaLegenda = 0x7f09043b;
		/** linlaTitle */
		public static final int linlaTitle = 0x7f09043c;
		/** linlaTitleClientLogo */
		public static final int linlaTitleClientLogo = 0x7f09043d;
		/** linlaTor_DO */
		public static final int linlaTor_DO = 0x7f09043e;
		/** linlaTor_OD */
		public static final int linlaTor_OD = 0x7f09043f;
		/** linlaTotal */
		public static final int linlaTotal = 0x7f090440;
		/** linlaTotalZaloga */
		public static final int linlaTotalZaloga = 0x7f090441;
		/** linlaTrendRasti */
		public static final int linlaTrendRasti = 0x7f090442;
		/** linlaTrenutniAgent */
		public static final int linlaTrenutniAgent = 0x7f090443;
		/** linlaUsername */
		public static final int linlaUsername = 0x7f090444;
		/** linlaValues */
		public static final int linlaValues = 0x7f090445;
		/** linlaVecCen */
		public static final int linlaVecCen = 0x7f090446;
		/** linlaVrednost */
		public static final int linlaVrednost = 0x7f090447;
		/** linlaVrednostGP */
		public static final int linlaVrednostGP = 0x7f090448;
		/** linlaVrednostNarocil */
		public static final int linlaVrednostNarocil = 0x7f090449;
		/** linlaVrednostPrometa */
		public static final int linlaVrednostPrometa = 0x7f09044a;
		/** linlaVrednostRVC */
		public static final int linlaVrednostRVC = 0x7f09044b;
		/** linlaVrstaNarocila */
		public static final int linlaVrstaNarocila = 0x7f09044c;
		/** linlaVrstaPosla */
		public static final int linlaVrstaPosla = 0x7f09044d;
		/** linlaVse_Details */
		public static final int linlaVse_Details = 0x7f09044e;
		/** linlaYES */
		public static final int linlaYES = 0x7f09044f;
		/** linlaYes */
		public static final int linlaYes = 0x7f090450;
		/** linlaZacniDan */
		public static final int linlaZacniDan = 0x7f090451;
		/** linlaZadnjiDanSteviloPostavk */
		public static final int linlaZadnjiDanSteviloPostavk = 0x7f090452;
		/** linlaZadnjiDanSteviloZakljucnic */
		public static final int linlaZadnjiDanSteviloZakljucnic = 0x7f090453;
		/** linlaZadnjiDanVrednostZakljucnic */
		public static final int linlaZadnjiDanVrednostZakljucnic = 0x7f090454;
		/** linlaZadnjiObisk */
		public static final int linlaZadnjiObisk = 0x7f090455;
		/** linlaZakljuciDan */
		public static final int linlaZakljuciDan = 0x7f090456;
		/** linlaZakljucncaStatusRow */
		public static final int linlaZakljucncaStatusRow = 0x7f090457;
		/** linlaZakljucnica */
		public static final int linlaZakljucnica = 0x7f090458;
		/** linlaZakljucnicaKomentar */
		public static final int linlaZakljucnicaKomentar = 0x7f090459;
		/** linlaZakljucnicaRow */
		public static final int linlaZakljucnicaRow = 0x7f09045a;
		/** linlaZaloga */
		public static final int linlaZaloga = 0x7f09045b;
		/** linlaZalogaArtikla */
		public static final int linlaZalogaArtikla = 0x7f09045c;
		/** linlaZalogaMoja */
		public static final int linlaZalogaMoja = 0x7f09045d;
		/** linlaZamenjaj */
		public static final int linlaZamenjaj = 0x7f09045e;
		/** linlaZamudaPlacilHeader */
		public static final int linlaZamudaPlacilHeader = 0x7f09045f;
		/** linlaZnesekPrometaYTD */
		public static final int linlaZnesekPrometaYTD = 0x7f090460;
		/** linlaZnesekPrometaYTDLani */
		public static final int linlaZnesekPrometaYTDLani = 0x7f090461;
		/** linla_1 */
		public static final int linla_1 = 0x7f090462;
		/** linla_2 */
		public static final int linla_2 = 0x7f090463;
		/** linla_3 */
		public static final int linla_3 = 0x7f090464;
		/** linla_About */
		public static final int linla_About = 0x7f090465;
		/** linla_AgentiTockovanje_Content */
		public static final int linla_AgentiTockovanje_Content = 0x7f090466;
		/** linla_AkcijskiSet */
		public static final int linla_AkcijskiSet = 0x7f090467;
		/** linla_CB_GP_IzbranoLeto */
		public static final int linla_CB_GP_IzbranoLeto = 0x7f090468;
		/** linla_CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto */
		public static final int linla_CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto = 0x7f090469;
		/** linla_CB_SteviloKupcevObiskov_IzbranoLeto */
		public static final int linla_CB_SteviloKupcevObiskov_IzbranoLeto = 0x7f09046a;
		/** linla_CB_SteviloRazlicnihArtiklov_IzbranoLeto */
		public static final int linla_CB_SteviloRazlicnihArtiklov_IzbranoLeto = 0x7f09046b;
		/** linla_CB_VrednostProdaje_IzbranoLeto */
		public static final int linla_CB_VrednostProdaje_IzbranoLeto = 0x7f09046c;
		/** linla_Content */
		public static final int linla_Content = 0x7f09046d;
		/** linla_Content_MC */
		public static final int linla_Content_MC = 0x7f09046e;
		/** linla_Content_YC */
		public static final int linla_Content_YC = 0x7f09046f;
		/** linla_Days */
		public static final int linla_Days = 0x7f090470;
		/** linla_Financna */
		public static final int linla_Financna = 0x7f090471;
		/** linla_Kloniraj */
		public static final int linla_Kloniraj = 0x7f090472;
		/** linla_Kloniraj_Content */
		public static final int linla_Kloniraj_Content = 0x7f090473;
		/** linla_Komercialna */
		public static final int linla_Komercialna = 0x7f090474;
		/** linla_Location_Content */
		public static final int linla_Location_Content = 0x7f090475;
		/** linla_MC */
		public static final int linla_MC = 0x7f090476;
		/** linla_MinGP */
		public static final int linla_MinGP = 0x7f090477;
		/** linla_OdprteTerjatve */
		public static final int linla_OdprteTerjatve = 0x7f090478;
		/** linla_PPNaziv */
		public static final int linla_PPNaziv = 0x7f090479;
		/** linla_Potrdi */
		public static final int linla_Potrdi = 0x7f09047a;
		/** linla_PovprecnaCena */
		public static final int linla_PovprecnaCena = 0x7f09047b;
		/** linla_ProdajnaRazvrstitevGeneral */
		public static final int linla_ProdajnaRazvrstitevGeneral = 0x7f09047c;
		/** linla_ProdajnaRazvrstitevTrenutna */
		public static final int linla_ProdajnaRazvrstitevTrenutna = 0x7f09047d;
		/** linla_ProdajnaRazvrstitevTrenutnaNarocila */
		public static final int linla_ProdajnaRazvrstitevTrenutnaNarocila = 0x7f09047e;
		/** linla_ProdajnaRazvrstitevZadnja */
		public static final int linla_ProdajnaRazvrstitevZadnja = 0x7f09047f;
		/** linla_RazlikaGP */
		public static final int linla_RazlikaGP = 0x7f090480;
		/** linla_S1 */
		public static final int linla_S1 = 0x7f090481;
		/** linla_S2 */
		public static final int linla_S2 = 0x7f090482;
		/** linla_S3 */
		public static final int linla_S3 = 0x7f090483;
		/** linla_S4 */
		public static final int linla_S4 = 0x7f090484;
		/** linla_S5 */
		public static final int linla_S5 = 0x7f090485;
		/** linla_S6 */
		public static final int linla_S6 = 0x7f090486;
		/** linla_SP */
		public static final int linla_SP = 0x7f090487;
		/** linla_SP_OdstotekRealizacijePlana_IzbranoLeto */
		public static final int linla_SP_OdstotekRealizacijePlana_IzbranoLeto = 0x7f090488;
		/** linla_SP_VrednostPlanaProdaje_IzbranoLeto */
		public static final int linla_SP_VrednostPlanaProdaje_IzbranoLeto = 0x7f090489;
		/** linla_SP_VrednostProdaje_IzbranoLeto */
		public static final int linla_SP_VrednostProdaje_IzbranoLeto = 0x7f09048a;
		/** linla_SP_VrednostProdaje_IzbranoMesecYTM */
		public static final int linla_SP_VrednostProdaje_IzbranoMesecYTM = 0x7f09048b;
		/** linla_SelectionList */
		public static final int linla_SelectionList = 0x7f09048c;
		/** linla_Status_F */
		public static final int linla_Status_F = 0x7f09048d;
		/** linla_Status_K */
		public static final int linla_Status_K = 0x7f09048e;
		/** linla_TRR */
		public static final int linla_TRR = 0x7f09048f;
		/** linla_TrendVrednostiNarocil_Content */
		public static final int linla_TrendVrednostiNarocil_Content = 0x7f090490;
		/** linla_Vnos */
		public static final int linla_Vnos = 0x7f090491;
		/** linla_Vsebina */
		public static final int linla_Vsebina = 0x7f090492;
		/** linla_YC */
		public static final int linla_YC = 0x7f090493;
		/** linla_ZadnjaCena */
		public static final int linla_ZadnjaCena = 0x7f090494;
		/** linla_content */
		public static final int linla_content = 0x7f090495;
		/** linla_day */
		public static final int linla_day = 0x7f090496;
		/** linla_kOdobritevKomercialna_Postavke */
		public static final int linla_kOdobritevKomercialna_Postavke = 0x7f090497;
		/** linla_mainmenu */
		public static final int linla_mainmenu = 0x7f090498;
		/** linla_sort1 */
		public static final int linla_sort1 = 0x7f090499;
		/** linla_sort2 */
		public static final int linla_sort2 = 0x7f09049a;
		/** linla_sort3 */
		public static final int linla_sort3 = 0x7f09049b;
		/** linla_sort4 */
		public static final int linla_sort4 = 0x7f09049c;
		/** linla_sort5 */
		public static final int linla_sort5 = 0x7f09049d;
		/** linla_sort6 */
		public static final int linla_sort6 = 0x7f09049e;
		/** linla_sort7 */
		public static final int linla_sort7 = 0x7f09049f;
		/** linlalImageSelect */
		public static final int linlalImageSelect = 0x7f0904a0;
		/** linlalImageStatus */
		public static final int linlalImageStatus = 0x7f0904a1;
		/** linlalv */
		public static final int linlalv = 0x7f0904a2;
		/** linlammContent */
		public static final int linlammContent = 0x7f0904a3;
		/** linlarowSettings_About */
		public static final int linlarowSettings_About = 0x7f0904a4;
		/** linlarowSettings_Advanced */
		public static final int linlarowSettings_Advanced = 0x7f0904a5;
		/** linlarowSettings_ClearCache */
		public static final int linlarowSettings_ClearCache = 0x7f0904a6;
		/** linlarowSettings_Header */
		public static final int linlarowSettings_Header = 0x7f0904a7;
		/** linlarowSettings_Languages */
		public static final int linlarowSettings_Languages = 0x7f0904a8;
		/** linlarowSettings_Reorder */
		public static final int linlarowSettings_Reorder = 0x7f0904a9;
		/** linlarowSettings_ResetImages */
		public static final int linlarowSettings_ResetImages = 0x7f0904aa;
		/** linlarowSettings_Sync */
		public static final int linlarowSettings_Sync = 0x7f0904ab;
		/** list_Item */
		public static final int list_Item = 0x7f0904ac;
		/** list_item_selectedimage */
		public static final int list_item_selectedimage = 0x7f0904ad;
		/** media_actions */
		public static final int media_actions = 0x7f0904ae;
		/** menu_encode */
		public static final int menu_encode = 0x7f0904af;
		/** menu_help */
		public static final int menu_help = 0x7f0904b0;
		/** menu_history */
		public static final int menu_history = 0x7f0904b1;
		/** menu_history_clear_text */
		public static final int menu_history_clear_text = 0x7f0904b2;
		/** menu_history_send */
		public static final int menu_history_send = 0x7f0904b3;
		/** menu_settings */
		public static final int menu_settings = 0x7f0904b4;
		/** menu_share */
		public static final int menu_share = 0x7f0904b5;
		/** meta_text_view */
		public static final int meta_text_view = 0x7f0904b6;
		/** meta_text_view_label */
		public static final int meta_text_view_label = 0x7f0904b7;
		/** msiIMG */
		public static final int msiIMG = 0x7f0904b8;
		/** msiTXT */
		public static final int msiTXT = 0x7f0904b9;
		/** mvscContainer */
		public static final int mvscContainer = 0x7f0904ba;
		/** none */
		public static final int none = 0x7f0904bb;
		/** normal */
		public static final int normal = 0x7f0904bc;
		/** notification_background */
		public static final int notification_background = 0x7f0904bd;
		/** notification_main_column */
		public static final int notification_main_column = 0x7f0904be;
		/** notification_main_column_container */
		public static final int notification_main_column_container = 0x7f0904bf;
		/** npMonth */
		public static final int npMonth = 0x7f0904c0;
		/** npYear */
		public static final int npYear = 0x7f0904c1;
		/** onAttachStateChangeListener */
		public static final int onAttachStateChangeListener = 0x7f0904c2;
		/** onDateChanged */
		public static final int onDateChanged = 0x7f0904c3;
		/** onDown */
		public static final int onDown = 0x7f0904c4;
		/** onLongPress */
		public static final int onLongPress = 0x7f0904c5;
		/** onMove */
		public static final int onMove = 0x7f0904c6;
		/** overlay */
		public static final int overlay = 0x7f0904c7;
		/** overlayMC */
		public static final int overlayMC = 0x7f0904c8;
		/** overlayS1 */
		public static final int overlayS1 = 0x7f0904c9;
		/** overlayS2 */
		public static final int overlayS2 = 0x7f0904ca;
		/** overlayS3 */
		public static final int overlayS3 = 0x7f0904cb;
		/** overlayS4 */
		public static final int overlayS4 = 0x7f0904cc;
		/** overlayS5 */
		public static final int overlayS5 = 0x7f0904cd;
		/** overlayS6 */
		public static final int overlayS6 = 0x7f0904ce;
		/** overlaySP */
		public static final int overlaySP = 0x7f0904cf;
		/** overlayYC */
		public static final int overlayYC = 0x7f0904d0;
		/** page_number_view */
		public static final int page_number_view = 0x7f0904d1;
		/** pbHeaderProgress */
		public static final int pbHeaderProgress = 0x7f0904d2;
		/** pbHeaderProgressMC */
		public static final int pbHeaderProgressMC = 0x7f0904d3;
		/** pbHeaderProgressS1 */
		public static final int pbHeaderProgressS1 = 0x7f0904d4;
		/** pbHeaderProgressS2 */
		public static final int pbHeaderProgressS2 = 0x7f0904d5;
		/** pbHeaderProgressS3 */
		public static final int pbHeaderProgressS3 = 0x7f0904d6;
		/** pbHeaderProgressS4 */
		public static final int pbHeaderProgressS4 = 0x7f0904d7;
		/** pbHeaderProgressS5 */
		public static final int pbHeaderProgressS5 = 0x7f0904d8;
		/** pbHeaderProgressS6 */
		public static final int pbHeaderProgressS6 = 0x7f0904d9;
		/** pbHeaderProgressSP */
		public static final int pbHeaderProgressSP = 0x7f0904da;
		/** pbHeaderProgressYC */
		public static final int pbHeaderProgressYC = 0x7f0904db;
		/** preview_view */
		public static final int preview_view = 0x7f0904dc;
		/** progressBar */
		public static final int progressBar = 0x7f0904dd;
		/** progressBar1 */
		public static final int progressBar1 = 0x7f0904de;
		/** progressBarProdajnaRazvrstitev */
		public static final int progressBarProdajnaRazvrstitev = 0x7f0904df;
		/** progressBarProdajnaRazvrstitev_Trenutna */
		public static final int progressBarProdajnaRazvrstitev_Trenutna = 0x7f0904e0;
		/** progressBarProdajnaRazvrstitev_TrenutnaNarocila */
		public static final int progressBarProdajnaRazvrstitev_TrenutnaNarocila = 0x7f0904e1;
		/** progressBarProdajnaRazvrstitev_Zadnji */
		public static final int progressBarProdajnaRazvrstitev_Zadnji = 0x7f0904e2;
		/** progressBarVrednost */
		public static final int progressBarVrednost = 0x7f0904e3;
		/** progressScoring */
		public static final int progressScoring = 0x7f0904e4;
		/** query_button */
		public static final int query_button = 0x7f0904e5;
		/** query_text_view */
		public static final int query_text_view = 0x7f0904e6;
		/** quit */
		public static final int quit = 0x7f0904e7;
		/** rbOcenaStanja */
		public static final int rbOcenaStanja = 0x7f0904e8;
		/** rbOcenaStanja_Prejsnja */
		public static final int rbOcenaStanja_Prejsnja = 0x7f0904e9;
		/** recycler_view */
		public static final int recycler_view = 0x7f0904ea;
		/** restart_preview */
		public static final int restart_preview = 0x7f0904eb;
		/** result_button_view */
		public static final int result_button_view = 0x7f0904ec;
		/** result_list_view */
		public static final int result_list_view = 0x7f0904ed;
		/** result_view */
		public static final int result_view = 0x7f0904ee;
		/** return_scan_result */
		public static final int return_scan_result = 0x7f0904ef;
		/** right */
		public static final int right = 0x7f0904f0;
		/** right_fragment */
		public static final int right_fragment = 0x7f0904f1;
		/** right_icon */
		public static final int right_icon = 0x7f0904f2;
		/** right_side */
		public static final int right_side = 0x7f0904f3;
		/** rlinlarow */
		public static final int rlinlarow = 0x7f0904f4;
		/** rlinlarowDodatno */
		public static final int rlinlarowDodatno = 0x7f0904f5;
		/** rlinlarow_Cena */
		public static final int rlinlarow_Cena = 0x7f0904f6;
		/** rlinlarow_Cena2 */
		public static final int rlinlarow_Cena2 = 0x7f0904f7;
		/** rlinlarow_CenaKolicina */
		public static final int rlinlarow_CenaKolicina = 0x7f0904f8;
		/** rlinlarow_Current */
		public static final int rlinlarow_Current = 0x7f0904f9;
		/** rlinlarow_Current_2 */
		public static final int rlinlarow_Current_2 = 0x7f0904fa;
		/** rlinlarow_KK_Kolicina */
		public static final int rlinlarow_KK_Kolicina = 0x7f0904fb;
		/** rlinlarow_OdprtaNarocila_Details */
		public static final int rlinlarow_OdprtaNarocila_Details = 0x7f0904fc;
		/** rlinlarow_header */
		public static final int rlinlarow_header = 0x7f0904fd;
		/** rlinlawsiqrow */
		public static final int rlinlawsiqrow = 0x7f0904fe;
		/** root_view */
		public static final int root_view = 0x7f0904ff;
		/** root_view_prst */
		public static final int root_view_prst = 0x7f090500;
		/** rowProdaja */
		public static final int rowProdaja = 0x7f090501;
		/** row_helper */
		public static final int row_helper = 0x7f090502;
		/** scrollView */
		public static final int scrollView = 0x7f090503;
		/** scrollView1 */
		public static final int scrollView1 = 0x7f090504;
	}

}
