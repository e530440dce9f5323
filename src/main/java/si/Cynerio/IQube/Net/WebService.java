package si.Cynerio.IQube.Net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.Casa.cResCasaReport;
import si.Cynerio.IQube.Data.Casa.cResCasaReportAnalitika;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_MC;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_YC;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOPPKontakt;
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
import si.Cynerio.IQube.Data.PRST.cResPRSTNastavitve;
import si.Cynerio.IQube.Data.PRST.cResPRST_S1;
import si.Cynerio.IQube.Data.PRST.cResPRST_S2;
import si.Cynerio.IQube.Data.PRST.cResPRST_S3;
import si.Cynerio.IQube.Data.PRST.cResPRST_S4;
import si.Cynerio.IQube.Data.PRST.cResPRST_S5;
import si.Cynerio.IQube.Data.PRST.cResPRST_S6;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Glava;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Postavka;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Summary;
import si.Cynerio.IQube.Data.ProdajniRegal.cRes_ProdajniRegal;
import si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo.cResStanjeKomisijeZaOdjavo;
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
import si.Cynerio.IQube.Parser.Parser_MMAPodjetje;
import si.Cynerio.IQube.Parser.Parser_MMAPodjetjeImages;
import si.Cynerio.IQube.Util.Utils;

// Builds report and article request URLs, starts the matching background tasks and passes their
// results on to the registered listeners.
public class WebService {

	/**
	 * These are sent with every request, and each method reads them only when it builds its url.
	 * Changing them affects the next request, not one already running.
	 */
	public String UserName = "ss";
	public String Password = "ss";
	/**
	 * This is handed to each task as its execution argument, so it must be set before a request is
	 * started. Changing it later does not redirect a request already running.
	 */
	public String UrlPath = "";

	/**
	 * This is the language value sent as strJezik on every request.
	 */
	public String strJezik = "sl";

	/**
	 * The context is handed to every task created here. It must be a CynerioApplication instance,
	 * because the task constructor casts it to reach the singleton. Any other Context throws
	 * ClassCastException when a request is made.
	 */
	private final Context context;
	private final ApplicationSingletonClass asc;

	public WebService(Context context, ApplicationSingletonClass asc) {
		this.context = context;
		this.asc = asc;
	}

	public void setOnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener(OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener listener) {
		_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener = listener;
	}

	public void setOnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener(OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener listener) {
		_OnAnalys_OddanihNarocil_PodjetjeUpdateListener = listener;
	}

	public void setOnAnalys_AnalizaOddanihNarocil_SkupinaUpdateListener(OnAnalys_AnalizaOddanihNarocil_SkupinaUpdateListener listener) {
		_OnAnalys_OddanihNarocil_SkupinaUpdateListener = listener;
	}

	public void setOnAnalys_AnalizaOddanihNarocil_AgentUpdateListener(OnAnalys_AnalizaOddanihNarocil_AgentUpdateListener listener) {
		_OnAnalys_OddanihNarocil_AgentUpdateListener = listener;
	}

	public void setOnAnalys_AnalizaOddanihNarocil_Podjetje_GrafUpdateListener(OnAnalys_AnalizaOddanihNarocil_Podjetje_GrafUpdateListener listener) {
		_OnAnalys_OddanihNarocil_Podjetje_GrafUpdateListener = listener;
	}

	public void setOnAnalys_StanjeZalogeArtiklaUpdateListener(OnAnalys_StanjeZalogeArtiklaUpdateListener listener) {
		_OnAnalys_StanjeZalogeArtiklaUpdateListener = listener;
	}

	public void setOnAnalys_Agent_OddanaNarocilaUpdateListener(OnAnalys_Agent_OddanaNarocilaUpdateListener listener) {
		_OnAnalys_Agent_OddanaNarocilaUpdateListener = listener;
	}

	public void setOnArtikelUpdateListener(OnArtikelUpdateListener listener) {
		_OnArtikelUpdateListener = listener;
	}

	public void setOnPodjetjeCheckListener(OnPodjetjeCheckListener listener) {
		_OnPodjetjeCheckListener = listener;
	}

	public void setOnPodjetjeGetImagesListener(OnPodjetjeGetImagesListener listener) {
		_OnPodjetjeGetImagesListener = listener;
	}

	public void setOnCakajoceZakljucniceListener(OnCakajoceZakljucniceListener listener) {
		_OnCakajoceZakljucniceListener = listener;
	}

	public void setOnPartnerOdprtePostavkeListener(OnPartnerOdprtePostavkeListener listener) {
		_OnPartnerOdprtePostavkeListener = listener;
	}

	public void setOnAnalys_AnalizaPartnerjevZaAgentaUpdateListener(OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener listener) {
		_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener = listener;
	}

	public void setOnArtikelCenaZalogaListener(OnArtikelCenaZalogaListener listener) {
		_OnArtikelCenaZalogaListener = listener;
	}

	public void setOnPrometPoKlasArtikelListener(OnPrometPoKlasArtikelListener listener) {
		_OnPrometPoKlasArtikelListener = listener;
	}

	public OnPrometPoKlasArtikelListener getOnPrometPoKlasArtikelListener() {
		return _OnPrometPoKlasArtikelListener;
	}

	public void setOnKlasifikacijaArtikelListener(OnKlasifikacijaArtikelListener listener) {
		_OnKlasifikacijaArtikelListener = listener;
	}

	public void setOnKupciZaAgentaListener(OnKupciZaAgentaListener listener) {
		_OnKupciZaAgentaListener = listener;
	}

	public void setOnNedobavljenoPartnerListener(OnNedobavljenoPartnerListener listener) {
		_OnNedobavljenoPartnerListener = listener;
	}

	public void setOnNedobavljenoArtikelListener(OnNedobavljenoArtikelListener listener) {
		_OnNedobavljenoArtikelListener = listener;
	}

	public void setOnKarticaKupcaListener(OnKarticaKupcaListener listener) {
		_OnKarticaKupcaListener = listener;
	}

	public void setOnSupportedReportsUpdateListener(OnSupportedReportsUpdateListener listener) {
		_onSupportedReportsUpdateListener = listener;
	}

	public void setOnProdajaPartnerjaGrafListener(OnProdajaPartnerjaGrafListener listener) {
		_OnProdajaPartnerjaGrafListener = listener;
	}

	public void setOnEnumListener(OnEnumListener listener) {
		_OnEnumListener = listener;
	}

	public void setOnPPVDejavnostiArtikelListener(OnPPVDejavnostiArtikelListener listener) {
		_OnPPVDejavnostiArtikelListener = listener;
	}

	public void setOnUpdateGeneralListener(OnUpdateGeneralListener listener) {
		_OnUpdateGeneralListener = listener;
	}

	public void setOnKlasifikacijaForEditListener(OnKlasifikacijaForEditListener listener) {
		_OnKlasifikacijaForEditListener = listener;
	}

	public void setOnPartnerjiVKlasifikacijiListener(OnPartnerjiVKlasifikacijiListener listener) {
		_OnPartnerjiVKlasifikacijiListener = listener;
	}

	public void setOnAgentAktivnostObdobjeListener(OnAgentAktivnostObdobjeListener listener) {
		_OnAgentAktivnostObdobjeListener = listener;
	}

	public void setOnAgentTockelListener(OnAgentTockelListener listener) {
		_OnAgentTockelListener = listener;
	}

	public OnAgentTockelListener getOnAgentTockelListener() {
		return _OnAgentTockelListener;
	}

	public void setOnWSIQAgentObiskiListener(OnWSIQAgentObiskiListener listener) {
		_OnWSIQAgentObiskiListener = listener;
	}

	public void setOnVrednostNarocilListener(OnVrednostNarocilListener listener) {
		_OnVrednostNarocilListener = listener;
	}

	public OnVrednostNarocilListener getOnVrednostNarocilListener() {
		return _OnVrednostNarocilListener;
	}

	public void setOnPPKontaktiListener(OnPPKontaktiListener listener) {
		_OnPPKontaktiListener = listener;
	}

	public void setOnArtikelSingleRecordListener(OnArtikelSingleRecordListener listener) {
		_OnArtikelSingleRecordListener = listener;
	}

	public void setOnSpremljanjeAgentovListener(OnSpremljanjeAgentovListener listener) {
		_OnSpremljanjeAgentovListener = listener;
	}

	public void setOnGetiSkl_NeprevzetiDokumentiListener(OnGetiSkl_NeprevzetiDokumentiListener listener) {
		_OnGetiSkl_NeprevzetiDokumentiListener = listener;
	}

	public void setOnGetPPAndPrejemnikListener(OnGetPPAndPrejemnikListener listener) {
		_OnGetPPAndPrejemnikListener = listener;
	}

	public void setOnGetFileListener(OnGetFileListener listener) {
		_OnGetFileListener = listener;
	}

	public void setOnKonkurencaArtikelPodrobnoListener(OnKonkurencaArtikelPodrobnoListener listener) {
		_OnKonkurencaArtikelPodrobnoListener = listener;
	}

	public void setOnPPInRangeListener(OnPPInRangeListener listener) {
		_OnPPInRangeListener = listener;
	}

	public void setOnGetImageListener(OnGetImageListener listener) {
		_OnGetImageListener = listener;
	}

	public void setOnGetArtikelImageInfoListener(OnGetArtikelImageInfoListener listener) {
		_OnGetArtikelImageInfoListener = listener;
	}

	public void setOnPlanP_Glava_Listener(OnPlanP_Glava_Listener listener) {
		_OnPlanP_Glava_Listener = listener;
	}

	public void setOnPlanP_Summary_Listener(OnPlanP_Summary_Listener listener) {
		_OnPlanP_Summary_Listener = listener;
	}

	public void setOnPlanP_Postavka_Listener(OnPlanP_Postavka_Listener listener) {
		_OnPlanP_Postavka_Listener = listener;
	}

	public void setOnCasaReport_MCListener(OnCasaReport_MCListener listener) {
		_OnCasaReport_MCListener = listener;
	}

	public void setOnCasaReport_YCListener(OnCasaReport_YCListener listener) {
		_OnCasaReport_YCListener = listener;
	}

	public void setOnCasaReportListener(OnCasaReportListener listener) {
		_OnCasaReportListener = listener;
	}

	public void setOnZakljucnicaKomOdobritevPodrobnoListener(OnZakljucnicaKomOdobritevPodrobnoListener listener) {
		_OnZakljucnicaKomOdobritevPodrobnoListener = listener;
	}

	public void setOnGetiSkl_PostavkeDokumentaListener(OnGetiSkl_PostavkeDokumentaListener listener) {
		_OnGetiSkl_PostavkeDokumentaListener = listener;
	}

	public void setOnStanjeKomisijeZaOdjavoListener(OnStanjeKomisijeZaOdjavoListener listener) {
		_OnStanjeKomisijeZaOdjavoListener = listener;
	}

	public void setOnPRST_Nastavitve_Listener(OnPRST_Nastavitve_Listener listener) {
		_OnPRST_Nastavitve_Listener = listener;
	}

	public void setOnPRST_S1_Listener(OnPRST_S1_Listener listener) {
		_OnPRST_S1_Listener = listener;
	}

	public void setOnPRST_S2_Listener(OnPRST_S2_Listener listener) {
		_OnPRST_S2_Listener = listener;
	}

	public void setOnPRST_S3_Listener(OnPRST_S3_Listener listener) {
		_OnPRST_S3_Listener = listener;
	}

	public void setOnPRST_S4_Listener(OnPRST_S4_Listener listener) {
		_OnPRST_S4_Listener = listener;
	}

	public void setOnPRST_S5_Listener(OnPRST_S5_Listener listener) {
		_OnPRST_S5_Listener = listener;
	}

	public void setOnPRST_S6_Listener(OnPRST_S6_Listener listener) {
		_OnPRST_S6_Listener = listener;
	}

	public void setOnFinancniPodatkiPPListener(OnFinancniPodatkiPPListener listener) {
		_OnFinancniPodatkiPPListener = listener;
	}

	public void setOnGetAnketaListener(OnGetAnketaListener listener) {
		_OnGetAnketaListener = listener;
	}

	public void setOnGetAnketaRezultatListener(OnGetAnketaRezultatListener listener) {
		_OnGetAnketaRezultatListener = listener;
	}

	public void setOnGetAnketeListener(OnGetAnketeListener listener) {
		_OnGetAnketeListener = listener;
	}

	public void setOnIQPlanObiskaZaZaposlencaListener(OnIQPlanObiskaZaZaposlencaListener listener) {
		_OnIQPlanObiskaZaZaposlencaListener = listener;
	}

	public void setOnGetPrejemnikAndPPZaZaposlencaListener(OnGetPrejemnikAndPPZaZaposlencaListener listener) {
		_OnGetPrejemnikAndPPZaZaposlencaListener = listener;
	}

	/**
	 * The listener contract is the same across all four types. OnStart signals the request began,
	 * then exactly one of OnSuccess or OnError follows, as reported by the task. iVioresLabel is
	 * passed through unchanged.
	 */
	public static abstract class OnAnalys_StanjeZalogeArtiklaUpdateListener {
		public abstract void OnSuccess(DSOResultAnalys_StanjeZalogeArtikla result);

		public abstract void OnError(int iVioresLabel, String ErrorMessage);

		public abstract void OnStart();
	}

	/**
	 * This type is used for both the article and the competitor-article searches.
	 * This listener takes DSOResultArtikel, while OnArtikelSingleRecordListener takes
	 * cResWSIQ_Artikel; the two are distinct types.
	 */
	public static abstract class OnArtikelUpdateListener {
		public abstract void OnSuccess(DSOResultArtikel result);

		public abstract void OnError(int iVioresLabel, String ErrorMessage);

		public abstract void OnStart();
	}

	/**
	 * The task for every order-analysis report uses this type internally, whichever public
	 * listener field the events are forwarded to.
	 */
	public static abstract class OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener {
		public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);

		public abstract void OnError(int iVioresLabel, String ErrorMessage);

