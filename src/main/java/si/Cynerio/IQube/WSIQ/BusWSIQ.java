/*
 * Handles orders, visits, work days, visit plans and shelves on the device, and sends them to the
 * web service. Database reads go through locQuery, which turns a failed read into an empty list.
 * Background work runs in AsyncTasks built by locAsync, locFetchRecords and locUpdate: they call
 * OnStart on the main thread, run the work on the thread pool, then report OnSuccess or OnError.
 * Saving an order goes from ShraniPostavkoNarocila to ShraniVecPostavkNarocila. That loads tax
 * rates into the static mDavki map, recomputes totals with Order_Recalculate, applies the
 * minimum-price check and writes everything in one transaction. Sends go through locPost; on
 * success the local row's Status is set to the sent value.
 */
package si.Cynerio.IQube.WSIQ;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.AsyncTask;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.DSOResultAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.DSOResult_UpdatePPNaslovDostave;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Postavka;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.ProdajniRegal.cRes_ProdajniRegal;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaRezultat;
import si.Cynerio.IQube.DataWSIQ.Mail.cMail_Poslji;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentAktivnostObdobje;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_NarociloPodrobniPodatki;
import si.Cynerio.IQube.DataWSIQ.cRetAkcijskiSetWithRelacijske;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.cRetIQAgentDejavnostPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetIQNarocilo_PostavkeNarocila;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloAddEan;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloRelacijskiPodatki;
import si.Cynerio.IQube.DataWSIQ.cRetNeoddanaNarocila;
import si.Cynerio.IQube.DataWSIQ.cRetObiskInProgress;
import si.Cynerio.IQube.DataWSIQ.cRetObiskRelacijskeTabele;
import si.Cynerio.IQube.DataWSIQ.cRetPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentDelovniDan;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetGlava;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentPP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_DavcnaSkupinaDatum;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_LestvicaProvizije;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Pakiranje;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PogojiDobave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_RabatRang;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_StroskiDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPoslaMozneZamenjave;
import si.Cynerio.IQube.DataWSIQ.dbcview_PRAkcijskiSetPostavkaAktivna;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.Util.Utils;

/**
 * The field-sales business layer: orders, their lines, prices, discounts and totals, visits, work
 * days, visit plans, shelves and the code lists, read from and written to the app's SQLite
 * database, and the sends of single records to the company's web service. Async calls report
 * through the listener passed in or set with the matching setter.
 */
public class BusWSIQ extends BusBase {

	/**
	 * The application singleton: the source of the database, the agent's settings, the web
	 * service's address and credentials, and translations.
	 */
	private final ApplicationSingletonClass asc;

	public BusWSIQ(Context context) {
		super(context);
		// Requires the app's Application to be a CynerioApplication, otherwise the cast throws in
		// the constructor.
		asc = ((CynerioApplication) context.getApplicationContext()).getSingletonClass();
	}

	//region listeners
	public static abstract class OnResultListener<T> {
		/**
		 * When a listener is run through locAsync, OnStart is called on the main thread before the
		 * work. After the work, one of OnSuccess or OnError is called.
		 */
		public abstract void OnStart();
		public abstract void OnSuccess(T result);
		public abstract void OnError(String errorMessage);
	}
	public static abstract class OnFetchPPRabatListener extends OnResultListener<ArrayList<dbcWSIQ_PPRabat>> {}
	public static abstract class OnGetStroskiDostaveZaNarociloListener extends OnResultListener<cRetNarociloRelacijskiPodatki> {}
	public static abstract class OnKlonirajNarociloListener extends OnResultListener<cRetNarociloRelacijskiPodatki> {}
	public static abstract class OnFetchNarociloPodrobniPodatkiListener extends OnResultListener<cResWSIQ_NarociloPodrobniPodatki> {}
	public static abstract class OnFetchNeoodanaNarocilaListener extends OnResultListener<cRetNeoddanaNarocila> {}
	public static abstract class OnFetchObiskRelacijskeTabeleListener extends OnResultListener<cRetObiskRelacijskeTabele> {}
	public static abstract class OnFetchAgentAktivnostListener extends OnResultListener<cResWSIQ_AgentAktivnostObdobje> {}
	public static abstract class OnDodajPoEANKodiListener extends OnResultListener<cRetNarociloAddEan> {}

	/**
	 * Has its own shape because OnSuccess also returns the chunk info, which carries the total
	 * count that locPrejemnikAndPP_Chunk fills in.
	 */
	public static abstract class OnFetchPrejemnikAndPPWithChunkInfoListener {
		public abstract void OnStart();
		public abstract void OnSuccess(cRetPrejemnikAndPP result, cParChunkDBInfo chunkInfo);
		public abstract void OnError(String errorMessage);
	}

	/** The price of an article reports back with the object it was asked for and the article id. */
	public static abstract class OnFetchCenaListener {
		public abstract void OnStart();
		/**
		 * The asking object and the article id come back with the price, so a list can match
		 * answers to rows when several fetches run at once.
		 */
		public abstract void OnSuccess(cRetCenikPakiranje cenik, cBaseArtikelNarocilo source, int ArtikelID);
		public abstract void OnError(String errorMessage);
	}

	/** What a row of an article list carries for the price fetch. */
	public static class cBaseArtikelNarocilo {
		public int ArtikelID;
		public cRetCenikPakiranje CenikPakiranje;
	}

	/**
	 * These fields are read when a task starts and again when it ends. A listener set or cleared
	 * in between affects the running task; null means results are dropped.
	 */
	private OnFetchNeoodanaNarocilaListener mOnFetchNeoodanaNarocilaListener;
	private OnFetchAgentAktivnostListener mOnFetchAgentAktivnostListener;
	private OnFetchNarociloPodrobniPodatkiListener mOnFetchNarociloPodrobniPodatkiListener;
	private OnFetchPrejemnikAndPPWithChunkInfoListener mOnFetchPrejemnikAndPPWithChunkInfoListener;
	private OnDodajPoEANKodiListener mOnDodajPoEANKodiListener;
	private WebService.OnUpdateGeneralListener mOnUpdateGeneralListener;
	private WebService.OnUpdatePPNaslovDostavelListener mOnUpdatePPNaslovDostavelListener;

	public void setOnFetchNeoodananarocilaListener(OnFetchNeoodanaNarocilaListener l) { mOnFetchNeoodanaNarocilaListener = l; }
	public void setOnFetchAgentAktivnostListener(OnFetchAgentAktivnostListener l) { mOnFetchAgentAktivnostListener = l; }
	public void setOnFetchNarociloPodrobniPodatkiListener(OnFetchNarociloPodrobniPodatkiListener l) { mOnFetchNarociloPodrobniPodatkiListener = l; }
	public void setOnFetchPrejemnikAndPPWithChunkInfoListener(OnFetchPrejemnikAndPPWithChunkInfoListener l) { mOnFetchPrejemnikAndPPWithChunkInfoListener = l; }
	public void setOnDodajPoEANKodiListener(OnDodajPoEANKodiListener l) { mOnDodajPoEANKodiListener = l; }
	public void setOnUpdateGeneralListener(WebService.OnUpdateGeneralListener l) { mOnUpdateGeneralListener = l; }
	public void setOnUpdatePPNaslovDostavelListener(WebService.OnUpdatePPNaslovDostavelListener l) { mOnUpdatePPNaslovDostavelListener = l; }
	//endregion

	//region helpers
	private interface locRef<T> { T get(); }

	/**
	 * The database is fetched from the helper on each call; it is not kept in this class.
	 */
	private SQLiteDatabase db() {
		return asc.getDBHelper().GetDatabase();
	}

	private String locText(String s) {
		return asc.getTranslatableText().getTranslatedText(s);
	}

	private static String locError(Exception e) {
		// Some exceptions have no message, such as NullPointerException; toString still gives at
		// least the class name.
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	/** Rows of a query read with the dbc class's GetFromCursorAll; an error gives an empty list. */
	private <T> ArrayList<T> locQuery(String sql, String[] args, java.util.function.Function<Cursor, ArrayList<T>> reader) {
		// The list starts empty, so a failed query or reader returns an empty list rather than
		// null. The cursor is closed in every case.
		ArrayList<T> ret = new ArrayList<>();
		Cursor c = null;
		try {
			c = db().rawQuery(sql, args);
			ret = reader.apply(c);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) c.close();
		}
		return ret;
	}

	private <T> T locFirst(ArrayList<T> list) {
		// Returns the first row, or null for an empty list.
		return list.size() > 0 ? list.get(0) : null;
	}

	private int locMaxID(String table, String column) {
		int ret = 0;
		// The table and column are written into the SQL text and not bound as arguments, so only
		// the class's own constants belong here. The caller adds 1 to the result to get the next
		// id.
		Cursor c = db().rawQuery("select max(" + column + ") from " + table, null);
		if (c.moveToFirst()) ret = c.getInt(0);
		c.close();
		return ret;
	}

	private String locAgentID() {
		// The signed-in employee id as text, ready to bind as a query argument.
		return Integer.toString(asc.getUserConfiguration().getZaposlenecID());
	}

	private String locPodjetjeID() {
		return asc.getUserConfiguration().getPodjetjeID();
	}

