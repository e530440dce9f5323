package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOResultAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOResultArtikel;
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
	 * The context is handed to every task created here.
	 */
	private final Context context;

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
}