		public abstract void OnStart();
	}

	public static abstract class OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener {
		public abstract void OnSuccess(DSOResultAnalys_AnalizaArtiklovZaPartnerja result);

		public abstract void OnError(int iVioresLabel, String ErrorMessage);

		public abstract void OnStart();
	}

	/**
	 * Each field holds the single listener for its report. A null field means the events for that
	 * report are ignored, and setting a new listener replaces the old one.
	 */
	private OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener _OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener = null;

	private OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener _OnAnalys_OddanihNarocil_PodjetjeUpdateListener = null;
	/**
	 * The group, agent and chart reports each have their own field, so a screen can listen to one
	 * variant without receiving the others.
	 */
	private OnAnalys_AnalizaOddanihNarocil_SkupinaUpdateListener _OnAnalys_OddanihNarocil_SkupinaUpdateListener = null;
	private OnAnalys_AnalizaOddanihNarocil_AgentUpdateListener _OnAnalys_OddanihNarocil_AgentUpdateListener = null;

	private OnAnalys_AnalizaOddanihNarocil_Podjetje_GrafUpdateListener _OnAnalys_OddanihNarocil_Podjetje_GrafUpdateListener = null;
	private OnAnalys_AnalizaOddanihNarocil_Skupina_GrafUpdateListener _OnAnalys_OddanihNarocil_Skupina_GrafUpdateListener = null;
	private OnAnalys_AnalizaOddanihNarocil_Agent_GrafUpdateListener _OnAnalys_OddanihNarocil_Agent_GrafUpdateListener = null;

	private OnAnalys_StanjeZalogeArtiklaUpdateListener _OnAnalys_StanjeZalogeArtiklaUpdateListener = null;
	/**
	 * This field is separate from the company report field even though both receive the same
	 * result type.
	 */
	private OnAnalys_Agent_OddanaNarocilaUpdateListener _OnAnalys_Agent_OddanaNarocilaUpdateListener = null;
	private OnArtikelUpdateListener _OnArtikelUpdateListener = null;

	/**
	 * mode is forwarded to the task as given; its meaning is decided inside
	 * Ws_AnalizaArtiklovZaPartnerja.
	 */
	public void getAnalys_AnalizaArtiklovZaPartnerja_ZaNarocilo(final int ppid, final int odmik,
			int mode, boolean poPrejemniku) {

		// Text values go through Utils.UrlEncode; the int and boolean values are appended raw
		// because Integer.toString only yields digits and an optional minus sign, and
		// Boolean.toString only "true" or "false". For example, ppid 42, odmik -3 and poPrejemniku
		// true give "&PPID=42…&OdmikMesecev=-3&PoPrejemniku=true".
		String url = "/s_GetReport_AnalizaArtiklovZaPartnerja_ZaNarocilo".concat("?UserName=")
				.concat(Utils.UrlEncode(UserName)).concat("&Password=")
				.concat(Utils.UrlEncode(Password)).concat("&PPID=").concat(Integer.toString(ppid))
				.concat("&strJezik=").concat(Utils.UrlEncode(strJezik)).concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik)).concat("&PoPrejemniku=")
				.concat(Boolean.toString(poPrejemniku));

		// A new task is built on every call because an AsyncTask instance can be executed only
		// once, so reusing one would throw an IllegalStateException on the second request.
		Ws_AnalizaArtiklovZaPartnerja AsyncT = new Ws_AnalizaArtiklovZaPartnerja(url, context, mode);
		// The wrapper reads the listener field at each callback rather than capturing it now, so a
		// listener set or replaced while the request is running still gets the result. With no
		// listener set, the events are dropped.
		AsyncT.setOnResultListener(new OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener() {

			@Override
			public void OnStart() {
				if (_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener != null)
					_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaArtiklovZaPartnerja result) {
				if (_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener != null)
					_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener != null)
					_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener.OnError(iVioresLabel,
							ErrorMessage);
			}
		});
		// THREAD_POOL_EXECUTOR lets this request run alongside others instead of queuing behind
		// them on the default serial executor. The base path is read at this moment; the query was
		// already fixed when the url was built.
		AsyncT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getAnalys_AnalizaArtiklovZaPartnerja(final int ppid, final int odmik, int mode,
			boolean poPrejemniku) {
		String url = "/s_GetReport_AnalizaArtiklovZaPartnerjaPK".concat("?UserName=")
				.concat(Utils.UrlEncode(UserName)).concat("&Password=")
				.concat(Utils.UrlEncode(Password)).concat("&PPID=").concat(Integer.toString(ppid))
				.concat("&strJezik=").concat(Utils.UrlEncode(strJezik)).concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik)).concat("&PoPrejemniku=")
				.concat(Boolean.toString(poPrejemniku));

		Ws_AnalizaArtiklovZaPartnerja AsyncT = new Ws_AnalizaArtiklovZaPartnerja(url, context, mode);
		AsyncT.setOnResultListener(new OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener() {

			@Override
			public void OnStart() {
				if (_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener != null)
					_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaArtiklovZaPartnerja result) {
				if (_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener != null)
					_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener != null)
					_OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener.OnError(iVioresLabel,
							ErrorMessage);
			}
		});
		AsyncT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}
	
	public void getAnalys_Agent_OddanaNarocila(final int odmik, int mode) {
		String url = "/s_GetReport_AnalizaOddanihNarocil_ZaAgenta"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		Ws_AnalizaOddanihNarocil Ws_async = new Ws_AnalizaOddanihNarocil(
				url, context, mode);
		// This report reuses the order-analysis task and its listener type, but results go to the
		// separate agent-orders listener. Listeners registered for the company, group or agent
		// reports never see this request.
		Ws_async.setOnResultListener(new OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener() {
			@Override
			public void OnStart() {
				if (_OnAnalys_Agent_OddanaNarocilaUpdateListener != null)
					_OnAnalys_Agent_OddanaNarocilaUpdateListener
							.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {
				if (_OnAnalys_Agent_OddanaNarocilaUpdateListener != null)
					_OnAnalys_Agent_OddanaNarocilaUpdateListener
							.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_Agent_OddanaNarocilaUpdateListener != null)
					_OnAnalys_Agent_OddanaNarocilaUpdateListener
							.OnError(iVioresLabel, ErrorMessage);
			}
		});
		// Several of these reports can be in flight at once on the pool, and the order their
		// callbacks arrive in is not tied to the order of the calls.
		Ws_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}
	
	public void getAnalys_AnalizaOddanihNarocil_Podjetje(final int odmik, int mode) {
		String url = "/s_GetReport_AnalizaOddanihNarocil_Podjetje"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		Ws_AnalizaOddanihNarocil Ws_async = new Ws_AnalizaOddanihNarocil(
				url, context, mode);
		// Each order-analysis variant below shares one task class and one listener type. They
		// differ only in the endpoint, the extra query values and which listener field receives
		// the forwarded events. Keep that field matched to the endpoint when adding a variant.
		Ws_async.setOnResultListener(new OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener() {
			@Override
			public void OnStart() {
				if (_OnAnalys_OddanihNarocil_PodjetjeUpdateListener != null)
					_OnAnalys_OddanihNarocil_PodjetjeUpdateListener
							.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {
				if (_OnAnalys_OddanihNarocil_PodjetjeUpdateListener != null)
					_OnAnalys_OddanihNarocil_PodjetjeUpdateListener
							.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_OddanihNarocil_PodjetjeUpdateListener != null)
					_OnAnalys_OddanihNarocil_PodjetjeUpdateListener
							.OnError(iVioresLabel, ErrorMessage);
			}
		});
		Ws_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	/**
	 * The chart variant is a separate endpoint with its own listener, so the table and chart can
	 * load independently.
	 */
	public void getAnalys_AnalizaOddanihNarocil_Podjetje_Graf(final int odmik, int mode) {
		String url = "/s_GetReport_AnalizaOddanihNarocil_Podjetje_Graf"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		Ws_AnalizaOddanihNarocil Ws_async = new Ws_AnalizaOddanihNarocil(
				url, context, mode);
		Ws_async.setOnResultListener(new OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener() {
			@Override
			public void OnStart() {
				if (_OnAnalys_OddanihNarocil_Podjetje_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Podjetje_GrafUpdateListener
							.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {
				DSOResultAnalys_AnalizaOddanihNarocil datum = new DSOResultAnalys_AnalizaOddanihNarocil();
				if (_OnAnalys_OddanihNarocil_Podjetje_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Podjetje_GrafUpdateListener
							.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_OddanihNarocil_Podjetje_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Podjetje_GrafUpdateListener
							.OnError(iVioresLabel, ErrorMessage);
			}
		});
		Ws_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getAnalys_AnalizaOddanihNarocil_Skupina(final int odmik, int mode) {
		String url = "/s_GetReport_AnalizaOddanihNarocil_Skupina"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		Ws_AnalizaOddanihNarocil Ws_async = new Ws_AnalizaOddanihNarocil(
				url, context, mode);
		Ws_async.setOnResultListener(new OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener() {
			@Override
			public void OnStart() {
				if (_OnAnalys_OddanihNarocil_SkupinaUpdateListener != null)
					_OnAnalys_OddanihNarocil_SkupinaUpdateListener
							.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {
				DSOResultAnalys_AnalizaOddanihNarocil datum = new DSOResultAnalys_AnalizaOddanihNarocil();
				if (_OnAnalys_OddanihNarocil_SkupinaUpdateListener != null)
					_OnAnalys_OddanihNarocil_SkupinaUpdateListener
							.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_OddanihNarocil_SkupinaUpdateListener != null)
					_OnAnalys_OddanihNarocil_SkupinaUpdateListener
							.OnError(iVioresLabel, ErrorMessage);
			}
		});
		Ws_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	/**
	 * This follows the same pattern as the group report but goes to the chart endpoint and its own
	 * listener.
	 */
	public void getAnalys_AnalizaOddanihNarocil_Skupina_Graf(final int odmik, int mode) {
		String url = "/s_GetReport_AnalizaOddanihNarocil_Skupina_Graf"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		Ws_AnalizaOddanihNarocil Ws_async = new Ws_AnalizaOddanihNarocil(
				url, context, mode);
		Ws_async.setOnResultListener(new OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener() {
			@Override
			public void OnStart() {
				if (_OnAnalys_OddanihNarocil_Skupina_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Skupina_GrafUpdateListener
							.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {
				if (_OnAnalys_OddanihNarocil_Skupina_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Skupina_GrafUpdateListener
							.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_OddanihNarocil_Skupina_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Skupina_GrafUpdateListener
							.OnError(iVioresLabel, ErrorMessage);
			}
		});
		Ws_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	/**
	 * The agent and group value is passed as text and goes into the query after AgentSkupinaID.
	 */
	public void getAnalys_AnalizaOddanihNarocil_Agent(final String agentId, final int odmik, int mode) {
		String url = "/s_GetReport_AnalizaOddanihNarocil_Agent"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&AgentSkupinaID=")
				.concat(agentId)
				.concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		
		Ws_AnalizaOddanihNarocil Ws_async = new Ws_AnalizaOddanihNarocil(
				url, context, mode);
		Ws_async.setOnResultListener(new OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener() {
			@Override
			public void OnStart() {
				if (_OnAnalys_OddanihNarocil_AgentUpdateListener != null)
					_OnAnalys_OddanihNarocil_AgentUpdateListener
							.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {
				if (_OnAnalys_OddanihNarocil_AgentUpdateListener != null)
					_OnAnalys_OddanihNarocil_AgentUpdateListener
							.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_OddanihNarocil_AgentUpdateListener != null)
					_OnAnalys_OddanihNarocil_AgentUpdateListener
							.OnError(iVioresLabel, ErrorMessage);
			}
		});
		Ws_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	/**
	 * This takes the same arguments as the agent report but sends them to the chart endpoint and
	 * its own listener.
	 */
	public void getAnalys_AnalizaOddanihNarocil_Agent_Graf(final String agentId, final int odmik, int mode) {
		String url = "/s_GetReport_AnalizaOddanihNarocil_Agent_Graf"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&AgentSkupinaID=")
				.concat(agentId)
				.concat("&OdmikMesecev=")
				.concat(Integer.toString(odmik))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		Ws_AnalizaOddanihNarocil Ws_async = new Ws_AnalizaOddanihNarocil(
				url, context, mode);
		Ws_async.setOnResultListener(new OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener() {
			@Override
			public void OnStart() {
				if (_OnAnalys_OddanihNarocil_Agent_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Agent_GrafUpdateListener
							.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {
				if (_OnAnalys_OddanihNarocil_Agent_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Agent_GrafUpdateListener
							.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_OddanihNarocil_Agent_GrafUpdateListener != null)
					_OnAnalys_OddanihNarocil_Agent_GrafUpdateListener
							.OnError(iVioresLabel, ErrorMessage);
			}
		});
		Ws_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getArtikel(String search) {
		String url = "/s_GetArtikli"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&Artikel=")
				.concat(Utils.UrlEncode(search))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		// The trailing true is passed to the task as given; its effect is decided inside
		// Ws_Artikel.
		Ws_Artikel AsyncT = new Ws_Artikel(url, context, true);
		// getArtikel and getKonkurencaArtikel both deliver to the same article listener. A caller
		// that starts both cannot tell from the callback which search a result belongs to.
		AsyncT.setOnResultListener(new OnArtikelUpdateListener() {

			public void OnStart() {
				if (_OnArtikelUpdateListener != null)
					_OnArtikelUpdateListener.OnStart();
			}

			public void OnSuccess(DSOResultArtikel result) {
				if (_OnArtikelUpdateListener != null)
					_OnArtikelUpdateListener.OnSuccess(result);
			}

			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnArtikelUpdateListener != null)
					_OnArtikelUpdateListener.OnError(iVioresLabel,
							ErrorMessage);
			}
		});
		AsyncT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getKonkurencaArtikel(String search) {
		String url = "/s_GetKonkurenca_Artikli"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&Artikel=")
				.concat(Utils.UrlEncode(search))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		Ws_Artikel AsyncT = new Ws_Artikel(url, context, true);
		// Results from the competitor search arrive through the same listener as the plain article
		// search.
		AsyncT.setOnResultListener(new OnArtikelUpdateListener() {

			public void OnStart() {
				if (_OnArtikelUpdateListener != null)
					_OnArtikelUpdateListener.OnStart();
			}

			public void OnSuccess(DSOResultArtikel result) {
				if (_OnArtikelUpdateListener != null)
					_OnArtikelUpdateListener.OnSuccess(result);
			}

			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnArtikelUpdateListener != null)
					_OnArtikelUpdateListener.OnError(iVioresLabel,
							ErrorMessage);
			}
		});
		AsyncT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	/**
	 * This report takes no parameters besides the login and language, so every call asks for the
	 * same data. Each call still starts its own task.
	 */
	public void getZalogaNaSkladiscuAgenta() {
		String url = "/s_GetReport_ZalogaNaSkladiscuAgenta"
				.concat("?UserName=")
				.concat(Utils.UrlEncode(UserName))
				.concat("&Password=")
				.concat(Utils.UrlEncode(Password))
				.concat("&strJezik=")
				.concat(Utils.UrlEncode(strJezik));
		// Unlike the article searches, this task is created with false.
		Ws_StanjeZalogeArtikla AsyncT = new Ws_StanjeZalogeArtikla(
				url, context, false);
		AsyncT.setOnResultListener(new OnAnalys_StanjeZalogeArtiklaUpdateListener() {
			@Override
			public void OnStart() {
				if (_OnAnalys_StanjeZalogeArtiklaUpdateListener != null)
					_OnAnalys_StanjeZalogeArtiklaUpdateListener
							.OnStart();
			}

			@Override
			public void OnSuccess(DSOResultAnalys_StanjeZalogeArtikla result) {
				if (_OnAnalys_StanjeZalogeArtiklaUpdateListener != null)
					_OnAnalys_StanjeZalogeArtiklaUpdateListener
							.OnSuccess(result);
			}

			@Override
			public void OnError(int iVioresLabel, String ErrorMessage) {
				if (_OnAnalys_StanjeZalogeArtiklaUpdateListener != null)
					_OnAnalys_StanjeZalogeArtiklaUpdateListener
							.OnError(iVioresLabel, ErrorMessage);
			}
		});
		AsyncT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	/**
	 * Each listener field starts out null. Every forwarding callback checks for null first, so a
	 * request started with no listener registered still runs, and its results are simply dropped.
	 * A forwarder reads the field when the callback fires, not when the request starts. Replacing
	 * a listener while a request is running therefore redirects that request's later callbacks.
	 */
	private OnPodjetjeCheckListener _OnPodjetjeCheckListener = null;
	private OnPodjetjeGetImagesListener _OnPodjetjeGetImagesListener = null;
	/**
	 * All four waiting-closing queries share this one listener, so results from parallel calls
	 * arrive through the same callbacks.
	 */
	private OnCakajoceZakljucniceListener _OnCakajoceZakljucniceListener = null;
	/**
	 * All three open-items queries share this one listener, so results from parallel calls arrive
	 * through the same callbacks.
	 */
	private OnPartnerOdprtePostavkeListener _OnPartnerOdprtePostavkeListener = null;
	/**
	 * The same listener serves all three price and stock queries below. A caller running two of
	 * them at once cannot tell from the callback which request answered.
	 */
	private OnArtikelCenaZalogaListener _OnArtikelCenaZalogaListener = null;

    /**
     * This callback type is private and uses lower-case method names, unlike the public listener
     * types. The partner-analysis requests use it and map its three calls onto OnStart, OnError
     * and OnSuccess of their registered listener.
     */
    private abstract static class OnResultListener_AnalizaPartnerjevVseh {
        public abstract void onPreExecute();
        public abstract void onError(int error, String errorDescription);
        public abstract void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result);
    }

    public abstract static class OnPartnerOdprtePostavkeListener {
        public abstract void OnStart();
        public abstract void OnError(int error, String errorDescription);
        public abstract void OnSuccess(DSOResultAnalys_OdprteTerjatve result);
    }

	/**
	 * The query path is built in a fixed order: credentials first, then the article ID, then the
	 * language. The path starts with '/' and has no host; the task is handed the base address
	 * separately. For example, ArtID 42 with the default fields gives
	 * "/s_GetArtikelCenaZaloga?UserName=ss&Password=ss&Artikel=42&strJezik=sl".
	 */
	public void getArtikelCenaZaloga(int ArtID) {
        String url = "/s_GetArtikelCenaZaloga";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        // An int needs no URL encoding. A negative ID is sent with its minus sign as it stands.
        url = url.concat("&Artikel=").concat(Integer.toString(ArtID));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_ArtikelCenaZaloga ws = new Ws_ArtikelCenaZaloga(url, context, false);
        ws.setOnResultListener(new OnArtikelCenaZalogaListener() {
            public void OnStart() {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_ArtikelCenaZaloga result) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnSuccess(result);
            }
        });
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this request run in parallel with other
        // tasks. Plain execute would queue it behind every other AsyncTask in the process on the
        // default serial executor. UrlPath is passed as the only parameter, so it must already
        // hold the service base address when this is called.
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	/**
	 * This matches getArtikelCenaZaloga except for the endpoint name. The result arrives through
	 * the same listener and result type.
	 */
	public void getArtikelCenaZalogaZaAgenta(int ArtID) {
        String url = "/s_GetArtikelCenaZalogaZaAgenta";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&Artikel=").concat(Integer.toString(ArtID));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_ArtikelCenaZaloga ws = new Ws_ArtikelCenaZaloga(url, context, false);
        ws.setOnResultListener(new OnArtikelCenaZalogaListener() {
            public void OnStart() {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_ArtikelCenaZaloga result) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	/**
	 * This adds PPID after the article ID. For example, ArtID 42 and PPID 7 append
	 * "&Artikel=42&PPID=7".
	 */
	public void getArtikelCenaZalogaZaPP(int ArtID, int PPID) {
        String url = "/s_GetArtikelCenaZalogaZaPP";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&Artikel=").concat(Integer.toString(ArtID));
        url = url.concat("&PPID=").concat(Integer.toString(PPID));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_ArtikelCenaZaloga ws = new Ws_ArtikelCenaZaloga(url, context, false);
        ws.setOnResultListener(new OnArtikelCenaZalogaListener() {
            public void OnStart() {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_ArtikelCenaZaloga result) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
    /**
     * Unlike the other requests, this one takes the credentials as arguments instead of reading
     * UserName and Password. It can therefore be called before those fields are set. Every
     * argument passes through Utils.UrlEncode, so characters such as '&' or '=' in a password
     * cannot break the query string.
     */
    public void getCheckPodjetje(String userName, String password, String podjetjeCode) {
        String url = "/s_GetURLForPodjetjeProtocol4";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(userName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(password));
        url = url.concat("&KodaPodjetja=").concat(Utils.UrlEncode(podjetjeCode));
        // The protocol number is sent as the literal 2. Changing it changes which protocol the
        // service is asked to answer with.
        url = url.concat("&ProtocolID=").concat(Integer.toString(2));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        // Build.FINGERPRINT identifies the build, not the single device. Two devices with the same
        // build and firmware send the same UUID value.
        url = url.concat("&UUID=").concat(Utils.UrlEncode(Build.FINGERPRINT));
        url = url.concat("&AppVersion=").concat(Utils.UrlEncode(asc.getAppVersionName()));
        Ws_CheckPodjetje ws = new Ws_CheckPodjetje(url, context, false);
        ws.setOnResultListener(new OnPodjetjeCheckListener() {
            public void OnStart() {
                if (_OnPodjetjeCheckListener != null) _OnPodjetjeCheckListener.OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPodjetjeCheckListener != null)
                    _OnPodjetjeCheckListener.OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_MMAPodjetje result) {
                if (_OnPodjetjeCheckListener != null)
                    _OnPodjetjeCheckListener.OnSuccess(result);
            }
        });
        // Unlike the other calls, this one runs on the default serial executor and gets the two
        // admin base addresses from Config instead of UrlPath. That way it works before any company address is
        // known. If the task switched to executeOnExecutor, it would no longer wait behind other
        // queued AsyncTasks.
        ws.execute(Config.URL_PODJETJE, Config.URL_PODJETJE_ALTERNATE);
    }

    /**
     * Like getCheckPodjetje, this takes the credentials as arguments and is sent to the two admin
     * base addresses. Unlike it, it sends no protocol, device or version fields.
     */
    public void getPodjetjeImages(String userName, String password, String podjetjeCode){
        String url = "/s_GetImagesForPodjetje";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(userName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(password));
        url = url.concat("&KodaPodjetja=").concat(Utils.UrlEncode(podjetjeCode));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_GetPodjetjeImages ws = new Ws_GetPodjetjeImages(url, context, false);
        ws.setOnResultListener(new OnPodjetjeGetImagesListener() {
            public void OnStart() {
                if (_OnPodjetjeGetImagesListener != null) _OnPodjetjeGetImagesListener.OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPodjetjeGetImagesListener != null)
                    _OnPodjetjeGetImagesListener.OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_MMAPodjetjeImages result) {
                if (_OnPodjetjeGetImagesListener != null)
                    _OnPodjetjeGetImagesListener.OnSuccess(result);
            }
        });
        ws.execute(Config.URL_PODJETJE, Config.URL_PODJETJE_ALTERNATE);
    }
	
	/**
	 * The agent ID is not put into the query string. It is handed to the task's constructor, so
	 * the path is the same for every agent.
	 */
	public void getAnalys_CakajoceZakljucniceAgent(int AgentID) {
        String url = "/s_GetCakajoceZakljucniceAgent_All";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaCakajoceZakljucnice ws = new Ws_AnalizaCakajoceZakljucnice(url, context, AgentID);
        ws.setOnResultListener(new OnCakajoceZakljucniceListener() {
            public void OnStart() {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    /**
     * The only differences between this method and the two after it are the endpoint name and the
     * listener they share. parPPID goes to the task constructor, not the query.
     */
    public void getAnalys_CakajoceZakljucniceVse(int parPPID) {
        String url = "/s_GetCakajoceZakljucnice_All";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaCakajoceZakljucnice ws = new Ws_AnalizaCakajoceZakljucnice(url, context, parPPID);
        ws.setOnResultListener(new OnCakajoceZakljucniceListener() {
            public void OnStart() {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    public void getAnalys_CakajoceZakljucnice_Financna(int parPPID) {
        String url = "/s_GetCakajoceZakljucnice_Fin";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaCakajoceZakljucnice ws = new Ws_AnalizaCakajoceZakljucnice(url, context, parPPID);
        ws.setOnResultListener(new OnCakajoceZakljucniceListener() {
            public void OnStart() {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener.OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    public void getAnalys_CakajoceZakljucnice_Komercialna(int parPPID) {
        String url = "/s_GetCakajoceZakljucnice_Kom";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaCakajoceZakljucnice ws = new Ws_AnalizaCakajoceZakljucnice(url, context, parPPID);
        ws.setOnResultListener(new OnCakajoceZakljucniceListener() {
            public void OnStart() {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener.OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    /**
     * PartnerIDNS goes to the task constructor and not into the query string, so changing it
     * leaves the request path unchanged.
     */
    public void getAnalys_PartnerOdprtePostavkeZaAgenta(int PartnerIDNS) {
        String url = "/s_GetPartnerOdprtePostavkeZaAgenta";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaPartnerOdprtePostavke ws = new Ws_AnalizaPartnerOdprtePostavke(url, context, PartnerIDNS);
        ws.setOnResultListener(new OnPartnerOdprtePostavkeListener() {

            public void OnStart() {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_OdprteTerjatve result) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnSuccess(result);
            }

        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    public void getAnalys_PartnerOdprtePostavkeVse(int PartnerIDNS) {
        String url = "/s_GetPartnerOdprtePostavke";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaPartnerOdprtePostavke ws = new Ws_AnalizaPartnerOdprtePostavke(url, context, PartnerIDNS);
        ws.setOnResultListener(new OnPartnerOdprtePostavkeListener() {

            public void OnStart() {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_OdprteTerjatve result) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnSuccess(result);
            }

        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    /**
     * Here parPPID is added after strJezik, which makes it the last query field. PartnerIDNS still
     * goes only to the task constructor.
     */
    public void getAnalys_PartnerOdprtePostavkeZaPP(int PartnerIDNS, int ParPPID) {
        String url = "/s_GetPartnerOdprtePostavkeZaPP";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        url = url.concat("&parPPID=").concat(Integer.toString(ParPPID));
        Ws_AnalizaPartnerOdprtePostavke ws = new Ws_AnalizaPartnerOdprtePostavke(url, context, PartnerIDNS);
        ws.setOnResultListener(new OnPartnerOdprtePostavkeListener() {

            public void OnStart() {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_OdprteTerjatve result) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnSuccess(result);
            }

        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    /**
     * The task reports through onPreExecute, onError and onPostExecute. These are forwarded to the
     * agent-analysis listener as OnStart, OnError and OnSuccess in that order of meaning.
     */
    public void getAnalys_AnalizaPartnerjevVseh(int AgentID) {
        String url = "/s_GetReport_AnalizaPartnerjevVseh";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaPartnerjevVseh ws = new Ws_AnalizaPartnerjevVseh(url, context, AgentID);
        ws.setOnResultListener(new OnResultListener_AnalizaPartnerjevVseh() {

            public void onPreExecute() {
            	if (_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) 
                	_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnStart();
            }

            public void onError(int error, String errorDescription) {
            	if (_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) 
                	_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnError(error, errorDescription);
            }

            public void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
            	if (_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) 
                	_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnSuccess(result);
            }

        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }


    /**
     * Each listener field may stay null. Every wrapper checks its field when the task calls back,
     * not when the request starts, so a listener set or replaced mid-request receives that
     * request's outcome, and clearing it silently drops the outcome.
     */
    private OnPrometPoKlasArtikelListener _OnPrometPoKlasArtikelListener = null;
    private OnKlasifikacijaArtikelListener _OnKlasifikacijaArtikelListener = null;
    private OnKupciZaAgentaListener _OnKupciZaAgentaListener = null;
    private OnNedobavljenoPartnerListener _OnNedobavljenoPartnerListener = null;
    private OnNedobavljenoArtikelListener _OnNedobavljenoArtikelListener = null;
    private OnKarticaKupcaListener _OnKarticaKupcaListener = null;
    private OnSupportedReportsUpdateListener _onSupportedReportsUpdateListener = null;
    private OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener _OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener = null;
    private OnProdajaPartnerjaGrafListener _OnProdajaPartnerjaGrafListener = null;

    //<editor-fold desc="AsyncTask Implement Listeners GetNedobavljenoPartner">
    public static abstract class OnNedobavljenoPartnerListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_NedobavljenoPoKupcih result);
        public abstract void OnError(int errorCode, String errorMessage);
    }
    //</editor-fold>

    //<editor-fold desc="AsyncTask Implement Listeners GetKarticaKupca">
    public static abstract class OnKarticaKupcaListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KarticaKupca result);
        public abstract void OnError(int errorCode, String errorMessage);
    }
    //</editor-fold>
	
	//<editor-fold desc="WebService getAnalys_AnalizaProdajePartnerja_Graf()">
    public void getAnalys_AnalizaProdajePartnerja_Graf(int PPID, int OdmikMesecev)
    {
    	// Parameters are appended in a fixed order, starting with '?'; each later one must start
    	// with '&'.
    	String url = "/s_GetPrometPoPartnerju_Graf";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&PPID=" + Integer.toString(PPID);
        url += "&OdmikMesecev=" + Integer.toString(OdmikMesecev);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	// The mode is fixed at 1 here, unlike the agent analyses, which take it from the caller.
    	int mode = 1;
    	
    	Ws_AnalizaPartnerjevVseh task = new Ws_AnalizaPartnerjevVseh(url, context, mode);
    	task.setOnResultListener(new OnResultListener_AnalizaPartnerjevVseh() {
			@Override
			public void onPreExecute() {
				if(_OnProdajaPartnerjaGrafListener != null) {
					_OnProdajaPartnerjaGrafListener.OnStart();
				}
			}
			
			@Override
			public void onError(int erroType, String errorMessage) {
				if(_OnProdajaPartnerjaGrafListener != null) {
					_OnProdajaPartnerjaGrafListener.OnError(erroType, errorMessage);
				}
			}
			
			@Override
			public void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
				if(_OnProdajaPartnerjaGrafListener != null) {
					_OnProdajaPartnerjaGrafListener.OnSuccess(result);
				}
			}
		});
        // The request string holds only the path and query; the base address is the UrlPath passed
        // here, read when the task starts, so UrlPath must be set before any call or the request
        // has no host.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_AnalizaPartnerjevZaAgenta_SamoAgent()">
    public void getAnalys_AnalizaPartnerjevZaAgenta_SamoAgent(int executeMode, int OdmikMesecev)
    {
    	String url = "/s_GetReport_AnalizaPartnerjevZaAgenta_SamoAgent";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&OdmikMesecev=" + Integer.toString(OdmikMesecev);
    	
    	Ws_AnalizaPartnerjevVseh task = new Ws_AnalizaPartnerjevVseh(url, context, executeMode);
    	task.setOnResultListener(new OnResultListener_AnalizaPartnerjevVseh() {
			@Override
			public void onPreExecute() {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnStart();
				}
			}
			
			@Override
			public void onError(int erroType, String errorMessage) {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnError(erroType, errorMessage);
				}
			}
			
			@Override
			public void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnSuccess(result);
				}
			}
		});
        // Tasks run on the shared thread pool, so concurrent requests can finish in any order; the
        // result delivered last is not necessarily from the call made last.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_AnalizaPartnerjevZaAgenta()">
    public void getAnalys_AnalizaPartnerjevZaAgenta(int executeMode)
    {
    	String url = "/s_GetReport_AnalizaPartnerjevZaAgenta";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	Ws_AnalizaPartnerjevVseh task = new Ws_AnalizaPartnerjevVseh(url, context, executeMode);
    	task.setOnResultListener(new OnResultListener_AnalizaPartnerjevVseh() {
			@Override
			public void onPreExecute() {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnStart();
				}
			}
			
			@Override
			public void onError(int erroType, String errorMessage) {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnError(erroType, errorMessage);
				}
			}
			
			@Override
			public void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnSuccess(result);
				}
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getSupportedReports()">
    public void getSupportedReports()
    {
    	String url = "/s_GetSupportedReports";
    	url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	// This task is always built with true, whatever the caller wants.
    	Ws_GetSupportedReports task = new Ws_GetSupportedReports(url, context, true);
    	task.setOnResultListener(new OnResultListener_getSupportedReports() {
			@Override
			public void onPreExecute() {
				if(_onSupportedReportsUpdateListener != null) {
					_onSupportedReportsUpdateListener.OnStart();
				}
			}
			
			@Override
			public void onError(int erroType, String errorMessage) {
				if(_onSupportedReportsUpdateListener != null) {
					_onSupportedReportsUpdateListener.OnError(erroType, errorMessage);
				}
			}
			
			@Override
			public void onPostExecute(DSOResultSupportedResults result) {
				// The reports are passed through the application object only on an error-free
				// result with a non-null list. The listener then receives the list that call
				// returns, so it sees the refilled list, not the raw server list.
				if(!result.HasErrors && result.Reports != null) {
					result.Reports = asc.ClearAndFillSupportedReports(result.Reports);
				}
				
				// The listener still gets OnSuccess when the result carries errors; the caller has
				// to check HasErrors itself.
				if(_onSupportedReportsUpdateListener != null) {
					_onSupportedReportsUpdateListener.OnSuccess(result);
				}
			}
		});
	    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_KarticaKupca()">
    public void getAnalys_KarticaKupca(int PPID, int OdmikMesecev, boolean parPoPrejemniku, int parPPKupecID)
    {
        String url = "/s_GetKarticaKupcaPK";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&PPID=" + Integer.toString(PPID);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&OdmikMesecev=" + Integer.toString(OdmikMesecev);
        // Boolean.toString yields exactly "true" or "false", which needs no encoding.
        url += "&parPoPrejemniku=" + Boolean.toString(parPoPrejemniku);
        url += "&parPPKupecID=" + Integer.toString(parPPKupecID);

        // With mode 0, (mode == 1) is false, so this task is always built with false.
        int mode = 0;
        Ws_KarticaKupca task = new Ws_KarticaKupca(url, context, (mode == 1));
        task.setOnResultListener(new OnKarticaKupcaListener() {
            @Override
            public void OnStart() {
                if(_OnKarticaKupcaListener != null) {
                    _OnKarticaKupcaListener.OnStart();
                }
            }

            @Override
            public void OnError(int errorCode, String errorMessage) {
                if(_OnKarticaKupcaListener != null) {
                    _OnKarticaKupcaListener.OnError(errorCode, errorMessage);
                }
            }

            @Override
            public void OnSuccess(DSOResult_KarticaKupca result) {
                if(_OnKarticaKupcaListener != null) {
                    _OnKarticaKupcaListener.OnSuccess(result);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_NedobavljenoPoKupcih_Vse()">
    public void getAnalys_NedobavljenoPoKupcih_Vse(int executeMode) {
    	String url = "/s_GetNedobavljenoPoKupcihVse";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	Ws_NedobavljenoPoKupcih task = new Ws_NedobavljenoPoKupcih(url, context, executeMode);
    	task.setOnResultListener(new OnNedobavljenoPartnerListener() {
			@Override
			public void OnStart() {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_NedobavljenoPoKupcih result) {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_NedobavljenoPoKupcih_ZaAgenta()">
    public void getAnalys_NedobavljenoPoKupcih_ZaAgenta(int executeMode) {
    	String url = "/s_GetNedobavljenoPoKupcihZaAgenta";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);

    	Ws_NedobavljenoPoKupcih task = new Ws_NedobavljenoPoKupcih(url, context, executeMode);
    	task.setOnResultListener(new OnNedobavljenoPartnerListener() {
			@Override
			public void OnStart() {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnStart();
			}

			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnError(errorCode, errorMessage);
			}

			@Override
			public void OnSuccess(DSOResult_NedobavljenoPoKupcih result) {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_NedobavljenoPoArtiklih()">
    public void getAnalys_NedobavljenoPoArtiklih(int PPID, boolean PoPrejemniku) {

    	String url = "/s_GetNedobavljenoPoArtiklihZaKupcaPK";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
    	// Integer.toString gives plain digits with a leading minus for negatives, for example -3
    	// becomes "-3", which is already valid in a query.
    	url += "&PPID=" + Integer.toString(PPID);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	url += "&PoPrejemniku=" + Boolean.toString(PoPrejemniku);

    	// This task is always built with false.
    	Ws_NedobavljenoPoArtiklih task = new Ws_NedobavljenoPoArtiklih(url, context, false);
    	task.setOnResultListener(new OnNedobavljenoArtikelListener() {
			@Override
			public void OnStart() {
				if(_OnNedobavljenoArtikelListener != null) {
					_OnNedobavljenoArtikelListener.OnStart();
				}
			}

            @Override
            public void OnError(int errorCode, String errorMessage) {
                if(_OnNedobavljenoArtikelListener != null) {
                    _OnNedobavljenoArtikelListener.OnError(errorCode, errorMessage);
                }
            }

            @Override
            public void OnSuccess(DSOResult_NedobavljenoPoArtiklih result)
            {
                if(_OnNedobavljenoArtikelListener != null) {
                    _OnNedobavljenoArtikelListener.OnSuccess(result);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_Partnerji()">
    public void getAnalys_Partnerji(String Partner)
    {
    	String url = "/s_GetPartnerji";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&Partner=" + Utils.UrlEncode(Partner);
    	url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	// The partner search reuses the customers-for-agent task and listener, so its results
    	// arrive where getAnalys_KupciZaAgenta results do.
    	Ws_KupciZaAgenta task = new Ws_KupciZaAgenta(url,context, true);
    	task.setOnResultListener(new OnKupciZaAgentaListener() {
			@Override
			public void OnStart() {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_KupciZaAgenta result) {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_KupciZaAgenta()">
    public void getAnalys_KupciZaAgenta()
    {
    	String url = "/s_GetKupciZaAgenta";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	Ws_KupciZaAgenta task = new Ws_KupciZaAgenta(url,context, true);
    	task.setOnResultListener(new OnKupciZaAgentaListener() {
			@Override
			public void OnStart() {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_KupciZaAgenta result) {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getKlasifikacijaZaArtikel()">
    public void getKlasifikacijaZaArtikel(boolean pZaArtikel)
    {
    	String url = "/s_GetKlasifikacijaArtikla";
    	url += "?UserName=" + Utils.UrlEncode(UserName);
    	url += "&Password=" + Utils.UrlEncode(Password);
    	url += "&pZaArtikel=" + Boolean.toString(pZaArtikel);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	Ws_KlasifikacijaZaArtikel task = new Ws_KlasifikacijaZaArtikel(url,context, true);
    	task.setOnResultListener(new OnKlasifikacijaArtikelListener() {
			@Override
			public void OnStart() {
				if(_OnKlasifikacijaArtikelListener != null)
					_OnKlasifikacijaArtikelListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnKlasifikacijaArtikelListener != null)
					_OnKlasifikacijaArtikelListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_KlasifikacijaArtikel result) {
				if(_OnKlasifikacijaArtikelListener != null)
					_OnKlasifikacijaArtikelListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getPrometPoKlasArtikel()">
    public void getPrometPoKlasArtikel(int OdmikMesecev, String KlasifikacijaID, String KlasifikacijaTip, String KlasifikacijaNivo, int executeMode, boolean parZaAgenta, boolean isZaArtikel)
    {
    	String url = "/s_GetPrometPoKlasifikacijaArtikel";
    	url += "?UserName="	+ Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
    	url += "&OdmikMesecev=" + Integer.toString(OdmikMesecev);
    	// The three classification values are strings and are encoded, unlike the integer and
    	// boolean parameters.
    	url += "&KlasifikacijaID=" + Utils.UrlEncode(KlasifikacijaID);
    	url += "&KlasifikacijaTip=" + Utils.UrlEncode(KlasifikacijaTip);
    	url += "&KlasifikacijaNivo=" + Utils.UrlEncode(KlasifikacijaNivo);
    	// Only this flag is URL-encoded; the encoded and plain forms of "true" and "false" are
    	// identical.
    	url += "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta));
        url += "&pZaArtikel=" + Boolean.toString(isZaArtikel);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	// executeMode is passed through unchanged; this class gives it no range or meaning.
    	Ws_PrometPoKlasArtikel task = new Ws_PrometPoKlasArtikel(url,context, executeMode);
    	task.setOnResultListener(new OnPrometPoKlasArtikelListener() {
			@Override
			public void OnStart() {
				if(_OnPrometPoKlasArtikelListener != null)
					_OnPrometPoKlasArtikelListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnPrometPoKlasArtikelListener != null)
				_OnPrometPoKlasArtikelListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_PrometPoKlasArtikel result) {
				if(_OnPrometPoKlasArtikelListener != null)
					_OnPrometPoKlasArtikelListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

	public static abstract class OnEnumListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_Enumerator enumerator);
	}
	private OnEnumListener _OnEnumListener = null;
			

	public static abstract class OnPPVDejavnostiArtikelListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_PPVDejavnostiArtikel result);
	}
	private OnPPVDejavnostiArtikelListener _OnPPVDejavnostiArtikelListener = null;
	
	
	/**
	 * This listener takes the shared DSOResult_Update type, while OnUpdatePPNaslovDostavelListener
	 * has its own result type.
	 */
	public static abstract class OnUpdateGeneralListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_Update result);
	}
	private OnUpdateGeneralListener _OnUpdateGeneralListener = null;
	private OnKlasifikacijaForEditListener _OnKlasifikacijaForEditListener = null;
	
	
	public static abstract class OnPartnerjiVKlasifikacijiListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_PartnerjiVKlasifikaciji result);
	}
	private OnPartnerjiVKlasifikacijiListener _OnPartnerjiVKlasifikacijiListener = null;
	
		
	//-Methods-------------------//
	
	public void getPrometPoKlasArtikel_DrillDown(int OdmikMesecev, String strKlasifikacijaID, String strKlasifikacijaOsnovnaID, final int pRecordIndex, boolean parZaAgenta, boolean pZaArtikel, String strKlasifikacijaTip)
    {
		String WebMethodName = "/s_GetPrometPoKlasifikacijaArtikel_DrillDown_Novo";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&KlasifikacijaID=" + Utils.UrlEncode(strKlasifikacijaID)
			 + "&KlasifikacijaTip=" + Utils.UrlEncode(strKlasifikacijaTip)			 
			 + "&KlasifikacijaOsnovnaID=" + Utils.UrlEncode(strKlasifikacijaOsnovnaID)
			 + "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta))
			 + "&pZaArtikel=" + Boolean.toString(pZaArtikel)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_PrometPoKlasArtikel _w = new Ws_PrometPoKlasArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPrometPoKlasArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PrometPoKlasArtikel result)
    		{	
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	
	public void getPrometPoKlasArtikel_DrillDown_NaPP(int OdmikMesecev, String strKlasifikacijaID, String strKlasifikacijaOsnovnaID,  final int pRecordIndex, boolean parZaAgenta, String strKlasifikacijaTip)
    {
		String WebMethodName = "/s_GetPrometPoKlasifikacijaArtikel_DrillDown_NaPP";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&KlasifikacijaID=" + Utils.UrlEncode(strKlasifikacijaID)
			 + "&KlasifikacijaTip=" + Utils.UrlEncode(strKlasifikacijaTip)			 
			 + "&KlasifikacijaOsnovnaID=" + Utils.UrlEncode(strKlasifikacijaOsnovnaID)
			 + "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta))
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_PrometPoKlasArtikel _w = new Ws_PrometPoKlasArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPrometPoKlasArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PrometPoKlasArtikel result)
    		{	
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	

	public void getPrometPoKlasArtikel_Graf_ArtikelPP(int OdmikMesecev, String strKlasifikacijaID, String strKlasifikacijaTip, String strKlasifikacijaIzbranaID, final int pRecordIndex, boolean parZaAgenta, boolean pZaArtikel)
    {
		String WebMethodName = "/s_GetPrometPoKlasifikacijaArtikel_Graf_ArtikelPP";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&KlasifikacijaID=" + Utils.UrlEncode(strKlasifikacijaID)
			 + "&KlasifikacijaTip=" + Utils.UrlEncode(strKlasifikacijaTip)			 
			 + "&KlasifikacijaIzbranaID=" + Utils.UrlEncode(strKlasifikacijaIzbranaID)
			 + "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta))
			 + "&pZaArtikel=" + Boolean.toString(pZaArtikel)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_PrometPoKlasArtikel _w = new Ws_PrometPoKlasArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPrometPoKlasArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PrometPoKlasArtikel result)
    		{	
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	
	
	public void getPrometPoKlasArtikel_Graf(int OdmikMesecev, String strKlasifikacijaID, String strKlasifikacijaTip, String strKlasifikacijaIzbranaID, final int pRecordIndex, boolean parZaAgenta, boolean pZaArtikel)
    {
		String WebMethodName = "/s_GetPrometPoKlasifikacijaArtikel_Graf";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&KlasifikacijaID=" + Utils.UrlEncode(strKlasifikacijaID)
			 + "&KlasifikacijaTip=" + Utils.UrlEncode(strKlasifikacijaTip)
			 + "&KlasifikacijaIzbranaID=" + Utils.UrlEncode(strKlasifikacijaIzbranaID)
			 + "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta))			 
			 + "&pZaArtikel=" + Boolean.toString(pZaArtikel)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_PrometPoKlasArtikel _w = new Ws_PrometPoKlasArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPrometPoKlasArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PrometPoKlasArtikel result)
    		{	
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	
	
	public void getKlasifikacijaForEdit(final int pRecordIndex)
    {
		String WebMethodName = "/s_GetKlasifikacijaAllForEdit";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_KlasifikacijaForEdit _w = new Ws_KlasifikacijaForEdit(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnKlasifikacijaForEditListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnKlasifikacijaForEditListener != null)
    				_OnKlasifikacijaForEditListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnKlasifikacijaForEditListener != null)
    				_OnKlasifikacijaForEditListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Klasifikacija result)
    		{	
    			if (_OnKlasifikacijaForEditListener != null)
    				_OnKlasifikacijaForEditListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	

	public void getKlasifikacijaPartnerjev(final int pRecordIndex, String pTipKlasifikacije)
    {
		String WebMethodName = "/s_GetKlasifikacijaPartnerjevZaAgenta";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&pTipKlasifikacije=" + Utils.UrlEncode(pTipKlasifikacije)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_KlasifikacijaPartnerjev _w = new Ws_KlasifikacijaPartnerjev(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPartnerjiVKlasifikacijiListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPartnerjiVKlasifikacijiListener != null)
    				_OnPartnerjiVKlasifikacijiListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPartnerjiVKlasifikacijiListener != null)
    				_OnPartnerjiVKlasifikacijiListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PartnerjiVKlasifikaciji result)
    		{	
    			if (_OnPartnerjiVKlasifikacijiListener != null)
    				_OnPartnerjiVKlasifikacijiListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	
	
	public void setKlasifikacijaPartnerjev(String pTipKlasifikacije, int pNewKlasifikacija, int pNewSteviloDelavcev, int pPPID)
    {
		String WebMethodName = "/s_SetKlasifikacijaPartnerjev";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&pTipKlasifikacije=" + Utils.UrlEncode(pTipKlasifikacije)
			 + "&pNewKlasifikacija=" + Integer.toString(pNewKlasifikacija)
			 + "&pNewSteviloDelavcev=" + Integer.toString(pNewSteviloDelavcev)
			 + "&pPPID=" + Integer.toString(pPPID)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_GeneralUpdate _w = new Ws_GeneralUpdate(WebMethodName + strParameters, context, 0);
        _w.setOnResultListener(new OnUpdateGeneralListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnUpdateGeneralListener != null)
    				_OnUpdateGeneralListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnUpdateGeneralListener != null)
    				_OnUpdateGeneralListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Update result)
    		{	
    			if (_OnUpdateGeneralListener != null)
    				_OnUpdateGeneralListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
		
	
	public void getPPVDejavnostiArtikel(final int pRecordIndex, int pPPID, int OdmikMesecev, boolean PoPrejemniku)
    {
		String WebMethodName = "/s_GetPPVDejavnosti_PoArtiklihPK";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&pPPID=" + Integer.toString(pPPID)
			 + "&strJezik=" + Utils.UrlEncode(strJezik)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&PoPrejemniku=" + Boolean.toString(PoPrejemniku);
		
        Ws_PPVDejavnostiArtikel _w = new Ws_PPVDejavnostiArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPPVDejavnostiArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPPVDejavnostiArtikelListener != null)
    				_OnPPVDejavnostiArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPPVDejavnostiArtikelListener != null)
    				_OnPPVDejavnostiArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PPVDejavnostiArtikel result)
    		{	
    			if (_OnPPVDejavnostiArtikelListener != null)
    				_OnPPVDejavnostiArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	
	
	public void getEnum_PPKontakt_TipKontakta()
    {
		String WebMethodName = "/s_GetPPKontakt_TipKontaktaEnum";
		String strParameters = ""
			+ "?UserName=" + Utils.UrlEncode(UserName) 
			+ "&Password=" + Utils.UrlEncode(Password)
			+ "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_Enumerator _w = new Ws_Enumerator(WebMethodName + strParameters, context, true);       
        _w.setOnResultListener(new OnEnumListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Enumerator enumerator)
    		{	
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnSuccess(enumerator);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	

	public void getSifrantDrzav()
    {
		String WebMethodName = "/s_GetSifrantDrzav";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		Ws_Enumerator _w = new Ws_Enumerator(WebMethodName + strParameters, context, true);		
        _w.setOnResultListener(new OnEnumListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Enumerator enumerator)
    		{	
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnSuccess(enumerator);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	
	public void getSifrantPost()
    {
		String WebMethodName = "/s_GetSifrantPostZaMaticnoDrzavo";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_Enumerator _w = new Ws_Enumerator(WebMethodName + strParameters, context, true);		
        _w.setOnResultListener(new OnEnumListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Enumerator enumerator)
    		{	
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnSuccess(enumerator);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	
	public void getSifrantPostZaDrzavo(String strDrzavaID)
    {
		String WebMethodName = "/s_GetSifrantPostZaDrzavo";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&strJezik=" + Utils.UrlEncode(strJezik)
			 + "&strDrzavaID=" + Utils.UrlEncode(strDrzavaID);			 
		
        Ws_Enumerator _w = new Ws_Enumerator(WebMethodName + strParameters, context, true);		
        _w.setOnResultListener(new OnEnumListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Enumerator enumerator)
    		{	
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnSuccess(enumerator);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }		

	// listeners ------------------------------------------------------------------------------------------------------

    private OnProdajniRegalListener _OnProdajniRegalListener = null;

    public void setOnProdajniRegalListener(OnProdajniRegalListener listener) {
        _OnProdajniRegalListener = listener;
    }
    public abstract static class OnProdajniRegalListener {
        public abstract void OnSuccess(cRes_ProdajniRegal result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnAgentAktivnostObdobjeListener _OnAgentAktivnostObdobjeListener = null;

    private OnAgentTockelListener _OnAgentTockelListener = null;

    private OnWSIQAgentObiskiListener _OnWSIQAgentObiskiListener = null;
    public abstract static class OnWSIQAgentObiskiListener {
        public abstract void OnSuccess(cResWSIQ_AgentObisk result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnVrednostNarocilListener _OnVrednostNarocilListener = null;
    public abstract static class OnVrednostNarocilListener {
        public abstract void OnSuccess(DSOResult_VrednostNarocil result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnPPKontaktiListener _OnPPKontaktiListener = null;

    private OnArtikelSingleRecordListener _OnArtikelSingleRecordListener = null;
    // ----------------------------------------------------------------------------------------------------------------


    public void get_PPKontakti(int parPPID_Partner) {
        String urlParameters =
                "/s_GetPPKontakti"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&PPID=").concat(Integer.toString(parPPID_Partner))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_PPKontakti up = new Ws_PPKontakti(urlParameters, context, false);
        up.setOnResultListener(new OnPPKontaktiListener() {

            @Override
            public void OnSuccess(DSOResult_PPKontakt result) {
                if (_OnPPKontaktiListener != null) {
                    _OnPPKontaktiListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnPPKontaktiListener != null) {
                    _OnPPKontaktiListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnPPKontaktiListener != null) {
                    _OnPPKontaktiListener.OnStart();
                }
            }

        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }

    public void setPPKontakt_Save(DSOPPKontakt parPPKontakt) {

        clocSavePPkontakt strReturn = new clocSavePPkontakt();
        strReturn.UserName = this.UserName;
        strReturn.Password = this.Password;
        strReturn.strJezik = this.strJezik;
        strReturn.strPPKontakt = parPPKontakt;

        ObjectMapper mapper = new ObjectMapper();

        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String strMessageBody = "";
        String locUrlPath = "/jSetPPKontakt";

        try {
            strMessageBody = mapper.writeValueAsString(strReturn);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Ws_GeneralUpdateJsonPost up= new Ws_GeneralUpdateJsonPost(locUrlPath, context, 0, strMessageBody);
        up.setOnResultListener(new OnUpdateGeneralListener() {

            @Override
            public void OnSuccess(DSOResult_Update result) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void get_ProdajniRegaliPrejemnika(int parPPID_Partner) {
        String urlParameters =
                "/s_GetProdajniRegaliPrejemnika"
                    .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                    .concat("&Password=").concat(Utils.UrlEncode(Password))
                    .concat("&PPID=").concat(Integer.toString(parPPID_Partner))
                    .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_ProdajniRegalPrejemnika up = new Ws_ProdajniRegalPrejemnika(urlParameters, context, false);
        up.setOnResultListener(new OnProdajniRegalListener() {

            @Override
            public void OnSuccess(cRes_ProdajniRegal result) {
                if (_OnProdajniRegalListener != null) {
                    _OnProdajniRegalListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnProdajniRegalListener != null) {
                    _OnProdajniRegalListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnProdajniRegalListener != null) {
                    _OnProdajniRegalListener.OnStart();
                }
            }

        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }

    public void setOdobritevZakljucniceFinancna(String parZakljucnicaID, String parStatusOdobritve, String parKomentarZavrnitve) {

        clocSaveOdobritevZakljucnice strReturn = new clocSaveOdobritevZakljucnice();
        strReturn.UserName = this.UserName;
        strReturn.Password = this.Password;
        strReturn.strJezik = this.strJezik;
        strReturn.parZakljucnicaID = parZakljucnicaID;
        strReturn.parStatusOdobritve = parStatusOdobritve;
        strReturn.parKomentarZavrnitve = parKomentarZavrnitve;

        ObjectMapper mapper = new ObjectMapper();

        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String strMessageBody = "";
        String locUrlPath = "/jSet_OdobritevZakljucniceFinancna";

        try {
            strMessageBody = mapper.writeValueAsString(strReturn);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Ws_GeneralUpdateJsonPost up= new Ws_GeneralUpdateJsonPost(locUrlPath, context, 0, strMessageBody);
        up.setOnResultListener(new OnUpdateGeneralListener() {

            @Override
            public void OnSuccess(DSOResult_Update result) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void setOdobritevZakljucniceKomercialna(String parZakljucnicaID, String parStatusOdobritve, String parKomentarZavrnitve) {

        clocSaveOdobritevZakljucnice strReturn = new clocSaveOdobritevZakljucnice();
        strReturn.UserName = this.UserName;
        strReturn.Password = this.Password;
        strReturn.strJezik = this.strJezik;
        strReturn.parZakljucnicaID = parZakljucnicaID;
        strReturn.parStatusOdobritve = parStatusOdobritve;
        strReturn.parKomentarZavrnitve = parKomentarZavrnitve;

        ObjectMapper mapper = new ObjectMapper();

        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String strMessageBody = "";
        String locUrlPath = "/jSet_OdobritevZakljucniceKomercialna";

        try {
            strMessageBody = mapper.writeValueAsString(strReturn);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Ws_GeneralUpdateJsonPost up= new Ws_GeneralUpdateJsonPost(locUrlPath, context, 0, strMessageBody);
        up.setOnResultListener(new OnUpdateGeneralListener() {

            @Override
            public void OnSuccess(DSOResult_Update result) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void get_VrednostNarocil_Podjetje(int parOdmikMesecev, int parRequestIdentifier) {
        String urlParameters =
                "/s_GetReport_VrednostNarocil_Podjetje"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&OdmikMesecev=").concat(Integer.toString(parOdmikMesecev))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_VrednostNarocil up = new Ws_VrednostNarocil(urlParameters, context, parRequestIdentifier);
        up.setOnResultListener(new OnVrednostNarocilListener() {

            @Override
            public void OnSuccess(DSOResult_VrednostNarocil result) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void get_VrednostNarocil_Skupina(int parOdmikMesecev, int parRequestIdentifier) {
        String urlParameters =
                "/s_GetReport_VrednostNarocil_Skupina"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&OdmikMesecev=").concat(Integer.toString(parOdmikMesecev))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_VrednostNarocil up = new Ws_VrednostNarocil(urlParameters, context, parRequestIdentifier);
        up.setOnResultListener(new OnVrednostNarocilListener() {

            @Override
            public void OnSuccess(DSOResult_VrednostNarocil result) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });

    }


    public void get_VrednostNarocil_Agent(int parOdmikMesecev, String parZaposleniAgentSkupinaID, int parRequestIdentifier) {
        String urlParameters =
                "/s_GetReport_VrednostNarocil_Agent"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&AgentSkupinaID=").concat(Utils.UrlEncode(parZaposleniAgentSkupinaID))
                        .concat("&OdmikMesecev=").concat(Integer.toString(parOdmikMesecev))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_VrednostNarocil up = new Ws_VrednostNarocil(urlParameters, context, parRequestIdentifier);
        up.setOnResultListener(new OnVrednostNarocilListener() {

            @Override
            public void OnSuccess(DSOResult_VrednostNarocil result) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void get_AgentTocke(int parOdmikMesecev, int parRequestIdentifier) {
        String urlParameters =
                "/s_GetReport_AgentTocke"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&OdmikMesecev=").concat(Integer.toString(parOdmikMesecev))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_AgentTocke up = new Ws_AgentTocke(urlParameters, context, parRequestIdentifier);
        up.setOnResultListener(new OnAgentTockelListener() {

            @Override
            public void OnSuccess(DSOResult_AgentTocke result) {
                if (_OnAgentTockelListener != null) {
                    _OnAgentTockelListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnAgentTockelListener != null) {
                    _OnAgentTockelListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnAgentTockelListener != null) {
                    _OnAgentTockelListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


	public void get_ObiskiPriPartnerju(int parPPID_Partner) {
		String urlParameters = 
			  	"/s_GetWSIQ_ObiskiPartnerja"
			  	.concat("?UserName=").concat(Utils.UrlEncode(UserName))
			  	.concat("&Password=").concat(Utils.UrlEncode(Password))
			  	.concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
			  	.concat("&PPPrejemnikID=").concat(Integer.toString(parPPID_Partner));
		

		Ws_ObiskiPartnerja up = new Ws_ObiskiPartnerja(urlParameters, context);
		up.setOnResultListener(new OnWSIQAgentObiskiListener() {

			@Override
			public void OnSuccess(cResWSIQ_AgentObisk result) {
				if (_OnWSIQAgentObiskiListener != null) {
	    			_OnWSIQAgentObiskiListener.OnSuccess(result);
	    		}
			}

			@Override
			public void OnError(int errorCode, String errorText) {
				if (_OnWSIQAgentObiskiListener != null) {
	    			_OnWSIQAgentObiskiListener.OnError(errorCode, errorText);
	    		}
			}
    		
			@Override
			public void OnStart() {         
				if (_OnWSIQAgentObiskiListener != null) {
	    			_OnWSIQAgentObiskiListener.OnStart();
	    		}
			}
    		
    	});
		up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
	}


    public void get_AgentAktivnost(Date parDatumOD, int parAgentID) {
        String urlParameters =
                "/s_GetReport_AgentAktivnostObdobje"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&parAgentID=").concat(Integer.toString(parAgentID));

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        urlParameters = urlParameters.concat("&parDatumOD=").concat(Utils.UrlEncode(df.format(parDatumOD)));

        Ws_AgentAktivnost up = new Ws_AgentAktivnost(urlParameters, context);
        up.setOnResultListener(new OnAgentAktivnostObdobjeListener() {

            @Override
            public void OnSuccess(cResWSIQ_AgentAktivnostObdobje result) {
                if (_OnAgentAktivnostObdobjeListener != null) {
                    _OnAgentAktivnostObdobjeListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnAgentAktivnostObdobjeListener != null) {
                    _OnAgentAktivnostObdobjeListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnAgentAktivnostObdobjeListener != null) {
                    _OnAgentAktivnostObdobjeListener.OnStart();
                }
            }

        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlPath});
    }


    public void getArtikelSingleRecord(int parArtikelID) {
        String urlParameters =
                "/s_GetWSIQ_Artikel_Single"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&ArtikelID=").concat(Integer.toString(parArtikelID))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_ArtikelSingleRecord up = new Ws_ArtikelSingleRecord(urlParameters, context, true);
        up.setOnResultListener(new OnArtikelSingleRecordListener() {

            @Override
            public void OnSuccess(cResWSIQ_Artikel result) {
                if (_OnArtikelSingleRecordListener!= null) {
                    _OnArtikelSingleRecordListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnArtikelSingleRecordListener != null) {
                    _OnArtikelSingleRecordListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnArtikelSingleRecordListener != null) {
                    _OnArtikelSingleRecordListener.OnStart();
                }
            }

        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlPath });
    }


	public static abstract class OnSpremljanjeAgentovListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(DSOResult_SpremljanjeAgentov result);
	}
	private OnSpremljanjeAgentovListener _OnSpremljanjeAgentovListener = null;

	public static abstract class OnGetiSkl_NeprevzetiDokumentiListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(cRetISkl_NeprevzetiDokumenti result);
	}
	private OnGetiSkl_NeprevzetiDokumentiListener _OnGetiSkl_NeprevzetiDokumentiListener = null;
	private OnGetPPAndPrejemnikListener _OnGetPPAndPrejemnikListener = null;
	private OnGetFileListener _OnGetFileListener = null;

	public static abstract class OnKonkurencaArtikelPodrobnoListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(DSOResult_KonkurencaCenik result);
	}
	private OnKonkurencaArtikelPodrobnoListener _OnKonkurencaArtikelPodrobnoListener = null;

	public static abstract class OnPPInRangeListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(DSOResult_PPInRange result);
	}
	private OnPPInRangeListener _OnPPInRangeListener = null;
	private OnGetImageListener _OnGetImageListener = null;

	public static abstract class OnGetArtikelImageInfoListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(DSOResult_ImageInfo result);
	}
	private OnGetArtikelImageInfoListener _OnGetArtikelImageInfoListener = null;


	public void getMatImage(int ID) {
		String s_GetWSIQMatImage = "/s_GetMatImage".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Integer.toString(ID)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetImage ws = new Ws_GetImage(s_GetWSIQMatImage, context, false);
		ws.setOnResultListener(new OnGetImageListener() {
			@Override
			public void OnStart() {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnStart();
				}
			}

			@Override
			public void OnError(int Code, String Msg) {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnError(Code, Msg);
				}
			}

			@Override
			public void OnSuccess(Bitmap result) {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnSuccess(result);
				}
			}
		});
		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getImage(String imageID) {
		String sLink = "/s_GetWSIQ_Image".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Utils.UrlEncode(imageID)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetImage ws = new Ws_GetImage(sLink, context, false);
		ws.setOnResultListener(new OnGetImageListener() {
			@Override
			public void OnStart() {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnStart();
				}
			}

			@Override
			public void OnError(int Code, String Msg) {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnError(Code, Msg);
				}
			}

			@Override
			public void OnSuccess(Bitmap result) {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnSuccess(result);
				}
			}
		});
		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getArtikelImageInfo(int ID_Artikel) {
		String s_GetImageInfoPRArtikel = "/s_GetImageInfoArtikel".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ArtikelID=").concat(Integer.toString(ID_Artikel)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetPriponkeImageInfo ws = new Ws_GetPriponkeImageInfo(s_GetImageInfoPRArtikel, context, false);
		ws.setOnResultListener(new OnGetArtikelImageInfoListener() {
			@Override
			public void OnStart() {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnStart();
			}

			@Override
			public void OnError(int Code, String Msg) {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnError(Code, Msg);
			}

			@Override
			public void OnSuccess(DSOResult_ImageInfo result) {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnSuccess(result);
			}
		});
		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}
	public void getProdajniRegalImageInfo(String IDPRProdajniRegal) {
		String s_GetImageInfoPRProdajniRegal = "/s_GetImageInfoPRProdajniRegal".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&parProdajniRegalID=").concat(Utils.UrlEncode(IDPRProdajniRegal)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetPriponkeImageInfo ws = new Ws_GetPriponkeImageInfo(s_GetImageInfoPRProdajniRegal, context, false);
		ws.setOnResultListener(new OnGetArtikelImageInfoListener() {
			@Override
			public void OnStart() {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnStart();
			}

			@Override
			public void OnError(int Code, String Msg) {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnError(Code, Msg);
			}

			@Override
			public void OnSuccess(DSOResult_ImageInfo result) {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnSuccess(result);
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public String getMatImageUrl(int ID) {
		String s_GetWSIQMatImage = "/s_GetMatImage".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Integer.toString(ID)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
		return UrlPath.concat(s_GetWSIQMatImage);
	}

	public void getMatImageIntoFile(int ID) {
		String s_GetWSIQMatImage = "/s_GetMatImage".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Integer.toString(ID)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
			String sConcatString = UrlPath.concat(s_GetWSIQMatImage);
		String fileName = Integer.toString(Math.abs(sConcatString.hashCode())) + ".imgCache";
		File fileToStoreDownloadedFile = asc.getFileOnExternalLocation(fileName);


		// if file exists just give back on success with Uri
		if(fileToStoreDownloadedFile.exists()) {
			if (_OnGetFileListener != null) {
				_OnGetFileListener.OnSuccess(Uri.fromFile(fileToStoreDownloadedFile));
			}
		}
		else {
			Ws_GetPdf ws = new Ws_GetPdf(s_GetWSIQMatImage, context, true, fileToStoreDownloadedFile.getAbsolutePath());
			ws.setOnResultListener(new OnGetFileListener() {
				@Override
				public void OnStart() {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnStart();
					}
				}

				@Override
				public void OnError(int Code, String Msg) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnError(Code, Msg);
					}
				}

				@Override
				public void OnSuccess(Uri result) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnSuccess(result);
					}
				}
			});

			ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
		}
	}

	public void getPdfForDocument(String Dokument) {
		String s_GetDataPdfForDocument = "/s_GetData_PdfForDocument".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&Dokument=").concat(Utils.UrlEncode(Dokument)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		String fileName   = Dokument+".pdf";
		fileName = fileName.replaceAll("[^a-zA-Z0-9_\\-\\.]", "_");

		File fileToStoreDownloadedFile = asc.getFileOnExternalLocation(fileName);

		// if file exists just give back on success with Uri
		if(fileToStoreDownloadedFile.exists()) {
			if (_OnGetFileListener != null) {
				_OnGetFileListener.OnSuccess(Uri.fromFile(fileToStoreDownloadedFile));
			}
		}
		else {
			Ws_GetPdf ws = new Ws_GetPdf(s_GetDataPdfForDocument, context, true, fileToStoreDownloadedFile.getAbsolutePath());
			ws.setOnResultListener(new OnGetFileListener() {
				@Override
				public void OnStart() {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnStart();
					}
				}

				@Override
				public void OnError(int Code, String Msg) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnError(Code, Msg);
					}
				}

				@Override
				public void OnSuccess(Uri result) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnSuccess(result);
					}
				}
			});

			ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
		}
	}

	public void getIQImage(String fileName) {
		String sLink = "/s_GetWSIQ_Image".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Utils.UrlEncode(fileName)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		String tmpFileName   = fileName+".jpg";
		tmpFileName = tmpFileName.replaceAll("[^a-zA-Z0-9_\\-\\.]", "_");

		File fileToStoreDownloadedFile = asc.getFileOnExternalLocation_Image(tmpFileName);

		// if file exists just give back on success with Uri
		if(fileToStoreDownloadedFile.exists()) {
			if (_OnGetFileListener != null) {
				_OnGetFileListener.OnSuccess(Uri.fromFile(fileToStoreDownloadedFile));
			}
		}
		else {
			Ws_GetPdf ws = new Ws_GetPdf(sLink, context, true, fileToStoreDownloadedFile.getAbsolutePath());
			ws.setOnResultListener(new OnGetFileListener() {
				@Override
				public void OnStart() {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnStart();
					}
				}

				@Override
				public void OnError(int Code, String Msg) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnError(Code, Msg);
					}
				}

				@Override
				public void OnSuccess(Uri result) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnSuccess(result);
					}
				}
			});
			ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
		}
	}

	public void getKonkurenca_ArtikelPodrobniPodatki(String ArtikelOznaka) {

		String s_GetKonkurenca_ArtikelPodrobno = "/s_GetKonkurenca_ArtikelPodrobno".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ArtikelOznaka=").concat(Utils.UrlEncode(ArtikelOznaka)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_KonkurencaCenik ws = new Ws_KonkurencaCenik(s_GetKonkurenca_ArtikelPodrobno, context, false);
		ws.setOnResultListener(new OnKonkurencaArtikelPodrobnoListener() {
			@Override
			public void OnStart() {
				if (_OnKonkurencaArtikelPodrobnoListener != null) {
					_OnKonkurencaArtikelPodrobnoListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnKonkurencaArtikelPodrobnoListener != null) {
					_OnKonkurencaArtikelPodrobnoListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(DSOResult_KonkurencaCenik result) {
				if (_OnKonkurencaArtikelPodrobnoListener != null) {
					_OnKonkurencaArtikelPodrobnoListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getSpremljanjeAgentov() {
		String s_GetReport_SpremljanjeAgentovDnevno = "/s_GetReport_SpremljanjeAgentovDnevno".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_SpremljanjeAgentov ws = new Ws_SpremljanjeAgentov( s_GetReport_SpremljanjeAgentovDnevno, context, false);
		ws.setOnResultListener(new OnSpremljanjeAgentovListener() {
			@Override
			public void OnStart() {
				if (_OnSpremljanjeAgentovListener != null) {
					_OnSpremljanjeAgentovListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnSpremljanjeAgentovListener != null) {
					_OnSpremljanjeAgentovListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(DSOResult_SpremljanjeAgentov result) {
				if (_OnSpremljanjeAgentovListener != null) {
					_OnSpremljanjeAgentovListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPPInRange(double currLatitude, double currLongitude, double distancuInKM) {
		String s_GetReport_ProstiPPInRange = "/s_GetReport_ProstiPPInRange2".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik)).
				concat("&Latitude=").concat(Double.toString(currLatitude)).
				concat("&Longitude=").concat(Double.toString(currLongitude)).
				concat("&DistanceInKM=").concat(Double.toString(distancuInKM));
		Ws_PPInRange ws = new Ws_PPInRange( s_GetReport_ProstiPPInRange, context, false);
		ws.setOnResultListener(new OnPPInRangeListener() {
			@Override
			public void OnStart() {
				if (_OnPPInRangeListener != null) {
					_OnPPInRangeListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnPPInRangeListener != null) {
					_OnPPInRangeListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(DSOResult_PPInRange result) {
				if (_OnPPInRangeListener != null) {
					_OnPPInRangeListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPPAndPrejemnik(int PPID, int PrejemnikID) {
		String s_GetWSIQPrejemnikAndPP = "/s_GetWSIQ_PrejemnikAndPP".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik)).
				concat("&PPID=").concat(Integer.toString(PPID)).
				concat("&PrejemnikID=").concat(Integer.toString(PrejemnikID));
		Ws_GetPrejemnikAndPP ws = new Ws_GetPrejemnikAndPP( s_GetWSIQPrejemnikAndPP, context, false);
		ws.setOnResultListener(new OnGetPPAndPrejemnikListener() {
			@Override
			public void OnStart() {
				if (_OnGetPPAndPrejemnikListener != null) {
					_OnGetPPAndPrejemnikListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnGetPPAndPrejemnikListener != null) {
					_OnGetPPAndPrejemnikListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(cResWSIQ_PPPrejemnikAndPP result) {
				if (_OnGetPPAndPrejemnikListener != null) {
					_OnGetPPAndPrejemnikListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getiSkl_NeprevzetiDokumeti() {
		String s_iSKL_GetNeprevzete = "/s_iSKL_GetNeprevzete".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetIskl_NeprevzetiDokumenti ws = new Ws_GetIskl_NeprevzetiDokumenti(s_iSKL_GetNeprevzete, context, false);
		ws.setOnResultListener(new OnGetiSkl_NeprevzetiDokumentiListener() {
			@Override
			public void OnStart() {
				if (_OnGetiSkl_NeprevzetiDokumentiListener != null) {
					_OnGetiSkl_NeprevzetiDokumentiListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnGetiSkl_NeprevzetiDokumentiListener != null) {
					_OnGetiSkl_NeprevzetiDokumentiListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(cRetISkl_NeprevzetiDokumenti result) {
				if (_OnGetiSkl_NeprevzetiDokumentiListener != null) {
					_OnGetiSkl_NeprevzetiDokumentiListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}


	public static abstract class OnGetiSkl_PostavkeDokumentaListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cRetISkl_PostavkeDokumenta ext_Result);
    }

    public static abstract class OnGetNotificationsListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResNotif_Notifications ext_Result);
    }

    public static abstract class OnZakljucnicaKomOdobritevPodrobnoListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(DSOResult_ZakljucnicaKomOdobritevPodrobno ext_Result);
    }

    /**
     * This listener takes the plain cResCasaReport, not the analytic, YC or MC variants handled by
     * the other Casa listeners.
     */
    public static abstract class OnCasaReportListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResCasaReport ext_Result);
    }

    public static abstract class OnCasaReport_MCListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResCasaReport_MC ext_Result);
    }

    /**
     * The YC and MC report listeners take different result classes, so each must be paired with
     * the request that returns that exact type.
     */
    public static abstract class OnCasaReport_YCListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResCasaReport_YC ext_Result);
    }

    public static abstract class OnPlanP_Glava_Listener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResPlanP_Glava ext_Result);
    }

    /**
     * The result type here differs from the one in OnPlanP_Postavka_Listener and
     * OnPlanP_Glava_Listener, so the three cannot be swapped for one another even though their
     * method names match.
     */
    public static abstract class OnPlanP_Summary_Listener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResPlanP_Summary ext_Result);
    }

    /**
     * Every listener in this file is an abstract class rather than an interface, so a caller's
     * handler cannot also extend another class; it is usually written as an anonymous subclass
     * that must override all three methods.
     */
    public static abstract class OnPlanP_Postavka_Listener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResPlanP_Postavka ext_Result);
    }

    private OnPlanP_Glava_Listener _OnPlanP_Glava_Listener = null;
    private OnPlanP_Summary_Listener _OnPlanP_Summary_Listener = null;
    private OnPlanP_Postavka_Listener _OnPlanP_Postavka_Listener = null;
    private OnCasaReport_MCListener _OnCasaReport_MCListener = null;
    private OnCasaReport_YCListener _OnCasaReport_YCListener = null;
    private OnCasaReportAnalitikaListener _OnCasaReportAnalitikaListener = null;
    private OnCasaReportListener _OnCasaReportListener = null;
    private OnZakljucnicaKomOdobritevPodrobnoListener _OnZakljucnicaKomOdobritevPodrobnoListener = null;
    private OnGetNotificationsListener _OnGetNotificationsListener = null;

    public void setOnGetNotificationsListener(OnGetNotificationsListener listener) {
        _OnGetNotificationsListener = listener;
    }
    private OnGetiSkl_PostavkeDokumentaListener _OnGetiSkl_PostavkeDokumentaListener = null;

    public void getiSkl_PostavkeDokumenta(String iSkl_Glava_ID)
    {
        String url = "/s_iSKL_GetPostavkeDokumenta";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&DokumentID=" + Utils.UrlEncode(iSkl_Glava_ID);

        // Execute Web Service
        Ws_GetIskl_PostavkeDokumenta task = new Ws_GetIskl_PostavkeDokumenta(url, context, false);
        task.setOnResultListener(new WebService.OnGetiSkl_PostavkeDokumentaListener() {
            @Override
            public void OnStart() {
                if (_OnGetiSkl_PostavkeDokumentaListener != null)
                    _OnGetiSkl_PostavkeDokumentaListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (_OnGetiSkl_PostavkeDokumentaListener != null)
                    _OnGetiSkl_PostavkeDokumentaListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cRetISkl_PostavkeDokumenta ext_Result) {
                if (_OnGetiSkl_PostavkeDokumentaListener != null)
                    _OnGetiSkl_PostavkeDokumentaListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void setiSkl_PotrdiDokument(String iSkl_Glava_ID, String strKomentar)
    {
        String url =  "/s_iSKL_PotrdiDokument";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;

        if (strKomentar == null) strKomentar = "";
        url += "&DokumentID=" + Utils.UrlEncode(iSkl_Glava_ID);
        url += "&Komentar=" + Utils.UrlEncode(strKomentar);

        // Execute Web Service
        final Ws_GeneralUpdate task = new Ws_GeneralUpdate(url, context, 0);
        task.setOnResultListener(new WebService.OnUpdateGeneralListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnUpdateGeneralListener != null)
                    WebService.this._OnUpdateGeneralListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnUpdateGeneralListener != null)
                    WebService.this._OnUpdateGeneralListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(DSOResult_Update ext_Result) {
                if (WebService.this._OnUpdateGeneralListener != null)
                    WebService.this._OnUpdateGeneralListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getNotifications(boolean fGetUnreadOnly, Date DatumOD, Date DatumDO)
    {
        String url =  "/s_GetNotifications";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&DeviceUUID=" + Utils.UrlEncode(asc.getDeviceUUID());
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;

        // Date
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        url += "&DatumOD=" + Utils.UrlEncode(df.format(DatumOD));
        url += "&DatumDO=" + Utils.UrlEncode(df.format(DatumDO));

        // Execute Web Service
        Ws_Notification task = new Ws_Notification(url, context, false);
        task.setOnResultListener(new WebService.OnGetNotificationsListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnGetNotificationsListener != null)
                    WebService.this._OnGetNotificationsListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnGetNotificationsListener != null)
                    WebService.this._OnGetNotificationsListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cResNotif_Notifications ext_Result) {
                if (WebService.this._OnGetNotificationsListener != null)
                    WebService.this._OnGetNotificationsListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getZakljucnicaKomOdobritevPodrobniPodakti(String strZakljucnicaKomOdobritevID)
    {
        String url = "/s_GetPodrobniPodatkiZakljucnicaKomOdobritev";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&ZakljucnicaID=" + Utils.UrlEncode(strZakljucnicaKomOdobritevID);

        // Execute Web Service
        Ws_ZakljucnicaKomOdobritevPodrobno task = new Ws_ZakljucnicaKomOdobritevPodrobno(url, context, 0);
        task.setOnResultListener(new WebService.OnZakljucnicaKomOdobritevPodrobnoListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener != null)
                    WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener != null)
                    WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(DSOResult_ZakljucnicaKomOdobritevPodrobno ext_Result) {
                if (WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener != null)
                    WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getCasaReport(int parLeto, int parMesec, boolean parSePrimerjajoIstaObdobjaMedLeti, int ParAgentID, boolean bGetReportForAgent, int reportType)
    {
        String url = "/";
        if (bGetReportForAgent)
            url += "s_GetReport_CasaReportForAgent";
        else
            url += "s_GetReport_CasaReport";

        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&parLeto=" + Integer.toString(parLeto);
        url += "&parMesec=" + Integer.toString(parMesec);
        url += "&parSePrimerjajoIstaObdobjaMedLeti=" + Boolean.toString(parSePrimerjajoIstaObdobjaMedLeti);
        if (bGetReportForAgent == false) {
            url += "&parAgentID=" + Integer.toString(ParAgentID);
        }

        // Execute Web Service
        Ws_CasaReport task = new Ws_CasaReport(url, context, reportType);
        task.setOnResultListener(new WebService.OnCasaReportListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnCasaReportListener != null)
                    WebService.this._OnCasaReportListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnCasaReportListener != null)
                    WebService.this._OnCasaReportListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cResCasaReport ext_Result) {
                if (WebService.this._OnCasaReportListener != null)
                    WebService.this._OnCasaReportListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getCasaReportAnalitika_MC(int parAgentID, int parReportID )
    {
        String url =   "/s_GetReport_CasaReport_Analitika_MC";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;
        url += "&parAgentID=" + Integer.toString(parAgentID)  ;
        url += "&parReportID=" + Integer.toString(parReportID)  ;

        // Execute Web Service
        Ws_CasaReportAnalitika task = new Ws_CasaReportAnalitika(url, context, false);
        task.setOnResultListener(new WebService.OnCasaReportAnalitikaListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cResCasaReportAnalitika ext_Result) {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    public void getCasaReportAnalitika_YC(int parAgentID, int parReportID )
    {
        String url =   "/s_GetReport_CasaReport_Analitika_YC";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;
        url += "&parAgentID=" + Integer.toString(parAgentID)  ;
        url += "&parReportID=" + Integer.toString(parReportID)  ;

        // Execute Web Service
        Ws_CasaReportAnalitika task = new Ws_CasaReportAnalitika(url, context, false);
        task.setOnResultListener(new WebService.OnCasaReportAnalitikaListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cResCasaReportAnalitika ext_Result) {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }


    public void getCasaReport_MC(int parReportID, int parAgentID, int reportType)
    {
        String url =   "/s_GetReport_CasaReport_MC";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" ;
        url += "&parAgentID=" + Integer.toString(parAgentID)  ;
        url += "&parReportID=" + Integer.toString(parReportID)  ;

        // Execute Web Service
        Ws_CasaReport_MC task = new Ws_CasaReport_MC(url, context, reportType);
        task.setOnResultListener(new OnCasaReport_MCListener() {
            @Override
            public void OnStart() {
                if (_OnCasaReport_MCListener != null)
                    _OnCasaReport_MCListener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnCasaReport_MCListener != null)
                    _OnCasaReport_MCListener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResCasaReport_MC ext_Result) {
                if (_OnCasaReport_MCListener != null)
                    _OnCasaReport_MCListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getCasaReport_YC(int parReportID, int parAgentID, int reportType)
    {
        String url =   "/s_GetReport_CasaReport_YC";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" ;
        url += "&parAgentID=" + Integer.toString(parAgentID)  ;
        url += "&parReportID=" + Integer.toString(parReportID)  ;

        // Execute Web Service
        Ws_CasaReport_YC task = new Ws_CasaReport_YC(url, context, reportType);
        task.setOnResultListener(new OnCasaReport_YCListener() {
            @Override
            public void OnStart() {
                if (_OnCasaReport_YCListener != null)
                    _OnCasaReport_YCListener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnCasaReport_YCListener != null)
                    _OnCasaReport_YCListener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResCasaReport_YC ext_Result) {
                if (_OnCasaReport_YCListener != null)
                    _OnCasaReport_YCListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getPlanP_Glava(int reportType)
    {
        String url =   "/s_GetReport_PlanP_PP_Glava";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;

        // Execute Web Service
        Ws_PlanP_Glava task = new Ws_PlanP_Glava(url, context, reportType);
        task.setOnResultListener(new OnPlanP_Glava_Listener() {
            @Override
            public void OnStart() {
                if (_OnPlanP_Glava_Listener != null)
                    _OnPlanP_Glava_Listener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnPlanP_Glava_Listener != null)
                    _OnPlanP_Glava_Listener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResPlanP_Glava ext_Result) {
                if (_OnPlanP_Glava_Listener != null)
                    _OnPlanP_Glava_Listener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getPlanP_Summary(int parLeto, boolean parZaAgenta, int reportType)
    {
        String url =   "/s_GetReport_PlanP_PP_Summary";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;
        url += "&parLeto=" + Integer.toString(parLeto)  ;
        url += "&parZaAgenta=" + Boolean.toString(parZaAgenta)  ;

        // Execute Web Service
        Ws_PlanP_Summary task = new Ws_PlanP_Summary(url, context, reportType);
        task.setOnResultListener(new OnPlanP_Summary_Listener() {
            @Override
            public void OnStart() {
                if (_OnPlanP_Summary_Listener != null)
                    _OnPlanP_Summary_Listener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnPlanP_Summary_Listener != null)
                    _OnPlanP_Summary_Listener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResPlanP_Summary ext_Result) {
                if (_OnPlanP_Summary_Listener != null)
                    _OnPlanP_Summary_Listener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getPlanP_Postavke(int parLeto, int parPPID, int reportType)
    {
        String url =   "/s_GetReport_PlanP_PP_Postavke";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;
        url += "&parLeto=" + Integer.toString(parLeto)  ;
        url += "&parPPID=" + Integer.toString(parPPID)  ;

        // Execute Web Service
        Ws_PlanP_Postavke task = new Ws_PlanP_Postavke(url, context, reportType);
        task.setOnResultListener(new OnPlanP_Postavka_Listener() {
            @Override
            public void OnStart() {
                if (_OnPlanP_Postavka_Listener != null)
                    _OnPlanP_Postavka_Listener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnPlanP_Postavka_Listener != null)
                    _OnPlanP_Postavka_Listener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResPlanP_Postavka ext_Result) {
                if (_OnPlanP_Postavka_Listener != null)
                    _OnPlanP_Postavka_Listener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }


	/**
	 * Each call forwards its events to one of these fields. The field is read when the event
	 * fires, not when the call starts, so replacing or nulling it mid-request changes who is told.
	 * While a field is null, that call's events are dropped.
	 */
	private OnStanjeKomisijeZaOdjavoListener _OnStanjeKomisijeZaOdjavoListener = null;
	private OnPRST_Nastavitve_Listener _OnPRST_Nastavitve_Listener = null;
	private OnPRST_S1_Listener _OnPRST_S1_Listener = null;
	private OnPRST_S2_Listener _OnPRST_S2_Listener = null;
	private OnPRST_S3_Listener _OnPRST_S3_Listener = null;
	private OnPRST_S4_Listener _OnPRST_S4_Listener = null;
	private OnPRST_S5_Listener _OnPRST_S5_Listener = null;
	private OnPRST_S6_Listener _OnPRST_S6_Listener = null;

	/**
	 * All listener types follow one contract. OnStart runs before the request. OnSuccess runs
	 * afterwards even when the result has HasErrors set, so receivers must check HasErrors and
	 * ErrorMessage themselves. OnError is only reached if OnSuccess throws.
	 */
	public abstract static class OnStanjeKomisijeZaOdjavoListener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResStanjeKomisijeZaOdjavo result);
	}

	public abstract static class OnPRST_Nastavitve_Listener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResPRSTNastavitve result);
	}

	/**
	 * Cached: 1 returns a stored result for an identical query if present. 2 drops the stored
	 * entry and always refetches. Any other value neither reads nor writes the cache.
	 */
	public void getPRST_Nastavitve(int Cached) {

        // The full request is UrlPath followed by this string. For example, UrlPath "X" gives
        // "X/s_GetPRST_Nastavitve?UserName=ss&Password=ss&strJezik=sl" with the default fields.
        String strWebCall = "/"+"s_GetPRST_Nastavitve";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));

		Ws_PRST_Nastavitve Web_Service = new Ws_PRST_Nastavitve(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_Nastavitve_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_Nastavitve_Listener != null) {_OnPRST_Nastavitve_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_Nastavitve_Listener != null) {_OnPRST_Nastavitve_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRSTNastavitve result) {
				if (_OnPRST_Nastavitve_Listener != null) {_OnPRST_Nastavitve_Listener.OnSuccess(result);}
			}
		});

        // THREAD_POOL_EXECUTOR lets several calls run at once rather than one after another.
        // Completion order is therefore not tied to call order.
        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	/**
	 * parDatum must not be null, since SimpleDateFormat.format throws on it. The date is sent in
	 * the device's default time zone, and seconds are kept, so two dates differing only by a
	 * second are different cache keys.
	 */
	public void getPRST_S1(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S1";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        // The pattern yields a value like "yyyy-MM-dd HH:mm:ss" with a space. That space is why
        // the value goes through UrlEncode while the integer parameters elsewhere do not.
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S1 Web_Service = new Ws_PRST_S1(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S1_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S1_Listener != null) {_OnPRST_S1_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S1_Listener != null) {_OnPRST_S1_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S1 result) {
				if (_OnPRST_S1_Listener != null) {_OnPRST_S1_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S2(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S2";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S2 Web_Service = new Ws_PRST_S2(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S2_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S2_Listener != null) {_OnPRST_S2_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S2_Listener != null) {_OnPRST_S2_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S2 result) {
				if (_OnPRST_S2_Listener != null) {_OnPRST_S2_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S3(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S3";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S3 Web_Service = new Ws_PRST_S3(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S3_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S3_Listener != null) {_OnPRST_S3_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S3_Listener != null) {_OnPRST_S3_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S3 result) {
				if (_OnPRST_S3_Listener != null) {_OnPRST_S3_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S4(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S4";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S4 Web_Service = new Ws_PRST_S4(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S4_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S4_Listener != null) {_OnPRST_S4_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S4_Listener != null) {_OnPRST_S4_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S4 result) {
				if (_OnPRST_S4_Listener != null) {_OnPRST_S4_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S5(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S5";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S5 Web_Service = new Ws_PRST_S5(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S5_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S5_Listener != null) {_OnPRST_S5_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S5_Listener != null) {_OnPRST_S5_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S5 result) {
				if (_OnPRST_S5_Listener != null) {_OnPRST_S5_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S6(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S6";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S6 Web_Service = new Ws_PRST_S6(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S6_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S6_Listener != null) {_OnPRST_S6_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S6_Listener != null) {_OnPRST_S6_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S6 result) {
				if (_OnPRST_S6_Listener != null) {_OnPRST_S6_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}
	
	/**
	 * Uses the shared field listener. Compare getStanjeKomisijeZaOdjavoZaArtikel, which takes its
	 * listener per call.
	 */
	public void getStanjeKomisijeZaOdjavo(int Cached, int PPKupecID, int PPPrejemnikID) {

        String strWebCall = "/"+"s_GetStanjeKomisijeZaOdjavo";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));

        strWebCall = strWebCall.concat("&").concat("PPKupecID=").concat(Integer.toString(PPKupecID));
        strWebCall = strWebCall.concat("&").concat("PPPrejemnikID=").concat(Integer.toString(PPPrejemnikID));

		Ws_GetStanjeKomisijeZaOdjavo Web_Service = new Ws_GetStanjeKomisijeZaOdjavo(strWebCall, context, Cached, PPKupecID, PPPrejemnikID);
		
		Web_Service.setOnResultListener(new OnStanjeKomisijeZaOdjavoListener() {
			
			
			@Override
			public void OnStart() {
				if (_OnStanjeKomisijeZaOdjavoListener != null) {_OnStanjeKomisijeZaOdjavoListener.OnStart();}
			}
			
			
			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnStanjeKomisijeZaOdjavoListener != null) {_OnStanjeKomisijeZaOdjavoListener.OnError(ErrorNumber,ErrorDecription);}
				
			}
			
			@Override
			public void OnSuccess(cResStanjeKomisijeZaOdjavo result) {
				if (_OnStanjeKomisijeZaOdjavoListener != null) {_OnStanjeKomisijeZaOdjavoListener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);


	}
    /**
     * The given _rt receives the events directly, bypassing _OnStanjeKomisijeZaOdjavoListener. A
     * null _rt means nobody is notified. The result is parsed into the same type as
     * getStanjeKomisijeZaOdjavo.
     */
    public void getStanjeKomisijeZaOdjavoZaArtikel(int Cached, int PPKupecID, int PPPrejemnikID, int Artikel_ID,OnStanjeKomisijeZaOdjavoListener _rt) {

        String strWebCall = "/"+"s_GetStanjeKomisijeZaOdjavoZaArtikel";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));

        strWebCall = strWebCall.concat("&").concat("PPKupecID=").concat(Integer.toString(PPKupecID));
        strWebCall = strWebCall.concat("&").concat("PPPrejemnikID=").concat(Integer.toString(PPPrejemnikID));
        strWebCall = strWebCall.concat("&").concat("ArtikelID=").concat(Integer.toString(Artikel_ID));

        Ws_GetStanjeKomisijeZaOdjavo Web_Service = new Ws_GetStanjeKomisijeZaOdjavo(strWebCall, context, Cached, PPKupecID, PPPrejemnikID);

        Web_Service.setOnResultListener(_rt);

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);


    }

    /**
     * One-shot task, as with any AsyncTask. The cache key is _uri, meaning the path plus the whole
     * query including credentials and language. Two calls that differ in any parameter use
     * separate cache entries.
     */
    private static class Ws_GetStanjeKomisijeZaOdjavo extends AsyncTask<String, Integer, cResStanjeKomisijeZaOdjavo> {

        private String _uri = "" ;
        // 1 = use cached data if available, 2 = always call the service and refresh the cache
        private int cache = 1;
        private OnStanjeKomisijeZaOdjavoListener _onResulListener = null;
        ApplicationSingletonClass asc;
        private int mPPKupecID;
        private int mPPPrejemnikID;

        /**
         * The context is cast to CynerioApplication here. This is the point where a non-application
         * Context fails.
         */
        public Ws_GetStanjeKomisijeZaOdjavo(String uri, Context ctx, int Cach , int PPKupecID, int PPPrejemnikID) {
            _uri = uri;
            cache = Cach;
            asc = ((CynerioApplication) ctx).getSingletonClass();
            mPPKupecID = PPKupecID;
            mPPPrejemnikID = PPPrejemnikID;

		}
		
		
		public void setOnResultListener(OnStanjeKomisijeZaOdjavoListener listener) {
			_onResulListener = listener;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if (_onResulListener != null) {_onResulListener.OnStart();}		
			
		}		
				
		@Override
		protected cResStanjeKomisijeZaOdjavo doInBackground(String... WebServiceURLs) {
			// The result starts as failed. Any early return without a parsed body, such as no URL
			// argument, being offline, or a null HTTP response, reaches the listener with
			// HasErrors true.
			cResStanjeKomisijeZaOdjavo ret = new cResStanjeKomisijeZaOdjavo();
			ret.HasErrors = true;
			
			if (WebServiceURLs.length > 0) {
				
				String webserviceURL = WebServiceURLs[0];

				if (cache == 1) {
					// The stored object itself is returned, not a copy. Every caller that hits the
					// cache receives the same instance.
					if (asc.ocontainsCasheData(_uri)) {
						  return (cResStanjeKomisijeZaOdjavo) asc.ogetCasheData(_uri);
					}
				} else if (cache == 2) {
					 // Clearing first means that if the fetch below fails, no stale entry is left
					 // behind for a later cache == 1 call.
					 asc.oclearCacheData(_uri);
                }
				
				try {
					
					//Check for network connection
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return ret;
					}
					
					
					// Make Web Service Call
					byte[] ws = Utils.ExecuteHTTP_WebGet(webserviceURL.concat(_uri), asc);				

					// When the HTTP helper returns null, no ErrorMessage is set. The caller sees
					// HasErrors true with an empty message.
					if (ws != null) {
						ret = locParseString(ws);
						// A parse failure comes back from locParseString as an object with
						// HasErrors true. Throwing here routes it to the generic "Error on web
						// server" message and keeps it out of the cache.
						if (ret == null || ret.HasErrors) {
							throw new Exception("Error");
						}
						
						if (cache == 1 || cache == 2) {
							// Only responses without errors are stored. The existing entry is
							// removed before the new one is put.
							if (asc.ocontainsCasheData(_uri)) { asc.oclearCacheData(_uri);}
							asc.oputCasheData(_uri, ret);
						}
					}				
				} catch (OutOfMemoryError e) {
					ret.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");					
					e.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}							
			}
			return ret;			
		}
		
		
        /**
         * Returns a result with HasErrors true when the body is not valid JSON for the target
         * type. It does not throw in that case.
         */
        private cResStanjeKomisijeZaOdjavo locParseString(byte[] dummy) {
			cResStanjeKomisijeZaOdjavo ret = new cResStanjeKomisijeZaOdjavo();
			ret.HasErrors = true;
			
			ObjectMapper objectMapper = new ObjectMapper();
			// Dates in the response are parsed without a zone part, in the device's default time
			// zone.
			objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
			// Extra JSON fields the class does not declare are ignored rather than failing the
			// parse.
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			
			try {
				ret = objectMapper.readValue( dummy, cResStanjeKomisijeZaOdjavo.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return ret;
		}
		
		@Override
		protected void onPostExecute(cResStanjeKomisijeZaOdjavo Data) {
			super.onPostExecute(Data);
			
			try {
				if (_onResulListener != null) {_onResulListener.OnSuccess(Data);}		
			} catch (Exception e) {
				// Only an exception thrown inside the receiver's OnSuccess leads here, with code
				// -1.
				if (_onResulListener != null) {_onResulListener.OnError(-1,"Error on web server");}		
			}
		}		
	}


	/**
	 * Callbacks for Ws_PRST_S1. OnStart runs on the UI thread before the request. OnSuccess
	 * receives every result, including error results, so check HasErrors there.
	 */
	public abstract static class OnPRST_S1_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S1 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		/**
		 * Only reached when OnSuccess itself throws. statusCode is then always -1, and the text is
		 * not translated.
		 */
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Loads one cResPRST_S1 from host + _uri on a background thread. The cache is keyed by _uri
	 * alone, so the same _uri requested against different hosts shares one entry.
	 */
	private static class Ws_PRST_S1 extends AsyncTask<String, Integer, cResPRST_S1> {
		private String _uri = "";
		/**
		 * Cache mode: 1 returns a cached entry if there is one, 2 discards the entry and always
		 * refetches, and any other value neither reads nor stores.
		 */
		private int cache = 1;
		private OnPRST_S1_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, such as getApplicationContext(). An Activity
		 * context fails the cast with a ClassCastException.
		 */
		public Ws_PRST_S1(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S1_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		/**
		 * params[0] is the host. With no params, the result comes back with HasErrors true and no
		 * ErrorMessage.
		 */
		@Override
		protected cResPRST_S1 doInBackground(String... params) {
			// Starts as an error result, so every early exit that does not replace it reports
			// failure.
			cResPRST_S1 rezultat = new cResPRST_S1();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				// A cache hit skips both the online check and the request. The stored object is
				// returned as is, so changes made to it by a listener persist in the cache.
				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S1)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						// The URL is built by plain concatenation: host "H" with _uri "/p" gives
						// "H/p". Any separator must come from one of the two parts.
						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						// A null body skips parsing and caching, and the result keeps HasErrors
						// true with no ErrorMessage.
						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							// A parse failure comes back as a fresh object with HasErrors true, so
							// it lands in the catch below and reports "Error on web server". Only
							// error-free results reach the cache.
							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S1();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Any JSON or IO failure is swallowed here, and an empty object with HasErrors true is
		 * returned instead of null.
		 */
		private cResPRST_S1 locParseString(byte[] stringrez){
			cResPRST_S1 klasa = new cResPRST_S1();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			// The date pattern has no zone part, so parsed dates use the device's default time
			// zone.
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			// With this setting, extra fields sent by the server are ignored rather than failing
			// the parse.
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S1.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		/**
		 * Runs on the UI thread. Success and failure are both delivered through OnSuccess, and
		 * OnError only covers an exception thrown by the listener.
		 */
		@Override
		protected void onPostExecute(cResPRST_S1 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S2, with the same contract as OnPRST_S1_Listener. OnSuccess also
	 * receives error results.
	 */
	public abstract static class OnPRST_S2_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S2 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S2, with a cache keyed by _uri only. Mode 1 reads the
	 * cache, mode 2 refetches, and any other value bypasses it.
	 */
	private static class Ws_PRST_S2 extends AsyncTask<String, Integer, cResPRST_S2> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S2_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S2(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S2_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S2 doInBackground(String... params) {
			cResPRST_S2 rezultat = new cResPRST_S2();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						// Returns the cached object without any network check.
						return (cResPRST_S2)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							// Only results without errors are stored in the cache.
							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S2();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S2 locParseString(byte[] stringrez){
			cResPRST_S2 klasa = new cResPRST_S2();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S2.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		/**
		 * Error results also arrive through OnSuccess.
		 */
		@Override
		protected void onPostExecute(cResPRST_S2 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S3. Inspect HasErrors in OnSuccess, because OnError only fires when
	 * OnSuccess throws.
	 */
	public abstract static class OnPRST_S3_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S3 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S3.
	 */
	private static class Ws_PRST_S3 extends AsyncTask<String, Integer, cResPRST_S3> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S3_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S3(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S3_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S3 doInBackground(String... params) {
			cResPRST_S3 rezultat = new cResPRST_S3();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S3)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					// Mode 2 drops the entry before the request, so a failure leaves it empty.
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							// A failed parse is routed to the generic web-server error message.
							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S3();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S3 locParseString(byte[] stringrez){
			cResPRST_S3 klasa = new cResPRST_S3();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S3.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		@Override
		protected void onPostExecute(cResPRST_S3 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S4, with the same contract as OnPRST_S1_Listener.
	 */
	public abstract static class OnPRST_S4_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S4 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S4.
	 */
	private static class Ws_PRST_S4 extends AsyncTask<String, Integer, cResPRST_S4> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S4_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S4(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S4_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S4 doInBackground(String... params) {
			cResPRST_S4 rezultat = new cResPRST_S4();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S4)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						// The cache key is _uri without the host.
						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S4();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S4 locParseString(byte[] stringrez){
			cResPRST_S4 klasa = new cResPRST_S4();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S4.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		@Override
		protected void onPostExecute(cResPRST_S4 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S5, with the same contract as OnPRST_S1_Listener.
	 */
	public abstract static class OnPRST_S5_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S5 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S5.
	 */
	private static class Ws_PRST_S5 extends AsyncTask<String, Integer, cResPRST_S5> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S5_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S5(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S5_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S5 doInBackground(String... params) {
			cResPRST_S5 rezultat = new cResPRST_S5();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S5)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S5();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S5 locParseString(byte[] stringrez){
			cResPRST_S5 klasa = new cResPRST_S5();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S5.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		@Override
		protected void onPostExecute(cResPRST_S5 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S6, with the same contract as OnPRST_S1_Listener.
	 */
	public abstract static class OnPRST_S6_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S6 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S6.
	 */
	private static class Ws_PRST_S6 extends AsyncTask<String, Integer, cResPRST_S6> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S6_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S6(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S6_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S6 doInBackground(String... params) {
			cResPRST_S6 rezultat = new cResPRST_S6();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S6)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S6();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S6 locParseString(byte[] stringrez){
			cResPRST_S6 klasa = new cResPRST_S6();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S6.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		/**
		 * Error results also arrive through OnSuccess.
		 */
		@Override
		protected void onPostExecute(cResPRST_S6 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}


    /**
     * Loads the settings result from params[0] + _uri. The cache is keyed by _uri alone, so the
     * same _uri against a different base URL hits the same cache entry.
     */
    private static class Ws_PRST_Nastavitve extends AsyncTask<String, Integer, cResPRSTNastavitve> {
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnPRST_Nastavitve_Listener _onResulListener = null;
     ApplicationSingletonClass asc;
        public Ws_PRST_Nastavitve(String uri, Context ctx, int pcache) {
            super();
            _uri = uri;
            cache = pcache;
             // The cast requires ctx to be the CynerioApplication instance. Passing an Activity or
             // another Context throws ClassCastException here, at construction time.
             asc = ((CynerioApplication) ctx).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnPRST_Nastavitve_Listener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResPRSTNastavitve doInBackground(String... params) {
            // Starts as an error result. Any path that returns before a successful parse hands the
            // listener an object with HasErrors set.
            cResPRSTNastavitve res = new cResPRSTNastavitve();
            res.HasErrors = true;
            // With no params, nothing is loaded and the error result comes back without an
            // ErrorMessage.
            if (params.length > 0) {
                String url = params[0];

                // A cache hit with mode 1 returns before the online check, so cached data is
                // served even when offline. Any mode other than 1 or 2 neither reads nor writes
                // the cache.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResPRSTNastavitve) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null body skips the parse and falls through to return res, with HasErrors
                    // still true and ErrorMessage left unset.
                    if (data != null) {
                        res = locParseString(data);

                        // locParseString returns an object with HasErrors true when parsing fails.
                        // Throwing here routes both a parse failure and a server-reported error to
                        // the "Error on web server" message below.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        // Only results that passed the HasErrors check reach the cache, so a
                        // stored entry is always a successful response.
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        /**
         * Returns a fresh object with HasErrors true when the JSON cannot be read. Callers
         * therefore only need to test HasErrors, not catch parse exceptions.
         */
        private cResPRSTNastavitve locParseString(byte[] data) {
            cResPRSTNastavitve objResult = new cResPRSTNastavitve();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            // Dates are expected without a zone part, for example "2020-01-31T14:05:00". The
            // device's default time zone is used to interpret them.
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            // Fields the result class does not declare are ignored instead of failing the whole
            // parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResPRSTNastavitve.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResPRSTNastavitve res) {
            super.onPostExecute(res);
            // An exception thrown inside OnSuccess is turned into OnError with type -1. That
            // message is not passed through the translation used in doInBackground.
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    /**
     * Same flow as Ws_PRST_Nastavitve, for cResPlanP_Postavka.
     */
    private static class Ws_PlanP_Postavke extends AsyncTask<String, Integer, cResPlanP_Postavka> {
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnPlanP_Postavka_Listener _onResulListener = null;
     ApplicationSingletonClass asc;
        public Ws_PlanP_Postavke(String uri, Context ctx,  int pcache) {
            super();
            _uri = uri;
            cache = pcache;
            asc = ((CynerioApplication) ctx).getSingletonClass();

        }

        public void setOnResultListener(WebService.OnPlanP_Postavka_Listener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResPlanP_Postavka doInBackground(String... params) {
            cResPlanP_Postavka res = new cResPlanP_Postavka();
            res.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // Mode 1 returns a cached hit without checking connectivity. Mode 2 drops the
                // entry so the request below always goes to the server.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResPlanP_Postavka) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null body leaves res as the initial error object, with no ErrorMessage.
                    if (data != null) {
                        res = locParseString(data);

                        // Turns parse failures and server-side errors into the generic web server
                        // message.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        private cResPlanP_Postavka locParseString(byte[] data) {
            cResPlanP_Postavka objResult = new cResPlanP_Postavka();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResPlanP_Postavka.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResPlanP_Postavka res) {
            super.onPostExecute(res);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    /**
     * Same flow as the other tasks, for cResPlanP_Summary.
     */
    private static class Ws_PlanP_Summary extends AsyncTask<String, Integer, cResPlanP_Summary> {
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnPlanP_Summary_Listener _onResulListener = null;
     ApplicationSingletonClass asc;
        public Ws_PlanP_Summary(String uri, Context ctx,  int pcache) {
            super();
            _uri = uri;
            cache = pcache;
                  asc = ((CynerioApplication) ctx).getSingletonClass();

        }

        public void setOnResultListener(WebService.OnPlanP_Summary_Listener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResPlanP_Summary doInBackground(String... params) {
            cResPlanP_Summary res = new cResPlanP_Summary();
            res.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // A cache hit under mode 1 skips both the online check and the request.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResPlanP_Summary) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null response body returns the initial error result without a message.
                    if (data != null) {
                        res = locParseString(data);

                        // Reaching the cache write below requires a parsed result with HasErrors
                        // false.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        private cResPlanP_Summary locParseString(byte[] data) {
            cResPlanP_Summary objResult = new cResPlanP_Summary();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResPlanP_Summary.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResPlanP_Summary res) {
            super.onPostExecute(res);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    /**
     * Same flow as the other tasks, for cResPlanP_Glava.
     */
    private static class Ws_PlanP_Glava extends AsyncTask<String, Integer, cResPlanP_Glava> {
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnPlanP_Glava_Listener _onResulListener = null;
     ApplicationSingletonClass asc;
        public Ws_PlanP_Glava(String uri, Context ctx,  int pcache) {
            super();
            _uri = uri;
            cache = pcache;
                  asc = ((CynerioApplication) ctx).getSingletonClass();

        }

        public void setOnResultListener(WebService.OnPlanP_Glava_Listener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResPlanP_Glava doInBackground(String... params) {
            cResPlanP_Glava res = new cResPlanP_Glava();
            res.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // Mode 1 serves from the cache even while offline. Mode 2 forces a fresh request.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResPlanP_Glava) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null body returns the initial error result, with ErrorMessage unset.
                    if (data != null) {
                        res = locParseString(data);

                        // Failed parses come back with HasErrors true and are reported as a web
                        // server error.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        private cResPlanP_Glava locParseString(byte[] data) {
            cResPlanP_Glava objResult = new cResPlanP_Glava();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResPlanP_Glava.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResPlanP_Glava res) {
            super.onPostExecute(res);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }


    /**
     * Same flow as the other tasks, for cResCasaReport_YC.
     */
    private static class Ws_CasaReport_YC extends AsyncTask<String, Integer, cResCasaReport_YC>{
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnCasaReport_YCListener _onResulListener = null;
      ApplicationSingletonClass asc;
        public Ws_CasaReport_YC(String uri,Context ctx,  int pcache) {
            super();
            _uri = uri;
            cache = pcache;
                  asc = ((CynerioApplication) ctx).getSingletonClass();

        }

        public void setOnResultListener(WebService.OnCasaReport_YCListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResCasaReport_YC doInBackground(String... params) {
            cResCasaReport_YC res = new cResCasaReport_YC();
            res.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // A cache hit under mode 1 returns before the online check. Other modes besides 1
                // and 2 bypass the cache entirely.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResCasaReport_YC) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null body returns the initial error result without a message.
                    if (data != null) {
                        res = locParseString(data);

                        // Parse failures and HasErrors from the server both end in the generic web
                        // server message.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        private cResCasaReport_YC locParseString(byte[] data) {
            cResCasaReport_YC objResult = new cResCasaReport_YC();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResCasaReport_YC.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResCasaReport_YC res) {
            super.onPostExecute(res);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    //CASA
    public static abstract class OnCasaReportAnalitikaListener {
        public abstract void OnSuccess(cResCasaReportAnalitika result);

        public abstract void OnStart();

        /**
         * Reached only when OnSuccess itself throws. Download and parse failures still arrive
         * through OnSuccess, with HasErrors set.
         */
        public abstract void OnError(final int errorCode, final String errorMessage);
    }

    /**
     * The cache flag is a boolean here, unlike the int modes in the other report tasks. When true,
     * a cached entry is returned and a fresh result is stored only if the key is still absent.
     */
    private static class Ws_CasaReportAnalitika extends AsyncTask<String, Integer, cResCasaReportAnalitika> {
        private String _uri = "";
        private OnCasaReportAnalitikaListener _onResulListener = null;
        private boolean cache = false;
        ApplicationSingletonClass asc;

        /**
         * The context must be the application object, because it is cast to CynerioApplication. An
         * Activity context would throw ClassCastException here.
         */
        public Ws_CasaReportAnalitika(final String uri, final Context context, final boolean cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnCasaReportAnalitikaListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResCasaReportAnalitika doInBackground(String... pafRoot) {
            // Starts out as an error result, so every early exit that doesn't replace it reports
            // HasErrors. This covers no root argument and a null packet, and in those two cases
            // ErrorMessage is left unset.
            cResCasaReportAnalitika result = new cResCasaReportAnalitika();
            result.HasErrors = true;
            if (pafRoot.length > 0) {

                String strRoot = pafRoot[0];
                String strUri = _uri;

                // The cache is checked before connectivity, so a cached result is served even when
                // offline. The cached instance itself is returned, not a copy made here.
                if (cache) {
                    // The cache key is the relative uri alone, without the root. The same uri
                    // fetched under two different roots shares one entry.
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (cResCasaReportAnalitika) asc.ogetCasheData(strUri);
                        return result;
                    }
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    // Root and uri are joined with no separator, so one of them must supply the
                    // slash. For example, a root ending in "/" plus "report?id=5".
                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {
                        result = locParseString(packet);

                        // A parse failure comes back as the placeholder with HasErrors true.
                        // Throwing here routes it to the generic server-error message below, and a
                        // failed result is never cached.
                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache) {
                            // Only the first successful response for a key is stored. Later
                            // fetches with cache on never overwrite it.
                            if (!asc.ocontainsCasheData(strUri)) {
                                asc.oputCasheData(strUri, result);
                            }
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Returns a fresh object with HasErrors true when the bytes are not valid JSON for the
         * type. The caller treats that the same as a server-side error.
         */
        private cResCasaReportAnalitika locParseString(byte[] packet) {
            cResCasaReportAnalitika result = new cResCasaReportAnalitika();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            // Dates in the JSON must match this pattern exactly, with no fractional seconds or
            // zone offset. Any other form makes the mapping fail.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            // Extra fields from the server are ignored, so added properties don't break older
            // clients.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet,cResCasaReportAnalitika.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(cResCasaReportAnalitika result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
//END CASA
    //CASA MC

    /**
     * The cache is an int mode. 1 means read from the cache and store the result. 2 means drop the
     * entry first, always fetch, then store the fresh result. Any other value neither reads nor
     * writes the cache.
     */
    private static class Ws_CasaReport_MC extends AsyncTask<String, Integer, cResCasaReport_MC> {
        private String _uri = "";
        private int cache = 1;
        private OnCasaReport_MCListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_CasaReport_MC(final String uri, final Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnCasaReport_MCListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResCasaReport_MC doInBackground(String... pafRoot) {
            cResCasaReport_MC result = new cResCasaReport_MC();
            result.HasErrors = true;
            if (pafRoot.length > 0) {

                String strRoot = pafRoot[0];
                String strUri = _uri;

                if (cache == 1)
                {
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (cResCasaReport_MC) asc.ogetCasheData(strUri);
                        return result;
                    }
                }
                else if (cache == 2)
                {
                    // Mode 2 clears before the connectivity check. An offline forced refresh
                    // therefore also loses the previously cached copy.
                    asc.oclearCacheData(strUri);
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {
                        result = locParseString(packet);

                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }
                        // Unlike the boolean-cache tasks, both modes replace any existing entry,
                        // so the newest successful response wins.
                        if (cache == 1 || cache == 2)
                        {
                            if (asc.ocontainsCasheData(strUri)) {
                                asc.oclearCacheData(strUri);
                            }
                            asc.oputCasheData(strUri, result);
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        private cResCasaReport_MC locParseString(byte[] packet) {
            cResCasaReport_MC result = new cResCasaReport_MC();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet, cResCasaReport_MC.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(cResCasaReport_MC result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    //END CASA MC
    //CASA

    /**
     * Same int cache modes as the MC task: 1 is read and store, 2 is forced refresh and store,
     * other values skip the cache.
     */
    private static class Ws_CasaReport extends AsyncTask<String, Integer, cResCasaReport> {
        private String _uri = "";
        private int cache = 1;
        private OnCasaReportListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_CasaReport(final String uri, final Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnCasaReportListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResCasaReport doInBackground(String... pafRoot) {
            cResCasaReport result = new cResCasaReport();
            result.HasErrors = true;
            if (pafRoot.length > 0) {

                String strRoot = pafRoot[0];
                String strUri = _uri;

                if (cache == 1)
                {
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (cResCasaReport) asc.ogetCasheData(strUri);
                        return result;
                    }
                }
                else if (cache == 2)
                {
                    // The entry is removed even if the following fetch fails, so a failed refresh
                    // leaves nothing cached for this uri.
                    asc.oclearCacheData(strUri);
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {
                        result = locParseString(packet);

                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2)
                        {
                            if (asc.ocontainsCasheData(strUri)) {
                                asc.oclearCacheData(strUri);
                            }
                            asc.oputCasheData(strUri, result);
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        private cResCasaReport locParseString(byte[] packet) {
            cResCasaReport result = new cResCasaReport();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet, cResCasaReport.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(cResCasaReport result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * A non-static inner class, so it can only be created through a WebService instance. Cache
     * modes are the same as the report tasks, and the default 0 bypasses the cache.
     */
    private class Ws_ZakljucnicaKomOdobritevPodrobno extends AsyncTask<String, Integer, DSOResult_ZakljucnicaKomOdobritevPodrobno> {

        private String _uri = "";
        private int cache = 0;
        private OnZakljucnicaKomOdobritevPodrobnoListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_ZakljucnicaKomOdobritevPodrobno(final String uri, final Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnZakljucnicaKomOdobritevPodrobnoListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_ZakljucnicaKomOdobritevPodrobno doInBackground(String... pafRoot) {
            DSOResult_ZakljucnicaKomOdobritevPodrobno result = new DSOResult_ZakljucnicaKomOdobritevPodrobno();
            result.HasErrors = true;

            if (pafRoot.length > 0) {

                String strRoot = pafRoot[0];
                String strUri = _uri;

                if (cache == 1) {
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (DSOResult_ZakljucnicaKomOdobritevPodrobno) asc.ogetCasheData(strUri);
                        return result;
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(strUri);
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {
                        result = locParseString(packet);

                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            if (asc.ocontainsCasheData(strUri)) {
                                asc.oclearCacheData(strUri);
                            }
                            asc.oputCasheData(strUri, result);
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * No date format is set here, so date fields use Jackson's default handling rather than
         * the pattern the other tasks use.
         */
        private DSOResult_ZakljucnicaKomOdobritevPodrobno locParseString(byte[] packet) {
            DSOResult_ZakljucnicaKomOdobritevPodrobno result = new DSOResult_ZakljucnicaKomOdobritevPodrobno();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet, DSOResult_ZakljucnicaKomOdobritevPodrobno.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(DSOResult_ZakljucnicaKomOdobritevPodrobno result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    //Notifications

    /**
     * Boolean-cache task like the analytics one. The first successful response per uri is kept.
     */
    private class Ws_Notification extends AsyncTask<String, Integer, cResNotif_Notifications> {
        private String _uri = "";
        private OnGetNotificationsListener _onResulListener = null;
        ApplicationSingletonClass asc;
        private boolean cache = false;

        /**
         * This constructor sets neither the cache flag nor asc, and doInBackground uses asc
         * whenever a root is passed.
         */
        public Ws_Notification(final String uri, final Context context) {
            _uri = uri;
        }

        public Ws_Notification(final String uri, final Context context, final boolean cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnGetNotificationsListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResNotif_Notifications doInBackground(String... pastrRoot) {
            cResNotif_Notifications result = new cResNotif_Notifications();
            result.HasErrors = true;
            if (pastrRoot.length > 0) {
                String strRoot = pastrRoot[0];
                String strUri = _uri;

                if (cache) {
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (cResNotif_Notifications) asc.ogetCasheData(strUri);
                        return result;
                    }
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {

                        result = locParseString(packet);

                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }

                        // A cached entry is kept as is. Only an absent key gets the new result.
                        if (cache) {
                            if (!asc.ocontainsCasheData(strUri)) {
                                asc.oputCasheData(strUri, result);
                            }
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        private cResNotif_Notifications locParseString(byte[] packet) {
            cResNotif_Notifications result = new cResNotif_Notifications();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet,cResNotif_Notifications.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(cResNotif_Notifications result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
//End Notifications
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  SpremljanjeAgentov
    //*

    /**
     * Same GET, parse and cache flow, producing DSOResult_SpremljanjeAgentov.
     */
    private class Ws_SpremljanjeAgentov extends AsyncTask<String, Integer, DSOResult_SpremljanjeAgentov>{
        private String _uri = "";
        private boolean cache = false;
        private OnSpremljanjeAgentovListener _onResulListener = null;
        ApplicationSingletonClass asc;
        public Ws_SpremljanjeAgentov(String uri, Context con){
            _uri = uri;
        }
        /**
         * The cache flag and the singleton are set only by this constructor.
         */
        public Ws_SpremljanjeAgentov(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnSpremljanjeAgentovListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected DSOResult_SpremljanjeAgentov doInBackground(String... urls) {
            DSOResult_SpremljanjeAgentov result = new  DSOResult_SpremljanjeAgentov();
            result.HasErrors = true;
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (DSOResult_SpremljanjeAgentov)o;
                }
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure leaves HasErrors set and is handled by the generic catch
                        // like a server error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        private  DSOResult_SpremljanjeAgentov locParseString(byte[] bytes){
            DSOResult_SpremljanjeAgentov response = new  DSOResult_SpremljanjeAgentov();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, DSOResult_SpremljanjeAgentov.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(DSOResult_SpremljanjeAgentov response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  WS_GetIskl_PostavkeDokumenta
    //*

    /**
     * Fetches document lines by GET, parses the JSON into cRetISkl_PostavkeDokumenta and can cache
     * the result under the request URI.
     */
    private class Ws_GetIskl_PostavkeDokumenta extends AsyncTask<String, Integer, cRetISkl_PostavkeDokumenta>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetiSkl_PostavkeDokumentaListener _onResulListener = null;
        ApplicationSingletonClass asc;
        /**
         * The context must be the application object, since it is cast to CynerioApplication to
         * reach the shared singleton that holds connectivity, translations and the cache.
         */
        public Ws_GetIskl_PostavkeDokumenta(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnGetiSkl_PostavkeDokumentaListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected cRetISkl_PostavkeDokumenta doInBackground(String... urls) {
            // The result starts flagged as failed, so any early exit or missing host argument
            // reports an error by default.
            cRetISkl_PostavkeDokumenta result = new  cRetISkl_PostavkeDokumenta();
            result.HasErrors = true;
            // The host comes from execute(...) and is joined with the URI fixed at construction;
            // with no argument the task does nothing and returns the failed default.
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline; the cached object is the same instance stored earlier.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (cRetISkl_PostavkeDokumenta)o;
                }
                try {
                    if (!asc.isOnline()) {
                        // Returning here skips the HTTP call entirely; the result keeps HasErrors
                        // true from its initialisation.
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    // When the GET returns null, the result keeps HasErrors true but gets no
                    // ErrorMessage, so listeners must check HasErrors rather than the message.
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure returns the placeholder with HasErrors set, so it is
                        // sent to the generic catch below like a server-side error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            // Only results that parsed and report no errors reach this point, so
                            // the cache never holds a failed response, and the first stored entry
                            // for a URI is kept rather than overwritten.
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        /**
         * Parsing failures are logged and swallowed; the caller tells failure from success only
         * through HasErrors on the returned object.
         */
        private  cRetISkl_PostavkeDokumenta locParseString(byte[] bytes){
            cRetISkl_PostavkeDokumenta response = new  cRetISkl_PostavkeDokumenta();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            // Dates are read without a time zone, so they are taken in the device's default zone.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            // Fields the server adds that the data class does not declare are ignored instead of
            // failing the whole parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, cRetISkl_PostavkeDokumenta.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(cRetISkl_PostavkeDokumenta response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  WS_GetIskl_NeprevzetiDokumenti
    //*

    /**
     * Same GET, parse and cache flow, producing cRetISkl_NeprevzetiDokumenti.
     */
    private class Ws_GetIskl_NeprevzetiDokumenti extends AsyncTask<String, Integer, cRetISkl_NeprevzetiDokumenti>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetiSkl_NeprevzetiDokumentiListener _onResulListener = null;
        ApplicationSingletonClass asc;
        public Ws_GetIskl_NeprevzetiDokumenti(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnGetiSkl_NeprevzetiDokumentiListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected cRetISkl_NeprevzetiDokumenti doInBackground(String... urls) {
            cRetISkl_NeprevzetiDokumenti result = new  cRetISkl_NeprevzetiDokumenti();
            result.HasErrors = true;
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (cRetISkl_NeprevzetiDokumenti)o;
                }
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure leaves HasErrors set and is handled by the generic catch
                        // like a server error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        private  cRetISkl_NeprevzetiDokumenti locParseString(byte[] bytes){
            cRetISkl_NeprevzetiDokumenti response = new  cRetISkl_NeprevzetiDokumenti();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, cRetISkl_NeprevzetiDokumenti.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(cRetISkl_NeprevzetiDokumenti response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  GetPrejemnikAndPP
    //*
    /**
     * Same GET, parse and cache flow, producing cResWSIQ_PPPrejemnikAndPP.
     */
    private class Ws_GetPrejemnikAndPP extends AsyncTask<String, Integer, cResWSIQ_PPPrejemnikAndPP>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetPPAndPrejemnikListener _onResulListener = null;
        ApplicationSingletonClass asc;
        public Ws_GetPrejemnikAndPP(String uri, Context con){
            _uri = uri;
        }
        /**
         * The cache flag and the singleton are set only by this constructor.
         */
        public Ws_GetPrejemnikAndPP(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnGetPPAndPrejemnikListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected cResWSIQ_PPPrejemnikAndPP doInBackground(String... urls) {
            cResWSIQ_PPPrejemnikAndPP result = new  cResWSIQ_PPPrejemnikAndPP();
            result.HasErrors = true;
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (cResWSIQ_PPPrejemnikAndPP)o;
                }
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure leaves HasErrors set and is handled by the generic catch
                        // like a server error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        private  cResWSIQ_PPPrejemnikAndPP locParseString(byte[] bytes){
            cResWSIQ_PPPrejemnikAndPP response = new  cResWSIQ_PPPrejemnikAndPP();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, cResWSIQ_PPPrejemnikAndPP.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute( cResWSIQ_PPPrejemnikAndPP response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }

    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  PPInRange
    //*
    /**
     * Same GET, parse and cache flow, producing DSOResult_PPInRange.
     */
    private class Ws_PPInRange extends AsyncTask<String, Integer, DSOResult_PPInRange>{
        private String _uri = "";
        private boolean cache = false;
        private OnPPInRangeListener _onResulListener = null;
        ApplicationSingletonClass asc;
        public Ws_PPInRange(String uri, Context con){
            _uri = uri;
        }
        /**
         * The cache flag and the singleton are set only by this constructor.
         */
        public Ws_PPInRange(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnPPInRangeListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected DSOResult_PPInRange doInBackground(String... urls) {
            DSOResult_PPInRange result = new  DSOResult_PPInRange();
            result.HasErrors = true;
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (DSOResult_PPInRange)o;
                }
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure leaves HasErrors set and is handled by the generic catch
                        // like a server error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        private  DSOResult_PPInRange locParseString(byte[] bytes){
            DSOResult_PPInRange response = new  DSOResult_PPInRange();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, DSOResult_PPInRange.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute( DSOResult_PPInRange response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }

    }
    public abstract static class OnArtikelSingleRecordListener{
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_Artikel result);
        public abstract void OnError(int error_code, String error_string);
    }
    public abstract static class OnAgentAktivnostObdobjeListener{
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_AgentAktivnostObdobje result);
        public abstract void OnError(int error_code, String error_string);
    }

    private class Ws_GetImage extends AsyncTask<String, Integer, Bitmap>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetImageListener _onResulListener = null;

        ApplicationSingletonClass asc;

        public Ws_GetImage(String uri, Context context, boolean cache){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnGetImageListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            if (params.length>0) {
                String url = params[0];

                // The cache key is only the relative uri, not the base url plus uri. Two base urls
                // with the same uri share one cache entry, and the cached object is cast straight
                // to Bitmap.
                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (Bitmap)asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        Bitmap r = null;
                        // The base url from params[0] and the relative uri are joined as plain
                        // text. Any separator must already be present in one of them.
                        r = Utils.ExecuteHTTP_WebGet_Bitmap(url.concat(_uri), asc);
                        return r;
                    } else {
                        return null;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A missing param, no connection and any error all end as null. The listener's
            // OnSuccess still runs with that null, so callers must check it themselves.
            return  null;
        }

        @Override protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                // OnError runs only when OnSuccess itself throws. Failures in the background work
                // reach the listener as OnSuccess with a null or error-flagged result.
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }
    private class Ws_GetPriponkeImageInfo extends AsyncTask<String, Integer, DSOResult_ImageInfo>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetArtikelImageInfoListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_GetPriponkeImageInfo(String uri, Context context, boolean cache){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnGetArtikelImageInfoListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_ImageInfo doInBackground(String... params) {
            // The result starts out flagged as an error. Every early exit (no params, null body,
            // caught exception) therefore returns HasErrors = true, and only a parsed, error-free
            // response clears it.
            DSOResult_ImageInfo r = new DSOResult_ImageInfo();
            r.HasErrors = true;
            if (params.length>0) {
                String url = params[0];

                // A cache hit skips the online check and the request. Only results that passed the
                // HasErrors check are ever stored, so a hit is always a successful earlier
                // response.
                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (DSOResult_ImageInfo)asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        byte[] result = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                        // When the body is null, the code falls through to the final return with
                        // HasErrors still true and ErrorMessage not set.
                        if (result!=null) {

                            r = locParseString(result);

                            // A parse failure (null) and a server-reported error both become the
                            // generic "Error on web server" message in the catch below. Any
                            // message the server sent is overwritten.
                            if (r==null || r.HasErrors == true) throw new Exception("Error");
                            // The entry is stored only when none exists yet, so an entry that is
                            // already cached is never refreshed here.
                            if (cache==true)  if (!asc.ocontainsCasheData(_uri)) asc.oputCasheData(_uri, r);
                            return r;
                        }
                    } else {
                        // The offline message is passed through the app's translation lookup, so
                        // the English text acts as the key.
                        r.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return r;
                    }

                } catch (OutOfMemoryError e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return r;
        }

        /**
         * Returns the error-flagged placeholder when Jackson fails, not null. Callers still treat
         * that as a failure because HasErrors is true. If readValue succeeds, HasErrors comes from
         * the JSON or the class default.
         */
        private DSOResult_ImageInfo locParseString(byte[] result) {
            DSOResult_ImageInfo r = new DSOResult_ImageInfo();
            r.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();

            // Unknown JSON fields are ignored, so the server can add properties without breaking
            // parsing here.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                r = mapper.readValue(result, DSOResult_ImageInfo.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }


        @Override protected void onPostExecute(DSOResult_ImageInfo result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                // The message is the app's fixed error text, not translated, and error code -1 is
                // the only code this class sends.
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }
    private class Ws_GetPdf extends AsyncTask<String, Integer, Uri>{
        private String _uri = "";
        private String mFileName = "";
        private boolean cache = false;
        private OnGetFileListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_GetPdf(String uri, Context context, boolean cache, String fileName){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();

            mFileName = fileName;
        }
        public void setOnResultListener(OnGetFileListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected Uri doInBackground(String... params) {
            if (params.length>0) {
                String url = params[0];

                // A cached value of a different type under the same key would throw
                // ClassCastException here. That happens before the try block, so it is not caught.
                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (Uri) asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        Uri r = null;
                        // mFileName is passed through to the download helper, which builds the
                        // returned Uri. A null result means offline, a missing param or a caught
                        // error.
                        r = Utils.ExecuteHTTP_WebGet_File(url.concat(_uri), asc, mFileName);
                        return r;
                    } else {
                        return null;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return  null;
        }

        @Override protected void onPostExecute(Uri result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }
    private class Ws_KonkurencaCenik extends AsyncTask<String, Integer, DSOResult_KonkurencaCenik>{
        private String _uri = "";
        private boolean cache = false;
        private OnKonkurencaArtikelPodrobnoListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * This constructor leaves caching off (false).
         */
        public Ws_KonkurencaCenik(String uri, Context context){
            _uri = uri;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public Ws_KonkurencaCenik(String uri, Context context, boolean cache){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnKonkurencaArtikelPodrobnoListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_KonkurencaCenik doInBackground(String... params) {
            DSOResult_KonkurencaCenik r = new DSOResult_KonkurencaCenik();
            r.HasErrors = true;
            if (params.length>0) {
                String url = params[0];

                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (DSOResult_KonkurencaCenik)asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        byte[] result = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                        if (result!=null) {

                            r = locParseString(result);

                            if (r==null || r.HasErrors == true) throw new Exception("Error");
                            if (cache==true)  if (!asc.ocontainsCasheData(_uri)) asc.oputCasheData(_uri, r);
                            return r;
                        }
                    } else {
                        r.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return r;
                    }

                } catch (OutOfMemoryError e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return r;
        }

        private DSOResult_KonkurencaCenik locParseString(byte[] result) {
            DSOResult_KonkurencaCenik r = new DSOResult_KonkurencaCenik();
            r.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            // Dates are parsed as local-time ISO timestamps without zone or milliseconds, e.g.
            // "2020-01-31T14:05:00". Other formats make readValue fail, and the error placeholder
            // is returned.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                r = mapper.readValue(result, DSOResult_KonkurencaCenik.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }

        @Override protected void onPostExecute(DSOResult_KonkurencaCenik result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                // This task reports its error in English, unlike the image and article tasks.
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    private class Ws_ArtikelSingleRecord extends AsyncTask<String, Integer, cResWSIQ_Artikel>{
        private String _uri = "";
        private boolean cache = false;
        private OnArtikelSingleRecordListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_ArtikelSingleRecord(String uri, Context context, boolean cache){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnArtikelSingleRecordListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected cResWSIQ_Artikel doInBackground(String... params) {
            cResWSIQ_Artikel r = new cResWSIQ_Artikel();
            r.HasErrors = true;
            if (params.length>0) {
                String url = params[0];

                // The cached object is returned by reference, so any caller that changes it also
                // changes what later cache hits return.
                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (cResWSIQ_Artikel)asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        byte[] result = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                        if (result!=null) {

                            r = locParseString(result);

                            if (r==null || r.HasErrors == true) throw new Exception("Error");
                            if (cache==true)  if (!asc.ocontainsCasheData(_uri)) asc.oputCasheData(_uri, r);
                            return r;
                        }
                    } else {
                        r.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return r;
                    }

                } catch (OutOfMemoryError e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return r;
        }

        private cResWSIQ_Artikel locParseString(byte[] result) {
            cResWSIQ_Artikel r = new cResWSIQ_Artikel();
            r.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();

            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                r = mapper.readValue(result, cResWSIQ_Artikel.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }

        @Override protected void onPostExecute(cResWSIQ_Artikel result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }
    private class Ws_AgentAktivnost extends AsyncTask<String, Integer, cResWSIQ_AgentAktivnostObdobje>{
        private String _uri = "";
        /**
         * Cache mode for this task. The constructor takes no cache argument, so only code inside
         * the class can change it from 0.
         */
        private int cache = 0; // 0-Online, 1-Online&SaveInRamMemory, 2-Online&NoRead(=ClearCache)InRamMemory
        private OnAgentAktivnostObdobjeListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AgentAktivnost(String uri, Context context){
            _uri = uri;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnAgentAktivnostObdobjeListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }
        @Override
        protected cResWSIQ_AgentAktivnostObdobje doInBackground(String... params) {
            cResWSIQ_AgentAktivnostObdobje r = new cResWSIQ_AgentAktivnostObdobje();
            r.HasErrors = true;
            if (params.length>0) {
                String url = params[0];

                if (cache==1) {
                    // Mode 1 returns the cached result and makes no request. Mode 2 drops the
                    // entry first, so a failed fetch leaves nothing cached for this uri. Mode 0
                    // neither reads nor writes the cache. Nothing in this class assigns the field,
                    // so it stays 0.
                    if (asc.ocontainsCasheData(_uri)) return (cResWSIQ_AgentAktivnostObdobje)asc.ogetCasheData(_uri);
                } else if (cache==2) asc.oclearCacheData(_uri);
                try {
                    if (asc.isOnline()) {
                        byte[] result = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                        if (result!=null) {

                            r = locParseString(result);

                            if (r==null || r.HasErrors == true) throw new Exception("Error");
                            // Both cache modes store a successful result. The old entry is cleared
                            // before the put, so the newest response replaces it rather than being
                            // kept.
                            if (cache==1 || cache==2) {
                                if (asc.ocontainsCasheData(_uri)) asc.oclearCacheData(_uri);
                                asc.oputCasheData(_uri, r);
                            }
                            return r;
                        }
                    } else {
                        r.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return r;
                    }

                } catch (OutOfMemoryError e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return r;
        }

        /**
         * Same parsing as the other tasks, with the same fixed date pattern. Any Jackson failure
         * yields the HasErrors placeholder, not null.
         */
        private cResWSIQ_AgentAktivnostObdobje locParseString(byte[] result) {
            cResWSIQ_AgentAktivnostObdobje r = new cResWSIQ_AgentAktivnostObdobje();
            r.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                r = mapper.readValue(result, cResWSIQ_AgentAktivnostObdobje.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }

        @Override protected void onPostExecute(cResWSIQ_AgentAktivnostObdobje result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }


    /**
     * Fetches one DSOResult_VrednostNarocil by GET. The base URL comes in as params[0] and the
     * path comes from the constructor. The result always reaches OnSuccess, so callers must check
     * HasErrors and ErrorMessage themselves.
     */
    private class Ws_VrednostNarocil extends AsyncTask<String, Integer, DSOResult_VrednostNarocil>
    {
        private String _uri = "";
        /**
         * Cache mode. 1 returns a cached entry if there is one, otherwise it fetches and stores
         * the result. 2 drops the entry, fetches and stores a fresh one. Any other value neither
         * reads nor writes the cache.
         */
        private int cache = 0;
        private OnVrednostNarocilListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_VrednostNarocil(String uri, Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            // The context must be the CynerioApplication instance, such as getApplicationContext().
            // An Activity context throws ClassCastException here.
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnVrednostNarocilListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_VrednostNarocil doInBackground(String... params) {
            DSOResult_VrednostNarocil narocil = new DSOResult_VrednostNarocil();
            // Starts as an error so that every early return (no params, offline, null response)
            // reports failure unless parsing replaces it.
            narocil.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                // The cache key is _uri alone, without the base URL, so the same path under two
                // servers shares one entry.
                if (this.cache == 1) {
                    // A cache hit returns before the online check, so mode 1 still answers while
                    // offline.
                    if(asc.ocontainsCasheData(_uri)) {
                        return (DSOResult_VrednostNarocil) asc.ogetCasheData(_uri);
                    }
                }
                else if(this.cache == 2)
                {
                    // Mode 2 clears before the request, so a failed refresh leaves no cached value
                    // behind.
                    asc.oclearCacheData(_uri);
                }

                try {

                    // Offline is reported with a translated message and no request is made.
                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        narocil.ErrorMessage = t;
                        return narocil;
                    }

                    String url = weburl + _uri;

                    byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);

                    // A null body skips parsing and returns the initial error result with no
                    // ErrorMessage set.
                    if(res != null) {
                        narocil = locParseString(res);
                        // naredi kse
                        if(narocil != null) {
                            // Only results without errors are cached, so a failed response never
                            // replaces a good entry.
                            if(!narocil.HasErrors)
                            {
                                if(this.cache == 1 || this.cache == 2)
                                {
                                    // The existing entry is cleared first so that oputCasheData
                                    // always stores the newest result.
                                    if(asc.ocontainsCasheData(_uri)) {
                                        asc.oclearCacheData(_uri);
                                    }
                                    asc.oputCasheData(_uri, narocil);
                                }
                            }
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    narocil.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    narocil.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return narocil;
        }

        /**
         * Turns the response bytes into a result. On any JSON or I/O failure it returns a fresh
         * object with HasErrors true, so callers get an error result rather than an exception.
         */
        private DSOResult_VrednostNarocil locParseString(byte[] res)
        {
            DSOResult_VrednostNarocil narocil = new DSOResult_VrednostNarocil();
            narocil.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            // The date pattern has no zone part, so timestamps are read in the device's default
            // time zone. For example, "2020-01-02T03:04:05" becomes 03:04:05 local time.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            // Unknown JSON fields are ignored, so extra fields from the server don't break
            // parsing.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                narocil = mapper.readValue(res, DSOResult_VrednostNarocil.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return narocil;
        }

        /**
         * Runs on the UI thread. OnError is called only when OnSuccess itself throws, not when the
         * request failed. Its message is a fixed, untranslated text.
         */
        @Override
        protected void onPostExecute(DSOResult_VrednostNarocil s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * Same flow as Ws_VrednostNarocil for DSOResult_AgentTocke, with the same cache modes and
     * error handling.
     */
    private class Ws_AgentTocke extends AsyncTask<String, Integer, DSOResult_AgentTocke>
    {
        private String _uri = "";
        private int cache = 0;
        private OnAgentTockelListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * The context must be the CynerioApplication instance, or the cast throws.
         */
        public Ws_AgentTocke(String uri, Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnAgentTockelListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_AgentTocke doInBackground(String... params) {
            DSOResult_AgentTocke tcke = new DSOResult_AgentTocke();
            tcke.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                // A cache hit in mode 1 returns before the online check.
                if (this.cache == 1) {
                    if(asc.ocontainsCasheData(_uri)) {
                        return (DSOResult_AgentTocke) asc.ogetCasheData(_uri);
                    }
                }
                else if(this.cache == 2)
                {
                    asc.oclearCacheData(_uri);
                }

                try {

                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        tcke.ErrorMessage = t;
                        return tcke;
                    }

                    String url = weburl + _uri;

                    byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);

                    if(res != null) {
                        tcke = locParseString(res);
                        // naredi kse
                        if(tcke != null) {
                            // Only results without errors are stored in the cache.
                            if(!tcke.HasErrors)
                            {
                                if(this.cache == 1 || this.cache == 2)
                                {
                                    if(asc.ocontainsCasheData(_uri)) {
                                        asc.oclearCacheData(_uri);
                                    }
                                    asc.oputCasheData(_uri, tcke);
                                }
                            }
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    tcke.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    tcke.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return tcke;
        }

        /**
         * Parse failures yield a fresh result with HasErrors true. The date pattern has no zone,
         * so timestamps are read in local time.
         */
        private DSOResult_AgentTocke locParseString(byte[] res)
        {
            DSOResult_AgentTocke tcke = new DSOResult_AgentTocke();
            tcke.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                tcke = mapper.readValue(res, DSOResult_AgentTocke.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return tcke;
        }

        /**
         * OnSuccess gets every result, including failed ones. OnError is called only if OnSuccess
         * throws.
         */
        @Override
        protected void onPostExecute(DSOResult_AgentTocke s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * GET task for cResWSIQ_AgentObisk. The constructor takes no cache mode, so cache stays 0 and
     * the cache is neither read nor written.
     */
    private class Ws_ObiskiPartnerja extends AsyncTask<String, Integer, cResWSIQ_AgentObisk>
    {
        private String _uri = "";
        private int cache = 0;
        private OnWSIQAgentObiskiListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * The context must be the CynerioApplication instance, or the cast throws.
         */
        public Ws_ObiskiPartnerja(String uri, Context context) {
            _uri = uri;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnWSIQAgentObiskiListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResWSIQ_AgentObisk doInBackground(String... params) {
            cResWSIQ_AgentObisk agentObiski = new cResWSIQ_AgentObisk();
            agentObiski.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                if (this.cache == 1) {
                    if(asc.ocontainsCasheData(_uri)) {
                        return (cResWSIQ_AgentObisk) asc.ogetCasheData(_uri);
                    }
                }
                else if(this.cache == 2)
                {
                    asc.oclearCacheData(_uri);
                }

                try {

                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        agentObiski.ErrorMessage = t;
                        return agentObiski;
                    }

                    String url = weburl + _uri;

                    byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);

                    if(res != null) {
                        agentObiski = locParseString(res);
                        // A parse failure or a server-side error is turned into an exception so
                        // that it ends in the generic branch and gets the "Error on web server"
                        // message.
                        if(agentObiski == null || agentObiski.HasErrors)
                            throw new Exception("Error");
                        // naredi kse
                        if(this.cache == 1 || this.cache == 2)
                        {
                            if(asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, agentObiski);
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    agentObiski.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    // agentObiski may already hold the parsed object here, so its own fields are
                    // kept and only ErrorMessage is overwritten.
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    agentObiski.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return agentObiski;
        }

        /**
         * Parse failures yield a fresh result with HasErrors true. Dates without a zone are read
         * in local time.
         */
        private cResWSIQ_AgentObisk locParseString(byte[] res)
        {
            cResWSIQ_AgentObisk agentObiski = new cResWSIQ_AgentObisk();
            agentObiski.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                agentObiski = mapper.readValue(res, cResWSIQ_AgentObisk.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return agentObiski;
        }

        @Override
        protected void onPostExecute(cResWSIQ_AgentObisk s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * POSTs _Json to the base URL plus _uri and parses a DSOResult_Update. The cache is keyed by
     * _uri only, so different bodies posted to one path share an entry.
     */
    private class Ws_GeneralUpdateJsonPost extends AsyncTask<String, Integer, DSOResult_Update>
    {
        private String _uri = "";
        private String _Json = "";
        private int cache = 0;
        private OnUpdateGeneralListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_GeneralUpdateJsonPost(String uri, Context context, int cache, String json) {
            _uri = uri;
            _Json = json;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnUpdateGeneralListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_Update doInBackground(String... params) {
            DSOResult_Update update = new DSOResult_Update();
            update.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                // In mode 1 a cached entry is returned without posting the body again.
                if (this.cache == 1) {
                    if(asc.ocontainsCasheData(_uri)) {
                        return (DSOResult_Update) asc.ogetCasheData(_uri);
                    }
                }
                else if(this.cache == 2)
                {
                    asc.oclearCacheData(_uri);
                }

                try {

                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        update.ErrorMessage = t;
                        return update;
                    }

                    String url = weburl + _uri;

                    // The response is a String here, not bytes. A null response throws on
                    // equalsIgnoreCase and ends in the generic exception branch.
                    String res = Utils.ExecuteHTTP_WebPostJson(url, _Json, asc);

                    // An empty body skips parsing and returns the initial error result with no
                    // message.
                    if(!res.equalsIgnoreCase("")) {
                        update = locParseString(res);
                        // naredi kse
                        if(this.cache == 1 || this.cache == 2)
                        {
                            if(asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, update);
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    update.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    update.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return update;
        }

        /**
         * No date format is configured here, unlike the GET tasks, so Jackson's default date
         * handling applies. Parse failures return HasErrors true.
         */
        private DSOResult_Update locParseString(String res)
        {
            DSOResult_Update dResult = new DSOResult_Update();
            dResult.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                dResult = mapper.readValue(res, DSOResult_Update.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return dResult;
        }

        @Override
        protected void onPostExecute(DSOResult_Update s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * GET task for cRes_ProdajniRegal that uses a boolean cache flag instead of the numeric modes.
     */
    private class Ws_ProdajniRegalPrejemnika extends AsyncTask<String, Integer, cRes_ProdajniRegal>
    {
        private String _uri = "";
        private boolean cache = false;
        private OnProdajniRegalListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_ProdajniRegalPrejemnika(String uri, Context context, boolean cache) {
            _uri = uri;
            this.cache = cache;
            // The context must be the CynerioApplication instance, or the cast throws.
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnProdajniRegalListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cRes_ProdajniRegal doInBackground(String... params) {
            cRes_ProdajniRegal res_ProdajniRegal = new cRes_ProdajniRegal();
            res_ProdajniRegal.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                // With the flag set, a cached entry is returned before any network check. Nothing
                // here clears the entry.
                if (this.cache) {
                    if(asc.ocontainsCasheData(_uri)) {
                        return (cRes_ProdajniRegal) asc.ogetCasheData(_uri);
                    }
                }

                try {

                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        res_ProdajniRegal.ErrorMessage = t;
                        return res_ProdajniRegal;
                    }

                    String url = weburl + _uri;

                    byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);

                    if(res != null) {
                        res_ProdajniRegal = locParseString(res);
                        // A null or failed parse is forced into the generic exception branch and
                        // gets a translated message.
                        if(res_ProdajniRegal == null || res_ProdajniRegal.HasErrors)
                            throw new Exception("Error");
                        // naredi kse
                        if(cache)
                        {
                            // Stores only when no entry exists, so the first successful result
                            // stays in the cache until it is cleared elsewhere.
                            if(!asc.ocontainsCasheData(_uri)) {
                                asc.oputCasheData(_uri, res_ProdajniRegal);
                            }
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    res_ProdajniRegal.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    res_ProdajniRegal.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return res_ProdajniRegal;
        }

        /**
         * No date format is configured here. Parse failures return a fresh result with HasErrors
         * true.
         */
        private cRes_ProdajniRegal locParseString(byte[] res)
        {
            cRes_ProdajniRegal res_ProdajniRegal = new cRes_ProdajniRegal();
            res_ProdajniRegal.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                res_ProdajniRegal = mapper.readValue(res, cRes_ProdajniRegal.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return res_ProdajniRegal;
        }

        @Override
        protected void onPostExecute(cRes_ProdajniRegal s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                // This fixed message is in Slovene and is not run through the translation lookup,
                // unlike the messages in doInBackground.
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    private class clocSavePPkontakt {
        public DSOPPKontakt strPPKontakt;
        public String UserName;
        public String Password;
        public String strJezik;
    }

    private class clocSaveOdobritevZakljucnice {
        public String parZakljucnicaID;
        public String parStatusOdobritve;
        public String parKomentarZavrnitve;
        public String UserName;
        public String Password;
        public String strJezik;
    }


	/**
	 * Callbacks for the contact task. OnSuccess also receives error results, so it must check
	 * HasErrors and ErrorMessage.
	 */
	public static abstract class OnPPKontaktiListener {
		public abstract void OnStart();

		public abstract void OnSuccess(DSOResult_PPKontakt result);

		public abstract void OnError(int ErrorCode, String ErrorMessage);
	}

	/**
	 * Fetches params[0] + the method path. With cache true, a result stored under the method path
	 * is reused and no request is made.
	 */
	private class Ws_PPKontakti extends AsyncTask<String, Integer, DSOResult_PPKontakt> {

		private String _uri = "";
		private boolean cache = false;
		private OnPPKontaktiListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_PPKontakti(String uriMethod, Context context, boolean cache) {
			this._uri = uriMethod;
			this.cache = cache;
			// The context must be the CynerioApplication instance itself, or this cast throws
			// ClassCastException.
			asc = ((CynerioApplication) context) .getSingletonClass();
		}

		public void setOnResultListener(OnPPKontaktiListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		/**
		 * Every failure path returns the fresh result with HasErrors already true. If the body is
		 * null, ErrorMessage stays unset.
		 */
		@Override
		protected DSOResult_PPKontakt doInBackground(String... params) {
			DSOResult_PPKontakt ret = new DSOResult_PPKontakt();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				// The cache key is only the method path, not the base url, so two base urls with
				// the same path share one entry. A hit returns before the online check and works
				// offline.
				if (cache && asc.ocontainsCasheData(_uri)) {
					DSOResult_PPKontakt rett = (DSOResult_PPKontakt) asc
							.ogetCasheData(_uri);
					return rett;
				}
				try {
					// This check runs only after a cache miss.
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						// locParseString returns a HasErrors=true default on bad JSON and may
						// return null for a JSON null body. Both land in the generic server-error
						// message below.
						if (ret == null || ret.HasErrors) {
							throw new Exception("Error");
						}
						// Only error-free results are stored, and an entry that already exists is
						// kept rather than overwritten.
						if (cache && !asc.ocontainsCasheData(_uri))
							asc.oputCasheData(_uri, ret);
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		/**
		 * Unknown JSON properties are ignored. On any Jackson exception the HasErrors=true default
		 * is returned instead of throwing.
		 */
		private DSOResult_PPKontakt locParseString(byte[] input) {
			DSOResult_PPKontakt ret = new DSOResult_PPKontakt();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input, DSOResult_PPKontakt.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ret;
		}

		/**
		 * Runs on the UI thread. An exception thrown by OnSuccess itself is caught here and
		 * reported through OnError with code -1.
		 */
		@Override
		protected void onPostExecute(DSOResult_PPKontakt result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					_onResulListener
							.OnError(-1, "Prišlo je do napake");
				}
			}
		}
	}

	/**
	 * Same flow as Ws_PPKontakti, but for enumerator results.
	 */
	private class Ws_Enumerator extends
			AsyncTask<String, Integer, DSOResult_Enumerator> {

		private String _uri = "";
		private boolean cache = false;
		private OnEnumListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_Enumerator(String uriMethod, Context context, boolean cache) {
			this._uri = uriMethod;
			this.cache = cache;
			asc = ((CynerioApplication) context) .getSingletonClass();
		}

		public void setOnResultListener(OnEnumListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResult_Enumerator doInBackground(String... params) {
			DSOResult_Enumerator ret = new DSOResult_Enumerator();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				if (cache && asc.ocontainsCasheData(_uri)) {
					DSOResult_Enumerator rett = (DSOResult_Enumerator) asc
							.ogetCasheData(_uri);
					return rett;
				}
				try {
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						if (ret == null || ret.HasErrors) {
							throw new Exception("Error");
						}
						if (cache && !asc.ocontainsCasheData(_uri))
							asc.oputCasheData(_uri, ret);
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		private DSOResult_Enumerator locParseString(byte[] input) {
			DSOResult_Enumerator ret = new DSOResult_Enumerator();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input, DSOResult_Enumerator.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(DSOResult_Enumerator result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					_onResulListener
							.OnError(-1, "Prišlo je do napake");
				}
			}
		}
	}

	private class Ws_PPVDejavnostiArtikel extends
			AsyncTask<String, Integer, DSOResult_PPVDejavnostiArtikel> {

		/**
		 * Any other value, such as the default 0, neither reads nor writes the cache.
		 */
		private String _uri = "";
		// 1: use the cached result, 2: fetch again and replace the cached result
		private int cache = 0;
		private OnPPVDejavnostiArtikelListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_PPVDejavnostiArtikel(String uriMethod, Context context,
				int cache) {
			this._uri = uriMethod;
			this.cache = cache;
			asc = ((CynerioApplication) context) .getSingletonClass();
		}

		public void setOnResultListener(OnPPVDejavnostiArtikelListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResult_PPVDejavnostiArtikel doInBackground(String... params) {
			DSOResult_PPVDejavnostiArtikel ret = new DSOResult_PPVDejavnostiArtikel();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				// A cache miss with mode 1 falls through to a normal fetch.
				if (cache == 1) {
					if (asc.ocontainsCasheData(_uri)) {
						DSOResult_PPVDejavnostiArtikel rett = (DSOResult_PPVDejavnostiArtikel) asc
								.ogetCasheData(_uri);
						return rett;
					}
				} else if (cache == 2) {
					// Mode 2 drops the entry before the online check. If the device is offline,
					// the old entry is gone and an error result comes back.
					asc.oclearCacheData(_uri);
				}
				try {
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						// Unlike the other tasks, an error result is not turned into an exception
						// here. It is returned as parsed, with the server's own ErrorMessage, and
						// is not cached.
						if (ret != null && !ret.HasErrors) {
							if ((cache == 1 || cache == 2)) {
								// Clearing before putting makes mode 1 and mode 2 both replace any
								// entry present at this point.
								if (asc.ocontainsCasheData(_uri)) {
									asc.oclearCacheData(_uri);
								}
								asc.oputCasheData(_uri, ret);
							}
						}
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		private DSOResult_PPVDejavnostiArtikel locParseString(byte[] input) {
			DSOResult_PPVDejavnostiArtikel ret = new DSOResult_PPVDejavnostiArtikel();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input,
						DSOResult_PPVDejavnostiArtikel.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Callers can iterate the list without a null check, even after a parse failure. If
			// the body parses to JSON null, ret is null here.
			if (ret.PPVDejavnosti_Artikel == null) {
				ret.PPVDejavnosti_Artikel = new ArrayList<>();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(DSOResult_PPVDejavnostiArtikel result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					// The error text differs from the first two tasks, which send a fixed Slovene
					// message.
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}

	/**
	 * Same 1/2 cache modes as Ws_PPVDejavnostiArtikel, for update results.
	 */
	private class Ws_GeneralUpdate extends
			AsyncTask<String, Integer, DSOResult_Update> {

		private String _uri = "";
		// 1: use the cached result, 2: fetch again and replace the cached result
		private int cache = 0;
		private OnUpdateGeneralListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_GeneralUpdate(String uriMethod, Context context, int cache) {
			this._uri = uriMethod;
			this.cache = cache;
			asc = ((CynerioApplication) context) .getSingletonClass();
		}

		public void setOnResultListener(OnUpdateGeneralListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResult_Update doInBackground(String... params) {
			DSOResult_Update ret = new DSOResult_Update();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				if (cache == 1) {
					if (asc.ocontainsCasheData(_uri)) {
						DSOResult_Update rett = (DSOResult_Update) asc
								.ogetCasheData(_uri);
						return rett;
					}
				} else if (cache == 2) {
					asc.oclearCacheData(_uri);
				}
				try {
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						// Only a null parse result is rejected. A result with HasErrors set still
						// reaches the cache below in modes 1 and 2, and a later mode 1 call gets
						// it back.
						if (ret == null) {
							throw new Exception("Error");
						}
						if ((cache == 1 || cache == 2)) {
							if (asc.ocontainsCasheData(_uri)) {
								asc.oclearCacheData(_uri);
							}
							asc.oputCasheData(_uri, ret);
						}
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		private DSOResult_Update locParseString(byte[] input) {
			DSOResult_Update ret = new DSOResult_Update();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input, DSOResult_Update.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(DSOResult_Update result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}
	
	/**
	 * Same 1/2 cache modes as Ws_PPVDejavnostiArtikel, for partner classification results.
	 */
	private class Ws_KlasifikacijaPartnerjev extends
			AsyncTask<String, Integer, DSOResult_PartnerjiVKlasifikaciji> {

		private String _uri = "";
		// 1: use the cached result, 2: fetch again and replace the cached result
		private int cache = 0;
		private OnPartnerjiVKlasifikacijiListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_KlasifikacijaPartnerjev(String uriMethod, Context context, int cache) {
			this._uri = uriMethod;
			this.cache = cache;
			asc = ((CynerioApplication) context) .getSingletonClass();
		}

		public void setOnResultListener(OnPartnerjiVKlasifikacijiListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResult_PartnerjiVKlasifikaciji doInBackground(String... params) {
			DSOResult_PartnerjiVKlasifikaciji ret = new DSOResult_PartnerjiVKlasifikaciji();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				if (cache == 1) {
					if (asc.ocontainsCasheData(_uri)) {
						DSOResult_PartnerjiVKlasifikaciji rett = (DSOResult_PartnerjiVKlasifikaciji) asc
								.ogetCasheData(_uri);
						return rett;
					}
				} else if (cache == 2) {
					asc.oclearCacheData(_uri);
				}
				try {
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						// Unlike the update task, results with HasErrors are rejected here and
						// never cached.
						if (ret == null || ret.HasErrors) {
							throw new Exception("Error");
						}
						if ((cache == 1 || cache == 2)) {
							if (asc.ocontainsCasheData(_uri)) {
								asc.oclearCacheData(_uri);
							}
							asc.oputCasheData(_uri, ret);
						}
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		private DSOResult_PartnerjiVKlasifikaciji locParseString(byte[] input) {
			DSOResult_PartnerjiVKlasifikaciji ret = new DSOResult_PartnerjiVKlasifikaciji();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input,
						DSOResult_PartnerjiVKlasifikaciji.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Guarantees a non-null list after a parse failure, so callers can iterate without a
			// null check.
			if (ret.PartnerjiVKlasifikaciji == null) {
				ret.PartnerjiVKlasifikaciji = new ArrayList<>();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(DSOResult_PartnerjiVKlasifikaciji result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}

    public abstract static class OnKlasifikacijaForEditListener {
        public OnKlasifikacijaForEditListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_Klasifikacija result);
        public abstract void OnError(int error_code, String error_msg);
    }

    /**
     * The cache key is _uri alone, without the base URL. The same path fetched from two base URLs
     * therefore shares one cache entry.
     */
    private class Ws_KlasifikacijaForEdit extends AsyncTask<String, Integer, DSOResult_Klasifikacija> {

        private String _uri="";
        // 1 = use cached data when present, 2 = clear cached data and fetch again
        private int cache=0;
        private OnKlasifikacijaForEditListener _onResulListener=null;
        ApplicationSingletonClass asc;

        public Ws_KlasifikacijaForEdit(String uri, Context cContext, int cache) {
            this._uri = uri;
            this.cache = cache;
            // The context must be the CynerioApplication instance, not an Activity. With any other
            // Context, this cast throws ClassCastException when the task is constructed.
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnKlasifikacijaForEditListener onResultListener) {
            // Set the listener before execute(). OnStart is only delivered from onPreExecute,
            // which runs once.
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_Klasifikacija doInBackground(String... params) {

            DSOResult_Klasifikacija result = new DSOResult_Klasifikacija();
            // Every early return below relies on this default, so callers see a failure unless
            // parsing succeeds.
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (cache == 1){
                    // A cache hit returns before the online check. Cached data is therefore served
                    // even without a connection, and its HasErrors stays false because only
                    // successful results are stored.
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_Klasifikacija) asc.ogetCasheData(_uri);
                    }
                }else if (cache == 2){
                    asc.oclearCacheData(_uri);
                }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    // A null body yields HasErrors true with ErrorMessage left unset. The UI must
                    // not assume a message is present.
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    // A response that fails to parse comes back as the placeholder with HasErrors
                    // true. This throw sends it to the generic server-error message below. When
                    // the server itself sets HasErrors, the parsed object keeps its data, but its
                    // ErrorMessage is overwritten.
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");


                    // Only results without errors reach this point, so failures are never cached.
                    // Modes 1 and 2 replace any existing entry, so the cache holds the newest
                    // copy.
                    if (cache == 1 || cache == 2){
                        if (asc.ocontainsCasheData(_uri))
                            asc.oclearCacheData(_uri);
                        asc.oputCasheData(_uri,result);
                    }

                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Returns a result that is never null unless Jackson maps the body to null. On a parse or
         * mapping failure, it returns the placeholder with HasErrors true and logs the stack
         * trace.
         */
        private DSOResult_Klasifikacija locParseString(byte[] response) {
            DSOResult_Klasifikacija result_Klasifikacija = new DSOResult_Klasifikacija();
            result_Klasifikacija.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            // Fields sent by the server that are not in the DSO class are ignored instead of
            // failing the whole parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_Klasifikacija = objectMapper.readValue(response, DSOResult_Klasifikacija.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A missing or null list is replaced with an empty one, so callers can iterate without
            // a null check even when the server sends no entries.
            if (result_Klasifikacija.Klasifikacije == null){
                result_Klasifikacija.Klasifikacije = new ArrayList<>();
            }

            return result_Klasifikacija;
        }

        @Override
        protected void onPostExecute(DSOResult_Klasifikacija result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    public abstract static class OnPrometPoKlasArtikelListener {
        public OnPrometPoKlasArtikelListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_PrometPoKlasArtikel result);
        public abstract void OnError(int error_code, String error_msg);
    }


    private class Ws_PrometPoKlasArtikel extends AsyncTask<String, Integer, DSOResult_PrometPoKlasArtikel> {

        /**
         * The modes match Ws_KlasifikacijaForEdit: 1 reads and refreshes the cache, and 2 drops
         * the entry first. Any other value bypasses the cache.
         */
        private String _uri = "";
        // 1 = use cached data when present, 2 = clear cached data and fetch again
        private int cache=0;
        private OnPrometPoKlasArtikelListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_PrometPoKlasArtikel(String uri,Context cContext, int cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnPrometPoKlasArtikelListener onResultListener) {
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_PrometPoKlasArtikel doInBackground(String... params) {

            DSOResult_PrometPoKlasArtikel result = new DSOResult_PrometPoKlasArtikel();
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (this.cache == 1){
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_PrometPoKlasArtikel) asc.ogetCasheData(_uri);
                    }
                }else if (this.cache == 2){
                    asc.oclearCacheData(_uri);
                }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");

                    if (cache == 1 || cache == 2){
                        if (asc.ocontainsCasheData(_uri))
                            asc.oclearCacheData(_uri);
                        asc.oputCasheData(_uri,result);
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        private DSOResult_PrometPoKlasArtikel locParseString(byte[] response) {
            DSOResult_PrometPoKlasArtikel result_PrometPoKlasArtikel = new DSOResult_PrometPoKlasArtikel();
            result_PrometPoKlasArtikel.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_PrometPoKlasArtikel = objectMapper.readValue(response, DSOResult_PrometPoKlasArtikel.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A missing list becomes an empty list, so screens can render zero rows without a null
            // check.
            if (result_PrometPoKlasArtikel.PrometPoKlasArtikel == null){
                result_PrometPoKlasArtikel.PrometPoKlasArtikel = new ArrayList<>();
            }

            return result_PrometPoKlasArtikel;
        }

        @Override
        protected void onPostExecute(DSOResult_PrometPoKlasArtikel result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    public abstract static class OnKlasifikacijaArtikelListener {
        public OnKlasifikacijaArtikelListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KlasifikacijaArtikel result);
        public abstract void OnError(int error_code, String error_msg);
    }

    private class Ws_KlasifikacijaZaArtikel extends AsyncTask<String, Integer, DSOResult_KlasifikacijaArtikel> {

        private String _uri = "";
        /**
         * In this task, cache is a boolean with no forced refresh. true reads an existing entry
         * and stores a fresh one only when none exists. false bypasses the cache.
         */
        private boolean cache = false;
        private OnKlasifikacijaArtikelListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_KlasifikacijaZaArtikel(String uri,Context cContext, boolean _cache) {
            this._uri = uri;
            this.cache = _cache;
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnKlasifikacijaArtikelListener onResultListener) {
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_KlasifikacijaArtikel doInBackground(String... params) {

            DSOResult_KlasifikacijaArtikel result = new DSOResult_KlasifikacijaArtikel();
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (this.cache)
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_KlasifikacijaArtikel) asc.ogetCasheData(_uri);
                    }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");

                    // An existing entry is never overwritten here. Since a hit returns early, this
                    // store runs only when the entry was absent at the start or was added
                    // meanwhile.
                    if (this.cache)
                        if (!asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri,result);
                        }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Unlike the Klasifikacija parsers, this method does not replace a null list with an empty
         * one. Successful results may carry null collections, so callers need a null check.
         */
        private DSOResult_KlasifikacijaArtikel locParseString(byte[] response) {
            DSOResult_KlasifikacijaArtikel result_klasifikacijaArtikel = new DSOResult_KlasifikacijaArtikel();
            result_klasifikacijaArtikel.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_klasifikacijaArtikel = objectMapper.readValue(response, DSOResult_KlasifikacijaArtikel.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result_klasifikacijaArtikel;
        }

        @Override
        protected void onPostExecute(DSOResult_KlasifikacijaArtikel result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    public abstract static class OnKupciZaAgentaListener {
        public OnKupciZaAgentaListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KupciZaAgenta result);
        public abstract void OnError(int error_code, String error_msg);
    }

    private class Ws_KupciZaAgenta extends AsyncTask<String, Integer, DSOResult_KupciZaAgenta> {

        private String _uri = "";
        /**
         * This task uses the same boolean cache rule as Ws_KlasifikacijaZaArtikel. With true, the
         * first successful response stays cached until it is cleared elsewhere.
         */
        private boolean cache = false;
        private OnKupciZaAgentaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_KupciZaAgenta(String uri,Context cContext, boolean _cache) {
            this._uri = uri;
            this.cache = _cache;
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnKupciZaAgentaListener onResultListener) {
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_KupciZaAgenta doInBackground(String... params) {

            DSOResult_KupciZaAgenta result = new DSOResult_KupciZaAgenta();
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (this.cache)
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_KupciZaAgenta) asc.ogetCasheData(_uri);
                    }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");

                    if (this.cache)
                        if (!asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri,result);
                        }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Returns the placeholder with HasErrors true on a parse failure. Its collections are left
         * as Jackson or the class constructor produced them.
         */
        private DSOResult_KupciZaAgenta locParseString(byte[] response) {
            DSOResult_KupciZaAgenta result_KupciZaAgenta = new DSOResult_KupciZaAgenta();
            result_KupciZaAgenta.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_KupciZaAgenta = objectMapper.readValue(response, DSOResult_KupciZaAgenta.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result_KupciZaAgenta;
        }

        @Override
        protected void onPostExecute(DSOResult_KupciZaAgenta result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * The articles variant and the customers variant of the undelivered listeners take different
     * result classes, so a handler cannot serve both.
     */
    public abstract static class OnNedobavljenoArtikelListener {
        public OnNedobavljenoArtikelListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_NedobavljenoPoArtiklih result);
        public abstract void OnError(int error_code, String error_msg);
    }

    private class Ws_NedobavljenoPoArtiklih extends AsyncTask<String, Integer, DSOResult_NedobavljenoPoArtiklih> {

        private String _uri = "";
        /**
         * This task uses the same boolean cache rule. With true, a cached result is returned even
         * when the device is offline.
         */
        private boolean cache = false;
        private OnNedobavljenoArtikelListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_NedobavljenoPoArtiklih(String uri, Context cContext, boolean _cache) {
            this._uri = uri;
            this.cache = _cache;
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnNedobavljenoArtikelListener onResultListener) {
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_NedobavljenoPoArtiklih doInBackground(String... params) {

            DSOResult_NedobavljenoPoArtiklih result = new DSOResult_NedobavljenoPoArtiklih();
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (this.cache)
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_NedobavljenoPoArtiklih) asc.ogetCasheData(_uri);
                    }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");

                    if (this.cache)
                        if (!asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri,result);
                        }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Returns the placeholder with HasErrors true on a parse failure. This makes
         * doInBackground report "Error on web server".
         */
        private DSOResult_NedobavljenoPoArtiklih locParseString(byte[] response) {
            DSOResult_NedobavljenoPoArtiklih result_nedobavljenoPoArtiklih = new DSOResult_NedobavljenoPoArtiklih();
            result_nedobavljenoPoArtiklih.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_nedobavljenoPoArtiklih = objectMapper.readValue(response, DSOResult_NedobavljenoPoArtiklih.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result_nedobavljenoPoArtiklih;
        }

        @Override
        protected void onPostExecute(DSOResult_NedobavljenoPoArtiklih result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }


    /**
     * Loads the customer card result from the web service on a worker thread
     * and delivers it on the main thread through {@link OnKarticaKupcaListener}.
     */
    private class Ws_KarticaKupca extends AsyncTask<String, Integer, DSOResult_KarticaKupca> {
        private String _uri = "";
        private boolean cache = false;
        private OnKarticaKupcaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * This constructor leaves asc null, so doInBackground throws a NullPointerException on its
         * first use of asc; only the three-argument form sets it up.
         */
        public Ws_KarticaKupca(String uri, Context context) {
            this._uri = uri;
        }
        public Ws_KarticaKupca(String uri, Context context, boolean cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnKarticaKupcaListener listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_KarticaKupca doInBackground(String... params) {
              DSOResult_KarticaKupca jsonOut = new DSOResult_KarticaKupca();
              jsonOut.HasErrors = true;
              // With no base URL passed to execute(), the default error object is returned with no
              // message set.
              if (params.length > 0) {
                String baseUrl = params[0];
                if(cache)
                {
                    // A cache hit returns the stored object as is, skipping the online check and
                    // the request; the cast assumes the entry under this uri was stored by this
                    // loader type.
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResult_KarticaKupca)asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        // A null response body leaves jsonOut as the default object with HasErrors
                        // true and no ErrorMessage, so the listener still gets OnSuccess with an
                        // error flag set.
                        if (result != null) {
                            jsonOut = locParseString(result);
                            // locParseString never returns null but returns a HasErrors=true
                            // placeholder when parsing fails, so this check also routes JSON
                            // failures to the generic server error message.
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                if(cache==true)
                                {
                                    // An entry already present is kept rather than replaced, so
                                    // the first successful result under a uri stays cached for
                                    // this boolean mode.
                                    if(!asc.ocontainsCasheData(_uri))
                                        asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return jsonOut;
        }
        private DSOResult_KarticaKupca locParseString(byte[] s) {
            DSOResult_KarticaKupca jsonOut = new DSOResult_KarticaKupca();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON properties are ignored so the server can add fields without breaking
            // parsing here.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                // On any parse failure the HasErrors=true placeholder created above is returned.
                jsonOut = mapper.readValue(s, DSOResult_KarticaKupca.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResult_KarticaKupca result) {
            super.onPostExecute(result);
            // OnSuccess is called even for results with HasErrors set; OnError is only reached if
            // the listener itself throws while handling the result.
            try
            {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1,"Error on web server");
            }
        }
    }

    /**
     * Loads the undelivered items per customer. Cache mode 1 reads from and
     * fills the cache, mode 2 clears and refills it. Delivers the parsed result
     * to {@link OnNedobavljenoPartnerListener} on the main thread.
     */
    private class Ws_NedobavljenoPoKupcih extends AsyncTask<String, Integer, DSOResult_NedobavljenoPoKupcih> {
        private String _uri = "";
        private int cache = 0;
        private OnNedobavljenoPartnerListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_NedobavljenoPoKupcih(String uri, Context context, int cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnNedobavljenoPartnerListener listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_NedobavljenoPoKupcih doInBackground(String... params) {
            DSOResult_NedobavljenoPoKupcih jsonOut = new DSOResult_NedobavljenoPoKupcih();
            jsonOut.HasErrors = true;
            if (params.length > 0) {
                String baseUrl = params[0];
                // Mode 1 serves a cached result if present; mode 2 drops the entry first so a
                // fresh request is always made; any other value bypasses the cache entirely.
                if(cache==1)
                {
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResult_NedobavljenoPoKupcih)asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                else if(cache==2)
                {
                    // Clearing happens before the online check, so in mode 2 an offline device
                    // loses the cached entry and gets only the error result.
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        if (result != null) {
                            jsonOut = locParseString(result);
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                // In both cache modes a successful result replaces any entry
                                // stored meanwhile under the same uri.
                                if(cache==1 ||cache==2)
                                {
                                    // The entry is removed before the put so a result stored by a
                                    // concurrent loader for the same uri is overwritten.
                                    if(asc.ocontainsCasheData(_uri))
                                        asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return jsonOut;
        }
        private DSOResult_NedobavljenoPoKupcih locParseString(byte[] s) {
            DSOResult_NedobavljenoPoKupcih jsonOut = new DSOResult_NedobavljenoPoKupcih();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                jsonOut = mapper.readValue(s, DSOResult_NedobavljenoPoKupcih.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResult_NedobavljenoPoKupcih result) {
            super.onPostExecute(result);
            try
            {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1,"Error on web server");
            }
        }
    }

    /**
     * Loads the partner analysis for the agent. Cache mode 1 reads from and
     * fills the cache, mode 2 clears and refills it. Result is delivered
     * through {@link OnResultListener_AnalizaPartnerjevVseh}.
     */
    private class Ws_AnalizaPartnerjevVseh extends AsyncTask<String, Integer, DSOResultAnalys_AnalizaPartnerjevZaAgenta> {
        private String _uri = "";
        private int cache = 0;
        private OnResultListener_AnalizaPartnerjevVseh _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnalizaPartnerjevVseh(String uri, Context context, int cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnResultListener_AnalizaPartnerjevVseh listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.onPreExecute();
        }

        @Override
        protected DSOResultAnalys_AnalizaPartnerjevZaAgenta doInBackground(String... params) {
              DSOResultAnalys_AnalizaPartnerjevZaAgenta jsonOut = new DSOResultAnalys_AnalizaPartnerjevZaAgenta();
              jsonOut.HasErrors = true;
              if (params.length > 0) {
                String baseUrl = params[0];
                // Same cache modes as the other int-mode loaders: 1 reads through, 2 forces a
                // refresh, other values skip the cache.
                if(cache==1)
                {
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResultAnalys_AnalizaPartnerjevZaAgenta)asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                else if(cache==2)
                {
                    // In mode 2 the entry is dropped even if the later request fails, leaving no
                    // cached data.
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        if (result != null) {
                            jsonOut = locParseString(result);
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                // Only results that parsed without HasErrors are cached, so error
                                // responses are never served from the cache.
                                if(cache==1 ||cache==2)
                                {
                                    if(asc.ocontainsCasheData(_uri))
                                        asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return jsonOut;
        }
        private DSOResultAnalys_AnalizaPartnerjevZaAgenta locParseString(byte[] s) {
            DSOResultAnalys_AnalizaPartnerjevZaAgenta jsonOut = new DSOResultAnalys_AnalizaPartnerjevZaAgenta();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                jsonOut = mapper.readValue(s, DSOResultAnalys_AnalizaPartnerjevZaAgenta.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
            super.onPostExecute(result);
            // onError is used only when the listener's own onPostExecute throws; an error result
            // arrives through onPostExecute.
            try
            {
                if (_onResulListener != null)
                    _onResulListener.onPostExecute(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.onError(-1,"Error on web server");
            }
        }
    }

    /**
     * Loads the open items of a partner. Cache mode 1 reads from and fills the
     * cache, mode 2 clears and refills it. Delivers the parsed result to
     * {@link OnPartnerOdprtePostavkeListener} on the main thread.
     */
    private class Ws_AnalizaPartnerOdprtePostavke extends AsyncTask<String, Integer, DSOResultAnalys_OdprteTerjatve> {
        private String _uri = "";
        private int cache = 0;
        private OnPartnerOdprtePostavkeListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnalizaPartnerOdprtePostavke(String uri, Context context, int cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnPartnerOdprtePostavkeListener listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResultAnalys_OdprteTerjatve doInBackground(String... params) {
              DSOResultAnalys_OdprteTerjatve jsonOut = new DSOResultAnalys_OdprteTerjatve();
              jsonOut.HasErrors = true;
              if (params.length > 0) {
                String baseUrl = params[0];
                // Mode 1 returns a cache hit without checking connectivity, so stale data is shown
                // offline.
                if(cache==1)
                {
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResultAnalys_OdprteTerjatve) asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                else if(cache==2)
                {
                    // Mode 2 clears before any network attempt, so a failure here leaves the cache
                    // empty for this uri.
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        if (result != null) {
                            jsonOut = locParseString(result);
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                // The stored object is the same instance passed to the listener,
                                // so changes made to it by the listener also affect the cached
                                // entry.
                                if(cache==1 ||cache==2)
                                {
                                    if(asc.ocontainsCasheData(_uri))
                                        asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }

            }
            return jsonOut;
        }
        private DSOResultAnalys_OdprteTerjatve locParseString(byte[] s) {
            DSOResultAnalys_OdprteTerjatve jsonOut = new DSOResultAnalys_OdprteTerjatve();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                jsonOut = mapper.readValue(s, DSOResultAnalys_OdprteTerjatve.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResultAnalys_OdprteTerjatve result) {
            super.onPostExecute(result);
            // A listener exception while handling the result is converted into OnError with code
            // -1.
            try
            {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1,"Error on web server");
            }
        }
    }

    private abstract static class OnResultListener_getSupportedReports {
        public abstract void onPreExecute();
        public abstract void onPostExecute(DSOResultSupportedResults result);
        public abstract void onError(int errCode, String errDescription);
    }

    /**
     * Loads the list of supported reports. The result is reported through
     * {@link OnResultListener_getSupportedReports}.
     */
    private class Ws_GetSupportedReports extends AsyncTask<String, Integer, DSOResultSupportedResults> {
        private String _uri = "";
        private boolean cache = false;
        private OnResultListener_getSupportedReports _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * This constructor does not set asc, so running a task built this way fails on the first
         * access to asc in doInBackground.
         */
        public Ws_GetSupportedReports(String uri, Context context) {
            this._uri = uri;
        }
        public Ws_GetSupportedReports(String uri, Context context, boolean cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnResultListener_getSupportedReports listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.onPreExecute();
        }

        @Override
        protected DSOResultSupportedResults doInBackground(String... params) {
              DSOResultSupportedResults jsonOut = new DSOResultSupportedResults();
              jsonOut.HasErrors = true;
              if (params.length > 0) {
                String baseUrl = params[0];
                // With caching on, a stored result is returned before the online check and the
                // request.
                if(cache)
                {
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResultSupportedResults) asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        if (result != null) {
                            jsonOut = locParseString(result);
                            // A parse failure yields the placeholder with HasErrors, which is sent
                            // to the generic server error branch below.
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                // Only the first successful result is cached; later ones are not
                                // written while an entry exists.
                                if(cache==true)
                                {
                                    if(!asc.ocontainsCasheData(_uri))
                                        asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return jsonOut;
        }
        private DSOResultSupportedResults locParseString(byte[] s) {
            DSOResultSupportedResults jsonOut = new DSOResultSupportedResults();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                jsonOut = mapper.readValue(s, DSOResultSupportedResults.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResultSupportedResults result) {
            super.onPostExecute(result);
            try
            {
                // The result is delivered even when HasErrors is true; callers must check
                // HasErrors and ErrorMessage.
                if (_onResulListener != null)
                    _onResulListener.onPostExecute(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.onError(-1,"Error on web server");
            }
        }
    }

    public static abstract class OnCakajoceZakljucniceListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    /**
     * This listener takes the images result, while OnPodjetjeCheckListener takes
     * DSOResult_MMAPodjetje.
     */
    public static abstract class OnPodjetjeGetImagesListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResult_MMAPodjetjeImages result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnPodjetjeCheckListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResult_MMAPodjetje result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnArtikelCenaZalogaListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResult_ArtikelCenaZaloga result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    /**
     * Downloads url + _uri in the background and hands the parsed result to the listener on the UI
     * thread. The context passed in must be the CynerioApplication instance, otherwise the
     * constructor throws ClassCastException.
     */
    private class Ws_AnalizaCakajoceZakljucnice extends AsyncTask<String, Integer, DSOResultAnalys_CakajoceZakljucnice> {
        private String _uri = "";
        private int cache = 0;
        private OnCakajoceZakljucniceListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnalizaCakajoceZakljucnice(String value, Context context, int cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnCakajoceZakljucniceListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResultAnalys_CakajoceZakljucnice doInBackground(String... params) {
            DSOResultAnalys_CakajoceZakljucnice result = new DSOResultAnalys_CakajoceZakljucnice();
            result.HasErrors = true;
            // With no params nothing is fetched and the returned result has HasErrors true and a
            // null ErrorMessage.
            if (params.length > 0) {
                String url = params[0];

                // cache is a mode, not a flag: 1 returns a cached entry for _uri if one exists, 2
                // drops any cached entry first so a fresh download is forced, any other value
                // skips the cache on both read and write. The key is _uri alone, so the same _uri
                // fetched from different base urls shares one entry.
                if (cache == 1 && asc.ocontainsCasheData(_uri)) return (DSOResultAnalys_CakajoceZakljucnice) asc.ogetCasheData(_uri);
                else if (cache == 2) asc.oclearCacheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        // A null body from the GET leaves result as the fresh object with
                        // HasErrors true and no ErrorMessage, so the caller sees a failure without
                        // a message.
                        if (resultTmp != null) {
                            // locParseString can return null when the body is the JSON literal
                            // null, which is why the following check tests for null before
                            // HasErrors.
                            result = locParseString(resultTmp);
                            if ((result != null) && !result.HasErrors) {
                                if (cache == 1 || cache == 2) {
                                    // Any existing entry is removed before the put, so after a
                                    // successful download the cache always holds the newest result
                                    // for _uri in modes 1 and 2.
                                    if (asc.ocontainsCasheData(_uri)) asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri, result);
                                }
                            } else {
                                // A null parse result or one with HasErrors set is turned into an
                                // exception so the catch below fills ErrorMessage; result may be
                                // null here, and then the catch itself throws a
                                // NullPointerException on the ErrorMessage assignment.
                                throw new Exception("Error");
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }

            return result;
        }

        /**
         * Parse failures are only printed; the caller then gets a result with HasErrors true.
         * Unknown JSON properties are ignored so extra server fields don't make parsing fail.
         */
        private DSOResultAnalys_CakajoceZakljucnice locParseString(byte[] bodyString) {
            DSOResultAnalys_CakajoceZakljucnice result = new DSOResultAnalys_CakajoceZakljucnice();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResultAnalys_CakajoceZakljucnice.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResultAnalys_CakajoceZakljucnice result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    private class Ws_GetPodjetjeImages extends AsyncTask<String, Integer, DSOResult_MMAPodjetjeImages> {
        private String _uri = "";
        private boolean cache = false;
        private OnPodjetjeGetImagesListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_GetPodjetjeImages(String value, Context context, boolean cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnPodjetjeGetImagesListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResult_MMAPodjetjeImages doInBackground(String... params) {
            DSOResult_MMAPodjetjeImages result = new DSOResult_MMAPodjetjeImages();
            result.HasErrors = true;
            // Each param is a base url tried in order; the loop stops at the first one that parses
            // without errors, so params act as fallbacks. With no params the initial error result
            // is returned.
            for (String url : params) {
                // A new result per url so an ErrorMessage from a failed url does not carry over to
                // the next attempt.
                result = new DSOResult_MMAPodjetjeImages();
                result.HasErrors = true;

                // The cached entry is checked on every pass, but it can only be hit on the first
                // one since nothing is cached until a success, which ends the loop.
                if (cache)
                    if (asc.ocontainsCasheData(_uri))
                        return (DSOResult_MMAPodjetjeImages) asc.ogetCasheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        // Being offline ends all attempts at once; trying the remaining urls would
                        // fail the same way.
                        return result;
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        if (resultTmp != null) {
                            result = locParseString(resultTmp);
                            if ((result != null) && !result.HasErrors) {
                                if (cache) {
                                    if (asc.ocontainsCasheData(_uri))
                                        asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri, result);
                                }
                            } else {
                                throw new Exception("Error");
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }

                // The catch blocks leave HasErrors true, so a thrown failure moves on to the next
                // url.
                if (!result.HasErrors)
                    break;

            }

            return result;
        }

        /**
         * Overload for an XML body; doInBackground passes a byte array, so it always uses the JSON
         * overload below.
         */
        private DSOResult_MMAPodjetjeImages locParseString(String str) {
            DSOResult_MMAPodjetjeImages result = new DSOResult_MMAPodjetjeImages();
            result.HasErrors = true;
            if (str != null) {
                try {
                    Parser_MMAPodjetjeImages xmlParser = new Parser_MMAPodjetjeImages(str);
                    xmlParser.parse();
                    result = xmlParser.getResult();
                } catch (XmlPullParserException e) {
                    result.ErrorMessage = "Invalid XML";
                } catch (IOException e) {
                    result.ErrorMessage = "Error reading XML";
                } catch (Exception e) {
                    result.ErrorMessage = "Error";
                    e.printStackTrace();
                }
            }

            return result;
        }


        private DSOResult_MMAPodjetjeImages locParseString(byte[] bodyString) {
            DSOResult_MMAPodjetjeImages result = new DSOResult_MMAPodjetjeImages();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResult_MMAPodjetjeImages.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResult_MMAPodjetjeImages result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }

        }
    }

    private class Ws_CheckPodjetje extends AsyncTask<String, Integer, DSOResult_MMAPodjetje> {
        private String _uri = "";
        private boolean cache = false;
        private OnPodjetjeCheckListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_CheckPodjetje(String value, Context context, boolean cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnPodjetjeCheckListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResult_MMAPodjetje doInBackground(String... params) {
            DSOResult_MMAPodjetje result = new DSOResult_MMAPodjetje();
            result.HasErrors = true;
            // Same fallback loop over base urls as the images task, except that an error result or
            // a null parse result leaves the loop with break instead of throwing, so later urls
            // are not tried and no ErrorMessage is set.
            for (String url : params) {
                result = new DSOResult_MMAPodjetje();
                result.HasErrors = true;

                if (cache)
                    if (asc.ocontainsCasheData(_uri))
                        return (DSOResult_MMAPodjetje) asc.ogetCasheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        if (resultTmp != null) {
                            result = locParseString(resultTmp);
                            // A null result reaching the check after the catch blocks would throw
                            // a NullPointerException on HasErrors; the break here avoids that
                            // path.
                            if (result != null) {
                                if (!result.HasErrors) {
                                    if (cache) {
                                        if (asc.ocontainsCasheData(_uri))
                                            asc.oclearCacheData(_uri);
                                        asc.oputCasheData(_uri, result);
                                    }
                                } else
                                    break;
                            } else
                                break;
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }

                // Only reached after a successful parse or a caught exception; a caught exception
                // keeps HasErrors true and tries the next url.
                if (!result.HasErrors)
                    break;

            }

            return result;
        }

        private DSOResult_MMAPodjetje locParseString(byte[] bodyString) {
            DSOResult_MMAPodjetje result = new DSOResult_MMAPodjetje();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResult_MMAPodjetje.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * XML overload; the byte array call in doInBackground always selects the JSON parser
         * above.
         */
        private DSOResult_MMAPodjetje locParseString(String str) {
            DSOResult_MMAPodjetje result = new DSOResult_MMAPodjetje();
            result.HasErrors = true;
            if (str != null) {
                try {
                    Parser_MMAPodjetje xmlParser = new Parser_MMAPodjetje(str);
                    xmlParser.parse();
                    result = xmlParser.getResult();
                } catch (XmlPullParserException e) {
                    result.ErrorMessage = "Invalid XML";
                } catch (IOException e) {
                    result.ErrorMessage = "Error reading XML";
                } catch (Exception e) {
                    result.ErrorMessage = "Error";
                    e.printStackTrace();
                }
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResult_MMAPodjetje result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }

        }
    }

    private class Ws_ArtikelCenaZaloga extends AsyncTask<String, Integer, DSOResult_ArtikelCenaZaloga> {
        private String _uri = "";
        private boolean cache = false;
        private OnArtikelCenaZalogaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * This constructor leaves asc null and cache false, so doInBackground throws a
         * NullPointerException at the isOnline call; only the three-argument constructor gives a
         * usable task.
         */
        public Ws_ArtikelCenaZaloga(String value, Context context) {
            _uri = value;
        }

        public Ws_ArtikelCenaZaloga(String value, Context context, boolean cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnArtikelCenaZalogaListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResult_ArtikelCenaZaloga doInBackground(String... params) {
            DSOResult_ArtikelCenaZaloga result = new DSOResult_ArtikelCenaZaloga();
            result.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // With cache true a stored result is returned without checking connectivity or
                // downloading.
                if (cache)
                    if (asc.ocontainsCasheData(_uri))
                        return (DSOResult_ArtikelCenaZaloga) asc.ogetCasheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        if (resultTmp != null) {
                            result = locParseString(resultTmp);
                            if ((result != null) && !result.HasErrors) {
                                if (cache) {
                                    // Unlike the tasks that replace the entry, an existing cached
                                    // value is kept and the new download is not stored, so the
                                    // first successful result for _uri stays in the cache.
                                    if (!asc.ocontainsCasheData(_uri))
                                        asc.oputCasheData(_uri, result);
                                }
                            } else {
                                throw new Exception("Error");
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }

            return result;
        }

        private DSOResult_ArtikelCenaZaloga locParseString(byte[] bodyString) {
            DSOResult_ArtikelCenaZaloga result = new DSOResult_ArtikelCenaZaloga();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResult_ArtikelCenaZaloga.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResult_ArtikelCenaZaloga result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    private class Ws_StanjeZalogeArtikla extends AsyncTask<String, Integer, DSOResultAnalys_StanjeZalogeArtikla> {
        private String _uri = "";
        private boolean cache = false;
        private OnAnalys_StanjeZalogeArtiklaUpdateListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_StanjeZalogeArtikla(String value, Context context, boolean cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnAnalys_StanjeZalogeArtiklaUpdateListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResultAnalys_StanjeZalogeArtikla doInBackground(String... params) {
            DSOResultAnalys_StanjeZalogeArtikla result = new DSOResultAnalys_StanjeZalogeArtikla();
            result.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                if (cache)
                    if (asc.ocontainsCasheData(_uri))
                        return (DSOResultAnalys_StanjeZalogeArtikla) asc.ogetCasheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        if (resultTmp != null) {
                            result = locParseStringJackson(resultTmp);
                            if ((result != null) && !result.HasErrors) {
                                if (cache) {
                                    // As in the price task, the first cached result for _uri is
                                    // kept; a newer download is returned but not stored.
                                    if (!asc.ocontainsCasheData(_uri))
                                        asc.oputCasheData(_uri, result);
                                }
                            } else {
                                throw new Exception("Error");
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }

            return result;
        }

        /**
         * Failures are printed and produce a result with HasErrors true and an empty
         * StanjeZalogeArtikla list; unknown properties are ignored.
         */
        private DSOResultAnalys_StanjeZalogeArtikla locParseStringJackson(byte[] bodyString) {
            DSOResultAnalys_StanjeZalogeArtikla result = new DSOResultAnalys_StanjeZalogeArtikla();
            result.HasErrors = true;
            // The empty list only exists on the fallback object returned when parsing fails; a
            // successful read replaces the whole object with what Jackson built.
            result.StanjeZalogeArtikla = new ArrayList<>();
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResultAnalys_StanjeZalogeArtikla.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResultAnalys_StanjeZalogeArtikla result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

	/**
	 * Loads one survey result on a background thread. The fetched URL is params[0] followed by
	 * _uri, but the cache key is _uri alone, so the same relative path under two base URLs shares
	 * one cache entry.
	 */
	private class Ws_AnketaRezultat extends AsyncTask<String, Integer, cResult_AnketaRezultat> {
		private String _uri = "";
		private int cache = 0;
		private OnGetAnketaRezultatListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_AnketaRezultat(String uri, Context context, int cache) {
			_uri = uri;
			this.cache = cache;
			asc = ((CynerioApplication) context).getSingletonClass();
		}

		public void setOnResultListener(OnGetAnketaRezultatListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				_onResulListener.OnStart();
			}
		}

		@Override
		protected cResult_AnketaRezultat doInBackground(String... params) {
			// Starts as a failure, so every early return without a parsed body reports HasErrors =
			// true. A null HTTP body also returns this default, with no ErrorMessage set.
			cResult_AnketaRezultat result = new cResult_AnketaRezultat();
			result.HasErrors = true;

			if (params.length > 0) {
				String apiUri = params[0];

				// cache 1: serve a cached result if present; cache 2: drop the cached entry and reload
				if (cache == 1) {
					if (asc.ocontainsCasheData(this._uri)) {
						return (cResult_AnketaRezultat) asc.ogetCasheData(this._uri);
					}
				} else if (cache == 2) {
					asc.oclearCacheData(this._uri);
				}

				try {
					// Checked before the request so an offline device gets a specific message
					// instead of a generic server error.
					if (!asc.isOnline()) {
						result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return result;
					}

					byte[] jsonData = Utils.ExecuteHTTP_WebGet(apiUri.concat(this._uri),asc);
					if (jsonData != null) {
						result = locParseString(jsonData);

						// Turns a parse failure or a server-reported error into the generic "Error
						// on web server" message in the catch below. Only a result that passes
						// this check reaches the cache.
						if (result == null || result.HasErrors) {
							throw new Exception("Error");
						}

						// Modes 1 and 2 both store the fresh result, replacing any entry. Mode 0
						// never reads or writes the cache.
						if (cache == 1 || cache == 2) {
							if (asc.ocontainsCasheData(this._uri)) {
								asc.oclearCacheData(this._uri);
							}
							asc.oputCasheData(this._uri, result);
						}
					}
				}catch (OutOfMemoryError e){
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					e.printStackTrace();
				}
				catch (Exception e) {
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return result;
		}

		// Jackson databind parsing
		private cResult_AnketaRezultat locParseString(byte[] bs) {
			cResult_AnketaRezultat result = new cResult_AnketaRezultat();
			result.HasErrors = true;

			ObjectMapper mapper = new ObjectMapper();
			// Dates in the response must use this exact pattern, for example "2020-01-31
			// 14:05:00". Any other form fails the whole parse.
			mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			// Lets the server add fields without breaking deserialization.
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				result = mapper.readValue(bs, cResult_AnketaRezultat.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(cResult_AnketaRezultat result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception ex) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Prišlo je do napake");
				}
			}
		}
	}

	/**
	 * Unlike the other tasks, cache is a plain on/off flag. It reads through the cache and never
	 * clears an entry, so a cached article list stays until it is removed elsewhere.
	 */
	private class Ws_Artikel extends AsyncTask<String, Integer, DSOResultArtikel> {
		private String _uri = "";
		private boolean cache =false ;
		private OnArtikelUpdateListener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * This constructor leaves cache false and does not set asc.
		 */
		public Ws_Artikel(String uri, Context context) {
			_uri = uri;
		}

		public Ws_Artikel(String uri, Context context, boolean cache) {
			_uri = uri;
			this.cache = cache;
			asc = ((CynerioApplication) context).getSingletonClass();
		}

		public void setOnResultListener(OnArtikelUpdateListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				_onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResultArtikel doInBackground(String... params) {
			DSOResultArtikel result = new DSOResultArtikel();
			result.HasErrors = true;

			if (params.length > 0) {
				String apiUri = params[0];
				// When the flag is set, a hit returns immediately, before the online check, so
				// cached data is served offline too.
				if (cache) {
					if (asc.ocontainsCasheData(this._uri)) {
						return (DSOResultArtikel) asc.ogetCasheData(this._uri);
					}
				} 
				
				
				try {
					if (!asc.isOnline()) {
						result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return result;
					}

					byte[] jsonData = Utils.ExecuteHTTP_WebGet(apiUri.concat(this._uri),asc);
					if (jsonData != null) {
						result = locParseStringJackson(jsonData);
						// A failed parse is returned as is, without the exception path used by the
						// other tasks, so ErrorMessage holds whatever the server or parser set.
						if (result != null && !result.HasErrors) {
							if (cache) {
								// Stores only the first successful result for this key. A later
								// fetch never overwrites it.
								if (!asc.ocontainsCasheData(this._uri)) {
									asc.oputCasheData(this._uri, result);
								}
							}
					    }
					}
				}catch (OutOfMemoryError e){
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					e.printStackTrace();
				}
				catch (Exception e) {
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return result;
		}


		// Jackson databind parsing
		private DSOResultArtikel locParseStringJackson(byte[] bs) {
			DSOResultArtikel result = new DSOResultArtikel();
			result.HasErrors = true;
			result.Artikel = new ArrayList<>();

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				result = mapper.readValue(bs, DSOResultArtikel.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		// Jackson streaming parsing
		private DSOResultArtikel locParseStringJackson_Streaming(byte[] bs) {
			DSOResultArtikel result = new DSOResultArtikel();
			result.HasErrors = true;
			result.Artikel = new ArrayList<>();

			JsonFactory jsonFactory = new JsonFactory();
			JsonParser jp;
			try {
				jp = jsonFactory.createParser(bs);
				JsonToken token=jp.nextToken(); 
				DSOArtikel tmpObj=null;

				while (token != JsonToken.END_OBJECT){
					// The field name is read before advancing. Once advanced, the current token is
					// that field's value.
					String fieldname = jp.getCurrentName();
					token = jp.nextToken();  
					
					// Tokens that have no name, such as the opening START_OBJECT, are skipped.
					if (fieldname==null)
						continue;
					
					if(fieldname.equalsIgnoreCase("ErrorMessage")){
						result.ErrorMessage = jp.getText() ;
						token = jp.nextToken(); 
					}
					else if(fieldname.equalsIgnoreCase("HasErrors")){
						result.HasErrors = jp.getBooleanValue() ;
						token = jp.nextToken(); 
					}
					else if (fieldname.equalsIgnoreCase("Artikel")){
						// A non-array Artikel value, for example null, is skipped by the nextToken
						// call after this block.
						if (token == JsonToken.START_ARRAY) {
							token = jp.nextToken();  

							while (token != JsonToken.END_ARRAY) {

								// Each START_OBJECT begins a fresh DSOArtikel. The matching
								// END_OBJECT appends it to the list.
								if (token == JsonToken.START_OBJECT) {
									tmpObj = new DSOArtikel();
									token = jp.nextToken();  
								}
								else if (token == JsonToken.END_OBJECT) {

									result.Artikel.add(tmpObj);
									token = jp.nextToken();  
									tmpObj = null ;

									continue;
								}
								else{
									fieldname = jp.getCurrentName();  
									token = jp.nextToken();  

									// Unrecognised fields inside an article are passed over. Only
									// their scalar value token is consumed, so nested objects or
									// arrays inside an article are not expected.
									if (fieldname != null) {
										if(fieldname.equalsIgnoreCase("ArtikelEnotaMere")){
											tmpObj.ArtikelEnotaMere = jp.getText() ;
										}
										else if(fieldname.equalsIgnoreCase("ArtikelID")){
											// getIntValue requires a numeric JSON token. A quoted
											// number throws and ends the parse with the partial
											// result.
											tmpObj.ArtikelID = jp.getIntValue() ;
										}
										else if(fieldname.equalsIgnoreCase("ArtikelOperativniNaziv")){
											tmpObj.ArtikelOperativniNaziv = jp.getText() ;
										} 
										else if(fieldname.equalsIgnoreCase("ArtikelOznaka")){
											tmpObj.ArtikelOznaka = jp.getText() ;
										}
										token = jp.nextToken();  
									}
								}
							}
						}
						token = jp.nextToken();  
					}
				}
				
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            
			return result;
		}

		@Override
		protected void onPostExecute(DSOResultArtikel result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception ex) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}
 
	/**
	 * Same flow as Ws_AnketaRezultat: cache 1 serves a hit, cache 2 clears and reloads, and only
	 * results without errors are cached.
	 */
	private class Ws_AnalizaOddanihNarocil extends AsyncTask<String, Integer, DSOResultAnalys_AnalizaOddanihNarocil> {
		private String _uri = "";
		private int cache = 0;
		private OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_AnalizaOddanihNarocil(String uri, Context context, int cache) {
			_uri = uri;
			this.cache = cache;
			asc = ((CynerioApplication) context).getSingletonClass();
		}

		public void setOnResultListener(OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				_onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResultAnalys_AnalizaOddanihNarocil doInBackground(String... params) {
			DSOResultAnalys_AnalizaOddanihNarocil result = new DSOResultAnalys_AnalizaOddanihNarocil();
			result.HasErrors = true;

			if (params.length > 0) {
				String apiUri = params[0];
				if (cache == 1) {
					if (asc.ocontainsCasheData(this._uri)) {
						return (DSOResultAnalys_AnalizaOddanihNarocil) asc.ogetCasheData(this._uri);
					}
				} else if (cache == 2) {
					asc.oclearCacheData(this._uri);
				}

				try {
					if (!asc.isOnline()) {
						result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return result;
					}

					byte[] jsonData = Utils.ExecuteHTTP_WebGet(apiUri.concat(this._uri),asc);
					if (jsonData != null) {
						result = locParseString(jsonData);

						if (result == null || result.HasErrors) {
							throw new Exception("Error");
						}

						if (cache == 1 || cache == 2) {
							if (asc.ocontainsCasheData(this._uri)) {
								asc.oclearCacheData(this._uri);
							}
							asc.oputCasheData(this._uri, result);
						}
					}
				}catch (OutOfMemoryError e){
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					e.printStackTrace();
				}
				catch (Exception e) {
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return result;
		}

		// Jackson databind parsing
		private DSOResultAnalys_AnalizaOddanihNarocil locParseString(byte[] bs) {
			DSOResultAnalys_AnalizaOddanihNarocil result = new DSOResultAnalys_AnalizaOddanihNarocil();
			result.HasErrors = true;

			// No date format is set here, so dates follow Jackson's default handling.
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				result = mapper.readValue(bs, DSOResultAnalys_AnalizaOddanihNarocil.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(DSOResultAnalys_AnalizaOddanihNarocil result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception ex) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}

	/**
	 * Same cache and error flow as Ws_AnalizaOddanihNarocil, for a different result type.
	 */
	private class Ws_AnalizaArtiklovZaPartnerja extends AsyncTask<String, Integer, DSOResultAnalys_AnalizaArtiklovZaPartnerja> {
		private String _uri = "";
		private int cache = 0;
		private OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_AnalizaArtiklovZaPartnerja(String uri, Context context, int cache) {
			_uri = uri;
			this.cache = cache;
			asc = ((CynerioApplication) context).getSingletonClass();
		}

		public void setOnResultListener(OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				_onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResultAnalys_AnalizaArtiklovZaPartnerja doInBackground(String... params) {
			DSOResultAnalys_AnalizaArtiklovZaPartnerja result = new DSOResultAnalys_AnalizaArtiklovZaPartnerja();
			result.HasErrors = true;

			if (params.length > 0) {
				String apiUri = params[0];
				if (cache == 1) {
					if (asc.ocontainsCasheData(this._uri)) {
						return (DSOResultAnalys_AnalizaArtiklovZaPartnerja) asc.ogetCasheData(this._uri);
					}
				} else if (cache == 2) {
					asc.oclearCacheData(this._uri);
				}

				try {
					if (!asc.isOnline()) {
						result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return result;
					}

					byte[] jsonData = Utils.ExecuteHTTP_WebGet(apiUri.concat(this._uri),asc);
					if (jsonData != null) {
						result = locParseString(jsonData);

						if (result == null || result.HasErrors) {
							throw new Exception("Error");
						}

						if (cache == 1 || cache == 2) {
							if (asc.ocontainsCasheData(this._uri)) {
								asc.oclearCacheData(this._uri);
							}
							asc.oputCasheData(this._uri, result);
						}
					}
				}catch (OutOfMemoryError e){
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					e.printStackTrace();
				}
				catch (Exception e) {
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return result;
		}

		// Jackson databind parsing
		private DSOResultAnalys_AnalizaArtiklovZaPartnerja locParseString(byte[] bs) {
			DSOResultAnalys_AnalizaArtiklovZaPartnerja result = new DSOResultAnalys_AnalizaArtiklovZaPartnerja();
			result.HasErrors = true;

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				result = mapper.readValue(bs, DSOResultAnalys_AnalizaArtiklovZaPartnerja.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(DSOResultAnalys_AnalizaArtiklovZaPartnerja result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception ex) {
				if (_onResulListener != null) {
					// A listener failure is reported with this fixed, untranslated message, unlike
					// the translated messages set in doInBackground.
					_onResulListener.OnError(-1, "Prišlo je do napake");
				}
			}
		}
	}


    private OnFinancniPodatkiPPListener _OnFinancniPodatkiPPListener = null;
    private OnGetAnketaListener _OnGetAnketaListener = null;
    private OnGetAnketaRezultatListener _OnGetAnketaRezultatListener = null;
    private OnGetAnketeListener _OnGetAnketeListener = null;
    private OnIQPlanObiskaZaZaposlencaListener _OnIQPlanObiskaZaZaposlencaListener = null;
    private OnGetPrejemnikAndPPZaZaposlencaListener _OnGetPrejemnikAndPPZaZaposlencaListener = null;

    public void getAnalys_FinancniPodatkiPP(int parPPID, int parCache) {
        String urlParameters =
                "/s_GetFinancniPodatkiPartnerja"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&PPID=").concat(Integer.toString(parPPID));

        Ws_AnalizaFinancniPodatkiPP up = new Ws_AnalizaFinancniPodatkiPP(urlParameters, context, parCache);
        up.setOnResultListener(new OnFinancniPodatkiPPListener() {
            @Override
            public void OnStart() {
                if (_OnFinancniPodatkiPPListener != null) { _OnFinancniPodatkiPPListener.OnStart(); }
            }

            @Override
            public void OnError(int rc, String errorText) {
                if (_OnFinancniPodatkiPPListener != null) { _OnFinancniPodatkiPPListener.OnError(rc, errorText); }
            }

            @Override
            public void OnSuccess(DSOResultAnalys_FinancniPodatkiPP data) {
                if (_OnFinancniPodatkiPPListener != null) { _OnFinancniPodatkiPPListener.OnSuccess(data); }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getAnketa(int parAnketaID, int parCache) {
        String urlParameters =
                "/s_getAnketa"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&AnketaID=").concat(Integer.toString(parAnketaID));

        Ws_Anketa up = new Ws_Anketa(urlParameters, context, parCache);
        up.setOnResultListener(new OnGetAnketaListener() {
            @Override
            public void OnStart() {
                if (_OnGetAnketaListener != null) { _OnGetAnketaListener.OnStart(); }
            }

            @Override
            public void OnError(int rc, String errorText) {
                if (_OnGetAnketaListener != null) { _OnGetAnketaListener.OnError(rc, errorText); }
            }

            @Override
            public void OnSuccess(cResult_Anketa data) {
                if (_OnGetAnketaListener != null) { _OnGetAnketaListener.OnSuccess(data); }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getAnketaRezultat(int parAnketaID, int parRezultatID, int parCache) {
        String urlParameters =
                "/s_getAnketaRezultat"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&AnketaID=").concat(Integer.toString(parAnketaID))
                        .concat("&RezultatID=").concat(Integer.toString(parRezultatID));

        Ws_AnketaRezultat up = new Ws_AnketaRezultat(urlParameters, context, parCache);
        up.setOnResultListener(new OnGetAnketaRezultatListener() {
            @Override
            public void OnStart() {
                if (_OnGetAnketaRezultatListener != null) { _OnGetAnketaRezultatListener.OnStart(); }
            }

            @Override
            public void OnError(int rc, String errorText) {
                if (_OnGetAnketaRezultatListener != null) { _OnGetAnketaRezultatListener.OnError(rc, errorText); }
            }

            @Override
            public void OnSuccess(cResult_AnketaRezultat data) {
                if (_OnGetAnketaRezultatListener != null) { _OnGetAnketaRezultatListener.OnSuccess(data); }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getAnketeZaPartnerja(int parPPID, int parCache) {
        String urlParameters =
                "/s_getAnketeForPP"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&PPID=").concat(Integer.toString(parPPID));

        Ws_AnketeZaPartnerja up = new Ws_AnketeZaPartnerja(urlParameters, context, parCache);
        up.setOnResultListener(new OnGetAnketeListener() {
            @Override
            public void OnStart() {
                if (_OnGetAnketeListener != null) { _OnGetAnketeListener.OnStart(); }
            }

            @Override
            public void OnError(int rc, String errorText) {
                if (_OnGetAnketeListener != null) { _OnGetAnketeListener.OnError(rc, errorText); }
            }

            @Override
            public void OnSuccess(cResult_Ankete data) {
                if (_OnGetAnketeListener != null) { _OnGetAnketeListener.OnSuccess(data); }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getAnketeZaPartnerjaZaObdobje(int parPPID, Date parDatumOD, int parCache) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String urlParameters =
                "/s_getAnketeForPPForObdobje"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&PPID=").concat(Integer.toString(parPPID))
                        .concat("&DatumOD=").concat(Utils.UrlEncode(df.format(parDatumOD)));

        Ws_AnketeZaPartnerja up = new Ws_AnketeZaPartnerja(urlParameters, context, parCache);
        up.setOnResultListener(new OnGetAnketeListener() {
            @Override
            public void OnStart() {
                if (_OnGetAnketeListener != null) { _OnGetAnketeListener.OnStart(); }
            }

            @Override
            public void OnError(int rc, String errorText) {
                if (_OnGetAnketeListener != null) { _OnGetAnketeListener.OnError(rc, errorText); }
            }

            @Override
            public void OnSuccess(cResult_Ankete data) {
                if (_OnGetAnketeListener != null) { _OnGetAnketeListener.OnSuccess(data); }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getIQPlanObiskaZaZaposlenca(int parZaposlenecID, Date parDatumOD, Date parDatumDO, int parCache) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String urlParameters =
                "/s_GetReport_IQPlanObiskaZaZaposlenca"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&ZaposlenecID=").concat(Integer.toString(parZaposlenecID))
                        .concat("&DatumOD=").concat(Utils.UrlEncode(df.format(parDatumOD)))
                        .concat("&DatumDO=").concat(Utils.UrlEncode(df.format(parDatumDO)));

        Ws_IQPlanObiskaZaZaposlenca up = new Ws_IQPlanObiskaZaZaposlenca(urlParameters, context, parCache);
        up.setOnResultListener(new OnIQPlanObiskaZaZaposlencaListener() {
            @Override
            public void OnStart() {
                if (_OnIQPlanObiskaZaZaposlencaListener != null) { _OnIQPlanObiskaZaZaposlencaListener.OnStart(); }
            }

            @Override
            public void OnError(int rc, String errorText) {
                if (_OnIQPlanObiskaZaZaposlencaListener != null) { _OnIQPlanObiskaZaZaposlencaListener.OnError(rc, errorText); }
            }

            @Override
            public void OnSuccess(cResWSIQ_PlanObiska data) {
                if (_OnIQPlanObiskaZaZaposlencaListener != null) { _OnIQPlanObiskaZaZaposlencaListener.OnSuccess(data); }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    private String loc_PrejemnikAndPPZaZaposlencaUrl(int parZaposlenecID) {
        return "/s_GetReport_PrejemnikAndPPZaZaposlenca"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&ZaposlenecID=").concat(Integer.toString(parZaposlenecID));
    }

    public void getPrejemnikAndPPZaZaposlenca(int parZaposlenecID, int parCache) {
        Ws_PrejemnikAndPPZaZaposlenca up = new Ws_PrejemnikAndPPZaZaposlenca(loc_PrejemnikAndPPZaZaposlencaUrl(parZaposlenecID), context, parCache);
        up.setOnResultListener(new OnGetPrejemnikAndPPZaZaposlencaListener() {
            @Override
            public void OnStart() {
                if (_OnGetPrejemnikAndPPZaZaposlencaListener != null) { _OnGetPrejemnikAndPPZaZaposlencaListener.OnStart(); }
            }

            @Override
            public void OnError(int rc, String errorText) {
                if (_OnGetPrejemnikAndPPZaZaposlencaListener != null) { _OnGetPrejemnikAndPPZaZaposlencaListener.OnError(rc, errorText); }
            }

            @Override
            public void OnSuccess(cRetPrejemnikAndPP data) {
                if (_OnGetPrejemnikAndPPZaZaposlencaListener != null) { _OnGetPrejemnikAndPPZaZaposlencaListener.OnSuccess(data); }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    // The task caches under the request path, so this drops the entry that getPrejemnikAndPPZaZaposlenca stores.
    public void getPrejemnikAndPPZaZaposlenca_ClearCache(int parZaposlenecID) {
        asc.oclearCacheData(loc_PrejemnikAndPPZaZaposlencaUrl(parZaposlenecID));
    }

    // region >>---EVENTS---<<

    public abstract static class OnIQPlanObiskaZaZaposlencaListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(cResWSIQ_PlanObiska data);

        public abstract void OnStart();
    }

    public abstract static class OnFinancniPodatkiPPListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(DSOResultAnalys_FinancniPodatkiPP data);

        public abstract void OnStart();
    }

    public abstract static class OnGetAnketeListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(cResult_Ankete data);

        public abstract void OnStart();
    }

    public abstract static class OnGetAnketaListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(cResult_Anketa data);

        public abstract void OnStart();
    }

    // endregion
    // region >>---Ws_Anketa---<<

    private class Ws_Anketa extends AsyncTask<String, Integer, cResult_Anketa> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnGetAnketaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_Anketa(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnGetAnketaListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResult_Anketa doInBackground(String... strings) {
            cResult_Anketa locRes = new cResult_Anketa();
            locRes.HasErrors = true;
            // Only strings[0] is used as the base address; with no arguments nothing is fetched
            // and the preset error result, with HasErrors true and no message, is returned. The
            // request address is base + _uri, while the cache key is _uri alone, so two bases
            // sharing a path share one cache entry.
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    if (asc.ocontainsCasheData(_uri))
                        return (cResult_Anketa) asc.ogetCasheData(_uri);
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    // A null response is not treated as an error: locRes keeps HasErrors true but
                    // gets no ErrorMessage, so the listener receives an error result with an empty
                    // message.
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    if (data != null) {
                        cResult_Anketa d = locParseString(data);
                        // Only a result that parsed and reports no errors is cached, so a failed
                        // call never replaces a good cached entry; in mode 2 the entry was already
                        // cleared above, so a failure leaves no entry at all.
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            // A parsed result that reports HasErrors is still passed on, so it
                            // keeps its own fields, but the throw below overwrites its
                            // ErrorMessage with the generic server error text.
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return locRes;
        }

        /**
         * Unknown JSON properties are ignored so that extra fields from the server do not fail the
         * whole parse. On any parse failure the returned object is the fresh one with HasErrors
         * true, so the caller takes the error branch.
         */
        private cResult_Anketa locParseString(byte[] data) {
            cResult_Anketa rootElement = new cResult_Anketa();
            rootElement.HasErrors = true;
            // A new ObjectMapper is built on every call; because of the configure call it cannot
            // be shared unless it is set up the same way.
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                rootElement = mapper.readValue(data, cResult_Anketa.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(cResult_Anketa data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    // endregion
    // region >>---Ws_AnketeZaPartnerja---<<

    private class Ws_AnketeZaPartnerja extends AsyncTask<String, Integer, cResult_Ankete> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnGetAnketeListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnketeZaPartnerja(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnGetAnketeListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResult_Ankete doInBackground(String... strings) {
            cResult_Ankete locRes = new cResult_Ankete();
            locRes.HasErrors = true;
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return (cResult_Ankete) asc.ogetCasheData(_uri);
                    }
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {

                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    // When the GET returns null, the result keeps HasErrors true with no
                    // ErrorMessage set.
                    if (data != null) {
                        cResult_Ankete d = locParseString(data);
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return locRes;
        }

        /**
         * A parse failure leaves a default object with HasErrors true, which sends doInBackground
         * into its error branch.
         */
        private cResult_Ankete locParseString(byte[] data) {
            cResult_Ankete rootElement = new cResult_Ankete();
            rootElement.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                rootElement = mapper.readValue(data, cResult_Ankete.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(cResult_Ankete data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    // endregion
    // region >>---Ws_IQPlanObiskaZaZaposlenca---<<

    private class Ws_IQPlanObiskaZaZaposlenca extends AsyncTask<String, Integer, cResWSIQ_PlanObiska> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnIQPlanObiskaZaZaposlencaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_IQPlanObiskaZaZaposlenca(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnIQPlanObiskaZaZaposlencaListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResWSIQ_PlanObiska doInBackground(String... strings) {
            cResWSIQ_PlanObiska locRes = new cResWSIQ_PlanObiska();
            locRes.HasErrors = true;
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    // A cache hit skips the online check, so this returns data even when offline.
                    if (asc.ocontainsCasheData(_uri)) {
                        return (cResWSIQ_PlanObiska) asc.ogetCasheData(_uri);
                    }
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    // A null download leaves locRes as an error result without a message.
                    if (data != null) {
                        cResWSIQ_PlanObiska d = locParseString(data);
                        // Only error-free results are stored, replacing any older entry under
                        // _uri.
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return locRes;
        }

        /**
         * Unknown fields are ignored; failures give a default object with HasErrors true.
         */
        private cResWSIQ_PlanObiska locParseString(byte[] data) {
            cResWSIQ_PlanObiska rootElement = new cResWSIQ_PlanObiska();
            rootElement.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                rootElement = mapper.readValue(data, cResWSIQ_PlanObiska.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(cResWSIQ_PlanObiska data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    // endregion
    // region >>---Ws_PrejemnikAndPPZaZaposlenca---<<
	
    private class Ws_PrejemnikAndPPZaZaposlenca extends AsyncTask<String, Integer, cRetPrejemnikAndPP> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnGetPrejemnikAndPPZaZaposlencaListener _onResulListener = null;
        ApplicationSingletonClass asc = null;
		
        public Ws_PrejemnikAndPPZaZaposlenca(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnGetPrejemnikAndPPZaZaposlencaListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cRetPrejemnikAndPP doInBackground(String... strings) {
            cRetPrejemnikAndPP locRes = new cRetPrejemnikAndPP();
            locRes.HasErrors = true;
			
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    // Cache mode 1 returns the cached object without checking connectivity. Mode 2
                    // clears the entry first, so a failed refresh leaves the cache empty.
                    if (asc.ocontainsCasheData(_uri)) {
                        return (cRetPrejemnikAndPP) asc.ogetCasheData(_uri);
                    }
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    // A null download gives an error result with no message text.
                    if (data != null) {
                        cRetPrejemnikAndPP d = locParseString(data);
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return locRes;
        }

        /**
         * Unknown properties are ignored; on a parse error a default object with HasErrors true is
         * returned.
         */
        private cRetPrejemnikAndPP locParseString(byte[] data) {
            cRetPrejemnikAndPP rootElement = new cRetPrejemnikAndPP();
            rootElement.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                rootElement = mapper.readValue(data, cRetPrejemnikAndPP.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(cRetPrejemnikAndPP data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    // endregion
    // region >>---Ws_AnalizaFinancniPodatkiPP---<<

    private class Ws_AnalizaFinancniPodatkiPP extends AsyncTask<String, Integer, DSOResultAnalys_FinancniPodatkiPP> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnFinancniPodatkiPPListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnalizaFinancniPodatkiPP(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnFinancniPodatkiPPListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResultAnalys_FinancniPodatkiPP doInBackground(String... strings) {
            DSOResultAnalys_FinancniPodatkiPP locRes = new DSOResultAnalys_FinancniPodatkiPP();
            locRes.HasErrors = true;
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    // Cached data is returned as-is when in cache mode 1, with no request and no
                    // online check.
                    if (asc.ocontainsCasheData(_uri)) {
                        return (DSOResultAnalys_FinancniPodatkiPP) asc.ogetCasheData(_uri);
                    }
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {

                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    // If the GET returns null, no ErrorMessage is set on the error result.
                    if (data != null) {
                        DSOResultAnalys_FinancniPodatkiPP d = locParseString(data);
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }

            }
            return locRes;
        }

        /**
         * Unknown fields are ignored; a failed parse yields a default object marked HasErrors.
         */
        private DSOResultAnalys_FinancniPodatkiPP locParseString(byte[] data) {
            DSOResultAnalys_FinancniPodatkiPP rootElement = new DSOResultAnalys_FinancniPodatkiPP();
            rootElement.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                rootElement = mapper.readValue(data, DSOResultAnalys_FinancniPodatkiPP.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(DSOResultAnalys_FinancniPodatkiPP data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null) _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    // endregion


    /**
     * This listener takes cRetPrejemnikAndPP, while OnGetPPAndPrejemnikListener takes
     * cResWSIQ_PPPrejemnikAndPP; the two are separate types and are not interchangeable.
     */
    public static abstract class OnGetPrejemnikAndPPZaZaposlencaListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cRetPrejemnikAndPP result);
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

    /**
     * The success type comes from the DataWSIQ package, not from Data like most DSOResult
     * listeners, so the import decides which class a handler receives.
     */
    public static abstract class OnGetPPAndPrejemnikListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_PPPrejemnikAndPP result);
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

    /**
     * The class name is used exactly as written; any subclass or reference must match it letter
     * for letter.
     */
    public static abstract class OnAgentTockelListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_AgentTocke result);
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
     * This listener and OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener both receive
     * DSOResultAnalys_AnalizaPartnerjevZaAgenta. Only the listener type keeps handlers for the two
     * requests apart.
     */
    public static abstract class OnProdajaPartnerjaGrafListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaPartnerjevZaAgenta result);
    }

    /**
     * This listener and the six AnalizaOddanihNarocil listeners all receive
     * DSOResultAnalys_AnalizaOddanihNarocil. They differ only by listener class, and that class is
     * what ties a handler to its request.
     */
    public static abstract class OnAnalys_Agent_OddanaNarocilaUpdateListener {
        public abstract void OnError(int id, String message);
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);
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