	/** Runs work off the main thread; the listener is read when the task starts and ends. */
	private <T> void locAsync(final locRef<? extends OnResultListener<T>> ref, final Callable<T> work) {
		// Runs on THREAD_POOL_EXECUTOR, so tasks run side by side instead of one after another.
		new AsyncTask<Void, Void, T>() {
			// A non-null err marks failure. It is written in doInBackground and read in
			// onPostExecute, which AsyncTask runs in order.
			String err;
			@Override protected void onPreExecute() {
				// ref.get() is called twice here. For the adapter refs this builds two adapters,
				// and both forward to the same field.
				if (ref.get() != null) ref.get().OnStart();
			}
			@Override protected T doInBackground(Void... p) {
				try {
					return work.call();
				} catch (Exception e) {
					e.printStackTrace();
					err = locError(e);
					return null;
				}
			}
			@Override protected void onPostExecute(T r) {
				OnResultListener<T> l = ref.get();
				if (l == null) return;
				// Success can carry a null result when the work itself returns null.
				if (err == null) l.OnSuccess(r); else l.OnError(err);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Like locAsync, for the records listener of BusBase. */
	private void locFetchRecords(final Callable<ArrayList<?>> work) {
		// The adapter is built only while BusBase's mOnFetchRecordsListener is set. Without it the
		// work still runs, but nothing is reported.
		locAsync(() -> mOnFetchRecordsListener == null ? null : new OnResultListener<ArrayList<?>>() {
			@Override public void OnStart() { mOnFetchRecordsListener.OnStart(); }
			@Override public void OnSuccess(ArrayList<?> r) { mOnFetchRecordsListener.OnSuccess(r); }
			@Override public void OnError(String e) { mOnFetchRecordsListener.OnError(e); }
		}, work);
	}

	/** Like locAsync, for a send reported through the given web-service update listener. */
	private void locUpdate(final locRef<WebService.OnUpdateGeneralListener> ref, final Callable<DSOResult_Update> work) {
		locAsync(() -> ref.get() == null ? null : new OnResultListener<DSOResult_Update>() {
			@Override public void OnStart() { ref.get().OnStart(); }
			@Override public void OnSuccess(DSOResult_Update r) { ref.get().OnSuccess(r); }
			// The web-service listener's OnError takes a code; -1 marks an error raised on the
			// device.
			@Override public void OnError(String e) { ref.get().OnError(-1, e); }
		}, work);
	}

	/** Posts a JSON body to the web service; the reply, or an error result when offline or empty. */
	private DSOResult_Update locPost(String path, String json) throws Exception {
		DSOResult_Update r = new DSOResult_Update();
		// The result starts as an error, so the offline and empty-reply paths report failure. Only
		// a reply that parses can replace it.
		r.HasErrors = true;
		if (!asc.isOnline()) {
			r.ErrorMessage = locText("No internet connection");
			return r;
		}
		// ExecuteHTTP_WebPostJson returns "" for any status other than 200, and that takes the
		// "Error on web server" branch.
		String res = Utils.ExecuteHTTP_WebPostJson(asc.getWebService().UrlPath + path, json, asc);
		if (res != null && !res.equalsIgnoreCase("")) {
			DSOResult_Update p = new cJsonHelper().parseString_DSOResult(res);
			// If the reply text does not parse into a result, the preset error result is returned.
			if (p != null) r = p;
		} else {
			r.ErrorMessage = locText("Error on web server");
		}
		return r;
	}

	/** A GET of the web service with the user's credentials, parsed into cls. */
	private <T> T locGet(String path, String params, Class<T> cls) throws Exception {
		// Offline is raised as an exception, so locAsync reports it through OnError with the
		// translated text.
		if (!asc.isOnline()) throw new Exception(locText("No internet connection"));
		WebService ws = asc.getWebService();
		// The credentials and language go in the query string, so params must begin with "&".
		String url = ws.UrlPath + path + "?UserName=" + Utils.UrlEncode(ws.UserName)
				+ "&Password=" + Utils.UrlEncode(ws.Password) + "&strJezik=" + Utils.UrlEncode(ws.strJezik) + params;
		byte[] data = Utils.ExecuteHTTP_WebGet(url, asc);
		// A status other than 200 gives null from ExecuteHTTP_WebGet, and becomes an error here.
		if (data == null) throw new Exception(locText("Error on web server"));
		ObjectMapper mapper = new ObjectMapper();
		// The server's dates have a "T" and no zone. Unknown properties are ignored, so fields the
		// classes lack do not stop parsing.
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper.readValue(data, cls);
	}

	private static String locServerDate(Date d) {
		// Dates go to the server as "yyyy-MM-dd HH:mm:ss", URL-encoded, so the space is sent as
		// "+".
		return Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
	}
	//endregion

	//region code lists and settings
	/** The agent's settings row; without one, settings with every option off. */
	public dbcWSIQ_AgentNastavitve getAgentNastavitve() {
		dbcWSIQ_AgentNastavitve ret = locFirst(locQuery("select * from WSIQ_AgentNastavitve where AgentID = ?", new String[]{locAgentID()}, dbcWSIQ_AgentNastavitve::GetFromCursorAll));
		// Without a row for this agent, any settings row is used.
		if (ret == null) ret = locFirst(locQuery("select * from WSIQ_AgentNastavitve", null, dbcWSIQ_AgentNastavitve::GetFromCursorAll));
		if (ret == null) {
			ret = new dbcWSIQ_AgentNastavitve();
			ret.AgentID = locAgentID();
			// These strings are set to "" because callers run equalsIgnoreCase on them, for
			// example locNovaPostavka on MetodaUpostevanjaRabata; null would throw there. The
			// boolean options keep their default, false.
			ret.MetodaUpostevanjaRabata = "";
			ret.S1_TipCenikaID = "";
			ret.StrosekDostave_NacinVnosaRabata = "";
		}
		return ret;
	}

	/** Reads the settings off the main thread and hands them to the application singleton. */
	public void asyncGetAgentNastavitve() {
		new AsyncTask<Void, Void, dbcWSIQ_AgentNastavitve>() {
			@Override protected dbcWSIQ_AgentNastavitve doInBackground(Void... p) { return getAgentNastavitve(); }
			// onPostExecute runs on the main thread, so the singleton's settings are replaced
			// there.
			@Override protected void onPostExecute(dbcWSIQ_AgentNastavitve r) { asc.setAgentNastavitve(r); }
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public ArrayList<dbcWSIQ_RabatRang> getRabatRang() {
		return locQuery("select * from WSIQ_RabatRang", null, dbcWSIQ_RabatRang::GetFromCursorAll);
	}

	public ArrayList<dbcWSIQ_LestvicaProvizije> getLestvicaProvizije() {
		return locQuery("select * from WSIQ_LestvicaProvizije order by S1_TipProvizijeID, OdstotekRabata", null, dbcWSIQ_LestvicaProvizije::GetFromCursorAll);
	}

	public void AsynGet_PogojiDobave() {
		// Reported through BusBase's records listener.
		locFetchRecords(() -> locQuery("select * from WSIQ_PogojiDobave order by Naziv", null, dbcWSIQ_PogojiDobave::GetFromCursorAll));
	}

	/**
	 * Business types offered for a partner: consignment types only to consignment partners, and
	 * never the internal warehouse transfer (that one is getPraznoNarocilo_InterniSklPremik's).
	 */
	public void AsynGet_VrstaPosla(final dbcWSIQ_PP pPP, final dbcWSIQ_Prejemnik pPrejemnik) {
		locFetchRecords(() -> {
			ArrayList<dbcWSIQ_VrstaPosla> ret = new ArrayList<>();
			for (dbcWSIQ_VrstaPosla v : locQuery("select * from WSIQ_VrstaPosla order by VrstaTransakcije", null, dbcWSIQ_VrstaPosla::GetFromCursorAll)) {
				// The internal transfer type is skipped here; getPraznoNarocilo_InterniSklPremik
				// picks it instead.
				if (v.JeNarociloInterniPremikNaSkladisce) continue;
				// Example: with pPP null, or a partner whose JeKomisija is false, both consignment
				// and consignment-return types are dropped.
				if ((v.JeKomisija || v.JeOdjavaKomisije) && (pPP == null || !pPP.JeKomisija)) continue;
				ret.add(v);
			}
			return ret;
		});
	}

	public void AsynGet_VrstaPoslaMozneZamenjave(final String pVrstaTransakcije) {
		locFetchRecords(() -> locQuery("select * from WSIQ_VrstaPoslaMozneZamenjave where VrstaTransakcijeSifra = ?", new String[]{pVrstaTransakcije}, dbcWSIQ_VrstaPoslaMozneZamenjave::GetFromCursorAll));
	}

	private dbcWSIQ_VrstaPosla locVrstaPosla(String pVrstaTransakcije) {
		return locFirst(locQuery("select * from WSIQ_VrstaPosla where VrstaTransakcije = ?", new String[]{pVrstaTransakcije}, dbcWSIQ_VrstaPosla::GetFromCursorAll));
	}

	private dbcWSIQ_PP locPP(int pPPID) {
		return locFirst(locQuery("select * from WSIQ_PP where PPID = ?", new String[]{Integer.toString(pPPID)}, dbcWSIQ_PP::GetFromCursorAll));
	}

	private dbcWSIQ_Prejemnik locPrejemnik(int pPPPrejemnikID) {
		return locFirst(locQuery("select * from WSIQ_Prejemnik where PPPrejemnikID = ?", new String[]{Integer.toString(pPPPrejemnikID)}, dbcWSIQ_Prejemnik::GetFromCursorAll));
	}

	private dbcWSIQ_Artikel locArtikel(int pArtikelID) {
		return locFirst(locQuery("select * from WSIQ_Artikel where ArtikelID = ?", new String[]{Integer.toString(pArtikelID)}, dbcWSIQ_Artikel::GetFromCursorAll));
	}

	public ArrayList<dbcWSIQ_PPNaslovDostave> getNasloveDostaveZaPrejemnika(int pPPPrejemnikID) {
		// The default address (JePrivzet) comes first, then addresses by name. The recipient id is
		// bound to the PPID column.
		return locQuery("select * from WSIQ_PPNaslovDostave where PPID = ? order by JePrivzet desc, Naziv", new String[]{Integer.toString(pPPPrejemnikID)}, dbcWSIQ_PPNaslovDostave::GetFromCursorAll);
	}

	public void AsyncGet_PPRabat(final int pPPID, final OnFetchPPRabatListener pListener) {
		// Reports through the listener passed in, not a field.
		locAsync(() -> pListener, () -> locQuery("select * from WSIQ_PPRabat where PPID = ?", new String[]{Integer.toString(pPPID)}, dbcWSIQ_PPRabat::GetFromCursorAll));
	}
	//endregion

	//region articles and prices
	/**
	 * One chunk of the articles whose code, name or EAN contains the search text, by code; with a
	 * price-list type only articles that have a price in it. The total is counted when asked for.
	 */
	public void AsynGet_Artikel(final String pIskanje, final cParChunkDBInfo pChunk, final String pTipCenikaID) {
		new AsyncTask<Void, Void, ArrayList<dbcWSIQ_Artikel>>() {
			String err;
			@Override protected void onPreExecute() {
				if (mOnFetchRecordsWithChunkListener != null) mOnFetchRecordsWithChunkListener.OnStart();
			}
			@Override protected ArrayList<dbcWSIQ_Artikel> doInBackground(Void... p) {
				try {
					// A null search becomes "%%", which matches every article whose code, name or
					// EAN is not null.
					String like = "%" + (pIskanje == null ? "" : pIskanje) + "%";
					String where = " from WSIQ_Artikel where (Oznaka like ? or Naziv like ? or EAN like ?)";
					ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(like, like, like));
					if (pTipCenikaID != null) {
						where += " and ArtikelID in (select ArtikelID from WSIQ_Cenik where TipCenikaID = ?)";
						args.add(pTipCenikaID);
					}
					if (pChunk.GetNumberOfRecordsAll) {
						// The count uses the same filter and arguments before LIMIT and OFFSET are
						// added, so it is the total over all chunks.
						Cursor c = db().rawQuery("select count(*)" + where, args.toArray(new String[0]));
						if (c.moveToFirst()) pChunk.NumberOfRecordsAll = c.getLong(0);
						c.close();
					}
					// In SQLite, LIMIT -1 means no limit, so NumberOfRecords 0 returns everything
					// from the offset. Example: FromRecordNumber 40 and NumberOfRecords 20 give
					// rows 41 to 60 by code.
					args.add(Long.toString(pChunk.NumberOfRecords > 0 ? pChunk.NumberOfRecords : -1));
					args.add(Long.toString(pChunk.FromRecordNumber));
					return locQuery("select *" + where + " order by Oznaka limit ? offset ?", args.toArray(new String[0]), dbcWSIQ_Artikel::GetFromCursorAll);
				} catch (Exception e) {
					e.printStackTrace();
					err = locError(e);
					return null;
				}
			}
			@Override protected void onPostExecute(ArrayList<dbcWSIQ_Artikel> r) {
				if (mOnFetchRecordsWithChunkListener == null) return;
				// The chunk goes back with the rows so the caller sees NumberOfRecordsAll and its
				// own position.
				if (err == null) mOnFetchRecordsWithChunkListener.OnSuccess(r, pChunk);
				else mOnFetchRecordsWithChunkListener.OnError(err);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The prices of an article for a customer: the customer's own price list when it has one,
	 * else the price-list type's; quantity tiers from the highest down, so the first tier whose
	 * KolicinaOD is reached applies and the last is the base price. Also the packages (smallest
	 * first), the active action sets holding the article, the S1 reference prices (tiers from the
	 * lowest up) and, when asked for, the article itself.
	 */
	public cRetCenikPakiranje getCenoArtiklaPartner(int pArtikelID, int pPPPrejemnikID, int pPPKupecID, String pTipCenikaID, String pValutaID, boolean pZArtiklom) {
		cRetCenikPakiranje ret = new cRetCenikPakiranje();
		String art = Integer.toString(pArtikelID);
		String valuta = pValutaID == null ? "" : pValutaID;
		// ifnull(ValutaID, ?) = ? lets a row with no currency match any currency asked for.
		// Example: a row with null currency and "EUR" asked becomes "EUR" = "EUR".
		ret.WSIQ_Cenik = locQuery("select * from WSIQ_Cenik where ArtikelID = ? and PPID = ? and ifnull(ValutaID, ?) = ? order by KolicinaOD desc",
				new String[]{art, Integer.toString(pPPKupecID), valuta, valuta}, dbcWSIQ_Cenik::GetFromCursorAll);
		// The fallback is all or nothing: if the customer has any row in this currency, none of
		// the general price list is read.
		if (ret.WSIQ_Cenik.size() == 0) {
			ret.WSIQ_Cenik = locQuery("select * from WSIQ_Cenik where ArtikelID = ? and ifnull(PPID, 0) = 0 and TipCenikaID = ? and ifnull(ValutaID, ?) = ? order by KolicinaOD desc",
					new String[]{art, pTipCenikaID == null ? "" : pTipCenikaID, valuta, valuta}, dbcWSIQ_Cenik::GetFromCursorAll);
		}
		ret.WSIQ_Pakiranje = locQuery("select * from WSIQ_Pakiranje where ArtikelID = ? order by Kolicina", new String[]{art}, dbcWSIQ_Pakiranje::GetFromCursorAll);
		ret.PRAkcijskiSet = locAkcijskiSetiAktivni(" and ArtikelID = ?", new String[]{art}, pPPKupecID, pTipCenikaID);
		// The reference price-list type comes from the settings the singleton holds, not from a
		// new database read.
		String s1 = asc.getAgentNastavitve().S1_TipCenikaID;
		// Reference prices ignore currency and are sorted by rising KolicinaOD, the order
		// locNovaPostavka walks them in.
		ret.S1_ReferencniCenik = locQuery("select * from WSIQ_Cenik where ArtikelID = ? and ifnull(PPID, 0) = 0 and TipCenikaID = ? order by KolicinaOD",
				new String[]{art, s1 == null ? "" : s1}, dbcWSIQ_Cenik::GetFromCursorAll);
		if (pZArtiklom) ret.Artikel = locArtikel(pArtikelID);
		return ret;
	}

	public void AsyncGet_CenaArtiklaPartner(final int pArtikelID, final int pPPPrejemnikID, final int pPPKupecID, final String pTipCenikaID, final String pValutaID,
											final OnFetchCenaListener pListener, final cBaseArtikelNarocilo pSource, final boolean pZArtiklom) {
		new AsyncTask<Void, Void, cRetCenikPakiranje>() {
			@Override protected void onPreExecute() {
				if (pListener != null) pListener.OnStart();
			}
			@Override protected cRetCenikPakiranje doInBackground(Void... p) {
				// There is no error path; a failed database read already turns into an empty list
				// inside getCenoArtiklaPartner.
				return getCenoArtiklaPartner(pArtikelID, pPPPrejemnikID, pPPKupecID, pTipCenikaID, pValutaID, pZArtiklom);
			}
			@Override protected void onPostExecute(cRetCenikPakiranje r) {
				if (pListener != null) pListener.OnSuccess(r, pSource, pArtikelID);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Loads the agent's current stock from the web service into the articles' TrenutnaZaloga. */
	public void refreshTrenutnaZaloga(final WebService.OnAnalys_StanjeZalogeArtiklaUpdateListener pListener) {
		new AsyncTask<Void, Void, DSOResultAnalys_StanjeZalogeArtikla>() {
			String err;
			@Override protected void onPreExecute() {
				if (pListener != null) pListener.OnStart();
			}
			@Override protected DSOResultAnalys_StanjeZalogeArtikla doInBackground(Void... p) {
				try {
					// A server answer with HasErrors is raised as an exception, so the stock is
					// not touched and OnError reports the message.
					DSOResultAnalys_StanjeZalogeArtikla r = locGet("/" + Config.METHOD_NAME_GetReport_ZalogaNaSkladiscuAgenta, "", DSOResultAnalys_StanjeZalogeArtikla.class);
					if (r.HasErrors) throw new Exception(r.ErrorMessage);
					SQLiteDatabase d = db();
					// First every article's stock is set to 0, then the reported stocks are
					// written. Articles missing from the report therefore end at 0, and the
					// transaction writes all of it or none.
					d.beginTransaction();
					try {
						ContentValues cv = new ContentValues();
						cv.put(dbcWSIQ_Artikel.CN_TrenutnaZaloga, 0);
						// A null where clause updates every row of the table.
						d.update(dbcWSIQ_Artikel.TableName, cv, null, null);
						if (r.StanjeZalogeArtikla != null) {
							for (DSOAnalys_StanjeZalogeArtikla z : r.StanjeZalogeArtikla) {
								// The same ContentValues is reused; it only ever holds the stock
								// column.
								cv.put(dbcWSIQ_Artikel.CN_TrenutnaZaloga, z.Zaloga);
								d.update(dbcWSIQ_Artikel.TableName, cv, "ArtikelID = ?", new String[]{Integer.toString(z.ArtikelID)});
							}
						}
						d.setTransactionSuccessful();
					} finally {
						d.endTransaction();
					}
					return r;
				} catch (Exception e) {
					e.printStackTrace();
					err = locError(e);
					return null;
				}
			}
			@Override protected void onPostExecute(DSOResultAnalys_StanjeZalogeArtikla r) {
				if (pListener == null) return;
				if (err == null) pListener.OnSuccess(r); else pListener.OnError(-1, err);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * S1 commission percent of a sale: the discount against the reference price looked up in the
	 * article's commission scale (the first step whose discount is not exceeded), plus the
	 * customer's additional percent. No reference price or scale step gives 0.
	 */
	public double PRST_RecalculateOdstotek(dbcWSIQ_PP pPP, dbcWSIQ_Artikel pArtikel, dbcWSIQ_AgentNastavitve pNastavitve, double pRefCena, double pCenaNeto) {
		if (pArtikel == null || pArtikel.S1_TipProvizijeID == null || pRefCena <= 0) return 0;
		// The discount against the reference price, in percent with 2 decimals. Example: reference
		// 10.00 and net 8.50 give 15.00.
		double rabat = Utils.round((1 - pCenaNeto / pRefCena) * 100, 2);
		ArrayList<dbcWSIQ_LestvicaProvizije> lestvica = asc.getS1LestvicaProvizije(pArtikel.S1_TipProvizijeID);
		// Sorts the returned list in place by rising discount, so the first step that is not
		// exceeded is also the lowest one.
		Collections.sort(lestvica, (a, b) -> Double.compare(a.OdstotekRabata, b.OdstotekRabata));
		for (dbcWSIQ_LestvicaProvizije l : lestvica) {
			// Example: steps at 10% with commission 5 and at 20% with commission 3, discount 15 →
			// 15 ≤ 10 fails, 15 ≤ 20 holds, giving 3 plus the customer's S1_DodatniOdstotek. A net
			// price above the reference gives a negative discount, which lands on the lowest step.
			if (rabat <= l.OdstotekRabata) {
				return l.OdstotekProvizije + (pPP != null ? pPP.S1_DodatniOdstotek : 0);
			}
		}
		return 0;
	}

	/** Sets the line's S1 percent (an action-set line keeps the set's) and its S1 amount. */
	public void PRST_RecalculateOdstotekPostavka(dbcIQNarociloPostavka pPostavka, dbcWSIQ_PP pPP, dbcWSIQ_Artikel pArtikel, dbcWSIQ_AgentNastavitve pNastavitve) {
		if (pPostavka.PRAkcijskiSetID == null || pPostavka.PRAkcijskiSetID.equalsIgnoreCase("")) {
			pPostavka.S1_Odstotek = PRST_RecalculateOdstotek(pPP, pArtikel, pNastavitve, pPostavka.S1_RefCena, pPostavka.CenaNeto);
		}
		// Example: 3 × 8.50 × 3 / 100 = 0.765, rounded half up to 0.77.
		pPostavka.S1_Znesek = Utils.round(pPostavka.Kolicina * pPostavka.CenaNeto * pPostavka.S1_Odstotek / 100, 2);
	}
	//endregion

	//region action sets
	/** Active (validity covering today) rows of the action-set view that apply to a customer and price-list type. */
	private ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna> locAkcijskiSetiAktivni(String pWhere, String[] pArgs, int pPPID, String pTipCenikaID) {
		ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna> ret = new ArrayList<>();
		Date danes = new Date();
		// "where 1 = 1" lets pWhere be empty or start with " and ...".
		for (dbcview_PRAkcijskiSetPostavkaAktivna v : locQuery("select * from " + dbcview_PRAkcijskiSetPostavkaAktivna.TableName + " where 1 = 1" + pWhere, pArgs, dbcview_PRAkcijskiSetPostavkaAktivna::GetFromCursorAll)) {
			// A row with PPID 0 applies to every customer.
			if (v.PPID != 0 && v.PPID != pPPID) continue;
			// A row with no price-list type applies to all types. With pTipCenikaID null, only
			// such rows pass, because equalsIgnoreCase(null) is false.
			if (v.TipCenikaID != null && !v.TipCenikaID.equalsIgnoreCase(pTipCenikaID)) continue;
			// A set whose start is later than now is left out.
			if (v.AkcijskiSetVeljavnostDatumOd != null && v.AkcijskiSetVeljavnostDatumOd.after(danes)) continue;
			// The end is compared with today's midnight, so a set whose last day is today stays
			// active all day.
			if (v.AkcijskiSetVeljavnostDatumDo != null && v.AkcijskiSetVeljavnostDatumDo.before(Utils.getJustDate(danes))) continue;
			ret.add(v);
		}
		return ret;
	}

	/** Heads, lines and articles of the given action sets. */
	private cRetAkcijskiSetWithRelacijske locAkcijskiSetiZRelacijami(HashSet<String> pIDs, ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna> pAktivne) {
		cRetAkcijskiSetWithRelacijske ret = new cRetAkcijskiSetWithRelacijske();
		ret.AkcijskiSetGlava = new ArrayList<>();
		ret.AkcijskiSetPostavka = new ArrayList<>();
		ret.AkcijskiSetAktivnaPostavka = pAktivne;
		ret.Artikli = new ArrayList<>();
		HashSet<Integer> artikli = new HashSet<>();
		for (String id : pIDs) {
			// One head query and one line query per set id. The articles of heads and lines are
			// gathered in a set, so each article is loaded once.
			ret.AkcijskiSetGlava.addAll(locQuery("select * from PRAkcijskiSetGlava where PRAkcijskiSetID = ?", new String[]{id}, dbcPRAkcijskiSetGlava::GetFromCursorAll));
			for (dbcPRAkcijskiSetPostavka p : locQuery("select * from PRAkcijskiSetPostavka where PRAkcijskiSetID = ? order by PRAkcijskiSetPostavkaID", new String[]{id}, dbcPRAkcijskiSetPostavka::GetFromCursorAll)) {
				ret.AkcijskiSetPostavka.add(p);
				artikli.add(p.ArtikelID);
			}
		}
		for (dbcPRAkcijskiSetGlava g : ret.AkcijskiSetGlava) artikli.add(g.ArtikelID);
		// The article list follows HashSet order, not any sort order.
		for (int a : artikli) {
			dbcWSIQ_Artikel art = locArtikel(a);
			if (art != null) ret.Artikli.add(art);
		}
		return ret;
	}

	private void locFetchAkcijskiSet(final Callable<cRetAkcijskiSetWithRelacijske> work) {
		locAsync(() -> mOnFetchAkcijskiSetListener == null ? null : new OnResultListener<cRetAkcijskiSetWithRelacijske>() {
			@Override public void OnStart() { mOnFetchAkcijskiSetListener.OnStart(); }
			@Override public void OnSuccess(cRetAkcijskiSetWithRelacijske r) { mOnFetchAkcijskiSetListener.OnSuccess(r); }
			@Override public void OnError(String e) { mOnFetchAkcijskiSetListener.OnError(e); }
		}, work);
	}

	/** One action set, with its lines and articles. */
	public void AsyncGet_AkcijskiSet(final String pPRAkcijskiSetID) {
		locFetchAkcijskiSet(() -> {
			HashSet<String> ids = new HashSet<>();
			ids.add(pPRAkcijskiSetID);
			// For one set, the view's rows are taken without the activity test of
			// locAkcijskiSetiAktivni.
			return locAkcijskiSetiZRelacijami(ids, locQuery("select * from " + dbcview_PRAkcijskiSetPostavkaAktivna.TableName + " where PRAkcijskiSetID = ?",
					new String[]{pPRAkcijskiSetID}, dbcview_PRAkcijskiSetPostavkaAktivna::GetFromCursorAll));
		});
	}

	/** The action sets active today for a customer and price-list type; with an article id only those holding it. */
	public void AsyncGet_AkcijskiSet(final int pPPID, final String pTipCenikaID, final int pArtikelID) {
		locFetchAkcijskiSet(() -> {
			// With an article id, only the sets that hold it are found, but each of those sets
			// still comes back with all its lines.
			ArrayList<dbcview_PRAkcijskiSetPostavkaAktivna> aktivne = pArtikelID > 0
					? locAkcijskiSetiAktivni(" and ArtikelID = ?", new String[]{Integer.toString(pArtikelID)}, pPPID, pTipCenikaID)
					: locAkcijskiSetiAktivni("", null, pPPID, pTipCenikaID);
			HashSet<String> ids = new HashSet<>();
			for (dbcview_PRAkcijskiSetPostavkaAktivna v : aktivne) ids.add(v.PRAkcijskiSetID);
			return locAkcijskiSetiZRelacijami(ids, aktivne);
		});
	}

	/** The articles of an order's lines and the action sets its lines belong to. */
	public void AsynGet_ArtikelForNarocilo(final String pNarociloID) {
		locFetchAkcijskiSet(() -> {
			HashSet<String> ids = new HashSet<>();
			HashSet<Integer> artikli = new HashSet<>();
			for (dbcIQNarociloPostavka p : getPostavkeNarocila(pNarociloID)) {
				artikli.add(p.ArtikelID);
				if (p.PRAkcijskiSetID != null && !p.PRAkcijskiSetID.equalsIgnoreCase("")) ids.add(p.PRAkcijskiSetID);
			}
			// Active view rows are not needed for an order, so an empty list is passed.
			cRetAkcijskiSetWithRelacijske ret = locAkcijskiSetiZRelacijami(ids, new ArrayList<>());
			// Articles the sets already brought in are taken out, so locArtikel is not called
			// twice for them.
			for (dbcWSIQ_Artikel a : ret.Artikli) artikli.remove(a.ArtikelID);
			for (int a : artikli) {
				dbcWSIQ_Artikel art = locArtikel(a);
				if (art != null) ret.Artikli.add(art);
			}
			return ret;
		});
	}

	/** Checks that every action set on the order is still active for its customer and price-list type. */
	public void Async_PreveriASNaNarocilu(final dbcIQNarociloGlava pGlava, final ArrayList<dbcIQNarociloPostavka> pPostavke, ApplicationSingletonClass pAsc, final WebService.OnUpdateGeneralListener pListener) {
		locUpdate(() -> pListener, () -> {
			DSOResult_Update r = new DSOResult_Update();
			HashSet<String> aktivni = new HashSet<>();
			// The ids of all sets active today for the order's customer and price-list type.
			for (dbcview_PRAkcijskiSetPostavkaAktivna v : locAkcijskiSetiAktivni("", null, pGlava.PPKupecID, pGlava.TipCenikaID)) aktivni.add(v.PRAkcijskiSetID);
			for (dbcIQNarociloPostavka p : pPostavke) {
				// Every line in a set that is no longer active marks the result as an error. The
				// message is the same however many lines fail.
				if (p.PRAkcijskiSetID != null && !p.PRAkcijskiSetID.equalsIgnoreCase("") && !aktivni.contains(p.PRAkcijskiSetID)) {
					r.HasErrors = true;
					r.ErrorMessage = locText("Akcijski set na naročilu ni več veljaven");
				}
			}
			return r;
		});
	}

	/** Removes all lines of an action set from the order and saves it. */
	public boolean OdstraniAkcijskiSetIzPostavkNarocila(dbcIQNarociloGlava pGlava, ArrayList<dbcIQNarociloPostavka> pPostavke, String pPRAkcijskiSetID, ArrayList<czzStroskiDostaveNarocilo> pStroskiDostave) {
		ArrayList<dbcIQNarociloPostavka> odstrani = new ArrayList<>();
		for (dbcIQNarociloPostavka p : pPostavke) {
			// equalsIgnoreCase is called on the given id, so it must not be null. Lines with no
			// set never match.
			if (pPRAkcijskiSetID.equalsIgnoreCase(p.PRAkcijskiSetID)) odstrani.add(p);
		}
		pPostavke.removeAll(odstrani);
		// The whole order is saved, so totals and delivery cost are recomputed without the removed
		// lines.
		return ShraniVecPostavkNarocila(pGlava, pPostavke, pStroskiDostave);
	}
	//endregion

	//region orders
	/** Fills a new order header for a recipient of a customer under a business type. */
	public static void NewOrderForPartner(dbcWSIQ_Prejemnik pPrejemnik, dbcWSIQ_PP pPP, dbcWSIQ_VrstaPosla pVrstaPosla, dbcIQNarociloGlava pGlava, int pAgentID, String pPodjetjeID) {
		Date zdaj = new Date();
		Calendar dobava = Calendar.getInstance();
		dobava.setTime(Utils.getJustDate(zdaj));
		// Example: StDniDatumDobave 2 on a day at 15:40 gives midnight two days later.
		dobava.add(Calendar.DAY_OF_MONTH, pVrstaPosla.StDniDatumDobave);

		// Every new order gets a fresh UUID as its id.
		pGlava.NarociloID = Utils.getNewUUID();
		pGlava.DatumNarocila = zdaj;
		pGlava.DatumZeljeneDobave = dobava.getTime();
		// A business type with forced delivery terms overrides the customer's terms.
		pGlava.PogojiDobave = (pVrstaPosla.VsiljeniPogojiDobave != null && !pVrstaPosla.VsiljeniPogojiDobave.equalsIgnoreCase("")) ? pVrstaPosla.VsiljeniPogojiDobave : pPP.PogojiDobaveID;
		pGlava.OdstotekPopusta = pPP.OdstotekPopusta;
		pGlava.TipCenikaID = pPP.TipCenikaID;
		pGlava.DniPlacila = pPP.DniPlacila;
		pGlava.Komentar = "";
		pGlava.KomentarZaKupca = "";
		pGlava.OznakaKupcevegaNarocila = "";
		pGlava.PPPrejemnikID = pPrejemnik.PPPrejemnikID;
		pGlava.PPPrejemnikNaziv = pPrejemnik.Naziv;
		pGlava.PPKupecID = pPP.PPID;
		pGlava.PPKupecNaziv = pPP.Naziv;
		pGlava.VrstaTransakcije = pVrstaPosla.VrstaTransakcije;
		pGlava.AgentID = pAgentID;
		// New orders start in preparation, with the check status OK until locPreveriMinimalneCene
		// runs on save.
		pGlava.Status = Config.IQNarociloGlavaStatus.enVPripravi;
		pGlava.StatusPreverjanja = Config.IQNarocilo_StatusPreverjanja.enOK;
		pGlava.ValutaID = pPP.ValutaID;
		pGlava.mDatumVnosa = zdaj;
		pGlava.PodjetjeID = pPodjetjeID;
		pGlava.StDecimalkCena = pPP.StDecimalkCena;
		pGlava.StDecimalkVrednost = pPP.StDecimalkVrednost;
		pGlava.NacinOdpreme = pPP.NacinOdpreme;
		pGlava.JeOdjavaKomisije = pVrstaPosla.JeOdjavaKomisije;
	}

	/** Tax rates by tax group, valid on the day prepareDavcnaSkupinaDatumNaDatum was last given. */
	private static final HashMap<String, Double> mDavki = new HashMap<>();

	public void prepareDavcnaSkupinaDatumNaDatum(Date pDatum) {
		// For each tax group, the start date of the rate kept so far.
		HashMap<String, Date> od = new HashMap<>();
		// mDavki is static, so all instances share it. Each change and read holds its lock, and a
		// new day clears and refills it as a whole.
		synchronized (mDavki) {
			mDavki.clear();
			for (dbcWSIQ_DavcnaSkupinaDatum d : locQuery("select * from WSIQ_DavcnaSkupinaDatum", null, dbcWSIQ_DavcnaSkupinaDatum::GetFromCursorAll)) {
				// Rates that start after the given day are skipped.
				if (d.DavcnaSkupinaID == null || (d.DatumOD != null && d.DatumOD.after(pDatum))) continue;
				Date prej = od.get(d.DavcnaSkupinaID);
				// The latest start on or before the day wins. A rate with no start date is taken
				// only if nothing was kept for its group, and it is stored as APPDEFAULTDATE so
				// any dated rate replaces it. Example: rate A from an earlier day and rate B from
				// a later day, both before pDatum → B's rate.
				if (prej == null || (d.DatumOD != null && d.DatumOD.after(prej))) {
					od.put(d.DavcnaSkupinaID, d.DatumOD == null ? Utils.APPDEFAULTDATE : d.DatumOD);
					mDavki.put(d.DavcnaSkupinaID, d.OdstotekDavka);
				}
			}
		}
	}

	private static double locDavek(String pDavcnaSkupinaID) {
		synchronized (mDavki) {
			// A null or unknown tax group gives a rate of 0%.
			Double d = pDavcnaSkupinaID == null ? null : mDavki.get(pDavcnaSkupinaID);
			return d == null ? 0 : d;
		}
	}

	/**
	 * Recomputes the order from its lines. Line value is quantity times net price; the header
	 * amount is the gross value plus the delivery cost, its rebate the lines' rebate plus the
	 * delivery cost's; the discount (OdstotekPopusta) is taken from the net goods value, or also
	 * from the net delivery cost when StrosekDostave_SeUpostevaPopust, and shared to the lines by
	 * value; tax is per line (and on the delivery cost) after the discount. The delivery cost is
	 * the bracket with the highest VrednostOD the net goods value reaches. MinimalnaVrednost is the
	 * order's value at the lines' minimum prices. Tax rates come from prepareDavcnaSkupinaDatumNaDatum.
	 */
	public static void Order_Recalculate(dbcIQNarociloGlava pGlava, ArrayList<dbcIQNarociloPostavka> pPostavke, ArrayList<czzStroskiDostaveNarocilo> pStroskiDostave) {
		double bruto = 0, neto = 0, minimalno = 0, s1 = 0;
		for (dbcIQNarociloPostavka p : pPostavke) {
			// Example: quantity 3 at price 10.00 and net 8.50 gives gross 30.00, Vrednost 25.50,
			// and a line rebate of 4.50.
			double vrBruto = Utils.round(p.Kolicina * p.Cena, 2);
			p.Vrednost = Utils.round(p.Kolicina * p.CenaNeto, 2);
			p.OdstotekDavka = locDavek(p.DavcnaSkupinaID);
			// S1 is recomputed from the rounded Vrednost with the line's current percent; the
			// percent itself is not changed here.
			p.S1_Znesek = Utils.round(p.Vrednost * p.S1_Odstotek / 100, 2);
			bruto += vrBruto;
			neto += p.Vrednost;
			// The minimum is summed without rounding, and rounded once at the end.
			minimalno += p.Kolicina * p.MinimalnaCena;
			s1 += p.S1_Znesek;
		}

		czzStroskiDostaveNarocilo trenutni = null;
		if (pStroskiDostave != null) {
			for (czzStroskiDostaveNarocilo s : pStroskiDostave) {
				// How much more net goods value reaches each bracket. Example: net 80 and
				// VrednostOD 100 give 20.00; a bracket already reached gives a negative number.
				s.RazlikaVrednostiNarocilaDoTegaRazreda = Utils.round(s.VrednostOD - neto, 2);
				s.JeTrenutniZaNarocilo = false;
				// Example: brackets at 0 and 100 → net 80 takes 0, net 120 takes 100. If every
				// bracket starts above the net value, none is current.
				if (s.VrednostOD <= neto && (trenutni == null || s.VrednostOD > trenutni.VrednostOD)) trenutni = s;
			}
		}
		if (trenutni != null) trenutni.JeTrenutniZaNarocilo = true;
		// A bracket that is not charged (SeZaracuna false) costs 0, even when it is current.
		pGlava.StrosekDostave_ZnesekBruto = (trenutni != null && trenutni.SeZaracuna) ? trenutni.CenaIzCenika : 0;
		pGlava.StrosekDostave_ZnesekRabata = Utils.round(pGlava.StrosekDostave_ZnesekBruto * pGlava.StrosekDostave_OdstotekRabata / 100, 2);
		double sdNeto = pGlava.StrosekDostave_ZnesekBruto - pGlava.StrosekDostave_ZnesekRabata;

		// Example: gross 30.00 plus delivery 5.00 gives Znesek 35.00. With a 10% delivery rebate,
		// ZnesekRabata is 4.50 + 0.50 = 5.00.
		pGlava.Znesek = Utils.round(bruto + pGlava.StrosekDostave_ZnesekBruto, 2);
		pGlava.ZnesekRabata = Utils.round(bruto - neto + pGlava.StrosekDostave_ZnesekRabata, 2);
		double osnovaPopusta = pGlava.StrosekDostave_SeUpostevaPopust ? neto + sdNeto : neto;
		// Example: a 2% discount on net 25.50 gives 0.51. With the delivery cost included, the
		// base is 25.50 + 4.50 = 30.00 and the discount 0.60.
		pGlava.ZnesekPopusta = Utils.round(osnovaPopusta * pGlava.OdstotekPopusta / 100, 2);

		double ddv = 0;
		for (dbcIQNarociloPostavka p : pPostavke) {
			// Each line's share of the discount uses the header's percent on its own value,
			// rounded per line.
			p.ZnesekPopusta = Utils.round(p.Vrednost * pGlava.OdstotekPopusta / 100, 2);
			p.ZnesekOsnoveZaDavek = Utils.round(p.Vrednost - p.ZnesekPopusta, 2);
			// Example: base 24.99 at 22% is 5.4978, rounded to 5.50.
			p.ZnesekDDV = Utils.round(p.ZnesekOsnoveZaDavek * p.OdstotekDavka / 100, 2);
			ddv += p.ZnesekDDV;
		}
		if (trenutni != null) {
			// The delivery cost is taxed after the discount only when the discount also applies to
			// it.
			double sdOsnova = pGlava.StrosekDostave_SeUpostevaPopust ? sdNeto * (1 - pGlava.OdstotekPopusta / 100) : sdNeto;
			// The delivery tax uses the bracket's own tax group. An uncharged bracket adds 0.
			ddv += Utils.round(sdOsnova * locDavek(trenutni.DavcnaSkupinaID) / 100, 2);
		}
		pGlava.ZnesekDDV = Utils.round(ddv, 2);
		pGlava.MinimalnaVrednost = Utils.round(minimalno, 2);
		pGlava.S1_Znesek = Utils.round(s1, 2);
	}

	/**
	 * The minimum-price rule: a line whose net price is below its minimum price is commercially
	 * unsuitable ("1"), or, when the agent's settings check the whole order, the order is when its
	 * net goods value is below MinimalnaVrednost. Such an order can still be sent after a warning.
	 */
	private void locPreveriMinimalneCene(dbcIQNarociloGlava pGlava, ArrayList<dbcIQNarociloPostavka> pPostavke) {
		// The settings decide whether the minimum is checked per line or only on the whole order;
		// the two are never both applied.
		boolean celotno = asc.getAgentNastavitve().SePreverjaMinimalnaCenaNaCelotnemNarocilu;
		double neto = 0;
		for (dbcIQNarociloPostavka p : pPostavke) {
			neto += p.Vrednost;
			// Per-line check: a MinimalnaCena of 0 means no minimum. Example: minimum 8.00 and net
			// 7.90 give enCenaPodMinimalno.
			p.StatusPreverjanja = (!celotno && p.MinimalnaCena > 0 && p.CenaNeto < p.MinimalnaCena)
					? Config.IQNarocilo_StatusPreverjanja.enCenaPodMinimalno : Config.IQNarocilo_StatusPreverjanja.enOK;
		}
		// The whole-order test reads Vrednost and MinimalnaVrednost, so it must run after
		// Order_Recalculate.
		pGlava.StatusPreverjanja = (celotno && neto < pGlava.MinimalnaVrednost)
				? Config.IQNarocilo_StatusPreverjanja.enCenaPodMinimalno : Config.IQNarocilo_StatusPreverjanja.enOK;
	}

	/**
	 * Saves a whole order: new lines (PostavkaID -1) get the next numbers, totals and the
	 * minimum-price check are recomputed, and header and lines are written in one transaction.
	 */
	public boolean ShraniVecPostavkNarocila(dbcIQNarociloGlava pGlava, ArrayList<dbcIQNarociloPostavka> pPostavke, ArrayList<czzStroskiDostaveNarocilo> pStroskiDostave) {
		// locDavek reads the shared map, so rates for the order's day (today if it has none) must
		// be loaded before recalculating.
		prepareDavcnaSkupinaDatumNaDatum(Utils.getJustDate(pGlava.DatumNarocila != null ? pGlava.DatumNarocila : new Date()));
		int max = 0;
		for (dbcIQNarociloPostavka p : pPostavke) max = Math.max(max, p.PostavkaID);
		for (dbcIQNarociloPostavka p : pPostavke) {
			// Lines with an id of 0 or less are numbered after the highest one. Example: ids 1, 2,
			// -1, -1 become 1, 2, 3, 4.
			if (p.PostavkaID <= 0) p.PostavkaID = ++max;
			p.NarociloID = pGlava.NarociloID;
		}
		Order_Recalculate(pGlava, pPostavke, pStroskiDostave);
		locPreveriMinimalneCene(pGlava, pPostavke);

		SQLiteDatabase d = db();
		d.beginTransaction();
		try {
			// The header is inserted or replaced by its key.
			d.insertWithOnConflict(dbcIQNarociloGlava.TableName, null, pGlava.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
			// All stored lines are deleted and the list is written again, so a line missing from
			// the list is gone from the database.
			d.delete(dbcIQNarociloPostavka.TableName, "NarociloID = ?", new String[]{pGlava.NarociloID});
			for (dbcIQNarociloPostavka p : pPostavke) {
				d.insert(dbcIQNarociloPostavka.TableName, null, p.toContentValues());
			}
			d.setTransactionSuccessful();
			// Returns inside the try; finally still ends the transaction, which commits because it
			// was marked successful.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			asc.mLogHelper.LogW("BusWSIQ", e);
			return false;
		} finally {
			d.endTransaction();
		}
	}

	/**
	 * Saves one line into the order: a new line is added to the list, an edited one replaces the
	 * line with its number, and with pBrisi the line is taken out. Then the whole order is saved.
	 */
	public boolean ShraniPostavkoNarocila(dbcIQNarociloGlava pGlava, dbcIQNarociloPostavka pPostavka, ArrayList<dbcIQNarociloPostavka> pPostavke, boolean pBrisi, ArrayList<czzStroskiDostaveNarocilo> pStroskiDostave) {
		// First the same object, then, for a saved line, the entry with its number; the last entry
		// with that number wins.
		int i = pPostavke.indexOf(pPostavka);
		if (i < 0 && pPostavka.PostavkaID > 0) {
			for (int j = 0; j < pPostavke.size(); j++) {
				if (pPostavke.get(j).PostavkaID == pPostavka.PostavkaID) i = j;
			}
		}
		if (pBrisi) {
			// Deleting a line not in the list removes nothing, but the order is still saved.
			if (i >= 0) pPostavke.remove(i);
		} else if (i >= 0) {
			pPostavke.set(i, pPostavka);
		} else {
			// A new line is appended with its -1 id, which ShraniVecPostavkNarocila replaces with
			// the next number.
			pPostavke.add(pPostavka);
		}
		return ShraniVecPostavkNarocila(pGlava, pPostavke, pStroskiDostave);
	}

	public boolean ZbrisiCelotnooNarocilo(dbcIQNarociloGlava pGlava) {
		SQLiteDatabase d = db();
		d.beginTransaction();
		try {
			// Lines are deleted before the header, in the same transaction, so a failure leaves
			// both in place.
			d.delete(dbcIQNarociloPostavka.TableName, "NarociloID = ?", new String[]{pGlava.NarociloID});
			d.delete(dbcIQNarociloGlava.TableName, "NarociloID = ?", new String[]{pGlava.NarociloID});
			d.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			d.endTransaction();
		}
	}

	public ArrayList<dbcIQNarociloPostavka> getPostavkeNarocila(String pNarociloID) {
		// Lines come back by number, the order screens and the send use.
		return locQuery("select * from IQNarociloPostavka where NarociloID = ? order by PostavkaID", new String[]{pNarociloID}, dbcIQNarociloPostavka::GetFromCursorAll);
	}

	public void AsynGet_PostavkeNarocila(final String pNarociloID) {
		locFetchRecords(() -> getPostavkeNarocila(pNarociloID));
	}

	/** The orders and visits still in preparation, with the customers, recipients and business types they name. */
	public void AsynGet_NeoddanaNarocila(final String pPodjetjeID) {
		locAsync(() -> mOnFetchNeoodanaNarocilaListener, () -> {
			cRetNeoddanaNarocila r = new cRetNeoddanaNarocila();
			r.NarociloGlava = locQuery("select * from IQNarociloGlava where Status = ? and PodjetjeID = ? order by DatumNarocila desc",
					new String[]{Config.IQNarociloGlavaStatus.enVPripravi, pPodjetjeID}, dbcIQNarociloGlava::GetFromCursorAll);
			// Lines are not loaded for the list; only headers.
			r.NarociloPostavke = new ArrayList<>();
			r.Obiski = locQuery("select * from IQAgentObisk where Status = ? and PodjetjeID = ? order by DatumUraOD desc",
					new String[]{Config.IQAgentObisktatus.enVPripravi, pPodjetjeID}, dbcIQAgentObisk::GetFromCursorAll);
			r.WSIQ_PP = new ArrayList<>();
			r.WSIQ_Prejemnik = new ArrayList<>();
			r.WSIQ_VrstaPosla = new ArrayList<>();
			HashSet<String> vzete = new HashSet<>();
			for (dbcIQNarociloGlava g : r.NarociloGlava) {
				// Keys are prefixed by kind, so a customer, a recipient and a business type with
				// the same id do not block each other. Each related record is added once.
				if (vzete.add("PP" + g.PPKupecID) && locPP(g.PPKupecID) != null) r.WSIQ_PP.add(locPP(g.PPKupecID));
				if (vzete.add("PR" + g.PPPrejemnikID) && locPrejemnik(g.PPPrejemnikID) != null) r.WSIQ_Prejemnik.add(locPrejemnik(g.PPPrejemnikID));
				if (g.VrstaTransakcije != null && vzete.add("VP" + g.VrstaTransakcije) && locVrstaPosla(g.VrstaTransakcije) != null) r.WSIQ_VrstaPosla.add(locVrstaPosla(g.VrstaTransakcije));
			}
			return r;
		});
	}

	/** Fills the order's delivery-cost brackets (StroskiDostave) and recomputes it. */
	private void locStroskiDostave(cRetNarociloRelacijskiPodatki pPodatki) {
		dbcIQNarociloGlava g = pPodatki.NarociloGlava;
		// The discount-on-delivery flag is copied from the settings into the header before
		// recalculating, since Order_Recalculate reads it from the header.
		g.StrosekDostave_SeUpostevaPopust = asc.getAgentNastavitve().StrosekDostave_SeUpostevaPopust;
		pPodatki.StroskiDostave = new ArrayList<>();
		// Brackets exist only for a customer with a delivery-cost scheme. They are matched by
		// scheme, the header's delivery terms and currency, with null terms or currency compared
		// as "".
		if (pPodatki.PP != null && pPodatki.PP.StroskiDostaveID != null) {
			for (dbcWSIQ_StroskiDostave s : locQuery("select * from WSIQ_StroskiDostave where StroskiDostaveID = ? and PogojiDobaveID = ? and ValutaID = ? order by VrednostOD",
					new String[]{pPodatki.PP.StroskiDostaveID, g.PogojiDobave == null ? "" : g.PogojiDobave, g.ValutaID == null ? "" : g.ValutaID}, dbcWSIQ_StroskiDostave::GetFromCursorAll)) {
				czzStroskiDostaveNarocilo z = new czzStroskiDostaveNarocilo();
				z.StroskiDostaveID = s.StroskiDostaveID;
				z.PogojiDobaveID = s.PogojiDobaveID;
				z.ValutaID = s.ValutaID;
				z.VrednostOD = s.VrednostOD;
				z.TipCenikaID = s.TipCenikaID;
				z.ArtikelStoritevID = s.ArtikelStoritevID;
				z.DavcnaSkupinaID = s.DavcnaSkupinaID;
				z.SeZaracuna = s.SeZaracuna;
				// The bracket's service article is priced like any article for this customer, with
				// the bracket's price-list type if it has one, otherwise the order's.
				cRetCenikPakiranje cena = getCenoArtiklaPartner(s.ArtikelStoritevID, g.PPPrejemnikID, g.PPKupecID, s.TipCenikaID != null ? s.TipCenikaID : g.TipCenikaID, g.ValutaID, false);
				// The tiers come by falling KolicinaOD, so the last one is the lowest-quantity
				// tier, the base price. Without a price, CenaIzCenika keeps its default.
				if (cena.WSIQ_Cenik.size() > 0) z.CenaIzCenika = cena.WSIQ_Cenik.get(cena.WSIQ_Cenik.size() - 1).Cena;
				pPodatki.StroskiDostave.add(z);
			}
		}
		prepareDavcnaSkupinaDatumNaDatum(Utils.getJustDate(g.DatumNarocila != null ? g.DatumNarocila : new Date()));
		if (pPodatki.NarociloPostavke == null) pPodatki.NarociloPostavke = new ArrayList<>();
		// A missing line list becomes an empty one, so the recalculation still sets delivery cost
		// and zero totals.
		Order_Recalculate(g, pPodatki.NarociloPostavke, pPodatki.StroskiDostave);
	}

	public void AsyncGetStroskiDostaveZaNarocilo(final cRetNarociloRelacijskiPodatki pPodatki, final OnGetStroskiDostaveZaNarociloListener pListener) {
		locAsync(() -> pListener, () -> {
			locStroskiDostave(pPodatki);
			// The object passed in is filled and returned, not copied.
			return pPodatki;
		});
	}

	/** A saved order with its customer, recipient, business type, addresses and delivery costs; null when not found. */
	public cRetNarociloRelacijskiPodatki getNarociloRelacijskiPodatki(String pPodjetjeID, String pNarociloID) {
		// The order must also belong to the given company.
		dbcIQNarociloGlava g = locFirst(locQuery("select * from IQNarociloGlava where NarociloID = ? and PodjetjeID = ?", new String[]{pNarociloID, pPodjetjeID}, dbcIQNarociloGlava::GetFromCursorAll));
		if (g == null) return null;
		cRetNarociloRelacijskiPodatki r = new cRetNarociloRelacijskiPodatki();
		r.NarociloGlava = g;
		r.NarociloPostavke = getPostavkeNarocila(pNarociloID);
		r.PP = locPP(g.PPKupecID);
		r.Prejemnik = locPrejemnik(g.PPPrejemnikID);
		r.VrstaPosla = locVrstaPosla(g.VrstaTransakcije);
		// Null when the order's customer, recipient or business type no longer exists on the
		// device.
		if (r.PP == null || r.Prejemnik == null || r.VrstaPosla == null) return null;
		r.MozniNasloviDostave = getNasloveDostaveZaPrejemnika(g.PPPrejemnikID);
		locStroskiDostave(r);
		return r;
	}

	/** A new, empty order for moving stock into the agent's warehouse (recipient from the agent's settings). */
	public cRetNarociloRelacijskiPodatki getPraznoNarocilo_InterniSklPremik() {
		cRetNarociloRelacijskiPodatki r = new cRetNarociloRelacijskiPodatki();
		// The warehouse recipient comes from the agent's settings, and its customer is the
		// recipient's PPID.
		r.Prejemnik = locPrejemnik(asc.getAgentNastavitve().PPPrejemnikIDSkladisce);
		r.PP = r.Prejemnik != null ? locPP(r.Prejemnik.PPID) : null;
		// The first business type flagged as an internal transfer; the flag is bound as "1".
		r.VrstaPosla = locFirst(locQuery("select * from WSIQ_VrstaPosla where JeNarociloInterniPremikNaSkladisce = ?", new String[]{"1"}, dbcWSIQ_VrstaPosla::GetFromCursorAll));
		if (r.Prejemnik == null || r.PP == null || r.VrstaPosla == null) {
			// Unlike getNarociloRelacijskiPodatki, a missing piece gives an error result, not
			// null.
			r.hasErrors = true;
			r.errorMessage = locText("Skladišče agenta ali vrsta posla za interni premik ni nastavljena");
			return r;
		}
		r.NarociloGlava = new dbcIQNarociloGlava();
		NewOrderForPartner(r.Prejemnik, r.PP, r.VrstaPosla, r.NarociloGlava, asc.getUserConfiguration().getZaposlenecID(), locPodjetjeID());
		r.NarociloPostavke = new ArrayList<>();
		r.MozniNasloviDostave = getNasloveDostaveZaPrejemnika(r.Prejemnik.PPPrejemnikID);
		locStroskiDostave(r);
		return r;
	}

	/** A line for an article at the customer's price for the quantity, with its rebate and minimum price. */
	private dbcIQNarociloPostavka locNovaPostavka(dbcIQNarociloGlava pGlava, dbcWSIQ_PP pPP, dbcWSIQ_Artikel pArtikel, cRetCenikPakiranje pCenik, double pKolicina, Double pRabat) {
		dbcIQNarociloPostavka p = new dbcIQNarociloPostavka();
		dbcWSIQ_AgentNastavitve n = asc.getAgentNastavitve();
		// -1 marks a new line that ShraniVecPostavkNarocila numbers on save.
		p.PostavkaID = -1;
		p.NarociloID = pGlava.NarociloID;
		p.ArtikelID = pArtikel.ArtikelID;
		p.DavcnaSkupinaID = pArtikel.DavcnaSkupinaID;
		p.mDatumVnosa = new Date();
		p.Kolicina = pKolicina;
		p.StatusPreverjanja = Config.IQNarocilo_StatusPreverjanja.enOK;
		dbcWSIQ_Cenik cena = null;
		for (dbcWSIQ_Cenik c : pCenik.WSIQ_Cenik) {
			// Tiers run by falling KolicinaOD; the first one reached, or one at 0 or 1, applies.
			// Example: tiers 100, 10 and 1 with quantity 25 pick 10; quantity 5 picks 1.
			if (c.KolicinaOD == 0 || c.KolicinaOD == 1 || c.KolicinaOD <= pKolicina) {
				cena = c;
				break;
			}
		}
		// A rebate passed in, such as a cloned line's, wins over every rule below.
		if (pRabat != null) {
			p.OdstotekRabata = pRabat;
		} else if (cena != null && (n.MetodaUpostevanjaRabata.equalsIgnoreCase("2") || (n.MetodaUpostevanjaRabata.equalsIgnoreCase("3") && cena.PPID != 0))) {
			p.OdstotekRabata = cena.PriporocenRabat;
		} else if (!n.MetodaUpostevanjaRabata.equalsIgnoreCase("2") && pArtikel.RabatnaSkupinaID != null && pPP != null) {
			for (dbcWSIQ_PPRabat r : locQuery("select * from WSIQ_PPRabat where PPID = ? and RabatnaSkupinaID = ?", new String[]{Integer.toString(pPP.PPID), pArtikel.RabatnaSkupinaID}, dbcWSIQ_PPRabat::GetFromCursorAll)) {
				p.OdstotekRabata = r.OdstotekRabata;
			}
		}
		if (cena != null) {
			// The price is rounded to the order's price decimals; without a tier, Cena and
			// MinimalnaCena are not set.
			p.Cena = Utils.round(cena.Cena, pGlava.StDecimalkCena);
			p.MinimalnaCena = Utils.getMinimalnaCena(cena, pPP != null ? pPP.RabatniRang : null, n, asc.getRabatRang(), pGlava.StDecimalkCena);
		}
		// Example: 10.00 with a 15% rebate gives 8.50.
		p.CenaNeto = Utils.round(p.Cena * (1 - p.OdstotekRabata / 100), pGlava.StDecimalkCena);
		for (dbcWSIQ_Cenik c : pCenik.S1_ReferencniCenik) {
			// Reference tiers run by rising KolicinaOD, so the last tier reached wins. Example: 1,
			// 10 and 100 with quantity 25 give tier 10.
			if (c.KolicinaOD == 0 || c.KolicinaOD == 1 || c.KolicinaOD <= pKolicina) p.S1_RefCena = c.Cena;
		}
		PRST_RecalculateOdstotekPostavka(p, pPP, pArtikel, n);
		return p;
	}

	/**
	 * Adds the article with an EAN (of the article, or of a package, which gives the quantity) to
	 * the order, or raises the quantity of its line, and saves the order.
	 */
	public void DodajNaNarociloPoEANKodi_Async(final dbcIQNarociloGlava pGlava, final ArrayList<dbcIQNarociloPostavka> pPostavke, final String pEAN,
											   final dbcWSIQ_VrstaPosla pVrstaPosla, final dbcWSIQ_PP pPP, final ArrayList<czzStroskiDostaveNarocilo> pStroskiDostave) {
		new AsyncTask<Void, Void, cRetNarociloAddEan>() {
			// Set in the background and read in onPostExecute: the quantity (1, or the package's)
			// and the prices found.
			double kolicina = 1;
			cRetCenikPakiranje cenik;
			@Override protected void onPreExecute() {
				if (mOnDodajPoEANKodiListener != null) mOnDodajPoEANKodiListener.OnStart();
			}
			@Override protected cRetNarociloAddEan doInBackground(Void... p) {
				cRetNarociloAddEan r = new cRetNarociloAddEan();
				// The article's own EAN is tried first. Example: a package EAN for a box of 12
				// adds 12 of its article.
				r.PostavkaArtikel = locFirst(locQuery("select * from WSIQ_Artikel where EAN = ?", new String[]{pEAN}, dbcWSIQ_Artikel::GetFromCursorAll));
				if (r.PostavkaArtikel == null) {
					dbcWSIQ_Pakiranje pak = locFirst(locQuery("select * from WSIQ_Pakiranje where EAN = ?", new String[]{pEAN}, dbcWSIQ_Pakiranje::GetFromCursorAll));
					if (pak != null) {
						r.PostavkaArtikel = locArtikel(pak.ArtikelID);
						kolicina = pak.Kolicina;
					}
				}
				if (r.PostavkaArtikel == null) {
					r.hasErrors = true;
					r.ErrorMessage = locText("Artikel s to EAN kodo ne obstaja");
					return r;
				}
				cenik = getCenoArtiklaPartner(r.PostavkaArtikel.ArtikelID, pGlava.PPPrejemnikID, pGlava.PPKupecID, pGlava.TipCenikaID, pGlava.ValutaID, false);
				// Without any price row the article is not added and the result carries the error.
				if (cenik.WSIQ_Cenik.size() == 0) {
					r.hasErrors = true;
					r.ErrorMessage = locText("Cena ne sme biti 0");
				}
				return r;
			}
			@Override protected void onPostExecute(cRetNarociloAddEan r) {
				// Matching, changing the line list and saving all happen on the main thread.
				if (!r.hasErrors) {
					for (dbcIQNarociloPostavka p : pPostavke) {
						// Only an ordinary line (not in an action set) is raised; with several,
						// the last one found is used.
						if (p.ArtikelID == r.PostavkaArtikel.ArtikelID && (p.PRAkcijskiSetID == null || p.PRAkcijskiSetID.equalsIgnoreCase(""))) r.Postavka = p;
					}
					if (r.Postavka != null) {
						// The price tier of an existing line is kept as it was; only the S1 amount
						// is recomputed before the save.
						r.Postavka.Kolicina += kolicina;
						PRST_RecalculateOdstotekPostavka(r.Postavka, pPP, r.PostavkaArtikel, asc.getAgentNastavitve());
					} else {
						r.Postavka = locNovaPostavka(pGlava, pPP, r.PostavkaArtikel, cenik, kolicina, null);
					}
					if (!ShraniPostavkoNarocila(pGlava, r.Postavka, pPostavke, false, pStroskiDostave)) {
						r.hasErrors = true;
						r.ErrorMessage = locText("Napaka pri shranjevanju");
					}
				}
				// OnSuccess is called for errors too; the listener must check hasErrors.
				if (mOnDodajPoEANKodiListener != null) mOnDodajPoEANKodiListener.OnSuccess(r);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * A new order for the same recipient under another business type, with the ordinary lines of
	 * the given order at today's prices and their discounts. It is not saved.
	 */
	public void AsyncKlonirajNarocilo(final dbcIQNarociloGlava pGlava, final ArrayList<cRetIQNarocilo_PostavkeNarocila> pPostavke, ApplicationSingletonClass pAsc, final String pVrstaPosla, final OnKlonirajNarociloListener pListener) {
		locAsync(() -> pListener, () -> {
			cRetNarociloRelacijskiPodatki r = new cRetNarociloRelacijskiPodatki();
			r.PP = locPP(pGlava.PPKupecID);
			r.Prejemnik = locPrejemnik(pGlava.PPPrejemnikID);
			// An empty business type keeps the original order's.
			r.VrstaPosla = locVrstaPosla(pVrstaPosla == null || pVrstaPosla.isEmpty() ? pGlava.VrstaTransakcije : pVrstaPosla);
			if (r.PP == null || r.Prejemnik == null || r.VrstaPosla == null) {
				r.hasErrors = true;
				r.errorMessage = locText("Ni bilo mogoče najti partnerja ali vrste posla");
				return r;
			}
			r.NarociloGlava = new dbcIQNarociloGlava();
			NewOrderForPartner(r.Prejemnik, r.PP, r.VrstaPosla, r.NarociloGlava, asc.getUserConfiguration().getZaposlenecID(), locPodjetjeID());
			r.NarociloPostavke = new ArrayList<>();
			int id = 0;
			for (cRetIQNarocilo_PostavkeNarocila s : pPostavke) {
				// Action-set lines are not copied, and neither are articles no longer on the
				// device.
				if (s.PRAkcijskiSetID != null && !s.PRAkcijskiSetID.equalsIgnoreCase("")) continue;
				dbcWSIQ_Artikel a = locArtikel(s.ArtikelID);
				if (a == null) continue;
				cRetCenikPakiranje c = getCenoArtiklaPartner(a.ArtikelID, r.Prejemnik.PPPrejemnikID, r.PP.PPID, r.NarociloGlava.TipCenikaID, r.NarociloGlava.ValutaID, false);
				// The ordered quantity and the line's rebate carry over; the price is read again
				// for the new order.
				dbcIQNarociloPostavka p = locNovaPostavka(r.NarociloGlava, r.PP, a, c, s.KolicinaNarocena, s.OdstotekRabata);
				// Lines are numbered from 1, because the order is new.
				p.PostavkaID = ++id;
				r.NarociloPostavke.add(p);
			}
			r.MozniNasloviDostave = getNasloveDostaveZaPrejemnika(r.Prejemnik.PPPrejemnikID);
			locStroskiDostave(r);
			return r;
		});
	}

	/** Sends the order; on success it is marked sent (9), otherwise it waits (status 2) for the next sync. */
	public void narocilo_Oddaja(final dbcIQNarociloGlava pGlava, final ArrayList<dbcIQNarociloPostavka> pPostavke) {
		locUpdate(() -> mOnUpdateGeneralListener, () -> {
			// On failure the stored order is not changed; only a reply without errors marks it
			// sent.
			DSOResult_Update r = locPost("/" + Config.METHOD_NAME_setWSIQNarocilo, new cJsonHelper().getjSonStringNarocilo(asc, pGlava, pPostavke));
			if (!r.HasErrors) {
				ContentValues cv = new ContentValues();
				// Status and send time are written to the database and, below, to the header
				// object the caller holds.
				cv.put(dbcIQNarociloGlava.CN_Status, Config.IQNarociloGlavaStatus.enOddan);
				cv.put(dbcIQNarociloGlava.CN_mDatumOddaje, Utils.db_DateTimeToString(new Date()));
				db().update(dbcIQNarociloGlava.TableName, cv, "NarociloID = ?", new String[]{pGlava.NarociloID});
				pGlava.Status = Config.IQNarociloGlavaStatus.enOddan;
			}
			return r;
		});
	}

	public void asyncGet_NarociloPodrobniPodatki(final String pNarociloID) {
		locAsync(() -> mOnFetchNarociloPodrobniPodatkiListener,
				() -> locGet("/" + Config.METHOD_NAME_GET_WSIQ_NarociloPodrobniPodatki, "&parNarociloID=" + Utils.UrlEncode(pNarociloID), cResWSIQ_NarociloPodrobniPodatki.class));
	}
	//endregion

	//region activity
	/** Adds the agent's records on this device that the server does not have yet (not sent). */
	private void locDodajLokalne(cResWSIQ_AgentAktivnostObdobje r, Date pOd, int pAgentID, int pPPPrejemnikID) {
		// The server may send no lists, so they are created before local rows are added.
		if (r.AgentObisk == null) r.AgentObisk = new ArrayList<>();
		if (r.AgentDelovniDan == null) r.AgentDelovniDan = new ArrayList<>();
		if (r.AgentNarocila == null) r.AgentNarocila = new ArrayList<>();
		String[] args = {Integer.toString(pAgentID), locPodjetjeID()};
		// Rows whose Status is not '9' (the sent value) are still on the device; only those are
		// added, so server rows are not doubled.
		for (dbcIQNarociloGlava g : locQuery("select * from IQNarociloGlava where AgentID = ? and PodjetjeID = ? and Status <> '9'", args, dbcIQNarociloGlava::GetFromCursorAll)) {
			// Only orders on or after pOd, and with a recipient given, only that recipient's.
			if (g.DatumNarocila != null && !g.DatumNarocila.before(pOd) && (pPPPrejemnikID == 0 || g.PPPrejemnikID == pPPPrejemnikID)) r.AgentNarocila.add(g);
		}
		// For one recipient, only orders are added; local visits and work days are skipped.
		if (pPPPrejemnikID != 0) return;
		for (dbcIQAgentObisk o : locQuery("select * from IQAgentObisk where AgentID = ? and PodjetjeID = ? and Status <> '9'", args, dbcIQAgentObisk::GetFromCursorAll)) {
			if (o.DatumUraOD != null && !o.DatumUraOD.before(pOd)) r.AgentObisk.add(o);
		}
		for (dbcIQAgentDelovniDan d : locQuery("select * from IQAgentDelovniDan where AgentID = ? and PodjetjeID = ? and Status <> '9'", args, dbcIQAgentDelovniDan::GetFromCursorAll)) {
			if (d.DatumUraOD != null && !d.DatumUraOD.before(pOd)) r.AgentDelovniDan.add(d);
		}
	}

	/** The agent's visits, work days and orders from a day on: the server's report and what waits on this device. */
	public void asyncGet_AgentAktivnost(final Date pOd, final int pAgentID) {
		locAsync(() -> mOnFetchAgentAktivnostListener, () -> {
			cResWSIQ_AgentAktivnostObdobje r = locGet("/" + Config.METHOD_NAME_GET_WSIQ_AgentAktivnostObdobje, "&parAgentID=" + pAgentID + "&parDatumOD=" + locServerDate(pOd), cResWSIQ_AgentAktivnostObdobje.class);
			// Local rows are added only when the report is for the signed-in agent, whose rows are
			// the ones stored on this device.
			if (!r.HasErrors && pAgentID == asc.getUserConfiguration().getZaposlenecID()) locDodajLokalne(r, pOd, pAgentID, 0);
			return r;
		});
	}

	/** A recipient's orders from a day on: the server's and those still on this device. */
	public void asyncGet_PartnerNarocila(final Date pOd, final int pPPPrejemnikID) {
		locAsync(() -> mOnFetchAgentAktivnostListener, () -> {
			// parPPID carries the recipient id.
			cResWSIQ_AgentAktivnostObdobje r = locGet("/" + Config.METHOD_NAME_GET_WSIQ_PartnerNarocilaObdobje, "&parPPID=" + pPPPrejemnikID + "&parDatumOD=" + locServerDate(pOd), cResWSIQ_AgentAktivnostObdobje.class);
			if (!r.HasErrors) locDodajLokalne(r, pOd, asc.getUserConfiguration().getZaposlenecID(), pPPPrejemnikID);
			return r;
		});
	}

	/** The period's activity split by day (key: the day as db_DateToString). */
	public HashMap<String, cRetIQAgentDejavnostPoDnevih> AgentAktivnost_PripraviPoDnevih(cResWSIQ_AgentAktivnostObdobje pPodatki) {
		HashMap<String, cRetIQAgentDejavnostPoDnevih> ret = new HashMap<>();
		if (pPodatki.AgentObisk != null) {
			for (dbcIQAgentObisk o : pPodatki.AgentObisk) {
				// Records without a date are skipped.
				cRetIQAgentDejavnostPoDnevih d = locDan(ret, o.DatumUraOD);
				if (d == null) continue;
				d.Analitika.AgentObisk.add(o);
				d.steviloObiskov++;
			}
		}
		if (pPodatki.AgentDelovniDan != null) {
			for (dbcIQAgentDelovniDan dd : pPodatki.AgentDelovniDan) {
				cRetIQAgentDejavnostPoDnevih d = locDan(ret, dd.DatumUraOD);
				// Work days are listed per day but not counted.
				if (d != null) d.Analitika.AgentDelovniDan.add(dd);
			}
		}
		if (pPodatki.AgentNarocila != null) {
			for (dbcIQNarociloGlava g : pPodatki.AgentNarocila) {
				cRetIQAgentDejavnostPoDnevih d = locDan(ret, g.DatumNarocila);
				if (d == null) continue;
				d.Analitika.AgentNarocila.add(g);
				d.steviloNarocil++;
				// The order's value without rebate and discount. Example: 35.00 − 5.00 − 0.51 =
				// 29.49.
				d.znesekNarocil += g.Znesek - g.ZnesekRabata - g.ZnesekPopusta;
			}
		}
		return ret;
	}

	private static cRetIQAgentDejavnostPoDnevih locDan(HashMap<String, cRetIQAgentDejavnostPoDnevih> pDnevi, Date pDatum) {
		if (pDatum == null) return null;
		// The key is the date only, so every time in a day lands in the same entry; a new day
		// starts with empty lists.
		String key = Utils.db_DateToString(pDatum);
		cRetIQAgentDejavnostPoDnevih d = pDnevi.get(key);
		if (d == null) {
			d = new cRetIQAgentDejavnostPoDnevih();
			d.datum = Utils.getJustDate(pDatum);
			d.Analitika = new cResWSIQ_AgentAktivnostObdobje();
			d.Analitika.AgentObisk = new ArrayList<>();
			d.Analitika.AgentDelovniDan = new ArrayList<>();
			d.Analitika.AgentNarocila = new ArrayList<>();
			pDnevi.put(key, d);
		}
		return d;
	}
	//endregion

	//region visits
	public cRetObiskRelacijskeTabele getObiskRelacijskeTabele() {
		cRetObiskRelacijskeTabele r = new cRetObiskRelacijskeTabele();
		r.IQObiskRazlog = locQuery("select * from IQObiskRazlog order by Naziv", null, dbcIQObiskRazlog::GetFromCursorAll);
		r.IQObiskRezultat = locQuery("select * from IQObiskRezultat order by Naziv", null, dbcIQObiskRezultat::GetFromCursorAll);
		r.IQObiskVrsta = locQuery("select * from IQObiskVrsta order by Naziv", null, dbcIQObiskVrsta::GetFromCursorAll);
		return r;
	}

	public void AsyncGet_ObiskRelacijskeTabele(final OnFetchObiskRelacijskeTabeleListener pListener) {
		locAsync(() -> pListener, this::getObiskRelacijskeTabele);
	}

	/** The active visit types. */
	public void AsynGet_ObiskVrsta() {
		locFetchRecords(() -> {
			ArrayList<dbcIQObiskVrsta> ret = new ArrayList<>();
			for (dbcIQObiskVrsta v : locQuery("select * from IQObiskVrsta order by Naziv", null, dbcIQObiskVrsta::GetFromCursorAll)) {
				if (v.JeAktiven) ret.add(v);
			}
			return ret;
		});
	}

	/** Saves a visit; a new one (ObiskID not above 0) gets the next number. */
	public boolean AgentObisk_Shrani(dbcIQAgentObisk pObisk) {
		try {
			// A new visit gets the highest ObiskID plus 1; an existing id is written over by the
			// replace.
			if (pObisk.ObiskID <= 0) pObisk.ObiskID = locMaxID(dbcIQAgentObisk.TableName, "ObiskID") + 1;
			// insertWithOnConflict returns -1 on failure.
			return db().insertWithOnConflict(dbcIQAgentObisk.TableName, null, pObisk.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void AgentObisk_Zbrisi(dbcIQAgentObisk pObisk) {
		// Deletes by id alone, whatever the visit's status.
		db().delete(dbcIQAgentObisk.TableName, "ObiskID = ?", new String[]{Integer.toString(pObisk.ObiskID)});
	}

	public void AgentObisk_Oddaja(final dbcIQAgentObisk pObisk) {
		locUpdate(() -> mOnUpdateGeneralListener, () -> {
			DSOResult_Update r = locPost("/" + Config.METHOD_NAME_setWSIQAgentObisk, new cJsonHelper().getJsonString_AgentObiskOddaja(pObisk, asc));
			// Only a send without errors marks the visit sent; otherwise it stays as it was.
			if (!r.HasErrors) locNastaviStatus(dbcIQAgentObisk.TableName, "ObiskID", pObisk.ObiskID);
			return r;
		});
	}

	private void locNastaviStatus(String pTable, String pIDColumn, int pID) {
		ContentValues cv = new ContentValues();
		// The visit status constant is also used for the work-day table.
		cv.put("Status", Config.IQAgentObisktatus.enOddan);
		db().update(pTable, cv, pIDColumn + " = ?", new String[]{Integer.toString(pID)});
	}

	/** The agent's visits still in preparation. */
	public ArrayList<dbcIQAgentObisk> AgentObisk_getNeoodane() {
		return locQuery("select * from IQAgentObisk where Status = ? and PodjetjeID = ? and AgentID = ?",
				new String[]{Config.IQAgentObisktatus.enVPripravi, locPodjetjeID(), locAgentID()}, dbcIQAgentObisk::GetFromCursorAll);
	}

	/** A recipient's visits on this device that are not sent yet. */
	public ArrayList<dbcIQAgentObisk> AgenObisk_getNeoodaneZaPartnerja(int pPPPrejemnikID) {
		// Any agent's visits for the recipient whose Status is not the sent value, newest first.
		return locQuery("select * from IQAgentObisk where Status <> ? and PodjetjeID = ? and PPPrejemnikID = ? order by DatumUraOD desc",
				new String[]{Config.IQAgentObisktatus.enOddan, locPodjetjeID(), Integer.toString(pPPPrejemnikID)}, dbcIQAgentObisk::GetFromCursorAll);
	}

	/** An open visit: saved at its start (status 0) with its end still before the start. */
	private dbcIQAgentObisk locObiskVTeku(String pWhere, String[] pArgs) {
		// Visits in Status '0', newest start first; the first open one is returned.
		for (dbcIQAgentObisk o : locQuery("select * from IQAgentObisk where Status = '0'" + pWhere + " order by DatumUraOD desc", pArgs, dbcIQAgentObisk::GetFromCursorAll)) {
			// Open means no end, or an end before the start. Example: start 10:00 and end 09:59
			// count as open.
			if (o.DatumUraOD != null && (o.DatumUraDO == null || o.DatumUraDO.before(o.DatumUraOD))) return o;
		}
		return null;
	}

	/** The agent's open visit and the recipient's visit length in minutes. */
	public cRetObiskInProgress getObiskInProgress() {
		cRetObiskInProgress r = new cRetObiskInProgress();
		r.Obisk = locObiskVTeku(" and AgentID = ? and PodjetjeID = ?", new String[]{locAgentID(), locPodjetjeID()});
		if (r.Obisk != null) {
			dbcWSIQ_Prejemnik p = locPrejemnik(r.Obisk.PPPrejemnikID);
			// TrajanjeObiska stays at its default when the recipient is not on the device.
			if (p != null) r.TrajanjeObiska = p.DolzinaObiska;
		}
		return r;
	}

	/** When the visit is still open at its alarm, shows the overdue warning. */
	public void AgentObisk_CheckDuration(int pObiskID) {
		dbcIQAgentObisk o = locObiskVTeku(" and ObiskID = ?", new String[]{Integer.toString(pObiskID)});
		// A visit already closed or sent finds nothing, and no warning is shown.
		if (o != null) asc.AgentObisk_Notify(o);
	}
	//endregion

	//region work day
	/** The agent's work day in preparation, or a new one (DelovniDanID -1). */
	public dbcIQAgentDelovniDan getDelovniDanForEdit() {
		// The newest work day in Status '0' for this agent and company.
		dbcIQAgentDelovniDan d = locFirst(locQuery("select * from IQAgentDelovniDan where Status = '0' and AgentID = ? and PodjetjeID = ? order by DatumUraOD desc",
				new String[]{locAgentID(), locPodjetjeID()}, dbcIQAgentDelovniDan::GetFromCursorAll));
		if (d == null) {
			d = new dbcIQAgentDelovniDan();
			// -1 marks a new day that AgentDelovniDan_Shrani numbers on save.
			d.DelovniDanID = -1;
			d.AgentID = asc.getUserConfiguration().getZaposlenecID();
			d.PodjetjeID = locPodjetjeID();
			d.Status = "0";
		}
		return d;
	}

	public boolean AgentDelovniDan_Shrani(dbcIQAgentDelovniDan pDan) {
		try {
			// A new work day gets the highest DelovniDanID plus 1; an existing id is replaced.
			if (pDan.DelovniDanID <= 0) pDan.DelovniDanID = locMaxID(dbcIQAgentDelovniDan.TableName, "DelovniDanID") + 1;
			return db().insertWithOnConflict(dbcIQAgentDelovniDan.TableName, null, pDan.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void AgentDelovniDan_Oddaja(final dbcIQAgentDelovniDan pDan) {
		locUpdate(() -> mOnUpdateGeneralListener, () -> {
			DSOResult_Update r = locPost("/" + Config.METHOD_NAME_setWSIQAgentDelovniDan, new cJsonHelper().getJsonString_AgentDelovniDanOddaja(pDan, asc));
			// Only a send without errors marks the day sent.
			if (!r.HasErrors) locNastaviStatus(dbcIQAgentDelovniDan.TableName, "DelovniDanID", pDan.DelovniDanID);
			return r;
		});
	}

	/** Uploads a photo waiting in the upload folder; it is deleted once the server has it. */
	public void Slika_Upload(final String pImageID) {
		new AsyncTask<Void, Void, Void>() {
			@Override protected Void doInBackground(Void... p) {
				try {
					File f = new File(asc.GetUriForPhotoAtachment_ForUpload(pImageID).getPath());
					// A missing file or no connection does nothing, and the photo waits for a
					// later try.
					if (!f.exists() || !asc.isOnline()) return null;
					DSOResult_Update r = Utils.ExecuteHTTP_UploadImage(asc.getWebService().UrlPath + "/" + Config.METHOD_NAME_setImage, asc, f, pImageID);
					// The file is deleted only after the server answers without errors. Nothing is
					// reported to any listener.
					if (r != null && !r.HasErrors) ApplicationSingletonClass.deleteFile(f.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	//endregion

	//region visit plan and recipients
	/** The agent's visit plan for today minus 6 days to today plus 30, one entry per day. */
	public void AsynGet_PlanObiskovPoDnevih() {
		locFetchRecords(() -> {
			ArrayList<cResPlanObiskovPoDnevih> dnevi = new ArrayList<>();
			LinkedHashMap<String, cResPlanObiskovPoDnevih> poDnevih = new LinkedHashMap<>();
			Calendar cal = Calendar.getInstance();
			cal.setTime(Utils.getJustDate(new Date()));
			// The calendar starts 7 days back and moves one day ahead before each entry. Loop runs
			// i = 1 to 37 give 37 days, from today − 6 to today + 30.
			cal.add(Calendar.DAY_OF_MONTH, -7);
			for (int i = 1; i < 38; i++) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
				cResPlanObiskovPoDnevih d = new cResPlanObiskovPoDnevih();
				d.Datum = cal.getTime();
				d.PlanObiska = new ArrayList<>();
				dnevi.add(d);
				// Days are keyed by their date text so plan rows can be placed with one lookup.
				poDnevih.put(Utils.db_DateToString(d.Datum), d);
			}
			for (dbcIQPlanObiska p : locQuery("select * from IQPlanObiska where AgentID = ?", new String[]{locAgentID()}, dbcIQPlanObiska::GetFromCursorAll)) {
				// Plan rows outside the 37 days, or without a date, are dropped.
				cResPlanObiskovPoDnevih d = p.Datum == null ? null : poDnevih.get(Utils.db_DateToString(p.Datum));
				if (d != null) d.PlanObiska.add(p);
			}
			return dnevi;
		});
	}

	/** Replaces the agent's plan for the day with the day's rows, marked to be sent (BusIQOddajaUpdate). */
	public boolean PlanObiska_Shrani(cResPlanObiskovPoDnevih pDan) {
		String agent = locAgentID();
		Date danOd = Utils.getJustDate(pDan.Datum);
		SQLiteDatabase d = db();
		d.beginTransaction();
		try {
			for (dbcIQPlanObiska p : locQuery("select * from IQPlanObiska where AgentID = ?", new String[]{agent}, dbcIQPlanObiska::GetFromCursorAll)) {
				// Stored dates can carry a time, so rows are matched in Java by day. Each is then
				// deleted by its exact stored date and PPID.
				if (p.Datum != null && Utils.getJustDate(p.Datum).equals(danOd)) {
					d.delete(dbcIQPlanObiska.TableName, "AgentID = ? and Datum = ? and PPID = ?", new String[]{agent, Utils.db_DateTimeToString(p.Datum), Integer.toString(p.PPID)});
				}
			}
			for (dbcIQPlanObiska p : pDan.PlanObiska) {
				p.AgentID = asc.getUserConfiguration().getZaposlenecID();
				// Every row of the day is taken over by the signed-in agent and marked not sent.
				p.Status = Config.PlanObiska_Status.eNeOddan;
				d.insertWithOnConflict(dbcIQPlanObiska.TableName, null, p.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
			}
			d.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			d.endTransaction();
		}
	}

	/** Sends another agent's plan for one day; the server replaces that agent's plan on that day. */
	public void PlanObiskaZaAgenta_Oddaj(final int pZaposlenecID, final cResPlanObiskovPoDnevih pDan) {
		locUpdate(() -> mOnUpdateGeneralListener, () -> {
			cJsonHelper h = new cJsonHelper();
			cJsonHelper.cOddaja o = h.newOddaja(asc);
			LinkedHashMap<String, Object> plan = new LinkedHashMap<>();
			plan.put("ZaposlenecID", pZaposlenecID);
			// The body names the agent, the day and its rows; cJsonHelper writes it as strPodatki.
			plan.put("Datum", pDan.Datum);
			plan.put("PlanObiska", pDan.PlanObiska);
			o.strPodatki = plan;
			return locPost("/" + Config.METHOD_NAME_setIQPlanObiskaZaAgenta, h.getJsonString(o));
		});
	}

	private static boolean locPrazno(String s) {
		return s == null || s.trim().equalsIgnoreCase("");
	}

	/** "2" when the day is in the current month, "1" in the previous one, "0" earlier or never. */
	private static String locStatusMeseca(Date pDatum, cParChunkDBInfo pChunk) {
		// Without a date or both month starts, the status is "0".
		if (pDatum == null || pChunk.datumZacetekPreteklegaMeseca == null || pChunk.datumZacetekMeseca == null) return "0";
		// Example: a last visit on or after the current month's start gives "2"; one between the
		// two starts gives "1".
		if (!pDatum.before(pChunk.datumZacetekMeseca)) return "2";
		return pDatum.before(pChunk.datumZacetekPreteklegaMeseca) ? "0" : "1";
	}

	/** One chunk of the recipients (by name) that pass the chunk's search and filters, with their customers. */
	private cRetPrejemnikAndPP locPrejemnikAndPP_Chunk(cParChunkDBInfo pChunk) {
		HashSet<Integer> ppAgenta = null;
		// A non-zero agent filter keeps only recipients whose customer (PPID) is linked to that
		// agent.
		if (pChunk.recordFilter_AgentID != 0) {
			ppAgenta = new HashSet<>();
			for (dbcWSIQ_AgentPP a : locQuery("select * from WSIQ_AgentPP where AgentID = ?", new String[]{Integer.toString(pChunk.recordFilter_AgentID)}, dbcWSIQ_AgentPP::GetFromCursorAll)) ppAgenta.add(a.PPID);
		}
		HashSet<Integer> planirani = new HashSet<>();
		if (pChunk.samoPlanirani) {
			// Plan rows hold recipient ids in PPID, compared below with PPPrejemnikID.
			for (dbcIQPlanObiska p : locQuery("select * from IQPlanObiska where AgentID = ?", new String[]{locAgentID()}, dbcIQPlanObiska::GetFromCursorAll)) planirani.add(p.PPID);
		}
		String like = "%" + (pChunk.recordSearchKey == null ? "" : pChunk.recordSearchKey) + "%";
		ArrayList<dbcWSIQ_Prejemnik> vsi = new ArrayList<>();
		// All matches are loaded and filtered here, then paged, so NumberOfRecordsAll counts what
		// passes every filter.
		for (dbcWSIQ_Prejemnik p : locQuery("select * from WSIQ_Prejemnik where Naziv like ? or Naslov like ? or Kraj like ? order by Naziv", new String[]{like, like, like}, dbcWSIQ_Prejemnik::GetFromCursorAll)) {
			if (!locPrazno(pChunk.recordFilter_StatusNarocil) && !pChunk.recordFilter_StatusNarocil.equalsIgnoreCase(p.StatusNarocil)) continue;
			if (!locPrazno(pChunk.recordFilter_StatusObiskov) && !pChunk.recordFilter_StatusObiskov.equalsIgnoreCase(locStatusMeseca(p.DatumZadnjegaObiska, pChunk))) continue;
			if (!locPrazno(pChunk.recordFilter_ObiskVDneh)) {
				Calendar meja = Calendar.getInstance();
				// The number of days must be a whole number; other text throws, and the task
				// reports OnError. Recipients visited within those days are dropped; never-visited
				// ones stay. Example: 14 drops one visited 3 days ago.
				meja.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(pChunk.recordFilter_ObiskVDneh.trim()));
				if (p.DatumZadnjegaObiska != null && p.DatumZadnjegaObiska.after(meja.getTime())) continue;
			}
			if (!locPrazno(pChunk.recordFilter_Oddaljenost) && pChunk.recordFilter_Location != null) {
				float[] razdalja = new float[1];
				// distanceBetween gives metres, compared as km with the filter, where a decimal
				// comma is accepted.
				Location.distanceBetween(pChunk.recordFilter_Location.getLatitude(), pChunk.recordFilter_Location.getLongitude(), p.Latitude, p.Longitude, razdalja);
				if (razdalja[0] / 1000 > Double.parseDouble(pChunk.recordFilter_Oddaljenost.trim().replace(",", "."))) continue;
			}
			if (!locPrazno(pChunk.recordFilter_ProdajniRazred) && !pChunk.recordFilter_ProdajniRazred.equalsIgnoreCase(p.PRProdajniRazredID)) continue;
			if (!locPrazno(pChunk.recordFilter_PotencialniProdajniRazred) && !pChunk.recordFilter_PotencialniProdajniRazred.equalsIgnoreCase(p.PRProdajniRazredPotencialID)) continue;
			if (ppAgenta != null && !ppAgenta.contains(p.PPID)) continue;
			if (pChunk.samoPlanirani && !planirani.contains(p.PPPrejemnikID)) continue;
			vsi.add(p);
		}
		pChunk.NumberOfRecordsAll = vsi.size();
		// Example: 45 matches, from 40, with 20 per chunk give entries 40 to 44. A start past the
		// end gives an empty chunk.
		int od = (int) Math.min(pChunk.FromRecordNumber, vsi.size());
		int doo = pChunk.NumberOfRecords > 0 ? (int) Math.min(od + pChunk.NumberOfRecords, vsi.size()) : vsi.size();
		cRetPrejemnikAndPP r = new cRetPrejemnikAndPP();
		r.IQPrejemnik = new ArrayList<>(vsi.subList(od, doo));
		r.IQPP = new ArrayList<>();
		HashSet<Integer> pp = new HashSet<>();
		for (dbcWSIQ_Prejemnik p : r.IQPrejemnik) {
			// Each customer is loaded once, even when several of its recipients are in the chunk.
			dbcWSIQ_PP o = pp.add(p.PPID) ? locPP(p.PPID) : null;
			if (o != null) r.IQPP.add(o);
		}
		return r;
	}

	public void AsynGet_PrejemnikAndPP_Chunk(final cParChunkDBInfo pChunk) {
		locAsync(() -> mOnFetchPrejemnikAndPPWithChunkInfoListener == null ? null : new OnResultListener<cRetPrejemnikAndPP>() {
			@Override public void OnStart() { mOnFetchPrejemnikAndPPWithChunkInfoListener.OnStart(); }
			// The chunk passed in goes back with the result, with its total filled in.
			@Override public void OnSuccess(cRetPrejemnikAndPP r) { mOnFetchPrejemnikAndPPWithChunkInfoListener.OnSuccess(r, pChunk); }
			@Override public void OnError(String e) { mOnFetchPrejemnikAndPPWithChunkInfoListener.OnError(e); }
		}, () -> locPrejemnikAndPP_Chunk(pChunk));
	}
	//endregion

	//region other sends
	/** Sends a new delivery address; the address the server stores (with its id) is kept on the device too. */
	public void PPNaslovDostave_Dodaj(final dbcWSIQ_PPNaslovDostave pNaslov) {
		new AsyncTask<Void, Void, DSOResult_UpdatePPNaslovDostave>() {
			@Override protected void onPreExecute() {
				if (mOnUpdatePPNaslovDostavelListener != null) mOnUpdatePPNaslovDostavelListener.OnStart();
			}
			@Override protected DSOResult_UpdatePPNaslovDostave doInBackground(Void... p) {
				DSOResult_UpdatePPNaslovDostave r = new DSOResult_UpdatePPNaslovDostave();
				// The result starts as an error; only a parsed server reply can clear it.
				r.HasErrors = true;
				try {
					if (!asc.isOnline()) {
						r.ErrorMessage = locText("No internet connection");
						return r;
					}
					cJsonHelper h = new cJsonHelper();
					cJsonHelper.cOddaja o = h.newOddaja(asc);
					o.strPodatki = pNaslov;
					String res = Utils.ExecuteHTTP_WebPostJson(asc.getWebService().UrlPath + "/" + Config.METHOD_NAME_AddPPNaslovDostave, h.getJsonString(o), asc);
					ObjectMapper mapper = new ObjectMapper();
					mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					// A status other than 200 gives "", which does not parse; the catch then
					// reports "Error on web server".
					r = mapper.readValue(res, DSOResult_UpdatePPNaslovDostave.class);
					if (!r.HasErrors && r.PPNaslovDostave != null) {
						// The address the server stored, with its id, is written to the device,
						// replacing any with the same key.
						db().insertWithOnConflict(dbcWSIQ_PPNaslovDostave.TableName, null, r.PPNaslovDostave.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					r.ErrorMessage = locText("Error on web server");
				}
				return r;
			}
			@Override protected void onPostExecute(DSOResult_UpdatePPNaslovDostave r) {
				// OnSuccess is called for errors as well; the listener checks HasErrors.
				if (mOnUpdatePPNaslovDostavelListener != null) mOnUpdatePPNaslovDostavelListener.OnSuccess(r);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void Email_Poslji(final cMail_Poslji pMail) {
		locUpdate(() -> mOnUpdateGeneralListener, () -> {
			cJsonHelper h = new cJsonHelper();
			cJsonHelper.cOddaja o = h.newOddaja(asc);
			// The mail goes in the send's strMail field, with the credentials newOddaja filled in.
			o.strMail = pMail;
			return locPost("/" + Config.METHOD_NAME_PosljiNaMail, h.getJsonString(o));
		});
	}

	public void Anketa_Oddaj(final cAnketaRezultat pRezultat) {
		locUpdate(() -> mOnUpdateGeneralListener, () -> {
			cJsonHelper h = new cJsonHelper();
			cJsonHelper.cOddaja o = h.newOddaja(asc);
			o.strAnketaRezultat = pRezultat;
			return locPost("/" + Config.METHOD_NAME_setAnketaRezultat, h.getJsonString(o));
		});
	}

	/** Sends a customer's sales plan for a year. */
	public void PlanProdajePoPP_Oddaj(final int pLeto, final int pPPID, final cResPlanP_Postavka pPlan) {
		locUpdate(() -> mOnUpdateGeneralListener, () -> {
			cJsonHelper h = new cJsonHelper();
			cJsonHelper.cOddaja o = h.newOddaja(asc);
			LinkedHashMap<String, Object> plan = new LinkedHashMap<>();
			// The body names the year, the customer and the plan; cJsonHelper writes it as
			// strPodatki.
			plan.put("Leto", pLeto);
			plan.put("PPID", pPPID);
			plan.put("Plan", pPlan);
			o.strPodatki = plan;
			return locPost("/" + Config.METHOD_NAME_PlanProdajePoPP_Oddaj, h.getJsonString(o));
		});
	}
	//endregion

	//region shelves (kept in the program settings until sent, as BusIQOddajaUpdate reads them)
	private String locKljucRegalov() {
		// Kept per company, so switching company shows other shelves.
		return "prefs_ProdajniRegal_Edit#" + locPodjetjeID();
	}

	private cRes_ProdajniRegal locRegali() {
		cRes_ProdajniRegal r = null;
		String s = asc.getUserConfiguration().getProgramSettings().getString(locKljucRegalov(), "");
		// Empty or unparsed settings give an empty shelf list.
		if (s != null && !s.equalsIgnoreCase("")) r = cRes_ProdajniRegal.createFromJsonString(s);
		if (r == null) r = new cRes_ProdajniRegal();
		if (r.ProdajniRegal == null) r.ProdajniRegal = new ArrayList<>();
		return r;
	}

	/** The shelves kept on the device for a recipient. */
	public ArrayList<cProdajniRegal> ProdajniRegal_getLokalne(int pPPPrejemnikID) {
		ArrayList<cProdajniRegal> ret = new ArrayList<>();
		for (cProdajniRegal r : locRegali().ProdajniRegal) {
			if (r.PPPrejemnikID == pPPPrejemnikID) ret.add(r);
		}
		return ret;
	}

	/** Stores a shelf on the device, replacing the one with the same RecordGUID (a new one gets a GUID). */
	public void ProdajniRegal_Shrani(cProdajniRegal pRegal) {
		// A shelf without a GUID gets one, so it can later be replaced or removed.
		if (pRegal.RecordGUID == null) pRegal.RecordGUID = Utils.getNewUUID();
		cRes_ProdajniRegal vsi = locRegali();
		// The list is walked backwards so removing entries does not skip any.
		for (int i = vsi.ProdajniRegal.size() - 1; i >= 0; i--) {
			if (pRegal.RecordGUID.equalsIgnoreCase(vsi.ProdajniRegal.get(i).RecordGUID)) vsi.ProdajniRegal.remove(i);
		}
		vsi.ProdajniRegal.add(pRegal);
		// commit writes the settings before returning, so a later read sees the change.
		asc.getUserConfiguration().getProgramSettings().edit().putString(locKljucRegalov(), cRes_ProdajniRegal.getJsonString(vsi)).commit();
	}

	public void ProdajniRegal_Odstrani(String pRecordGUID) {
		cRes_ProdajniRegal vsi = locRegali();
		for (int i = vsi.ProdajniRegal.size() - 1; i >= 0; i--) {
			// The GUID must not be null, since equalsIgnoreCase is called on it.
			if (pRecordGUID.equalsIgnoreCase(vsi.ProdajniRegal.get(i).RecordGUID)) vsi.ProdajniRegal.remove(i);
		}
		asc.getUserConfiguration().getProgramSettings().edit().putString(locKljucRegalov(), cRes_ProdajniRegal.getJsonString(vsi)).commit();
	}

	/** Sends a shelf; once the server has it, it is taken off the device. */
	public void ProdajniRegal_Oddaja(final cProdajniRegal pRegal) {
		locUpdate(() -> mOnUpdateGeneralListener, () -> {
			DSOResult_Update r = locPost("/" + Config.METHOD_NAME_setWSProdajniRegal, new cJsonHelper().getJsonString_ProdajniRegalOddaja(pRegal, asc));
			// Only a send without errors takes the shelf off the device; after a failure it stays
			// for the next try.
			if (!r.HasErrors) ProdajniRegal_Odstrani(pRegal.RecordGUID);
			return r;
		});
	}
	//endregion
}
